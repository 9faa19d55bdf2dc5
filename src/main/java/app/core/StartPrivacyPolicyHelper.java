/*
 * Runs the first-launch consent flow of the splash screen, with two dialogs: a full consent dialog
 * and a preview-mode variant. Each dialog is built from a formatted resource string whose link
 * titles are found with indexOf and given color and click spans. Consent and the preview choice
 * are saved as two booleans in the default SPreferenceUtil store, which isPrivacyPolicyAccepted
 * and isPreviewModeEnabled read back on later launches. The open dialogs are kept in two static
 * fields, so the button handlers, which run later, can dismiss whichever is on screen. The
 * handlers then move the activity on to permission checks or the preview screen, or finish it.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.module.app.R;
import com.android.module.app.preview.activity.PreviewMainActivity;
import com.android.module.app.ui.start.ActivitySplashAuto;

public final class StartPrivacyPolicyHelper {
    /**
     * Preference key for consent; both agree handlers write true to it and isPrivacyPolicyAccepted
     * reads it.
     */
    public static final String PREF_KEY_PRIVACY_DIALOG = "StartPrivacyPolicyDialog";

    /**
     * Preference key for preview mode; both agree handlers store false under it and
     * onPreviewEnterClicked stores true.
     */
    public static final String PREF_KEY_PREVIEW_MODE = "sKeySelectPreviewMode";

    /**
     * Set by showPreviewPrivacyDialog, and read by the two preview handlers so they can dismiss
     * the dialog after a tap.
     */
    public static PrivacyDialog previewDialog;
    /**
     * Set by showStartPrivacyPolicyDialog; the quit, agree and both preview handlers dismiss it if
     * it is non-null.
     */
    public static AlertDialog privacyDialog;

    public static final StartPrivacyPolicyHelper INSTANCE = new StartPrivacyPolicyHelper();

    public static final String TAG = StartPrivacyPolicyHelper.class.getSimpleName();

    /**
     * When the key has never been written, the default comes from
     * AppEnvironment.isMainCodeSupported(), so where that returns true, consent counts as given
     * and the dialog is skipped.
     */
    public static boolean isPrivacyPolicyAccepted(Context context) {
        return SPreferenceUtil.getDefaultInstance(context).getBoolean(
                PREF_KEY_PRIVACY_DIALOG, AppEnvironment.isMainCodeSupported()
        );
    }

    /**
     * Within this class it is called only with true, from onAgreeClicked and
     * onPreviewAgreeClicked.
     */
    public static void setPrivacyPolicyAccepted(Context context, boolean isAccept) {
        SPreferenceUtil.getDefaultInstance(context).putBoolean(
                PREF_KEY_PRIVACY_DIALOG, isAccept
        );
    }

    /**
     * Defaults to false, so preview mode stays off until onPreviewEnterClicked stores true.
     */
    public static boolean isPreviewModeEnabled(Context context) {
        return SPreferenceUtil.getDefaultInstance(context)
                .getBoolean(PREF_KEY_PREVIEW_MODE, false);
    }

    // Shows the consent dialog unless it was accepted before; returns whether it was shown.
    public static boolean showStartPrivacyPolicyDialog(ActivitySplashAuto activity) {
        DebugLog.discardTagged(TAG, "showStartPrivacyPolicyDialog");
        // Stays false when consent is already stored, so the caller learns that no dialog was
        // built.
        boolean res = false;
        if (!isPrivacyPolicyAccepted(activity)) {
            String tips = activity.getString(R.string.start_privacy_policy_desc);
            String userAgreement =
                    activity.getString(R.string.user_agreement_with_book_title);
            String privacyPolicy =
                    activity.getString(R.string.privacy_policy_with_book_title);
            // The three pieces go into the subtitle format as arguments, and their positions are
            // found afterwards, so the spans follow them wherever the localized format places
            // them.
            String sourceStr =
                    activity.getString(R.string.start_privacy_policy_subtitle, tips, userAgreement, privacyPolicy);
            // indexOf gives the first match, so each span starts at the first occurrence of its
            // text in the formatted string.
            int startIndex = sourceStr.indexOf(tips);
            int userAgreementIndex = sourceStr.indexOf(userAgreement);
            int privacyPolicyIndex = sourceStr.indexOf(privacyPolicy);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(sourceStr);
            // Bold and the plain text color both cover the intro range; the link titles get the
            // lighter primary color instead.
            spanBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    startIndex, startIndex + tips.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
            spanBuilder.setSpan(
                    new ForegroundColorSpan(ColorResources.getColor(activity, R.color.textColor)),
                    startIndex, startIndex + tips.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
            // This color span and the one below mark the two link titles; the ClickableSpans added
            // later set the same color again while drawing.
            spanBuilder.setSpan(
                    new ForegroundColorSpan(
                            ColorResources.getColor(
                                    activity,
                                    R.color.colorPrimaryLight
                            )
                    ),
                    userAgreementIndex, userAgreementIndex + userAgreement.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
            spanBuilder.setSpan(
                    new ForegroundColorSpan(
                            ColorResources.getColor(
                                    activity,
                                    R.color.colorPrimaryLight
                            )
                    ),
                    privacyPolicyIndex,
                    privacyPolicyIndex + privacyPolicy.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
            // Tapping the user-agreement title opens a page whose path resource is chosen by
            // AppEnvironment.canUseSecondaryFlag, one of two localized variants appended to the
            // same base address.
            spanBuilder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            TestLauncher.openUrl(
                                    activity,
                                    "https://www.vendor.example/" + (AppEnvironment.canUseSecondaryFlag(
                                            activity
                                    )
                                            ? activity.getString(R.string.antutu_tos_privacy_cn_url)
                                            : activity.getString(
                                            R.string.antutu_tos_privacy_url
                                    )), null
                            );
                        }

                        // Overrides the link styling that ClickableSpan applies by default.
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // super runs first so that the color and underline set after it win;
                            // with the order reversed, the default link look would return.
                            super.updateDrawState(ds);
                            ds.setColor(ColorResources.getColor(
                                    activity,
                                    R.color.colorPrimaryLight
                            ));
                            ds.setUnderlineText(false);
                        }
                    },
                    userAgreementIndex, userAgreementIndex + userAgreement.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
            // Same wiring as the span above, but on the privacy-policy title and with the
            // privacy-policy path resources.
            spanBuilder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            TestLauncher.openUrl(
                                    activity,
                                    "https://www.vendor.example/" + (AppEnvironment.canUseSecondaryFlag(
                                            activity
                                    )
                                            ? activity.getString(R.string.antutu_privacy_policy_cn_url)
                                            : activity.getString(
                                            R.string.antutu_privacy_policy_url
                                    )), null
                            );
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ColorResources.getColor(
                                    activity,
                                    R.color.colorPrimaryLight
                            ));
                            ds.setUnderlineText(false);
                        }
                    },
                    privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
            // The dialog is not cancelable, so back or an outside tap cannot close it; only the
            // two buttons end it, and each lambda passes the captured activity to its handler.
            AlertDialog dialog =
                    new AlertDialogFactory.AlertDialogBuilder(activity).setCancelable(false)
                            .setContentView(R.layout.dialog_privacy_policy_new).setText(
                                    R.id.start_privacy_policy_subtitle,
                                    spanBuilder
                            )
                            .setOnClickListener(R.id.start_privacy_policy_ok, v -> onAgreeClicked(activity, v))
                            .setOnClickListener(R.id.start_privacy_policy_quit, v -> onQuitClicked(activity, v))
                            .show();
            // Stored before any button can be tapped, so the handlers find the dialog to dismiss.
            privacyDialog = dialog;
            if (dialog != null) {
                // Non-cancelable is set again on the shown dialog itself, on top of the builder
                // setting.
                dialog.setCancelable(false);
            }
            res = true;
        }
        return res;
    }

    /**
     * Consent is not stored here, so the dialog appears again on the next launch.
     */
    public static void onQuitClicked(ActivitySplashAuto activity, View v) {
        AlertDialog dialog = privacyDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }

    /**
     * Saves consent, clears preview mode, dismisses the dialog and then hands control to the
     * splash activity's checkPermissions(1).
     */
    public static void onAgreeClicked(ActivitySplashAuto activity, View v) {
        setPrivacyPolicyAccepted(activity, true);
        SPreferenceUtil.getDefaultInstance(activity).putBoolean(PREF_KEY_PREVIEW_MODE, false);
        AlertDialog dialog = privacyDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.checkPermissions(1);
    }

    /**
     * Shown without checking stored consent. It adds a third link, to the permission usage
     * description, and its second button enters preview mode instead of quitting.
     */
    public static void showPreviewPrivacyDialog(ActivitySplashAuto activity) {
        String userAgreement =
                activity.getString(R.string.user_agreement_with_book_title);
        String privacyPolicy =
                activity.getString(R.string.privacy_policy_with_book_title);
        String permissionUsageDesc = activity.getString(R.string.permission_usage_desc_with_book_title);
        String sourceStr =
                activity.getString(R.string.start_privacy_policy_preview_subtitle, userAgreement, privacyPolicy, permissionUsageDesc);
        int userAgreementIndex = sourceStr.indexOf(userAgreement);
        int privacyPolicyIndex = sourceStr.indexOf(privacyPolicy);
        // All three positions come from the one formatted string, so each span below covers
        // exactly its own inserted piece.
        int permissionUsageDescIndex = sourceStr.indexOf(permissionUsageDesc);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(sourceStr);
        spanBuilder.setSpan(
                new ForegroundColorSpan(ColorResources.getColor(activity, R.color.colorPrimaryLight)),
                userAgreementIndex, userAgreementIndex + userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spanBuilder.setSpan(
                new ForegroundColorSpan(ColorResources.getColor(activity, R.color.colorPrimaryLight)),
                privacyPolicyIndex,
                privacyPolicyIndex + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spanBuilder.setSpan(
                new ForegroundColorSpan(ColorResources.getColor(activity, R.color.colorPrimaryLight)),
                permissionUsageDescIndex,
                permissionUsageDescIndex + permissionUsageDesc.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        // Same opening as the user-agreement link in the consent dialog: the path is chosen by
        // canUseSecondaryFlag and the link is drawn without an underline.
        spanBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        TestLauncher.openUrl(
                                activity,
                                "https://www.vendor.example/" + (AppEnvironment.canUseSecondaryFlag(
                                        activity
                                )
                                        ? activity.getString(R.string.antutu_tos_privacy_cn_url)
                                        : activity.getString(
                                        R.string.antutu_tos_privacy_url
                                )), null
                        );
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ColorResources.getColor(
                                activity,
                                R.color.colorPrimaryLight
                        ));
                        ds.setUnderlineText(false);
                    }
                },
                userAgreementIndex, userAgreementIndex + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spanBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        TestLauncher.openUrl(
                                activity,
                                "https://www.vendor.example/" + (AppEnvironment.canUseSecondaryFlag(activity) ? activity.getString(
                                        R.string.antutu_privacy_policy_cn_url
                                ) : activity.getString(
                                        R.string.antutu_privacy_policy_url
                                )), null
                        );
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ColorResources.getColor(
                                activity,
                                R.color.colorPrimaryLight
                        ));
                        ds.setUnderlineText(false);
                    }
                },
                privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        // The third link opens a permission page, with the path again chosen by
        // canUseSecondaryFlag.
        spanBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        TestLauncher.openUrl(
                                activity,
                                "https://www.vendor.example/" + (AppEnvironment.canUseSecondaryFlag(activity) ? activity.getString(
                                        R.string.app_permission_cn_url
                                ) : activity.getString(
                                        R.string.app_permission_url
                                )), null
                        );
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ColorResources.getColor(
                                activity,
                                R.color.colorPrimaryLight
                        ));
                        ds.setUnderlineText(false);
                    }
                },
                permissionUsageDescIndex, permissionUsageDescIndex + permissionUsageDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        // create() builds the dialog without showing it; show() is called below only when a dialog
        // came back.
        PrivacyDialog dialog =
                new PrivacyDialog.PrivacyDialogBuilder(activity).setCancelable(false)
                        .setContentView(R.layout.dialog_privacy_policy_peview).setText(
                                R.id.start_privacy_policy_preview_subtitle,
                                spanBuilder
                        )
                        .setOnClickListener(R.id.start_privacy_policy_preview_ok, view -> onPreviewAgreeClicked(activity, view))
                        .setOnClickListener(R.id.start_privacy_policy_preview_quit, view -> onPreviewEnterClicked(activity, view))
                        .create();
        previewDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
        // Reads the static field just assigned, so it refers to the same dialog as the local.
        if (previewDialog != null) {
            previewDialog.setCancelable(false);
        }
    }

    /**
     * Saves the same values as onAgreeClicked, but calls checkPermissions before dismissing, and
     * dismisses through both fields because either dialog may be showing.
     */
    public static void onPreviewAgreeClicked(ActivitySplashAuto activity, View v) {
        setPrivacyPolicyAccepted(activity, true);
        SPreferenceUtil.getDefaultInstance(activity).putBoolean(PREF_KEY_PREVIEW_MODE, false);
        activity.checkPermissions(1);
        AlertDialog dialog = privacyDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        PrivacyDialog preview = previewDialog;
        if (preview != null) {
            preview.dismiss();
        }
    }

    /**
     * Stores true so that isPreviewModeEnabled reports preview mode, starts the preview screen and
     * finishes the splash activity, then dismisses any dialog still referenced.
     */
    public static void onPreviewEnterClicked(ActivitySplashAuto activity, View view) {
        SPreferenceUtil.getDefaultInstance(activity).putBoolean(PREF_KEY_PREVIEW_MODE, true);
        activity.startActivity(PreviewMainActivity.Companion.createIntent(activity));
        activity.finish();
        AlertDialog dialog = privacyDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        PrivacyDialog preview = previewDialog;
        if (preview != null) {
            preview.dismiss();
        }
    }
}
