/*
 * Binds the views of the device information screen to typed fields, so callers can read and fill
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind directly on a view tree that is already
 * inflated. bind looks up every required child by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. Otherwise it passes all found views to
 * the constructor. The resulting object only holds references and sets no text or visibility
 * itself.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

// ViewBinding version of activity_device_info_auto.xml
public final class ActivityDeviceInfoAutoBinding implements ViewBinding {
    /**
     * The top of the bound tree, typed as LinearLayoutCompat because bind casts the view it
     * receives to that class; getRoot returns this same instance.
     */
    @NonNull
    public final LinearLayoutCompat rootView;


    //#region VARIABLES

    @NonNull
    public final TextView BasicInfoBoardValue;
    /**
     * The six BasicInfo value views, each looked up in bind under an id with the same suffix. The
     * names differ from their ids: BasicInfoBoardValue is looked up as
     * BasicInfo_TextViewBoardValue, while most other fields only drop the underscore after the
     * section prefix. Searching for a field name alone will not find its id.
     */
    @NonNull
    public final TextView BasicInfoBrandValue;
    @NonNull
    public final TextView BasicInfoDeviceValue;
    @NonNull
    public final TextView BasicInfoHardwareValue;
    @NonNull
    public final TextView BasicInfoModelValue;
    @NonNull
    public final TextView BasicInfoOSValue;

    /**
     * Each BasicInfoViewGroup field pairs by suffix with one value view above (Board with Board,
     * OS with OS). Each is held as a LinearLayoutCompat, so the matching layout view must be that
     * class or a subclass. Otherwise bind fails with a ClassCastException rather than the
     * missing-ID message.
     */
    @NonNull
    public final LinearLayoutCompat BasicInfoViewGroupBoard;
    @NonNull
    public final LinearLayoutCompat BasicInfoViewGroupBrand;
    @NonNull
    public final LinearLayoutCompat BasicInfoViewGroupDevice;
    @NonNull
    public final LinearLayoutCompat BasicInfoViewGroupHardware;
    @NonNull
    public final LinearLayoutCompat BasicInfoViewGroupModel;
    @NonNull
    public final LinearLayoutCompat BasicInfoViewGroupOS;

    /**
     * CPU section: five value views plus CPUTextViewTitle, which has no matching view group, so
     * the group list below has five entries, not six.
     */
    @NonNull
    public final TextView CPUTextViewArchValue;
    @NonNull
    public final TextView CPUTextViewCoresValue;
    @NonNull
    public final TextView CPUTextViewFrequencyValue;
    @NonNull
    public final TextView CPUTextViewModelValue;
    @NonNull
    public final TextView CPUTextViewTitle;
    @NonNull
    public final TextView CPUTextViewTypeValue;

    /**
     * One group per CPU value view, paired by suffix: Arch, Cores, Frequency, Model, Type.
     */
    @NonNull
    public final LinearLayoutCompat CPUViewGroupArch;
    @NonNull
    public final LinearLayoutCompat CPUViewGroupCores;
    @NonNull
    public final LinearLayoutCompat CPUViewGroupFrequency;
    @NonNull
    public final LinearLayoutCompat CPUViewGroupModel;
    @NonNull
    public final LinearLayoutCompat CPUViewGroupType;

    /**
     * Display section: seven value views plus a title; like the CPU title, DisplayTextViewTitle
     * has no group, leaving seven groups below.
     */
    @NonNull
    public final TextView DisplayTextViewDPIValue;
    @NonNull
    public final TextView DisplayTextViewPPIValue;
    @NonNull
    public final TextView DisplayTextViewRefreshRateValue;
    @NonNull
    public final TextView DisplayTextViewRendererValue;
    @NonNull
    public final TextView DisplayTextViewResolutionValue;
    @NonNull
    public final TextView DisplayTextViewSizeValue;
    @NonNull
    public final TextView DisplayTextViewTitle;
    @NonNull
    public final TextView DisplayTextViewVendorValue;

    /**
     * Display groups in the same order as their value views: DPI, PPI, RefreshRate, Renderer,
     * Resolution, Size, Vendor.
     */
    @NonNull
    public final LinearLayoutCompat DisplayViewGroupDPI;
    @NonNull
    public final LinearLayoutCompat DisplayViewGroupPPI;
    @NonNull
    public final LinearLayoutCompat DisplayViewGroupRefreshRate;
    @NonNull
    public final LinearLayoutCompat DisplayViewGroupRenderer;
    @NonNull
    public final LinearLayoutCompat DisplayViewGroupResolution;
    @NonNull
    public final LinearLayoutCompat DisplayViewGroupSize;
    @NonNull
    public final LinearLayoutCompat DisplayViewGroupVendor;

    /**
     * Storage section: six value views and no title. The mixed casing RamTypes versus RAM is
     * shared with the ids, so a rename must change the field, the constructor parameter and the id
     * together.
     */
    @NonNull
    public final TextView StorageTextViewFileSystemValue;
    @NonNull
    public final TextView StorageTextViewInterStorageValue;
    @NonNull
    public final TextView StorageTextViewRAMChannelValue;
    @NonNull
    public final TextView StorageTextViewRAMFreqValue;
    @NonNull
    public final TextView StorageTextViewRAMValue;
    @NonNull
    public final TextView StorageTextViewRamTypesValue;

    /**
     * Six storage groups, one per storage value view above, paired by suffix.
     */
    @NonNull
    public final LinearLayoutCompat StorageViewGroupFileSystem;
    @NonNull
    public final LinearLayoutCompat StorageViewGroupInterStorage;
    @NonNull
    public final LinearLayoutCompat StorageViewGroupRAM;
    @NonNull
    public final LinearLayoutCompat StorageViewGroupRAMChannel;
    @NonNull
    public final LinearLayoutCompat StorageViewGroupRAMFreq;
    @NonNull
    public final LinearLayoutCompat StorageViewGroupRamTypes;

    /**
     * Stands alone: it has neither a section prefix nor a paired group, and its id has no prefix
     * either.
     */
    @NonNull
    public final TextView TextViewDeviceModel;

    /**
     * Holds a nested ToolbarBinding rather than a view; bind builds it from the view found under
     * the toolbar id.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    //#endregion VARIABLES

    public ActivityDeviceInfoAutoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView BasicInfoBoardValue,
            @NonNull TextView BasicInfoBrandValue,
            @NonNull TextView BasicInfoDeviceValue,
            @NonNull TextView BasicInfoHardwareValue,
            @NonNull TextView BasicInfoModelValue,
            @NonNull TextView BasicInfoOSValue,

            @NonNull LinearLayoutCompat BasicInfoViewGroupBoard,
            @NonNull LinearLayoutCompat BasicInfoViewGroupBrand,
            @NonNull LinearLayoutCompat BasicInfoViewGroupDevice,
            @NonNull LinearLayoutCompat BasicInfoViewGroupHardware,
            @NonNull LinearLayoutCompat BasicInfoViewGroupModel,
            @NonNull LinearLayoutCompat BasicInfoViewGroupOS,

            @NonNull TextView CPUTextViewArchValue,
            @NonNull TextView CPUTextViewCoresValue,
            @NonNull TextView CPUTextViewFrequencyValue,
            @NonNull TextView CPUTextViewModelValue,
            @NonNull TextView CPUTextViewTitle,
            @NonNull TextView CPUTextViewTypeValue,

            @NonNull LinearLayoutCompat CPUViewGroupArch,
            @NonNull LinearLayoutCompat CPUViewGroupCores,
            @NonNull LinearLayoutCompat CPUViewGroupFrequency,
            @NonNull LinearLayoutCompat CPUViewGroupModel,
            @NonNull LinearLayoutCompat CPUViewGroupType,

            @NonNull TextView DisplayTextViewDPIValue,
            @NonNull TextView DisplayTextViewPPIValue,
            @NonNull TextView DisplayTextViewRefreshRateValue,
            @NonNull TextView DisplayTextViewRendererValue,
            @NonNull TextView DisplayTextViewResolutionValue,
            @NonNull TextView DisplayTextViewSizeValue,
            @NonNull TextView DisplayTextViewTitle,
            @NonNull TextView DisplayTextViewVendorValue,

            @NonNull LinearLayoutCompat DisplayViewGroupDPI,
            @NonNull LinearLayoutCompat DisplayViewGroupPPI,
            @NonNull LinearLayoutCompat DisplayViewGroupRefreshRate,
            @NonNull LinearLayoutCompat DisplayViewGroupRenderer,
            @NonNull LinearLayoutCompat DisplayViewGroupResolution,
            @NonNull LinearLayoutCompat DisplayViewGroupSize,
            @NonNull LinearLayoutCompat DisplayViewGroupVendor,

            @NonNull TextView StorageTextViewFileSystemValue,
            @NonNull TextView StorageTextViewInterStorageValue,
            @NonNull TextView StorageTextViewRAMChannelValue,
            @NonNull TextView StorageTextViewRAMFreqValue,
            @NonNull TextView StorageTextViewRAMValue,
            @NonNull TextView StorageTextViewRamTypesValue,

            @NonNull LinearLayoutCompat StorageViewGroupFileSystem,
            @NonNull LinearLayoutCompat StorageViewGroupInterStorage,
            @NonNull LinearLayoutCompat StorageViewGroupRAM,
            @NonNull LinearLayoutCompat StorageViewGroupRAMChannel,
            @NonNull LinearLayoutCompat StorageViewGroupRAMFreq,
            @NonNull LinearLayoutCompat StorageViewGroupRamTypes,

            @NonNull TextView TextViewDeviceModel,

            @NonNull ToolbarBinding toolbar) {
        // The constructor only copies references. The @NonNull marks are checked by lint, not at
        // run time, so a direct caller passing null ends up with a null field; bind is the path
        // that guarantees every argument was found. Most parameters share the type TextView or
        // LinearLayoutCompat, so swapping two arguments compiles silently. The parameter order
        // here and the argument list at the end of bind must stay in step.
        this.rootView = rootView;

        //#region SET_VARIABLES

        this.BasicInfoBoardValue = BasicInfoBoardValue;
        this.BasicInfoBrandValue = BasicInfoBrandValue;
        this.BasicInfoDeviceValue = BasicInfoDeviceValue;
        this.BasicInfoHardwareValue = BasicInfoHardwareValue;
        this.BasicInfoModelValue = BasicInfoModelValue;
        this.BasicInfoOSValue = BasicInfoOSValue;

        this.BasicInfoViewGroupBoard = BasicInfoViewGroupBoard;
        this.BasicInfoViewGroupBrand = BasicInfoViewGroupBrand;
        this.BasicInfoViewGroupDevice = BasicInfoViewGroupDevice;
        this.BasicInfoViewGroupHardware = BasicInfoViewGroupHardware;
        this.BasicInfoViewGroupModel = BasicInfoViewGroupModel;
        this.BasicInfoViewGroupOS = BasicInfoViewGroupOS;

        this.CPUTextViewArchValue = CPUTextViewArchValue;
        this.CPUTextViewCoresValue = CPUTextViewCoresValue;
        this.CPUTextViewFrequencyValue = CPUTextViewFrequencyValue;
        this.CPUTextViewModelValue = CPUTextViewModelValue;
        this.CPUTextViewTitle = CPUTextViewTitle;
        this.CPUTextViewTypeValue = CPUTextViewTypeValue;

        this.CPUViewGroupArch = CPUViewGroupArch;
        this.CPUViewGroupCores = CPUViewGroupCores;
        this.CPUViewGroupFrequency = CPUViewGroupFrequency;
        this.CPUViewGroupModel = CPUViewGroupModel;
        this.CPUViewGroupType = CPUViewGroupType;

        this.DisplayTextViewDPIValue = DisplayTextViewDPIValue;
        this.DisplayTextViewPPIValue = DisplayTextViewPPIValue;
        this.DisplayTextViewRefreshRateValue = DisplayTextViewRefreshRateValue;
        this.DisplayTextViewRendererValue = DisplayTextViewRendererValue;
        this.DisplayTextViewResolutionValue = DisplayTextViewResolutionValue;
        this.DisplayTextViewSizeValue = DisplayTextViewSizeValue;
        this.DisplayTextViewTitle = DisplayTextViewTitle;
        this.DisplayTextViewVendorValue = DisplayTextViewVendorValue;

        this.DisplayViewGroupDPI = DisplayViewGroupDPI;
        this.DisplayViewGroupPPI = DisplayViewGroupPPI;
        this.DisplayViewGroupRefreshRate = DisplayViewGroupRefreshRate;
        this.DisplayViewGroupRenderer = DisplayViewGroupRenderer;
        this.DisplayViewGroupResolution = DisplayViewGroupResolution;
        this.DisplayViewGroupSize = DisplayViewGroupSize;
        this.DisplayViewGroupVendor = DisplayViewGroupVendor;

        this.StorageTextViewFileSystemValue = StorageTextViewFileSystemValue;
        this.StorageTextViewInterStorageValue = StorageTextViewInterStorageValue;
        this.StorageTextViewRAMChannelValue = StorageTextViewRAMChannelValue;
        this.StorageTextViewRAMFreqValue = StorageTextViewRAMFreqValue;
        this.StorageTextViewRAMValue = StorageTextViewRAMValue;
        this.StorageTextViewRamTypesValue = StorageTextViewRamTypesValue;

        this.StorageViewGroupFileSystem = StorageViewGroupFileSystem;
        this.StorageViewGroupInterStorage = StorageViewGroupInterStorage;
        this.StorageViewGroupRAM = StorageViewGroupRAM;
        this.StorageViewGroupRAMChannel = StorageViewGroupRAMChannel;
        this.StorageViewGroupRAMFreq = StorageViewGroupRAMFreq;
        this.StorageViewGroupRamTypes = StorageViewGroupRamTypes;

        this.TextViewDeviceModel = TextViewDeviceModel;

        this.toolbar = toolbar;

        //#endregion SET_VARIABLES
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower return type, so callers get the
     * LinearLayoutCompat without a cast.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; the caller must add getRoot() to a view hierarchy
     * itself.
     */
    @NonNull
    public static ActivityDeviceInfoAutoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and attachToParent false, so the
        // precondition on parent there never applies.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds. parent may be null only when attachToParent is
     * false; with true and a null parent, the addView call below throws a NullPointerException.
     */
    @NonNull
    public static ActivityDeviceInfoAutoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching is requested. Passing parent
        // still lets the inflater build layout params suited to it. Inflating with attachToRoot
        // true would return parent instead of the layout's own root, and bind would then work on
        // the wrong tree.
        View root = inflater.inflate(R.layout.activity_device_info_auto, parent, false);
        // The view is added before binding, so if bind then throws for a missing id, the inflated
        // view stays attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout's own root, which it later casts to LinearLayoutCompat.
        return bind(root);
    }

    /**
     * Works on any already inflated tree. Each lookup uses ViewBindings.findChildViewById, whose
     * result type is inferred from the variable it is assigned to. A view with the right id but
     * the wrong class therefore fails with ClassCastException at that assignment, not through the
     * null checks. The cast of rootView itself happens only in the final constructor call, after
     * every lookup has succeeded.
     */
    @NonNull
    public static ActivityDeviceInfoAutoBinding bind(@NonNull View rootView) {
        //#region FIND_ID

        // The id of the view being looked up; reported if it is missing
        int id;
        // The labeled block lets any failed lookup jump with break missingId straight to the error
        // code after it. The only normal exit is the return at the block's end, so that code runs
        // only when a view is absent. id must be set before each lookup; a lookup that used a new
        // id without updating id would report the previously looked-up view's name.
        missingId: {

        //#region FIND_BASIC_INFO

        id = R.id.BasicInfo_TextViewBoardValue;
        // Lookups run in a fixed order and stop at the first null, so only one absent view is
        // reported even when several are missing. Example: if both the Brand and OS value views
        // are absent, the message names BasicInfo_TextViewBrandValue, because its check comes
        // first.
        TextView BasicInfoBoardValue = ViewBindings.findChildViewById(rootView, id);
        // A null here means no view under rootView carries this id; the break leaves id holding
        // this view's id for the message after the block.
        if (BasicInfoBoardValue == null) {
            break missingId;
        }

        id = R.id.BasicInfo_TextViewBrandValue;
        TextView BasicInfoBrandValue = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoBrandValue == null) {
            break missingId;
        }

        id = R.id.BasicInfo_TextViewDeviceValue;
        TextView BasicInfoDeviceValue = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoDeviceValue == null) {
            break missingId;
        }

        id = R.id.BasicInfo_TextViewHardwareValue;
        TextView BasicInfoHardwareValue = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoHardwareValue == null) {
            break missingId;
        }

        id = R.id.BasicInfo_TextViewModelValue;
        TextView BasicInfoModelValue = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoModelValue == null) {
            break missingId;
        }

        id = R.id.BasicInfo_TextViewOSValue;
        TextView BasicInfoOSValue = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoOSValue == null) {
            break missingId;
        }

        //#endregion FIND_BASIC_INFO

        //#region FIND_BASIC_INFO_GROUPS

        id = R.id.BasicInfo_ViewGroupBoard;
        // From here the results are LinearLayoutCompat groups. The null check is the same, but a
        // view of another class throws ClassCastException on this assignment instead of reaching
        // the missing-ID path.
        LinearLayoutCompat BasicInfoViewGroupBoard = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoViewGroupBoard == null) {
            break missingId;
        }

        id = R.id.BasicInfo_ViewGroupBrand;
        LinearLayoutCompat BasicInfoViewGroupBrand = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoViewGroupBrand == null) {
            break missingId;
        }

        id = R.id.BasicInfo_ViewGroupDevice;
        LinearLayoutCompat BasicInfoViewGroupDevice = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoViewGroupDevice == null) {
            break missingId;
        }

        id = R.id.BasicInfo_ViewGroupHardware;
        LinearLayoutCompat BasicInfoViewGroupHardware = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoViewGroupHardware == null) {
            break missingId;
        }

        id = R.id.BasicInfo_ViewGroupModel;
        LinearLayoutCompat BasicInfoViewGroupModel = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoViewGroupModel == null) {
            break missingId;
        }

        id = R.id.BasicInfo_ViewGroupOS;
        LinearLayoutCompat BasicInfoViewGroupOS = ViewBindings.findChildViewById(rootView, id);
        if (BasicInfoViewGroupOS == null) {
            break missingId;
        }

        //#endregion FIND_BASIC_INFO_GROUPS

        //#region FIND_CPU_INFO

        id = R.id.CPU_TextViewArchValue;
        // CPU lookups follow the same set-id-then-check pattern. All six CPU text views are
        // checked before any CPU group, so a missing group is reported only once every CPU text
        // view was found.
        TextView CPUTextViewArchValue = ViewBindings.findChildViewById(rootView, id);
        if (CPUTextViewArchValue == null) {
            break missingId;
        }

        id = R.id.CPU_TextViewCoresValue;
        TextView CPUTextViewCoresValue = ViewBindings.findChildViewById(rootView, id);
        if (CPUTextViewCoresValue == null) {
            break missingId;
        }

        id = R.id.CPU_TextViewFrequencyValue;
        TextView CPUTextViewFrequencyValue = ViewBindings.findChildViewById(rootView, id);
        if (CPUTextViewFrequencyValue == null) {
            break missingId;
        }

        id = R.id.CPU_TextViewModelValue;
        TextView CPUTextViewModelValue = ViewBindings.findChildViewById(rootView, id);
        if (CPUTextViewModelValue == null) {
            break missingId;
        }

        // The title is required like any value view; removing it from the layout makes bind throw,
        // even though nothing pairs with it.
        id = R.id.CPU_TextViewTitle;
        TextView CPUTextViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (CPUTextViewTitle == null) {
            break missingId;
        }

        id = R.id.CPU_TextViewTypeValue;
        TextView CPUTextViewTypeValue = ViewBindings.findChildViewById(rootView, id);
        if (CPUTextViewTypeValue == null) {
            break missingId;
        }

        //#endregion FIND_CPU_INFO

        //#region FIND_CPU_GROUPS

        id = R.id.CPU_ViewGroupArch;
        LinearLayoutCompat CPUViewGroupArch = ViewBindings.findChildViewById(rootView, id);
        if (CPUViewGroupArch == null) {
            break missingId;
        }

        id = R.id.CPU_ViewGroupCores;
        LinearLayoutCompat CPUViewGroupCores = ViewBindings.findChildViewById(rootView, id);
        if (CPUViewGroupCores == null) {
            break missingId;
        }

        id = R.id.CPU_ViewGroupFrequency;
        LinearLayoutCompat CPUViewGroupFrequency = ViewBindings.findChildViewById(rootView, id);
        if (CPUViewGroupFrequency == null) {
            break missingId;
        }

        id = R.id.CPU_ViewGroupModel;
        LinearLayoutCompat CPUViewGroupModel = ViewBindings.findChildViewById(rootView, id);
        if (CPUViewGroupModel == null) {
            break missingId;
        }

        id = R.id.CPU_ViewGroupType;
        LinearLayoutCompat CPUViewGroupType = ViewBindings.findChildViewById(rootView, id);
        if (CPUViewGroupType == null) {
            break missingId;
        }

        //#endregion FIND_CPU_GROUPS

        //#region FIND_DISPLAY_INFO

        id = R.id.Display_TextViewDPIValue;
        // Display lookups begin; each of the eight text views must be present for the binding to
        // be created.
        TextView DisplayTextViewDPIValue = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewDPIValue == null) {
            break missingId;
        }

        id = R.id.Display_TextViewPPIValue;
        TextView DisplayTextViewPPIValue = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewPPIValue == null) {
            break missingId;
        }

        id = R.id.Display_TextViewRefreshRateValue;
        TextView DisplayTextViewRefreshRateValue = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewRefreshRateValue == null) {
            break missingId;
        }

        id = R.id.Display_TextViewRendererValue;
        TextView DisplayTextViewRendererValue = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewRendererValue == null) {
            break missingId;
        }

        id = R.id.Display_TextViewResolutionValue;
        TextView DisplayTextViewResolutionValue = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewResolutionValue == null) {
            break missingId;
        }

        id = R.id.Display_TextViewSizeValue;
        TextView DisplayTextViewSizeValue = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewSizeValue == null) {
            break missingId;
        }

        // Like the CPU title, a required view with no paired group.
        id = R.id.Display_TextViewTitle;
        TextView DisplayTextViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewTitle == null) {
            break missingId;
        }

        id = R.id.Display_TextViewVendorValue;
        TextView DisplayTextViewVendorValue = ViewBindings.findChildViewById(rootView, id);
        if (DisplayTextViewVendorValue == null) {
            break missingId;
        }

        //#endregion FIND_DISPLAY_INFO

        //#region FIND_DISPLAY_INFO_GROUPS

        id = R.id.Display_ViewGroupDPI;
        // Seven display group lookups, in the same order as the display value views above.
        LinearLayoutCompat DisplayViewGroupDPI = ViewBindings.findChildViewById(rootView, id);
        if (DisplayViewGroupDPI == null) {
            break missingId;
        }

        id = R.id.Display_ViewGroupPPI;
        LinearLayoutCompat DisplayViewGroupPPI = ViewBindings.findChildViewById(rootView, id);
        if (DisplayViewGroupPPI == null) {
            break missingId;
        }

        id = R.id.Display_ViewGroupRefreshRate;
        LinearLayoutCompat DisplayViewGroupRefreshRate = ViewBindings.findChildViewById(rootView, id);
        if (DisplayViewGroupRefreshRate == null) {
            break missingId;
        }

        id = R.id.Display_ViewGroupRenderer;
        LinearLayoutCompat DisplayViewGroupRenderer = ViewBindings.findChildViewById(rootView, id);
        if (DisplayViewGroupRenderer == null) {
            break missingId;
        }

        id = R.id.Display_ViewGroupResolution;
        LinearLayoutCompat DisplayViewGroupResolution = ViewBindings.findChildViewById(rootView, id);
        if (DisplayViewGroupResolution == null) {
            break missingId;
        }

        id = R.id.Display_ViewGroupSize;
        LinearLayoutCompat DisplayViewGroupSize = ViewBindings.findChildViewById(rootView, id);
        if (DisplayViewGroupSize == null) {
            break missingId;
        }

        id = R.id.Display_ViewGroupVendor;
        LinearLayoutCompat DisplayViewGroupVendor = ViewBindings.findChildViewById(rootView, id);
        if (DisplayViewGroupVendor == null) {
            break missingId;
        }

        //#endregion FIND_DISPLAY_INFO_GROUPS

        //#region FIND_STORAGE_INFO

        id = R.id.Storage_TextViewFileSystemValue;
        // Storage lookups; the ids use the same mixed RAM and Ram spellings as the fields.
        TextView StorageTextViewFileSystemValue = ViewBindings.findChildViewById(rootView, id);
        if (StorageTextViewFileSystemValue == null) {
            break missingId;
        }

        id = R.id.Storage_TextViewInterStorageValue;
        TextView StorageTextViewInterStorageValue = ViewBindings.findChildViewById(rootView, id);
        if (StorageTextViewInterStorageValue == null) {
            break missingId;
        }

        id = R.id.Storage_TextViewRAMChannelValue;
        TextView StorageTextViewRAMChannelValue = ViewBindings.findChildViewById(rootView, id);
        if (StorageTextViewRAMChannelValue == null) {
            break missingId;
        }

        id = R.id.Storage_TextViewRAMFreqValue;
        TextView StorageTextViewRAMFreqValue = ViewBindings.findChildViewById(rootView, id);
        if (StorageTextViewRAMFreqValue == null) {
            break missingId;
        }

        id = R.id.Storage_TextViewRAMValue;
        TextView StorageTextViewRAMValue = ViewBindings.findChildViewById(rootView, id);
        if (StorageTextViewRAMValue == null) {
            break missingId;
        }

        id = R.id.Storage_TextViewRamTypesValue;
        TextView StorageTextViewRamTypesValue = ViewBindings.findChildViewById(rootView, id);
        if (StorageTextViewRamTypesValue == null) {
            break missingId;
        }

        //#endregion FIND_STORAGE_INFO

        //#region FIND_STORAGE_INFO_GROUPS

        id = R.id.Storage_ViewGroupFileSystem;
        // Storage groups, the last paired lookups before the standalone device model view and the
        // toolbar.
        LinearLayoutCompat StorageViewGroupFileSystem = ViewBindings.findChildViewById(rootView, id);
        if (StorageViewGroupFileSystem == null) {
            break missingId;
        }

        id = R.id.Storage_ViewGroupInterStorage;
        LinearLayoutCompat StorageViewGroupInterStorage = ViewBindings.findChildViewById(rootView, id);
        if (StorageViewGroupInterStorage == null) {
            break missingId;
        }

        id = R.id.Storage_ViewGroupRAM;
        LinearLayoutCompat StorageViewGroupRAM = ViewBindings.findChildViewById(rootView, id);
        if (StorageViewGroupRAM == null) {
            break missingId;
        }

        id = R.id.Storage_ViewGroupRAMChannel;
        LinearLayoutCompat StorageViewGroupRAMChannel = ViewBindings.findChildViewById(rootView, id);
        if (StorageViewGroupRAMChannel == null) {
            break missingId;
        }

        id = R.id.Storage_ViewGroupRAMFreq;
        LinearLayoutCompat StorageViewGroupRAMFreq = ViewBindings.findChildViewById(rootView, id);
        if (StorageViewGroupRAMFreq == null) {
            break missingId;
        }

        id = R.id.Storage_ViewGroupRamTypes;
        LinearLayoutCompat StorageViewGroupRamTypes = ViewBindings.findChildViewById(rootView, id);
        if (StorageViewGroupRamTypes == null) {
            break missingId;
        }

        //#endregion FIND_STORAGE_INFO_GROUPS

        //#region FIND_DEVICE_INFO

        id = R.id.TextViewDeviceModel;
        // The only lookup whose id carries no section prefix; it is checked after all four
        // sections.
        TextView TextViewDeviceModel = ViewBindings.findChildViewById(rootView, id);
        if (TextViewDeviceModel == null) {
            break missingId;
        }

        //#endregion FIND_DEVICE_INFO

        //#region FIND_TOOLBAR

        id = R.id.toolbar;
        // Looked up as a plain View; only its presence is checked here before it is handed to
        // ToolbarBinding.bind.
        View toolbarI = ViewBindings.findChildViewById(rootView, id);
        if (toolbarI == null) {
            break missingId;
        }
        // No try or catch surrounds this call, so anything ToolbarBinding.bind throws leaves this
        // method directly. Such an error is not turned into the missing-ID message below, and the
        // id variable plays no part in it.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarI);

        //#endregion FIND_TOOLBAR

        //#endregion FIND_ID

        //#region CREATE_NEW

        return new ActivityDeviceInfoAutoBinding((LinearLayoutCompat) rootView,
                BasicInfoBoardValue,
                BasicInfoBrandValue,
                BasicInfoDeviceValue,
                BasicInfoHardwareValue,
                BasicInfoModelValue,
                BasicInfoOSValue,

                BasicInfoViewGroupBoard,
                BasicInfoViewGroupBrand,
                BasicInfoViewGroupDevice,
                BasicInfoViewGroupHardware,
                BasicInfoViewGroupModel,
                BasicInfoViewGroupOS,

                CPUTextViewArchValue,
                CPUTextViewCoresValue,
                CPUTextViewFrequencyValue,
                CPUTextViewModelValue,
                CPUTextViewTitle,
                CPUTextViewTypeValue,

                CPUViewGroupArch,
                CPUViewGroupCores,
                CPUViewGroupFrequency,
                CPUViewGroupModel,
                CPUViewGroupType,

                DisplayTextViewDPIValue,
                DisplayTextViewPPIValue,
                DisplayTextViewRefreshRateValue,
                DisplayTextViewRendererValue,
                DisplayTextViewResolutionValue,
                DisplayTextViewSizeValue,
                DisplayTextViewTitle,
                DisplayTextViewVendorValue,

                DisplayViewGroupDPI,
                DisplayViewGroupPPI,
                DisplayViewGroupRefreshRate,
                DisplayViewGroupRenderer,
                DisplayViewGroupResolution,
                DisplayViewGroupSize,
                DisplayViewGroupVendor,

                StorageTextViewFileSystemValue,
                StorageTextViewInterStorageValue,
                StorageTextViewRAMChannelValue,
                StorageTextViewRAMFreqValue,
                StorageTextViewRAMValue,
                StorageTextViewRamTypesValue,

                StorageViewGroupFileSystem,
                StorageViewGroupInterStorage,
                StorageViewGroupRAM,
                StorageViewGroupRAMChannel,
                StorageViewGroupRAMFreq,
                StorageViewGroupRamTypes,

                TextViewDeviceModel,

                toolbar);

        //#endregion CREATE_NEW

        }
        // Reached only through a break, with id holding the id whose lookup returned null.
        // getResourceName turns that integer into its full resource name, so the message names the
        // view instead of showing a bare number. It throws Resources.NotFoundException if the id
        // has no name in these resources.
        String resourceName = rootView.getResources().getResourceName(id);
        // The error is a NullPointerException whose message is "Missing required view with ID: "
        // followed by the resource name; callers that catch by type must catch this class.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
