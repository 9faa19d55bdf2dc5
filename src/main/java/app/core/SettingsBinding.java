/*
 * Holds typed references to the views of the activity_settings layout, so callers never look them
 * up by id themselves. Either inflate overload creates the tree and hands it to bind, and bind can
 * also wrap a tree inflated some other way. bind walks 46 ids in the same order as the fields. It
 * stops at the first one that is absent and throws naming it; otherwise it builds the object, with
 * a nested ToolbarBinding standing in for the toolbar view. Once built, the object keeps only its
 * final references, and getRoot returns the LinearLayout at the top of the tree.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

// 定义 SettingsBinding 类，用于管理布局文件中的视图
public final class SettingsBinding implements ViewBinding {
    // 根布局视图
    @NonNull
    public final LinearLayout rootView;

    /**
     * First id checked in bind: when this button and any later view are both absent, the exception
     * reports this one, because lookups stop at the first null.
     */
    @NonNull
    public final Button buttonLogout;

    /**
     * A ConstraintLayout Group draws nothing and has no children of its own. Changing its
     * visibility applies to the views it references in the same ConstraintLayout, so a caller can
     * show or hide several views through this one field. bind only checks that a view with this id
     * exists and is a Group.
     */
    @NonNull
    public final Group groupAppNewVersionChangelog;

    /**
     * First of eight ImageView fields. bind checks them right after the group, in the same order
     * as they are declared here.
     */
    @NonNull
    public final ImageView imageViewAboutAction;

    @NonNull
    public final ImageView imageViewAccountCancellationAction;

    @NonNull
    public final ImageView imageViewAppNewVersionAction;

    @NonNull
    public final ImageView imageViewAppUpdateAction;

    @NonNull
    public final ImageView imageViewFeedbackAction;

    @NonNull
    public final ImageView imageViewLocalizationAction;

    @NonNull
    public final ImageView imageViewSearchAction;

    @NonNull
    public final ImageView imageViewThirdDataShareListAction;

    /**
     * One of the two SwitchCompat fields. Its checked state is whatever the inflated layout gives
     * it; this class never reads or writes that state.
     */
    @NonNull
    public final SwitchCompat switchMessagePushSetting;

    @NonNull
    public final SwitchCompat switchTemperatureMonitoringSetting;

    /**
     * First of twenty-three TextView fields. bind checks them consecutively in this declaration
     * order, so among them the reported missing id depends on this order.
     */
    @NonNull
    public final TextView textViewAboutDesc;

    @NonNull
    public final TextView textViewAboutTitle;

    @NonNull
    public final TextView textViewAccountCancellationDesc;

    @NonNull
    public final TextView textViewAccountCancellationTitle;

    @NonNull
    public final TextView textViewAppNewVersionChangelogTitle;

    @NonNull
    public final TextView textViewAppNewVersionChangelogValue;

    @NonNull
    public final TextView textViewAppNewVersionNewVersion;

    @NonNull
    public final TextView textViewAppNewVersionSubtitle;

    @NonNull
    public final TextView textViewAppNewVersionTitle;

    @NonNull
    public final TextView textViewAppUpdateSubtitle;

    @NonNull
    public final TextView textViewAppUpdateTitle;

    @NonNull
    public final TextView textViewFeedbackDesc;

    @NonNull
    public final TextView textViewFeedbackTitle;

    @NonNull
    public final TextView textViewLocalizationDesc;

    @NonNull
    public final TextView textViewLocalizationTitle;

    @NonNull
    public final TextView textViewMessagePushSettingDesc;

    @NonNull
    public final TextView textViewMessagePushSettingTitle;

    @NonNull
    public final TextView textViewSearchDesc;

    @NonNull
    public final TextView textViewSearchTitle;

    @NonNull
    public final TextView textViewTemperatureMonitoringSettingDesc;

    @NonNull
    public final TextView textViewTemperatureMonitoringSettingTitle;

    @NonNull
    public final TextView textViewThirdDataShareListDesc;

    @NonNull
    public final TextView textViewThirdDataShareListTitle;

    /**
     * Unlike every other field, this holds a nested binding object rather than a view. bind wraps
     * the toolbar's view with ToolbarBinding.bind, so the toolbar's own children are reached
     * through this object instead of through ids in this class.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * First of ten ConstraintLayout fields. They follow the toolbar in bind and are the last
     * lookups, so a missing one is reported only when every earlier view was found.
     */
    @NonNull
    public final ConstraintLayout viewGroupAbout;

    @NonNull
    public final ConstraintLayout viewGroupAccountCancellation;

    @NonNull
    public final ConstraintLayout viewGroupAppNewVersion;

    @NonNull
    public final ConstraintLayout viewGroupAppUpdate;

    @NonNull
    public final ConstraintLayout viewGroupFeedback;

    @NonNull
    public final ConstraintLayout viewGroupLocalization;

    @NonNull
    public final ConstraintLayout viewGroupMessagePushSetting;

    @NonNull
    public final ConstraintLayout viewGroupSearch;

    @NonNull
    public final ConstraintLayout viewGroupTemperatureMonitoringSetting;

    @NonNull
    public final ConstraintLayout viewGroupThirdDataShareList;

    public SettingsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogout,
            @NonNull Group groupAppNewVersionChangelog, @NonNull ImageView imageViewAboutAction,
            @NonNull ImageView imageViewAccountCancellationAction,
            @NonNull ImageView imageViewAppNewVersionAction,
            @NonNull ImageView imageViewAppUpdateAction,
            @NonNull ImageView imageViewFeedbackAction,
            @NonNull ImageView imageViewLocalizationAction,
            @NonNull ImageView imageViewSearchAction,
            @NonNull ImageView imageViewThirdDataShareListAction,
            @NonNull SwitchCompat switchMessagePushSetting,
            @NonNull SwitchCompat switchTemperatureMonitoringSetting,
            @NonNull TextView textViewAboutDesc, @NonNull TextView textViewAboutTitle,
            @NonNull TextView textViewAccountCancellationDesc,
            @NonNull TextView textViewAccountCancellationTitle,
            @NonNull TextView textViewAppNewVersionChangelogTitle,
            @NonNull TextView textViewAppNewVersionChangelogValue,
            @NonNull TextView textViewAppNewVersionNewVersion,
            @NonNull TextView textViewAppNewVersionSubtitle,
            @NonNull TextView textViewAppNewVersionTitle,
            @NonNull TextView textViewAppUpdateSubtitle, @NonNull TextView textViewAppUpdateTitle,
            @NonNull TextView textViewFeedbackDesc, @NonNull TextView textViewFeedbackTitle,
            @NonNull TextView textViewLocalizationDesc,
            @NonNull TextView textViewLocalizationTitle,
            @NonNull TextView textViewMessagePushSettingDesc,
            @NonNull TextView textViewMessagePushSettingTitle,
            @NonNull TextView textViewSearchDesc, @NonNull TextView textViewSearchTitle,
            @NonNull TextView textViewTemperatureMonitoringSettingDesc,
            @NonNull TextView textViewTemperatureMonitoringSettingTitle,
            @NonNull TextView textViewThirdDataShareListDesc,
            @NonNull TextView textViewThirdDataShareListTitle, @NonNull ToolbarBinding toolbar,
            @NonNull ConstraintLayout viewGroupAbout,
            @NonNull ConstraintLayout viewGroupAccountCancellation,
            @NonNull ConstraintLayout viewGroupAppNewVersion,
            @NonNull ConstraintLayout viewGroupAppUpdate,
            @NonNull ConstraintLayout viewGroupFeedback,
            @NonNull ConstraintLayout viewGroupLocalization,
            @NonNull ConstraintLayout viewGroupMessagePushSetting,
            @NonNull ConstraintLayout viewGroupSearch,
            @NonNull ConstraintLayout viewGroupTemperatureMonitoringSetting,
            @NonNull ConstraintLayout viewGroupThirdDataShareList) {
        this.rootView = rootView;
        // References only: the views stay owned by the tree under rootView, and this object merely
        // keeps them reachable for as long as it lives.
        this.buttonLogout = buttonLogout;
        this.groupAppNewVersionChangelog = groupAppNewVersionChangelog;
        this.imageViewAboutAction = imageViewAboutAction;
        this.imageViewAccountCancellationAction = imageViewAccountCancellationAction;
        this.imageViewAppNewVersionAction = imageViewAppNewVersionAction;
        this.imageViewAppUpdateAction = imageViewAppUpdateAction;
        this.imageViewFeedbackAction = imageViewFeedbackAction;
        this.imageViewLocalizationAction = imageViewLocalizationAction;
        this.imageViewSearchAction = imageViewSearchAction;
        this.imageViewThirdDataShareListAction = imageViewThirdDataShareListAction;
        this.switchMessagePushSetting = switchMessagePushSetting;
        this.switchTemperatureMonitoringSetting = switchTemperatureMonitoringSetting;
        this.textViewAboutDesc = textViewAboutDesc;
        this.textViewAboutTitle = textViewAboutTitle;
        this.textViewAccountCancellationDesc = textViewAccountCancellationDesc;
        this.textViewAccountCancellationTitle = textViewAccountCancellationTitle;
        this.textViewAppNewVersionChangelogTitle = textViewAppNewVersionChangelogTitle;
        this.textViewAppNewVersionChangelogValue = textViewAppNewVersionChangelogValue;
        this.textViewAppNewVersionNewVersion = textViewAppNewVersionNewVersion;
        this.textViewAppNewVersionSubtitle = textViewAppNewVersionSubtitle;
        this.textViewAppNewVersionTitle = textViewAppNewVersionTitle;
        this.textViewAppUpdateSubtitle = textViewAppUpdateSubtitle;
        this.textViewAppUpdateTitle = textViewAppUpdateTitle;
        this.textViewFeedbackDesc = textViewFeedbackDesc;
        this.textViewFeedbackTitle = textViewFeedbackTitle;
        this.textViewLocalizationDesc = textViewLocalizationDesc;
        this.textViewLocalizationTitle = textViewLocalizationTitle;
        this.textViewMessagePushSettingDesc = textViewMessagePushSettingDesc;
        this.textViewMessagePushSettingTitle = textViewMessagePushSettingTitle;
        this.textViewSearchDesc = textViewSearchDesc;
        this.textViewSearchTitle = textViewSearchTitle;
        this.textViewTemperatureMonitoringSettingDesc = textViewTemperatureMonitoringSettingDesc;
        this.textViewTemperatureMonitoringSettingTitle = textViewTemperatureMonitoringSettingTitle;
        this.textViewThirdDataShareListDesc = textViewThirdDataShareListDesc;
        this.textViewThirdDataShareListTitle = textViewThirdDataShareListTitle;
        // Keeps the nested binding built in bind, not the raw toolbar view found under
        // R.id.toolbar.
        this.toolbar = toolbar;
        this.viewGroupAbout = viewGroupAbout;
        this.viewGroupAccountCancellation = viewGroupAccountCancellation;
        this.viewGroupAppNewVersion = viewGroupAppNewVersion;
        this.viewGroupAppUpdate = viewGroupAppUpdate;
        this.viewGroupFeedback = viewGroupFeedback;
        this.viewGroupLocalization = viewGroupLocalization;
        this.viewGroupMessagePushSetting = viewGroupMessagePushSetting;
        this.viewGroupSearch = viewGroupSearch;
        this.viewGroupTemperatureMonitoringSetting = viewGroupTemperatureMonitoringSetting;
        this.viewGroupThirdDataShareList = viewGroupThirdDataShareList;
    }

    /**
     * Satisfies ViewBinding by exposing the top of the bound tree. This is the same object bind
     * received as rootView, now typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for a detached tree. With no parent, LayoutInflater ignores the layout_* attributes
     * on the layout's root element, and the caller is left to attach the returned root.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the call returns the layout's own root rather than
        // parent, which is what bind needs. A non-null parent is still used to build layout params
        // from the XML.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // Attaching happens here, after inflation. A true flag with a null parent throws
        // NullPointerException before bind runs, and no binding is returned.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree, including one inflated elsewhere, as long as rootView is a LinearLayout
     * with all 46 ids beneath it. It does no inflation, keeps no static state, and returns a new
     * object on each call.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the id of the failed lookup survives the break and can
        // be turned into the error message.
        int id;
        // Each step sets id, searches the tree and breaks out on null. The block can therefore
        // only end in the return at its bottom, or in a break that falls through to the throw
        // below.
        missingId: {
            // findChildViewById searches the views beneath rootView, not rootView itself. Its
            // result type is inferred from the assignment, so a view of another class under this
            // id throws ClassCastException here rather than taking the break.
            id = R.id.buttonLogout;
            Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogout == null) {
                break missingId;
            }

            id = R.id.groupAppNewVersionChangelog;
            Group groupAppNewVersionChangelog = ViewBindings.findChildViewById(rootView, id);
            if (groupAppNewVersionChangelog == null) {
                break missingId;
            }

            id = R.id.imageViewAboutAction;
            ImageView imageViewAboutAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAboutAction == null) {
                break missingId;
            }

            id = R.id.imageViewAccountCancellationAction;
            ImageView imageViewAccountCancellationAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAccountCancellationAction == null) {
                break missingId;
            }

            id = R.id.imageViewAppNewVersionAction;
            ImageView imageViewAppNewVersionAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAppNewVersionAction == null) {
                break missingId;
            }

            id = R.id.imageViewAppUpdateAction;
            ImageView imageViewAppUpdateAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAppUpdateAction == null) {
                break missingId;
            }

            id = R.id.imageViewFeedbackAction;
            ImageView imageViewFeedbackAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFeedbackAction == null) {
                break missingId;
            }

            id = R.id.imageViewLocalizationAction;
            ImageView imageViewLocalizationAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLocalizationAction == null) {
                break missingId;
            }

            id = R.id.imageViewSearchAction;
            ImageView imageViewSearchAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSearchAction == null) {
                break missingId;
            }

            id = R.id.imageViewThirdDataShareListAction;
            ImageView imageViewThirdDataShareListAction = ViewBindings.findChildViewById(rootView, id);
            if (imageViewThirdDataShareListAction == null) {
                break missingId;
            }

            // The two switches are located like any other view. SwitchCompat comes from appcompat
            // rather than android.widget, so the layout must declare that class or a subclass of
            // it for the assignment to succeed.
            id = R.id.switchMessagePushSetting;
            SwitchCompat switchMessagePushSetting = ViewBindings.findChildViewById(rootView, id);
            if (switchMessagePushSetting == null) {
                break missingId;
            }

            id = R.id.switchTemperatureMonitoringSetting;
            SwitchCompat switchTemperatureMonitoringSetting = ViewBindings.findChildViewById(rootView, id);
            if (switchTemperatureMonitoringSetting == null) {
                break missingId;
            }

            // The TextView lookups begin here. For example, if textViewAboutTitle and
            // textViewSearchDesc were both absent, bind breaks at textViewAboutTitle and the
            // message names only that id, so restoring one view can reveal the next missing one on
            // the following run.
            id = R.id.textViewAboutDesc;
            TextView textViewAboutDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewAboutDesc == null) {
                break missingId;
            }

            id = R.id.textViewAboutTitle;
            TextView textViewAboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAboutTitle == null) {
                break missingId;
            }

            id = R.id.textViewAccountCancellationDesc;
            TextView textViewAccountCancellationDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewAccountCancellationDesc == null) {
                break missingId;
            }

            id = R.id.textViewAccountCancellationTitle;
            TextView textViewAccountCancellationTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAccountCancellationTitle == null) {
                break missingId;
            }

            id = R.id.textViewAppNewVersionChangelogTitle;
            TextView textViewAppNewVersionChangelogTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppNewVersionChangelogTitle == null) {
                break missingId;
            }

            id = R.id.textViewAppNewVersionChangelogValue;
            TextView textViewAppNewVersionChangelogValue = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppNewVersionChangelogValue == null) {
                break missingId;
            }

            id = R.id.textViewAppNewVersionNewVersion;
            TextView textViewAppNewVersionNewVersion = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppNewVersionNewVersion == null) {
                break missingId;
            }

            id = R.id.textViewAppNewVersionSubtitle;
            TextView textViewAppNewVersionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppNewVersionSubtitle == null) {
                break missingId;
            }

            id = R.id.textViewAppNewVersionTitle;
            TextView textViewAppNewVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppNewVersionTitle == null) {
                break missingId;
            }

            id = R.id.textViewAppUpdateSubtitle;
            TextView textViewAppUpdateSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppUpdateSubtitle == null) {
                break missingId;
            }

            id = R.id.textViewAppUpdateTitle;
            TextView textViewAppUpdateTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppUpdateTitle == null) {
                break missingId;
            }

            id = R.id.textViewFeedbackDesc;
            TextView textViewFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewFeedbackDesc == null) {
                break missingId;
            }

            id = R.id.textViewFeedbackTitle;
            TextView textViewFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewFeedbackTitle == null) {
                break missingId;
            }

            id = R.id.textViewLocalizationDesc;
            TextView textViewLocalizationDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewLocalizationDesc == null) {
                break missingId;
            }

            id = R.id.textViewLocalizationTitle;
            TextView textViewLocalizationTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewLocalizationTitle == null) {
                break missingId;
            }

            id = R.id.textViewMessagePushSettingDesc;
            TextView textViewMessagePushSettingDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewMessagePushSettingDesc == null) {
                break missingId;
            }

            id = R.id.textViewMessagePushSettingTitle;
            TextView textViewMessagePushSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewMessagePushSettingTitle == null) {
                break missingId;
            }

            id = R.id.textViewSearchDesc;
            TextView textViewSearchDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewSearchDesc == null) {
                break missingId;
            }

            id = R.id.textViewSearchTitle;
            TextView textViewSearchTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSearchTitle == null) {
                break missingId;
            }

            id = R.id.textViewTemperatureMonitoringSettingDesc;
            TextView textViewTemperatureMonitoringSettingDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewTemperatureMonitoringSettingDesc == null) {
                break missingId;
            }

            id = R.id.textViewTemperatureMonitoringSettingTitle;
            TextView textViewTemperatureMonitoringSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTemperatureMonitoringSettingTitle == null) {
                break missingId;
            }

            id = R.id.textViewThirdDataShareListDesc;
            TextView textViewThirdDataShareListDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewThirdDataShareListDesc == null) {
                break missingId;
            }

            id = R.id.textViewThirdDataShareListTitle;
            TextView textViewThirdDataShareListTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewThirdDataShareListTitle == null) {
                break missingId;
            }

            // Fetched as a plain View, because it is only handed on to ToolbarBinding.bind. The
            // null test runs first, so a missing toolbar is reported under this id like any other
            // view.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs in the middle of the sequence, so anything thrown from ToolbarBinding.bind
            // leaves this method before the ten ConstraintLayout lookups are tried.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The remaining lookups are the ten ConstraintLayout containers. None of them is
            // searched unless every earlier view, toolbar included, was found.
            id = R.id.viewGroupAbout;
            ConstraintLayout viewGroupAbout = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupAbout == null) {
                break missingId;
            }

            id = R.id.viewGroupAccountCancellation;
            ConstraintLayout viewGroupAccountCancellation = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupAccountCancellation == null) {
                break missingId;
            }

            id = R.id.viewGroupAppNewVersion;
            ConstraintLayout viewGroupAppNewVersion = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupAppNewVersion == null) {
                break missingId;
            }

            id = R.id.viewGroupAppUpdate;
            ConstraintLayout viewGroupAppUpdate = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupAppUpdate == null) {
                break missingId;
            }

            id = R.id.viewGroupFeedback;
            ConstraintLayout viewGroupFeedback = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupFeedback == null) {
                break missingId;
            }

            id = R.id.viewGroupLocalization;
            ConstraintLayout viewGroupLocalization = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupLocalization == null) {
                break missingId;
            }

            id = R.id.viewGroupMessagePushSetting;
            ConstraintLayout viewGroupMessagePushSetting = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupMessagePushSetting == null) {
                break missingId;
            }

            id = R.id.viewGroupSearch;
            ConstraintLayout viewGroupSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupSearch == null) {
                break missingId;
            }

            id = R.id.viewGroupTemperatureMonitoringSetting;
            ConstraintLayout viewGroupTemperatureMonitoringSetting = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupTemperatureMonitoringSetting == null) {
                break missingId;
            }

            // The last check; once it passes, the throw below cannot be reached for this tree.
            id = R.id.viewGroupThirdDataShareList;
            ConstraintLayout viewGroupThirdDataShareList = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupThirdDataShareList == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; a tree with another root class throws
            // ClassCastException here, after all 46 lookups have succeeded. Arguments follow the
            // constructor's positional order exactly, with binding_toolbar in the toolbar slot.
            return new SettingsBinding((LinearLayout) rootView, buttonLogout,
                    groupAppNewVersionChangelog, imageViewAboutAction,
                    imageViewAccountCancellationAction, imageViewAppNewVersionAction,
                    imageViewAppUpdateAction, imageViewFeedbackAction, imageViewLocalizationAction,
                    imageViewSearchAction, imageViewThirdDataShareListAction,
                    switchMessagePushSetting, switchTemperatureMonitoringSetting, textViewAboutDesc,
                    textViewAboutTitle, textViewAccountCancellationDesc,
                    textViewAccountCancellationTitle, textViewAppNewVersionChangelogTitle,
                    textViewAppNewVersionChangelogValue, textViewAppNewVersionNewVersion,
                    textViewAppNewVersionSubtitle, textViewAppNewVersionTitle,
                    textViewAppUpdateSubtitle, textViewAppUpdateTitle, textViewFeedbackDesc,
                    textViewFeedbackTitle, textViewLocalizationDesc, textViewLocalizationTitle,
                    textViewMessagePushSettingDesc, textViewMessagePushSettingTitle,
                    textViewSearchDesc, textViewSearchTitle,
                    textViewTemperatureMonitoringSettingDesc, textViewTemperatureMonitoringSettingTitle,
                    textViewThirdDataShareListDesc, textViewThirdDataShareListTitle,
                    binding_toolbar, viewGroupAbout, viewGroupAccountCancellation,
                    viewGroupAppNewVersion, viewGroupAppUpdate, viewGroupFeedback,
                    viewGroupLocalization, viewGroupMessagePushSetting, viewGroupSearch,
                    viewGroupTemperatureMonitoringSetting, viewGroupThirdDataShareList);
        }
        // Reached only through a break, so id holds the lookup that returned null. getResourceName
        // maps it to a name of the form package:id/entry, and throws Resources.NotFoundException
        // itself if rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported to callers as a NullPointerException. No partial binding is
        // returned, and the views already found remain in the tree untouched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
