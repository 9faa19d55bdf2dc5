/*
 * Builds the About screen: shows the app version, hides or shows view groups based on environment
 * flags, and routes taps on each row to a web page, a data-management screen or a hidden test
 * entry. onCreate runs init, which reads the launch extra and builds every page URL and title,
 * then setupActionBar, then initViews, which binds the views and registers this activity as their
 * single click listener. onClick tells rows apart by view id. Document rows pick a regional URL
 * variant at click time and open either a native browser or, after a connectivity check, a browser
 * activity. Repeated logo taps can load a settings file, asking the user to pick one through the
 * document picker when none exists; onActivityResult handles that choice.
 */
package com.android.module.app.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.android.module.app.R;
import com.android.module.app.privacy.DataManagementActivity;
import com.android.module.app.ui.test.activity.HiddenTestDetailsActivity;
import com.android.module.common.file.DocumentUtil;
import com.android.module.utils.jni;
import com.module.theme.browser.PureBrowserActivity;

import core.ActivityBrowserNative;
import app.core.AppEnvironment;
import app.core.BaseActivity3;
import app.core.BenchmarkSettings;
import app.core.DebugLog;
import app.core.NetworkUtils;
import app.core.StartPrivacyPolicyHelper;
import app.core.ToastUtils;
import core.UrlHelper;

public class ActivityAboutUs extends BaseActivity3 implements View.OnClickListener {

    public static final String TAG = "ActivityAboutUs";

    public static final int imageViewLogoId = R.id.imageViewLogo;
    public static final int textViewVersionCodeId = R.id.textViewVersionCode;
    public static final int linearLayoutAdChoiceId = R.id.linearLayoutAdChoice;
    public static final int linearLayoutSupportId = R.id.linearLayoutSupport;
    public static final int linearLayoutBusinessId = R.id.linearLayoutBusiness;
    public static final int linearLayoutTOSPrivacyId = R.id.linearLayoutTOSPrivacy;
    public static final int linearLayoutDataManagementId = R.id.linearLayoutDataManagement;
    public static final int linearLayoutPrivacyPolicyId = R.id.linearLayoutPrivacyPolicy;
    public static final int textViewOfficialWebSiteId = R.id.textViewOfficialWebSite;
    public static final int groupDomesticId = R.id.groupDomestic;
    public static final int groupADDataId = R.id.groupADData;

    public static final int tos_privacyId = R.string.tos_privacy;
    public static final int ad_choiceId = R.string.ad_choice;
    public static final int privacy_policy_summaryId = R.string.privacy_policy_summary;
    public static final int privacy_policyId = R.string.privacy_policy;
    public static final int antutu_tos_privacy_urlId = R.string.antutu_tos_privacy_url;
    public static final int antutu_tos_privacy_cn_urlId = R.string.antutu_tos_privacy_cn_url;
    public static final int antutu_ad_choice_urlId = R.string.antutu_ad_choice_url;
    public static final int antutu_privacy_policy_urlId = R.string.antutu_privacy_policy_url;
    public static final int antutu_privacy_policy_cn_urlId = R.string.antutu_privacy_policy_cn_url;
    public static final int network_errorId = R.string.network_error;
    public static final int antutu_data_management_urlId = R.string.antutu_data_management_url;

    /**
     * Request code passed to the document picker from onClick and matched in onActivityResult, so
     * both places must use the same value.
     */
    public static final int REQUEST_CODE_DOCUMENT = 1234;

    /**
     * Content view inflated in onCreate; initViews looks up every view in it, so it must contain
     * all the ids bound there.
     */
    public static final int layoutId = R.layout.activity_about_us;

    public static final Class<?> activityClass = ActivityAboutUs.class;

    public ImageView logoView;
    public TextView versionCodeView;
    public LinearLayout supportLayout;
    public LinearLayout businessLayout;
    public LinearLayout tosPrivacyLayout;
    public LinearLayout adChoiceLayout;
    public LinearLayout privacyPolicyLayout;
    public LinearLayout privacySummaryLayout;
    public LinearLayout dataManagementLayout;

    public Group domesticGroup;
    public Group adDataGroup;

    /**
     * Read from the launch Intent in init; when true, document rows open the native browser with
     * an empty title and without checking connectivity.
     */
    public boolean skipBrowser = false;
    /**
     * Logo tap counter, reset in init and again each time it reaches eight, so the hidden path
     * fires on taps 8, 16, 24 and so on.
     */
    public int clickCount;

    /**
     * Builds the launch Intent; the extra key must stay identical to the one read in init,
     * otherwise skipBrowser silently defaults to false.
     */
    public static android.content.Intent newIntent(android.content.Context ctx, boolean skipBrowser) {
        android.content.Intent it = new android.content.Intent(ctx, ActivityAboutUs.class);
        it.putExtra("skipBrowser", skipBrowser);
        return it;
    }

    /**
     * Full page addresses, each a fixed base address followed by a string resource, filled once in
     * init; the Cn variants are chosen at click time whenever AppEnvironment.canUseSecondaryFlag
     * returns true.
     */
    public String tosPrivacyUrl;
    public String tosPrivacyCnUrl;
    public String adChoiceUrl;
    public String privacyPolicyUrl;
    public String privacyPolicyCnUrl;
    public String privacyPolicySummaryUrl;
    public String privacyPolicySummaryCnUrl;
    public String dataManagementUrl;

    /**
     * Localized titles passed to the browser activity; the native browser path passes an empty
     * title instead.
     */
    public String tosPrivacyTitle;
    public String adChoiceTitle;
    public String privacyPolicyTitle;
    public String privacyPolicySummaryTitle;

    /**
     * Shows the About title with an Up arrow; the null check skips this when no support action bar
     * is present.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(com.android.module.app.R.string.about);
        }
    }

    /**
     * Must run after setContentView, because otherwise each findViewById here returns null and the
     * listener calls below throw.
     */
    public final void initViews() {
        // The website line is set in code to the same base address that init prefixes to every
        // page URL.
        TextView textViewOfficialWebSite = (TextView) findViewById(R.id.textViewOfficialWebSite);
        textViewOfficialWebSite.setText("https://www.benchmark.example/");

        logoView = (ImageView) findViewById(R.id.imageViewLogo);
        versionCodeView = (TextView) findViewById(R.id.textViewVersionCode);
        supportLayout = (LinearLayout) findViewById(R.id.linearLayoutSupport);
        businessLayout = (LinearLayout) findViewById(R.id.linearLayoutBusiness);
        tosPrivacyLayout = (LinearLayout) findViewById(R.id.linearLayoutTOSPrivacy);
        adChoiceLayout = (LinearLayout) findViewById(R.id.linearLayoutAdChoice);
        privacyPolicyLayout = (LinearLayout) findViewById(R.id.linearLayoutPrivacyPolicy);
        privacySummaryLayout = (LinearLayout) findViewById(R.id.linearLayoutPrivacySummary);
        dataManagementLayout = (LinearLayout) findViewById(R.id.linearLayoutDataManagement);
        adDataGroup = findViewById(R.id.groupADData);
        domesticGroup = findViewById(R.id.groupDomestic);

        logoView.setOnClickListener(this);
        versionCodeView.setText(AppEnvironment.getVersionName());
        supportLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        tosPrivacyLayout.setOnClickListener(this);
        adChoiceLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        privacySummaryLayout.setOnClickListener(this);
        dataManagementLayout.setOnClickListener(this);

        // The two groups use AppEnvironment.canUseFeature in opposite ways: when it is true the
        // domestic group is hidden and, outside preview mode, the ad-data group is shown.
        if (AppEnvironment.canUseFeature(this)) {
            domesticGroup.setVisibility(View.GONE);
        } else {
            domesticGroup.setVisibility(View.VISIBLE);
        }

        // Preview mode hides the ad-data group whatever the feature check says.
        if (StartPrivacyPolicyHelper.isPreviewModeEnabled(this)) {
            adDataGroup.setVisibility(View.GONE);
        } else {
            if (AppEnvironment.canUseFeature(this)) {
                adDataGroup.setVisibility(View.VISIBLE);
            } else {
                adDataGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before any click can arrive, because onClick reads skipBrowser and the URL and
     * title fields directly; onCreate calls it before initViews registers the listeners.
     */
    public final void init() {
        skipBrowser = getIntent().getBooleanExtra("skipBrowser", false);
        clickCount = 0;

        tosPrivacyTitle = getString(R.string.tos_privacy);
        adChoiceTitle = getString(R.string.ad_choice);
        privacyPolicyTitle = getString(R.string.privacy_policy);
        privacyPolicySummaryTitle = getString(R.string.privacy_policy_summary);

        // Each URL is the base address plus a path from a string resource, so localized resources
        // can point each language at a different page.
        tosPrivacyUrl = "https://www.benchmark.example/" + getString(R.string.antutu_tos_privacy_url);
        tosPrivacyCnUrl = "https://www.benchmark.example/" + getString(R.string.antutu_tos_privacy_cn_url);

        adChoiceUrl = "https://www.benchmark.example/" + getString(R.string.antutu_ad_choice_url);

        privacyPolicyUrl = "https://www.benchmark.example/" + getString(R.string.antutu_privacy_policy_url);
        privacyPolicyCnUrl = "https://www.benchmark.example/" + getString(R.string.antutu_privacy_policy_cn_url);

        privacyPolicySummaryUrl = "https://www.benchmark.example/" + getString(R.string.antutu_privacy_policy_summary_url);
        privacyPolicySummaryCnUrl = "https://www.benchmark.example/" + getString(R.string.antutu_privacy_policy_summary_cn_url);

        dataManagementUrl = "https://www.benchmark.example/" + getString(R.string.antutu_data_management_url);
    }

    /**
     * Handles only the document-picker result; any other request code falls through the switch
     * with nothing beyond the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DOCUMENT:
                if (resultCode == RESULT_OK && data != null) {
                    // Turns the picked document Uri into a file path, saves that path as the
                    // settings location and reloads settings, so the next eight logo taps find
                    // them loaded.
                    String path = com.android.module.common.file.DocumentUtil.getPath(this, data.getData());
                    BenchmarkSettings.saveSettings(path);
                    BenchmarkSettings.loadSettings(this);
                    ToastUtils.showWithStyle(this, R.string.prompt_rank, R.drawable.bg_toast_primary, com.antutu.benchmark.auto.R.color.white);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id in a fixed order; a view not bound in initViews matches nothing
        // and its tap is ignored.
        if (logoView.getId() == v.getId()) {
            clickCount = (clickCount + 1);
            // Eight taps on the logo open the hidden test entry
            if (clickCount == 8) {
                clickCount = 0;
                // The hidden path needs at least one of the two supported-code checks to pass;
                // otherwise a help toast appears, and the counter has already been reset.
                if (AppEnvironment.isMainCodeSupported() || AppEnvironment.isSpecialCodeSupported()) {
                    if (BenchmarkSettings.isSettingsLoaded()) {
                        // The native call's result picks the route: a positive value opens the
                        // hidden test details screen, while zero or a negative value shows a
                        // toast.
                        int process = jni.benchmarkTest(this, 0x7B);
                        if (process > 0) {
                            DebugLog.discardTagged(TAG, "show HiddenTestDetailsActivity");
                            startActivity(new Intent(this, HiddenTestDetailsActivity.class));
                        } else {
                            ToastUtils.showWithStyle(this, R.string.prompt_rank, R.drawable.bg_toast_primary, com.antutu.benchmark.auto.R.color.white);
                        }
                    } else {
                        // When settings are not loaded yet, this round only loads them, from the
                        // existing file or through the picker; another eight taps are then needed
                        // to reach the native call.
                        if (BenchmarkSettings.settingsFileExists()) {
                            BenchmarkSettings.loadSettings(this);
                            DebugLog.discardTagged(TAG, "have settings.xml");
                        } else {
                            // Asks the user to choose an XML document; the choice arrives in
                            // onActivityResult under REQUEST_CODE_DOCUMENT.
                            DocumentUtil.openDocument(this, REQUEST_CODE_DOCUMENT, com.android.module.common.file.DocumentUtil.DocumentType.XmlDocuments);
                        }
                    }
                } else {
                    DebugLog.discardTagged(TAG, "not BDP");
                    ToastUtils.showWithStyle(this, R.string.help, R.drawable.bg_toast_primary, com.antutu.benchmark.auto.R.color.white);
                }
            }
        } else if (supportLayout.getId() == v.getId()) {
            // No action for the support entry
        } else if (businessLayout.getId() == v.getId()) {
            // No action for the business entry
        } else if (tosPrivacyLayout.getId() == v.getId()) {
            // With skipBrowser set, the page opens in the native browser without a connectivity
            // check; otherwise the browser activity opens only when a network is connected, and a
            // short network-error toast appears if not.
            if (skipBrowser) {
                ActivityBrowserNative.open(this, UrlHelper.buildUrl(this, AppEnvironment.canUseSecondaryFlag(this) ? tosPrivacyCnUrl : tosPrivacyUrl), "");
            } else {
                if (NetworkUtils.isNetworkConnected(this)) {
                    PureBrowserActivity.openActivity(this, UrlHelper.buildUrl(this, AppEnvironment.canUseSecondaryFlag(this) ? tosPrivacyCnUrl : tosPrivacyUrl), tosPrivacyTitle);
                } else {
                    ToastUtils.showShort(this, network_errorId);
                }
            }
        } else if (adChoiceLayout.getId() == v.getId()) {
            if (skipBrowser) {
                // The ad-choice page has a single URL with no regional variant.
                ActivityBrowserNative.open(this, UrlHelper.buildUrl(this, adChoiceUrl), "");
            } else {
                if (NetworkUtils.isNetworkConnected(this)) {
                    PureBrowserActivity.openActivity(this, UrlHelper.buildUrl(this, adChoiceUrl), adChoiceTitle);
                } else {
                    ToastUtils.showShort(this, network_errorId);
                }
            }
        } else if (privacyPolicyLayout.getId() == v.getId()) {
            if (skipBrowser) {
                // The same variant choice as the other rows: when canUseSecondaryFlag is true the
                // Cn URL is chosen, then passed through UrlHelper.buildUrl.
                String destUrl = UrlHelper.buildUrl(this, AppEnvironment.canUseSecondaryFlag(this) ? privacyPolicyCnUrl : privacyPolicyUrl);
                ActivityBrowserNative.open(this, destUrl, "");
            } else {
                if (NetworkUtils.isNetworkConnected(this)) {
                    PureBrowserActivity.openActivity(this, UrlHelper.buildUrl(this, AppEnvironment.canUseSecondaryFlag(this) ? privacyPolicyCnUrl : privacyPolicyUrl), privacyPolicyTitle);
                } else {
                    ToastUtils.showShort(this, network_errorId);
                }
            }
        } else if (privacySummaryLayout.getId() == v.getId()) {
            if (skipBrowser) {
                ActivityBrowserNative.open(this, UrlHelper.buildUrl(this, AppEnvironment.canUseSecondaryFlag(this) ? privacyPolicySummaryCnUrl : privacyPolicySummaryUrl), "");
            } else {
                if (NetworkUtils.isNetworkConnected(this)) {
                    PureBrowserActivity.openActivity(this, UrlHelper.buildUrl(this, AppEnvironment.canUseSecondaryFlag(this) ? privacyPolicySummaryCnUrl : privacyPolicySummaryUrl), privacyPolicySummaryTitle);
                } else {
                    ToastUtils.showShort(this, network_errorId);
                }
            }
        } else if (dataManagementLayout.getId() == v.getId()) {
            // Opens the data-management screen directly, with neither the skipBrowser branch nor
            // the network check.
            startActivity(DataManagementActivity.createIntent(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        // init comes before setupActionBar and initViews, so its fields are set before the
        // listeners can fire; initViews comes after setContentView, so its lookups find the
        // inflated views.
        init();
        setupActionBar();
        initViews();
    }
}
