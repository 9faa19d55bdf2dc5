/*
 * Builds the rows of a benchmark result list on top of FlexibleAdapter and spaces them with an
 * item decoration. Section rows extend HeaderItem.SectionItem and are tied to a HeaderItem
 * subclass given at construction. SubScoreItem and ExtraInfoItem extend SumScoreItem.SubItem, the
 * child type of the expandable SumScoreItem, while the warnings and the total score are standalone
 * rows. Each item reports its layout id, its grid span and its holder, and pushes its stored
 * fields into that holder on bind; several holders read a format pattern or drawable from the
 * freshly inflated layout once, in init, and reuse it on every bind. ResultItemDecoration derives
 * offsets from span position, a last-row test and view types that equal layout ids.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.module.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.module.benchmark.settings.TestFactor;
import com.module.benchmark.test.TestFailHelper;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.Payload;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.viewholders.ExpandableViewHolder;
import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

/**
 * Adds no behaviour of its own: every row type below supplies its layout, span width, holder and
 * binding, so this class only forwards its constructor arguments to FlexibleAdapter.
 */
public class ResultAdapter extends FlexibleAdapter<AbstractFlexibleItem> {
    /**
     * Builds the adapter with no listeners; the list, null or not, is handed to FlexibleAdapter as
     * it is.
     */
    public ResultAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }

    /**
     * The listeners object is passed through untyped, so FlexibleAdapter decides which of its
     * listener roles the object fills.
     */
    public ResultAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners) {
        super(items, listeners);
    }

    /**
     * stableIds is forwarded to FlexibleAdapter; with it set, RecyclerView relies on each item
     * keeping the same id across updates.
     */
    public ResultAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
    }

    /**
     * Full-width row placed under a ScreenTestHeaderItem. Its bindViewHolder writes nothing, so
     * what the user sees comes entirely from the inflated layout resource.
     */
    public static class TouchAreaItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.TouchAreaItem.TouchAreaViewHolder> {
        /**
         * LAYOUT holds the same id that getLayoutRes returns. These items keep FlexibleAdapter's
         * default of using the layout id as view type, which is what ResultItemDecoration compares
         * against.
         */
        public static final int LAYOUT = R.layout.item_test_result_sectionable_screen_test_touch_area;

        /**
         * Hands the header and index to SectionItem, then turns off selection, dragging and
         * swiping so that touches on the row start none of those gestures in FlexibleAdapter.
         */
        public TouchAreaItem(ResultAdapter.ScreenTestHeaderItem header, int index) {
            super(header, index);
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_screen_test_touch_area;
        }

        /**
         * Returning the full span count makes the row fill a whole grid row, for example all 3
         * spans when the grid has 3.
         */
        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        /**
         * Nothing is bound, so a recycled holder shows its layout unchanged.
         */
        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TouchAreaViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public TouchAreaViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new TouchAreaViewHolder(view, adapter);
        }

        /**
         * Equality is by identity, so two TouchAreaItem instances are always different entries
         * even though they hold the same data.
         */
        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        /**
         * Keeps the inherited hash next to the identity-based equals.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * The false argument tells FlexibleViewHolder this holder is not a sticky header.
         */
        public static class TouchAreaViewHolder extends FlexibleViewHolder {
            public TouchAreaViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Full-width screen-test row under a ScreenTestHeaderItem that, like the other screen-test
     * rows, only shows its inflated layout.
     */
    public static class ColorItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.ColorItem.ColorViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_screen_test_color;

        /**
         * Registers the row with its header and index and disables selection, drag and swipe.
         */
        public ColorItem(ResultAdapter.ScreenTestHeaderItem header, int index) {
            super(header, index);
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_screen_test_color;
        }

        /**
         * Takes the whole row at any span count.
         */
        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ColorViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public ColorViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ColorViewHolder(view, adapter);
        }

        /**
         * Identity equality, so separate instances never match each other.
         */
        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Plain holder; false marks it as not a sticky header.
         */
        public static class ColorViewHolder extends FlexibleViewHolder {
            public ColorViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Full-width screen-test row under a ScreenTestHeaderItem; the row's content is the layout
     * resource alone.
     */
    public static class GrayItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.GrayItem.GrayViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_screen_test_gray;

        /**
         * Same setup as the other screen-test rows: header link, index, and no select, drag or
         * swipe.
         */
        public GrayItem(ResultAdapter.ScreenTestHeaderItem header, int index) {
            super(header, index);
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_screen_test_gray;
        }

        /**
         * Spans the full grid width.
         */
        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GrayViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public GrayViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new GrayViewHolder(view, adapter);
        }

        /**
         * Only the same instance counts as equal.
         */
        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class GrayViewHolder extends FlexibleViewHolder {
            public GrayViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Full-width screen-test row under a ScreenTestHeaderItem; like its siblings it carries no
     * fields beyond header and index.
     */
    public static class MultiTouchItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.MultiTouchItem.MultiTouchViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_screen_test_multi_touch;

        /**
         * Links the row to its header, stores the index and disables select, drag and swipe.
         */
        public MultiTouchItem(ResultAdapter.ScreenTestHeaderItem header, int index) {
            super(header, index);
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_screen_test_multi_touch;
        }

        /**
         * Whole-row width regardless of the grid's span count.
         */
        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MultiTouchViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public MultiTouchViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new MultiTouchViewHolder(view, adapter);
        }

        /**
         * Identity equality.
         */
        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class MultiTouchViewHolder extends FlexibleViewHolder {
            public MultiTouchViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Last of the full-width screen-test rows under a ScreenTestHeaderItem; it displays its layout
     * resource only.
     */
    public static class PixelItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.PixelItem.PixelViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_screen_test_pixel;

        /**
         * Header link, index, and all three gestures disabled.
         */
        public PixelItem(ResultAdapter.ScreenTestHeaderItem header, int index) {
            super(header, index);
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_screen_test_pixel;
        }

        /**
         * Fills the grid row.
         */
        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PixelViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public PixelViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new PixelViewHolder(view, adapter);
        }

        /**
         * Distinct instances are never equal.
         */
        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class PixelViewHolder extends FlexibleViewHolder {
            public PixelViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Header for the screen-test rows. It declares no constructor, so the implicit one runs
     * HeaderItem's, which disables the gestures; the full-row span also comes from HeaderItem.
     */
    public static class ScreenTestHeaderItem extends ResultAdapter.HeaderItem<ResultAdapter.ScreenTestHeaderItem.ScreenTestHeaderViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_section_header_screen_test;

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_section_header_screen_test;
        }

        /**
         * Builds the plain holder for the header's inflated view.
         */
        @Override
        public ResultAdapter.ScreenTestHeaderItem.ScreenTestHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ResultAdapter.ScreenTestHeaderItem.ScreenTestHeaderViewHolder(view, adapter);
        }

        /**
         * Header content is static layout; nothing is written on bind.
         */
        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ResultAdapter.ScreenTestHeaderItem.ScreenTestHeaderViewHolder holder, int position,
                List<Object> payloads) {
        }

        public static class ScreenTestHeaderViewHolder extends FlexibleViewHolder {
            public ScreenTestHeaderViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Depth-test row under a DepthTestHeaderItem that takes a third of the grid width instead of a
     * full row.
     */
    public static class StorageItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.StorageItem.StorageViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_depth_test_storage;

        /**
         * Only a DepthTestHeaderItem can be given as header, which keeps storage rows in the
         * depth-test section.
         */
        public StorageItem(ResultAdapter.DepthTestHeaderItem header, int index) {
            super(header, index);
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_depth_test_storage;
        }

        /**
         * Integer division by 3: with 6 spans each row takes 2, so three fit side by side; with 3
         * spans each takes 1. Counts that aren't a multiple of 3 round down.
         */
        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount / 3;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, StorageViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public StorageViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new StorageViewHolder(view, adapter);
        }

        /**
         * Identity equality.
         */
        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class StorageViewHolder extends FlexibleViewHolder {
            public StorageViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Second depth-test row under a DepthTestHeaderItem, sharing the one-third width of
     * StorageItem.
     */
    public static class StressItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.StressItem.StressViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_depth_test_stress;

        /**
         * Header link, index, and no select, drag or swipe.
         */
        public StressItem(ResultAdapter.DepthTestHeaderItem header, int index) {
            super(header, index);
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_depth_test_stress;
        }

        /**
         * Same one-third share as StorageItem, e.g. 2 of 6 spans.
         */
        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount / 3;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, StressViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public StressViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new StressViewHolder(view, adapter);
        }

        /**
         * Separate instances are never equal.
         */
        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class StressViewHolder extends FlexibleViewHolder {
            public StressViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Header for the depth-test rows; gestures are disabled and the span set by HeaderItem.
     */
    public static class DepthTestHeaderItem extends ResultAdapter.HeaderItem<ResultAdapter.DepthTestHeaderItem.DepthTestHeaderViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_section_header_depth_test;

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_section_header_depth_test;
        }

        @Override
        public ResultAdapter.DepthTestHeaderItem.DepthTestHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ResultAdapter.DepthTestHeaderItem.DepthTestHeaderViewHolder(view, adapter);
        }

        /**
         * The header layout is shown as inflated.
         */
        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ResultAdapter.DepthTestHeaderItem.DepthTestHeaderViewHolder holder, int position,
                List<Object> payloads) {
        }

        public static class DepthTestHeaderViewHolder extends FlexibleViewHolder {
            public DepthTestHeaderViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }
        }
    }

    /**
     * Full-width row under a DeviceDetailsHeaderItem holding up to four text lines. The lines sit
     * in public fields and are pushed into the holder on every bind.
     */
    public static class DeviceDetailsItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.DeviceDetailsItem.DeviceDetailsViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_device_details;
        public String firstLine;
        public String secondLine;
        public String thirdLine;
        public String fourthLine;

        /**
         * Stores the four lines as given, null and empty included; the holder decides per line
         * whether to show it.
         */
        public DeviceDetailsItem(ResultAdapter.DeviceDetailsHeaderItem header, int index, String firstLine, String secondLine,
                String thirdLine, String fourthLine) {
            super(header, index);
            this.firstLine = firstLine;
            this.secondLine = secondLine;
            this.thirdLine = thirdLine;
            this.fourthLine = fourthLine;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_device_details;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, DeviceDetailsViewHolder holder, int position, List<Object> payloads) {
            holder.bind(firstLine, secondLine, thirdLine, fourthLine);
        }

        @Override
        public DeviceDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new DeviceDetailsViewHolder(view, adapter);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class DeviceDetailsViewHolder extends FlexibleViewHolder {
            /**
             * Field initializers run after super(...) returns, so getContentView is already set
             * when the binding is made, and the binding exists before any later code in the
             * constructor.
             */
            public final ItemTestResultSectionableDeviceDetailsBinding binding = ItemTestResultSectionableDeviceDetailsBinding.bind(getContentView());

            public DeviceDetailsViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }

            // Each line is hidden when its text is empty
            public void bind(String firstLine, String secondLine, String thirdLine, String fourthLine) {
                // Each branch sets visibility both ways, because a recycled holder may arrive with
                // the line hidden or shown; TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(firstLine)) {
                    binding.firstLineLayout.setVisibility(8);
                } else {
                    // Text is set only for shown lines, so a hidden line may still hold older text
                    // that stays out of view.
                    binding.firstLineText.setText(firstLine);
                    binding.firstLineLayout.setVisibility(0);
                }
                if (TextUtils.isEmpty(secondLine)) {
                    binding.secondLineLayout.setVisibility(8);
                } else {
                    binding.secondLineText.setText(secondLine);
                    binding.secondLineLayout.setVisibility(0);
                }
                if (TextUtils.isEmpty(thirdLine)) {
                    binding.thirdLineLayout.setVisibility(8);
                } else {
                    binding.thirdLineText.setText(thirdLine);
                    binding.thirdLineLayout.setVisibility(0);
                }
                if (TextUtils.isEmpty(fourthLine)) {
                    binding.fourthLineLayout.setVisibility(8);
                } else {
                    binding.fourthLineText.setText(fourthLine);
                    binding.fourthLineLayout.setVisibility(0);
                }
            }
        }
    }

    /**
     * Header for the device-details section; binding calls a holder method whose body is empty.
     */
    public static class DeviceDetailsHeaderItem extends ResultAdapter.HeaderItem<ResultAdapter.DeviceDetailsHeaderItem.DeviceDetailsHeaderViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_section_header_device_details;

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_section_header_device_details;
        }

        @Override
        public ResultAdapter.DeviceDetailsHeaderItem.DeviceDetailsHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ResultAdapter.DeviceDetailsHeaderItem.DeviceDetailsHeaderViewHolder(view, adapter);
        }

        /**
         * Forwards to holder.bind, which changes nothing.
         */
        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ResultAdapter.DeviceDetailsHeaderItem.DeviceDetailsHeaderViewHolder holder, int position,
                List<Object> payloads) {
            holder.bind();
        }

        public static class DeviceDetailsHeaderViewHolder extends FlexibleViewHolder {
            public DeviceDetailsHeaderViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
            }

            public void bind() {
            }
        }
    }

    /**
     * Full-width row under a DeviceCommentHeaderItem showing an avatar, a name, a rating and a
     * comment.
     */
    public static class DeviceCommentItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.DeviceCommentItem.DeviceCommentViewHolder> {
        /**
         * The RATING_* constants match the literals 1, 0 and -1 that the holder's bind checks; any
         * other value hides all three rating views.
         */
        public static final int RATING_POSITIVE = 1;
        public static final int LAYOUT = R.layout.item_test_result_sectionable_device_comment;
        public static final int RATING_NEUTRAL = 0;
        public static final int RATING_NEGATIVE = -1;
        public final String avatarUrl;
        public final String userName;
        public final String defaultName;
        public final int rating;
        public final String comment;

        /**
         * Keeps every argument as given, in final fields, so the row's content can't change after
         * creation.
         */
        public DeviceCommentItem(ResultAdapter.DeviceCommentHeaderItem header, int index, String avatarUrl, String userName,
                String defaultName, int rating, String comment) {
            super(header, index);
            this.avatarUrl = avatarUrl;
            this.userName = userName;
            this.defaultName = defaultName;
            this.rating = rating;
            this.comment = comment;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_device_comment;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, DeviceCommentViewHolder holder, int position, List<Object> payloads) {
            holder.bind(avatarUrl, userName, defaultName, rating, comment);
        }

        @Override
        public DeviceCommentViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new DeviceCommentViewHolder(view, adapter);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class DeviceCommentViewHolder extends FlexibleViewHolder {
            /**
             * Drawable captured once from the layout in init and used as Glide's placeholder.
             */
            public Drawable placeholder;
            /**
             * Created in a field initializer, which runs before the constructor body, so init can
             * read it.
             */
            public final ItemTestResultSectionableDeviceCommentBinding binding = ItemTestResultSectionableDeviceCommentBinding.bind(getContentView());

            public DeviceCommentViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                // init must follow super: it reads the binding, which is only built once the
                // superclass constructor has returned.
                init();
            }

            public void bind(String avatarUrl, String userName, String defaultName, int rating, String comment) {
                // Glide loads the URL for this view's context, shows the placeholder until the
                // image is ready, crops it to a circle and cross-fades it in. Loading into the
                // view also replaces any earlier request made for that view.
                Glide.with(binding.avatarImage.getContext()).load(avatarUrl).placeholder(placeholder).circleCrop()
                        .transition(new DrawableTransitionOptions().crossFade()).into(binding.avatarImage);
                // An empty or null userName falls back to defaultName, e.g. "" with a default of
                // "Guest" shows "Guest".
                if (TextUtils.isEmpty(userName)) {
                    binding.nameText.setText(defaultName);
                } else {
                    binding.nameText.setText(userName);
                }
                // Exactly one rating view is shown for 1, 0 or -1; any other value, such as 2,
                // hides all three.
                if (rating == 1) {
                    binding.positiveView.setVisibility(0);
                    binding.neutralView.setVisibility(8);
                    binding.negativeView.setVisibility(8);
                } else if (rating == 0) {
                    binding.positiveView.setVisibility(8);
                    binding.neutralView.setVisibility(0);
                    binding.negativeView.setVisibility(8);
                } else if (rating == -1) {
                    binding.positiveView.setVisibility(8);
                    binding.neutralView.setVisibility(8);
                    binding.negativeView.setVisibility(0);
                } else {
                    binding.positiveView.setVisibility(8);
                    binding.neutralView.setVisibility(8);
                    binding.negativeView.setVisibility(8);
                }
                // The comment is set as given, even when null or empty.
                binding.commentText.setText(comment);
            }

            // The layout's initial avatar drawable serves as the loading placeholder
            public final void init() {
                // Runs once per holder, before Glide ever loads into the view, so the placeholder
                // stays the layout's original drawable even after many recycled binds.
                placeholder = binding.avatarImage.getDrawable();
            }
        }
    }

    /**
     * Header for the comment section; its holder's bind and init are empty, so the header shows
     * the layout as inflated.
     */
    public static class DeviceCommentHeaderItem extends ResultAdapter.HeaderItem<ResultAdapter.DeviceCommentHeaderItem.DeviceCommentHeaderViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_section_header_device_comment;

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_section_header_device_comment;
        }

        @Override
        public ResultAdapter.DeviceCommentHeaderItem.DeviceCommentHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ResultAdapter.DeviceCommentHeaderItem.DeviceCommentHeaderViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ResultAdapter.DeviceCommentHeaderItem.DeviceCommentHeaderViewHolder holder, int position,
                List<Object> payloads) {
            holder.bind();
        }

        public static class DeviceCommentHeaderViewHolder extends FlexibleViewHolder {
            /**
             * Binding built in a field initializer; nothing in this holder reads it.
             */
            public final ItemTestResultSectionHeaderDeviceCommentBinding binding = ItemTestResultSectionHeaderDeviceCommentBinding.bind(getContentView());

            public DeviceCommentHeaderViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind() {
            }

            public final void init() {
            }
        }
    }

    /**
     * Full-width row under a RankingHeaderItem with an icon, a title and a rank. The
     * RANKING_TYPE_* constants give 0, 1 and 2 for the type field.
     */
    public static class RankingItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.RankingItem.RankingViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_ranking_list;
        public static final int RANKING_TYPE_SECONDARY = 1;
        public static final int RANKING_TYPE_PRIMARY = 0;
        public static final int RANKING_TYPE_TERTIARY = 2;
        /**
         * rankingType is not passed to the holder; callers read it through getRankingType.
         */
        public int rankingType;
        public int iconRes;
        public int titleRes;
        public int rank;

        /**
         * Resource ids may be 0, which the holder treats as leaving that view alone.
         */
        public RankingItem(ResultAdapter.RankingHeaderItem header, int index, int rankingType, @DrawableRes int iconRes,
                @StringRes int titleRes, int rank) {
            super(header, index);
            this.rankingType = rankingType;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.rank = rank;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_ranking_list;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RankingViewHolder holder, int position, List<Object> payloads) {
            holder.bind(iconRes, titleRes, rank);
        }

        @Override
        public RankingViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new RankingViewHolder(view, adapter);
        }

        public int getRankingType() {
            return rankingType;
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class RankingViewHolder extends FlexibleViewHolder {
            /**
             * Format pattern read from the layout text in init.
             */
            public String rankFormat;
            public final SectionableRankingItemBinding binding = SectionableRankingItemBinding.bind(getContentView());

            public RankingViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind(@DrawableRes int iconRes, @StringRes int titleRes, int rank) {
                // A zero id skips the call, so the icon the view already holds, from the layout or
                // an earlier bind, stays.
                if (iconRes != 0) {
                    binding.icon.setImageResource(iconRes);
                }
                // Same rule for the title: 0 leaves the current text in place.
                if (titleRes != 0) {
                    binding.title.setText(titleRes);
                }
                // The rank goes in as an Integer, so the captured pattern needs an integer
                // conversion such as %d; String.format ignores an argument the pattern doesn't
                // use.
                binding.rank.setText(String.format(rankFormat, Integer.valueOf(rank)));
            }

            // The layout's initial text is used as the format pattern
            public final void init() {
                rankFormat = binding.rank.getText().toString();
            }
        }
    }

    /**
     * Header for the ranking section; bind and init in its holder have empty bodies.
     */
    public static class RankingHeaderItem extends ResultAdapter.HeaderItem<ResultAdapter.RankingHeaderItem.RankingHeaderViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_section_header_ranking_list;

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_section_header_ranking_list;
        }

        @Override
        public ResultAdapter.RankingHeaderItem.RankingHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ResultAdapter.RankingHeaderItem.RankingHeaderViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ResultAdapter.RankingHeaderItem.RankingHeaderViewHolder holder, int position,
                List<Object> payloads) {
            holder.bind();
        }

        public static class RankingHeaderViewHolder extends FlexibleViewHolder {
            /**
             * Binding created before the constructor body runs; none of the holder's methods use
             * it.
             */
            public final RankingListHeaderBinding binding = RankingListHeaderBinding.bind(getContentView());

            public RankingHeaderViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind() {
            }

            public final void init() {
            }
        }
    }

    /**
     * Full-width row under a TempMonitorHeaderItem drawing a temperature chart with the
     * temperature change and level change beside it.
     */
    public static class TempMonitorItem extends ResultAdapter.HeaderItem.SectionItem<ResultAdapter.TempMonitorItem.TempMonitorViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sectionable_temp_monitor;
        /**
         * Owned copy of the readings, never null after construction.
         */
        public List<TestFactor> factors;
        /**
         * Temperature change in tenths of a degree; the holder divides by 10 for display.
         */
        public int tempDelta;
        public int levelDelta;

        public TempMonitorItem(ResultAdapter.TempMonitorHeaderItem header, int index, List<TestFactor> factors, int tempDelta, int levelDelta) {
            super(header, index);
            // Copies a non-empty list, so later changes to the caller's list don't reach the
            // chart; a null or empty list becomes a new empty list, which lets the holder call
            // isEmpty without a null check.
            if (factors != null && !factors.isEmpty()) {
                this.factors = new ArrayList<>(factors);
            } else {
                this.factors = new ArrayList<>();
            }
            this.tempDelta = tempDelta;
            this.levelDelta = levelDelta;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sectionable_temp_monitor;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TempMonitorViewHolder holder, int position, List<Object> payloads) {
            holder.bind(factors, tempDelta, levelDelta);
        }

        @Override
        public TempMonitorViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new TempMonitorViewHolder(view, adapter);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class TempMonitorViewHolder extends FlexibleViewHolder {
            /**
             * These labels match the names given to the two data sets created in init.
             */
            public static final String LABEL_LIST = "LineDataSetList";
            public static final String LABEL_FIRST_LAST = "LineDataSetFirstLast";
            /**
             * Formats temperatures with at most one decimal.
             */
            public DecimalFormat decimalFormat;
            /**
             * Line and fill for every reading, created once in init and refilled on each bind.
             */
            public LineDataSet listDataSet;
            /**
             * Set of labelled circles for the first point, the last point and the latest maximum.
             */
            public LineDataSet extremesDataSet;
            public final ItemTestResultSectionableTempMonitorBinding binding = ItemTestResultSectionableTempMonitorBinding.bind(getContentView());

            public TempMonitorViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind(List<TestFactor> factors, int tempDelta, int levelDelta) {
                // With no readings only the empty view is shown; chart, texts and icons are left
                // as they are.
                if (factors.isEmpty()) {
                    binding.emptyView.setVisibility(0);
                } else {
                    binding.emptyView.setVisibility(8);
                    // Clearing first keeps entries from a previously bound item out of the new
                    // line.
                    this.listDataSet.clear();
                    // Starting at the most extreme floats lets the first reading set both min and
                    // max.
                    float max = -Float.MAX_VALUE;
                    float min = Float.MAX_VALUE;
                    for (TestFactor factor : factors) {
                        // stored in tenths of a degree
                        float temperature = factor.getBTemperature() / 10.0F;
                        // The x value is the running entry count, so readings land at x = 0, 1, 2
                        // ... in list order.
                        this.listDataSet.addEntryOrdered(new Entry(this.listDataSet.getEntryCount(), temperature));
                        if (temperature < min) {
                            min = temperature;
                        }
                        // The first reading always passes (anything is at least -Float.MAX_VALUE),
                        // which clears extremes left from an earlier bind; >= makes a later equal
                        // value take over the marker.
                        if (temperature >= max) {
                            // the second set marks the latest maximum plus the first and last points
                            this.extremesDataSet.clear();
                            // Only a maximum strictly between first and last is added, because
                            // both ends are added after the loop. Trace for tenths 305, 320, 310,
                            // 330, 325: 32.0 at index 1 is added, then 33.0 at index 3 clears it
                            // and is added, and 32.5 never beats 33.0.
                            if (factors.indexOf(factor) > 0 && factors.indexOf(factor) < factors.size() - 1) {
                                DataSet extremes = this.extremesDataSet;
                                DataSet values = this.listDataSet;
                                extremes.addEntryOrdered(values.getEntryForIndex(values.getEntryCount() - 1));
                            }
                            max = temperature;
                        }
                    }
                    // After the loop the first and last entries are added; addEntryOrdered keeps x
                    // order, so the trace above ends with points at x 0, 3 and 4 showing 30.5, 33
                    // and 32.5.
                    this.extremesDataSet.addEntryOrdered(this.listDataSet.getEntryForIndex(0));
                    DataSet extremes = this.extremesDataSet;
                    DataSet values = this.listDataSet;
                    extremes.addEntryOrdered(values.getEntryForIndex(values.getEntryCount() - 1));
                    // The x axis ends at the last entry's index, 4 for five readings, so the line
                    // reaches the right edge.
                    binding.chart.getXAxis().setAxisMaximum(this.listDataSet.getValues().size() - 1);
                    // The y axis floor sits half the value range below the minimum: 30.5 - (33 -
                    // 30.5) / 2 = 29.25 in the trace; equal readings give a range of 0 and a floor
                    // at the minimum itself.
                    binding.chart.getAxisLeft().setAxisMinimum(min - (max - min) / 2.0F);
                    // The data, then the chart, are told of the change before invalidate redraws
                    // with the new entries and axis limits.
                    binding.chart.getLineData().notifyDataChanged();
                    binding.chart.notifyDataSetChanged();
                    binding.chart.invalidate();
                    // tempDelta is in tenths and shown without sign: -23 becomes 2.3 and 30
                    // becomes 3, as "#.#" drops a trailing zero.
                    binding.tempDeltaText.setText(decimalFormat.format(Math.abs(tempDelta / 10.0F)));
                    // Zero counts as a rise; only negative deltas show the drop icon.
                    if (tempDelta >= 0) {
                        binding.tempRiseIcon.setVisibility(0);
                        binding.tempDropIcon.setVisibility(8);
                    } else {
                        binding.tempRiseIcon.setVisibility(8);
                        binding.tempDropIcon.setVisibility(0);
                    }
                    // The level change is shown as an absolute whole number, e.g. -4 shows 4.
                    binding.levelDeltaText.setText(String.valueOf(Math.abs(levelDelta)));
                    // Unlike the temperature check, zero here shows the drop icon.
                    if (levelDelta <= 0) {
                        binding.levelRiseIcon.setVisibility(8);
                        binding.levelDropIcon.setVisibility(0);
                    } else {
                        binding.levelRiseIcon.setVisibility(0);
                        binding.levelDropIcon.setVisibility(8);
                    }
                }
            }

            public final void init() {
                // Prepares the chart library's density-based helpers from this context before any
                // data set is configured.
                Utils.init(getContentView().getContext());
                decimalFormat = new DecimalFormat("#.#");
                (listDataSet = new LineDataSet(null, "LineDataSetList")).setColor(-10775574);
                listDataSet.setLineWidth(2.0F);
                listDataSet.setDrawFilled(true);
                listDataSet.setFillDrawable(ContextCompat.getDrawable(getContentView().getContext(),
                        R.drawable.shape_rectangle_gradient_505b93ea_005b93ea_270));
                listDataSet.setDrawValues(false);
                listDataSet.setValueTextSize(12.0F);
                listDataSet.setValueTextColor(-10775574);
                // Formats a value to one decimal followed by a degree sign; this set has value
                // drawing off, so the text appears only if that is turned on.
                listDataSet.setValueFormatter(new IValueFormatter() {
                    public final DecimalFormat format = new DecimalFormat("#.#");

                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler handler) {
                        return format.format(value) + "\u00b0";
                    }
                });
                listDataSet.setDrawCircles(false);
                listDataSet.setDrawCircleHole(false);
                listDataSet.setCircleColor(-10775574);
                listDataSet.setCircleRadius(4.0F);
                listDataSet.setHighlightEnabled(false);
                listDataSet.setDrawHighlightIndicators(false);
                (extremesDataSet = new LineDataSet(null, "LineDataSetFirstLast")).setColor(6001642);
                extremesDataSet.setLineWidth(2.0F);
                extremesDataSet.setDrawFilled(false);
                extremesDataSet.setFillDrawable(ContextCompat.getDrawable(getContentView().getContext(),
                        R.drawable.shape_rectangle_gradient_505b93ea_005b93ea_270));
                extremesDataSet.setDrawValues(true);
                extremesDataSet.setValueTextSize(12.0F);
                extremesDataSet.setValueTextColor(-10775574);
                // Same label format as the list set: one decimal plus a degree sign, e.g. 32.5°.
                extremesDataSet.setValueFormatter(new IValueFormatter() {
                    public final DecimalFormat format = new DecimalFormat("#.#");

                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler handler) {
                        return format.format(value) + "\u00b0";
                    }
                });
                extremesDataSet.setDrawCircles(true);
                extremesDataSet.setDrawCircleHole(false);
                extremesDataSet.setCircleColor(-10775574);
                extremesDataSet.setCircleRadius(4.0F);
                extremesDataSet.setHighlightEnabled(false);
                extremesDataSet.setDrawHighlightIndicators(false);
                // Both sets live in one LineData, list set first, and stay the same objects for
                // the life of the holder; bind only refills them.
                binding.chart.setData(new LineData(listDataSet, extremesDataSet));
                // The chart is display only: no touch, description, legend or visible axes. The
                // fixed x minimum of 0 matches the first entry's x.
                binding.chart.setTouchEnabled(false);
                binding.chart.getDescription().setEnabled(false);
                binding.chart.getLegend().setEnabled(false);
                binding.chart.getXAxis().setEnabled(false);
                binding.chart.getXAxis().setAxisMinimum(0.0F);
                binding.chart.getAxisLeft().setEnabled(false);
                binding.chart.getAxisRight().setEnabled(false);
            }
        }
    }

    /**
     * Header for the temperature section; its holder's bind and init are empty.
     */
    public static class TempMonitorHeaderItem extends ResultAdapter.HeaderItem<ResultAdapter.TempMonitorHeaderItem.TempMonitorHeaderViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_section_header_temp_monitor;

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_section_header_temp_monitor;
        }

        @Override
        public ResultAdapter.TempMonitorHeaderItem.TempMonitorHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ResultAdapter.TempMonitorHeaderItem.TempMonitorHeaderViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ResultAdapter.TempMonitorHeaderItem.TempMonitorHeaderViewHolder holder, int position,
                List<Object> payloads) {
            holder.bind();
        }

        public static class TempMonitorHeaderViewHolder extends FlexibleViewHolder {
            /**
             * Binding made in a field initializer; no method of this holder reads it.
             */
            public final ItemTestResultSectionHeaderBinding binding = ItemTestResultSectionHeaderBinding.bind(getContentView());

            public TempMonitorHeaderViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind() {
            }

            public final void init() {
            }
        }
    }

    /**
     * Base for section headers: disables select, drag and swipe, fills the whole grid row and
     * compares by identity, so each header instance is a distinct section.
     */
    public abstract static class HeaderItem<VH extends FlexibleViewHolder> extends AbstractHeaderItem<VH> {
        public HeaderItem() {
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        /**
         * Base for rows that belong to a header section; the header given here is what groups the
         * row in FlexibleAdapter.
         */
        public abstract static class SectionItem<VH extends FlexibleViewHolder> extends AbstractSectionableItem<VH, ResultAdapter.HeaderItem<VH>> {
            /**
             * Position number given by the caller; nothing in this class checks it against the
             * row's place in the list.
             */
            public int index;

            /**
             * The header parameter is a raw HeaderItem, so any header subclass can be passed
             * regardless of the holder type.
             */
            public SectionItem(ResultAdapter.HeaderItem header, int index) {
                super(header);
                this.index = index;
            }

            public int getIndex() {
                return index;
            }
        }
    }

    /**
     * Child row of a SumScoreItem showing a sub-test title and score in one of five state layouts.
     */
    public static class SubScoreItem extends ResultAdapter.SumScoreItem.SubItem<ResultAdapter.SubScoreItem.SubScoreViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sub_score;
        public int type;
        public int titleRes;
        public int score;
        public boolean warning;
        public TestFailHelper.ReasonTypes reasonType;

        /**
         * Stores every field as given; the holder picks the visible layout from reasonType and
         * warning.
         */
        public SubScoreItem(int type, int titleRes, int score, boolean warning, TestFailHelper.ReasonTypes reasonType) {
            this.type = type;
            this.titleRes = titleRes;
            this.score = score;
            this.warning = warning;
            this.reasonType = reasonType;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sub_score;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public SubScoreViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new SubScoreViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SubScoreViewHolder holder, int position, List<Object> payloads) {
            holder.bind(titleRes, score, warning, reasonType);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        public static class SubScoreViewHolder extends FlexibleViewHolder {
            /**
             * Binding exists before init runs because field initializers precede the constructor
             * body.
             */
            public final ItemTestResultSubScoreBinding binding = ItemTestResultSubScoreBinding.bind(getContentView());

            public SubScoreViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind(@StringRes int titleRes, int score, boolean warning, TestFailHelper.ReasonTypes reasonType) {
                // The same title and score go into every state layout, so whichever one is shown
                // already carries them.
                binding.firstTitleText.setText(titleRes);
                binding.secondTitleText.setText(titleRes);
                binding.thirdTitleText.setText(titleRes);
                binding.fourthTitleText.setText(titleRes);
                binding.fifthTitleText.setText(titleRes);
                binding.firstScoreText.setText(String.valueOf(score));
                binding.secondScoreText.setText(String.valueOf(score));
                binding.thirdScoreText.setText(String.valueOf(score));
                // Checks run in order: Normal wins regardless of warning, then Cheat, then the two
                // memory reasons. Any other reason, null included, lands in the warning-or-default
                // branch.
                if (TestFailHelper.ReasonTypes.Normal == reasonType) {
                    binding.normalLayout.setVisibility(0);
                    binding.defaultLayout.setVisibility(8);
                    binding.memoryLayout.setVisibility(8);
                    binding.warningLayout.setVisibility(8);
                    binding.cheatLayout.setVisibility(8);
                } else if (TestFailHelper.ReasonTypes.Cheat == reasonType) {
                    binding.normalLayout.setVisibility(8);
                    binding.defaultLayout.setVisibility(8);
                    binding.memoryLayout.setVisibility(8);
                    binding.warningLayout.setVisibility(8);
                    binding.cheatLayout.setVisibility(0);
                } else if (TestFailHelper.ReasonTypes.TotalMemory != reasonType
                        && TestFailHelper.ReasonTypes.AvailableMemory != reasonType) {
                    // Here the warning flag decides: true shows the warning layout, false the
                    // default one.
                    if (warning) {
                        binding.normalLayout.setVisibility(8);
                        binding.defaultLayout.setVisibility(8);
                        binding.memoryLayout.setVisibility(8);
                        binding.warningLayout.setVisibility(0);
                        binding.cheatLayout.setVisibility(8);
                    } else {
                        binding.normalLayout.setVisibility(8);
                        binding.defaultLayout.setVisibility(0);
                        binding.memoryLayout.setVisibility(8);
                        binding.warningLayout.setVisibility(8);
                        binding.cheatLayout.setVisibility(8);
                    }
                } else {
                    // Reached only for TotalMemory or AvailableMemory, which show the memory
                    // layout whatever warning says.
                    binding.normalLayout.setVisibility(8);
                    binding.defaultLayout.setVisibility(8);
                    binding.memoryLayout.setVisibility(0);
                    binding.warningLayout.setVisibility(8);
                    binding.cheatLayout.setVisibility(8);
                }
            }

            public final void init() {
            }
        }
    }

    /**
     * Child row of a SumScoreItem with an optional icon and one line built from several info
     * strings.
     */
    public static class ExtraInfoItem extends ResultAdapter.SumScoreItem.SubItem<ResultAdapter.ExtraInfoItem.ExtraInfoViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sub_extra_info;
        public final int type;
        @DrawableRes
        public final int iconRes;
        /**
         * Holds the varargs array as passed: an array given by the caller is the same object, not
         * a copy.
         */
        public final String[] infos;

        /**
         * iconRes may be 0 and infos may hold null or empty strings; the holder hides what is
         * missing.
         */
        public ExtraInfoItem(int type, @DrawableRes int iconRes, String... infos) {
            this.type = type;
            this.iconRes = iconRes;
            this.infos = infos;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sub_extra_info;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public ExtraInfoViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ExtraInfoViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ExtraInfoViewHolder holder, int position, List<Object> payloads) {
            holder.bind(iconRes, infos);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        public static class ExtraInfoViewHolder extends FlexibleViewHolder {
            public final ItemTestResultSubExtraInfoBinding binding = ItemTestResultSubExtraInfoBinding.bind(getContentView());

            public ExtraInfoViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind(@DrawableRes int iconRes, String... infos) {
                // A zero id hides the icon, so no icon from an earlier bind stays visible.
                if (iconRes != 0) {
                    binding.iconImage.setImageResource(iconRes);
                    binding.iconImage.setVisibility(0);
                } else {
                    binding.iconImage.setVisibility(8);
                }
                // non-empty entries joined with " + "
                StringBuilder builder = new StringBuilder();
                if (infos != null) {
                    // Trace: "4 GB", "", null, "128 GB" gives "4 GB + 128 GB"; the separator goes
                    // in only once something is already in the builder, so no leading or trailing
                    // " + " appears.
                    for (String info : infos) {
                        if (!TextUtils.isEmpty(info)) {
                            if (builder.length() > 0) {
                                builder.append(" + ");
                            }
                            builder.append(info);
                        }
                    }
                }
                // When all entries were empty or infos was null the text view is hidden rather
                // than shown blank.
                if (builder.length() > 0) {
                    binding.infoText.setText(builder.toString());
                    binding.infoText.setVisibility(0);
                } else {
                    binding.infoText.setVisibility(8);
                }
            }

            public final void init() {
            }
        }
    }

    /**
     * Expandable row that heads a group of SubItem children and reports itself as a header. It
     * shows a score in one of three states, an optional rank and an arrow reflecting expansion.
     */
    public static class SumScoreItem extends AbstractExpandableItem<ResultAdapter.SumScoreItem.SumScoreViewHolder, ResultAdapter.SumScoreItem.SubItem<?>> implements IHeader<ResultAdapter.SumScoreItem.SumScoreViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_sid_sum_score;
        public int type;
        public int nameRes;
        public int iconRes;
        public boolean badgeVisible;
        public int score;
        public int rank;
        public boolean warning;
        public TestFailHelper.ReasonTypes reasonType;

        /**
         * Stores every argument as given; type is kept on the item and never reaches the holder.
         */
        public SumScoreItem(int type, int nameRes, int iconRes, boolean badgeVisible, int score, int rank, boolean warning,
                TestFailHelper.ReasonTypes reasonType) {
            this.type = type;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.badgeVisible = badgeVisible;
            this.score = score;
            this.rank = rank;
            this.warning = warning;
            this.reasonType = reasonType;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SumScoreViewHolder holder, int position, List<Object> payloads) {
            // An empty payload list means a full bind. A non-empty one comes from a partial
            // update, so only the arrow is changed and scores and texts keep what was bound
            // before.
            if (payloads.isEmpty()) {
                holder.bind(nameRes, iconRes, badgeVisible, score, rank, warning, reasonType, hasSubItems(), isExpanded());
            } else {
                // Each EXPANDED payload shows the up arrow and each COLLAPSED payload the down
                // arrow; other payloads are ignored, and when both appear the last one decides.
                for (Object payload : payloads) {
                    if (Payload.EXPANDED.equals(payload)) {
                        holder.setExpandedState(true);
                        continue;
                    }
                    if (Payload.COLLAPSED.equals(payload)) {
                        holder.setExpandedState(false);
                    }
                }
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_sid_sum_score;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public SumScoreViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new SumScoreViewHolder(view, adapter);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        /**
         * Expandable holder; its click handling is limited by the two overrides below.
         */
        public static class SumScoreViewHolder extends ExpandableViewHolder {
            public String rankFormat;
            public final SidSumScoreBinding binding = SidSumScoreBinding.bind(getContentView());

            public SumScoreViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            /**
             * Exactly one arrow is visible: up when expanded, down when collapsed.
             */
            public void setExpandedState(boolean expanded) {
                if (expanded) {
                    binding.imageViewArrowUp.setVisibility(0);
                    binding.imageViewArrowDown.setVisibility(8);
                } else {
                    binding.imageViewArrowUp.setVisibility(8);
                    binding.imageViewArrowDown.setVisibility(0);
                }
            }

            public void bind(int nameRes, int iconRes, boolean badgeVisible, int score, int rank, boolean warning,
                    TestFailHelper.ReasonTypes reasonType, boolean hasSubItems, boolean expanded) {
                // A zero icon id keeps the current image.
                if (iconRes != 0) {
                    binding.imageViewScoreIcon.setImageResource(iconRes);
                }
                // The badge view is hidden with GONE, so it takes no space when absent.
                binding.imageViewLite.setVisibility(badgeVisible ? 0 : 8);
                // The score goes into all three state groups, so switching groups never shows
                // stale numbers.
                binding.textViewScoreValue.setText(String.valueOf(score));
                binding.textViewSuspiciousScoreValue.setText(String.valueOf(score));
                binding.textViewCheatScoreValue.setText(String.valueOf(score));
                // Zero is a valid rank and is formatted; a negative rank clears the text instead,
                // e.g. -1 leaves the percent view empty.
                if (rank >= 0) {
                    binding.textViewPercent.setText(String.format(rankFormat, Integer.valueOf(rank)));
                } else {
                    binding.textViewPercent.setText(null);
                }
                // Cheat takes precedence over warning: a cheat reason with warning true still
                // shows only the cheat group.
                if (TestFailHelper.ReasonTypes.Cheat == reasonType) {
                    binding.groupScore.setVisibility(8);
                    binding.groupSuspicious.setVisibility(8);
                    binding.groupCheat.setVisibility(0);
                } else if (warning) {
                    binding.groupScore.setVisibility(8);
                    binding.groupSuspicious.setVisibility(0);
                    binding.groupCheat.setVisibility(8);
                } else {
                    binding.groupScore.setVisibility(0);
                    binding.groupSuspicious.setVisibility(8);
                    binding.groupCheat.setVisibility(8);
                }
                // INVISIBLE hides the arrow group but keeps its space, so rows with and without
                // children stay aligned.
                if (hasSubItems) {
                    binding.viewGroupArrow.setVisibility(0);
                } else {
                    binding.viewGroupArrow.setVisibility(4);
                }
                // Ending with setExpandedState makes the arrow match the item's current state
                // after a full bind.
                setExpandedState(expanded);
            }

            /**
             * A click on the row never expands the group; expansion has to be started by other
             * code.
             */
            @Override
            public boolean isViewExpandableOnClick() {
                return false;
            }

            /**
             * A click on the row does collapse an expanded group.
             */
            @Override
            public boolean isViewCollapsibleOnClick() {
                return true;
            }

            // The layout's initial text is used as the format pattern
            public final void init() {
                rankFormat = binding.textViewPercent.getText().toString();
            }
        }

        /**
         * Base for rows that can sit under a SumScoreItem; it adds nothing to AbstractFlexibleItem.
         */
        public abstract static class SubItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
        }
    }

    /**
     * Standalone full-width row whose binding leaves its inflated layout as is.
     */
    public static class CheatWarningItem extends AbstractFlexibleItem<ResultAdapter.CheatWarningItem.CheatWarningViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_warning_cheat;

        public CheatWarningItem() {
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_warning_cheat;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public CheatWarningViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new CheatWarningViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CheatWarningViewHolder holder, int position, List<Object> payloads) {
            CheatWarningViewHolder.bind(holder);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class CheatWarningViewHolder extends FlexibleViewHolder {
            public final ItemTestResultWarningCheatBinding binding = ItemTestResultWarningCheatBinding.bind(getContentView());

            public CheatWarningViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            /**
             * Static entry point that forwards to the holder's own update.
             */
            public static void bind(CheatWarningViewHolder holder) {
                holder.update();
            }

            public final void update() {
            }

            public final void init() {
            }
        }
    }

    /**
     * Standalone full-width row with the same static bind and update path as CheatWarningItem.
     */
    public static class SuspiciousWarningItem extends AbstractFlexibleItem<ResultAdapter.SuspiciousWarningItem.SuspiciousWarningViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_warning_suspicious;

        public SuspiciousWarningItem() {
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_warning_suspicious;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public SuspiciousWarningViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new SuspiciousWarningViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SuspiciousWarningViewHolder holder, int position, List<Object> payloads) {
            SuspiciousWarningViewHolder.bind(holder);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class SuspiciousWarningViewHolder extends FlexibleViewHolder {
            public final TestResultWarningBinding binding = TestResultWarningBinding.bind(getContentView());

            public SuspiciousWarningViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            /**
             * Forwards to update on the given holder.
             */
            public static void bind(SuspiciousWarningViewHolder holder) {
                holder.update();
            }

            public final void update() {
            }

            public final void init() {
            }
        }
    }

    /**
     * Standalone full-width row bound through a static bind that calls update.
     */
    public static class NoInternetWarningItem extends AbstractFlexibleItem<ResultAdapter.NoInternetWarningItem.NoInternetWarningViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_warning_no_internet;

        public NoInternetWarningItem() {
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_warning_no_internet;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public NoInternetWarningViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new NoInternetWarningViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, NoInternetWarningViewHolder holder, int position, List<Object> payloads) {
            NoInternetWarningViewHolder.bind(holder);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class NoInternetWarningViewHolder extends FlexibleViewHolder {
            public final ItemTestResultWarningNoInternetBinding binding = ItemTestResultWarningNoInternetBinding.bind(getContentView());

            public NoInternetWarningViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            /**
             * Forwards to update on the given holder.
             */
            public static void bind(NoInternetWarningViewHolder holder) {
                holder.update();
            }

            public final void update() {
            }

            public final void init() {
            }
        }
    }

    /**
     * Standalone full-width row whose message shows a storage ratio as a percentage.
     */
    public static class LowStorageWarningItem extends AbstractFlexibleItem<ResultAdapter.LowStorageWarningItem.LowStorageWarningViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_warning_low_storage;
        public double storageRatio;

        /**
         * The ratio is a fraction; update multiplies by 100 and truncates, so 0.087 shows as 8 and
         * 0.999 as 99.
         */
        public LowStorageWarningItem(double storageRatio) {
            this.storageRatio = storageRatio;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_warning_low_storage;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public LowStorageWarningViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new LowStorageWarningViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, LowStorageWarningViewHolder holder, int position, List<Object> payloads) {
            LowStorageWarningViewHolder.bind(holder, storageRatio);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class LowStorageWarningViewHolder extends FlexibleViewHolder {
            /**
             * Pattern taken from the layout text in init; it receives the percentage as an
             * Integer.
             */
            public String messageFormat;
            public final ItemTestResultWarningLowStorageBinding binding = ItemTestResultWarningLowStorageBinding.bind(getContentView());

            public LowStorageWarningViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            // ratio shown as a whole percentage
            public final void update(double storageRatio) {
                binding.warningText.setText(String.format(messageFormat, Integer.valueOf((int) (storageRatio * 100.0))));
            }

            /**
             * Static entry point that passes the ratio to update.
             */
            public static void bind(LowStorageWarningViewHolder holder, double storageRatio) {
                holder.update(storageRatio);
            }

            // The layout's initial text is used as the format pattern
            public final void init() {
                // Runs once per holder, so the pattern survives later binds that overwrite the
                // same text view.
                messageFormat = binding.warningText.getText().toString();
            }
        }
    }

    /**
     * Standalone full-width row whose holder bind has an empty body.
     */
    public static class RootWarningItem extends AbstractFlexibleItem<ResultAdapter.RootWarningItem.RootWarningViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_warning_root;

        public RootWarningItem() {
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_warning_root;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public RootWarningViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new RootWarningViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RootWarningViewHolder holder, int position, List<Object> payloads) {
            holder.bind();
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static class RootWarningViewHolder extends FlexibleViewHolder {
            public final ItemTestResultWarningRootBinding binding = ItemTestResultWarningRootBinding.bind(getContentView());

            public RootWarningViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind() {
            }

            public final void init() {
            }
        }
    }

    /**
     * Standalone full-width row with the overall score, a name, an optional rank with a badge and
     * three score states.
     */
    public static class TotalScoreItem extends AbstractFlexibleItem<ResultAdapter.TotalScoreItem.TotalScoreViewHolder> {
        public static final int LAYOUT = R.layout.item_test_result_total_score;
        public int type;
        public String name;
        public int scoreType;
        public int score;
        public int rank;
        public boolean warning;
        public TestFailHelper.ReasonTypes reasonType;

        /**
         * Every argument is stored as given; type stays on the item and is not passed to the
         * holder.
         */
        public TotalScoreItem(int type, String name, int scoreType, int score, int rank, boolean warning,
                TestFailHelper.ReasonTypes reasonType) {
            this.type = type;
            this.name = name;
            this.scoreType = scoreType;
            this.score = score;
            this.rank = rank;
            this.warning = warning;
            this.reasonType = reasonType;
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_test_result_total_score;
        }

        @Override
        public int getSpanSize(int spanCount, int position) {
            return spanCount;
        }

        @Override
        public TotalScoreViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new TotalScoreViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TotalScoreViewHolder holder, int position, List<Object> payloads) {
            holder.bind(name, scoreType, score, rank, warning, reasonType);
        }

        @Override
        public boolean equals(Object inObject) {
            return this == inObject;
        }

        public static class TotalScoreViewHolder extends FlexibleViewHolder {
            /**
             * Pattern read once from the rank text in init and reused for every bind.
             */
            public String rankFormat;
            public final ItemTestResultTotalScoreBinding binding = ItemTestResultTotalScoreBinding.bind(getContentView());

            public TotalScoreViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter, false);
                init();
            }

            public void bind(String name, int scoreType, int score, int rank, boolean warning, TestFailHelper.ReasonTypes reasonType) {
                binding.nameText.setText(name);
                // The score is written into all three state layouts, so whichever one shows
                // already has it.
                binding.firstScoreText.setText(String.valueOf(score));
                binding.secondScoreText.setText(String.valueOf(score));
                binding.thirdScoreText.setText(String.valueOf(score));
                // A negative rank hides the whole rank layout, badges included.
                if (rank < 0) {
                    binding.rankLayout.setVisibility(8);
                } else {
                    binding.rankLayout.setVisibility(0);
                    // Trace: rank 85 is formatted into the pattern, then fails the under-70 and
                    // under-80 tests and shows only the silver icon; 69 shows no badge.
                    binding.rankText.setText(String.format(rankFormat, Integer.valueOf(rank)));
                    // one badge per band: 70-79, 80-89, 90 and above
                    if (rank < 70) {
                        binding.goldIcon.setVisibility(8);
                        binding.silverIcon.setVisibility(8);
                        binding.bronzeIcon.setVisibility(8);
                    } else if (rank < 80) {
                        binding.goldIcon.setVisibility(8);
                        binding.silverIcon.setVisibility(8);
                        binding.bronzeIcon.setVisibility(0);
                    } else if (rank < 90) {
                        binding.goldIcon.setVisibility(8);
                        binding.silverIcon.setVisibility(0);
                        binding.bronzeIcon.setVisibility(8);
                    } else {
                        binding.goldIcon.setVisibility(0);
                        binding.silverIcon.setVisibility(8);
                        binding.bronzeIcon.setVisibility(8);
                    }
                }
                // Cheat wins over warning; without cheat the warning flag picks the warning layout
                // over the normal one.
                if (TestFailHelper.ReasonTypes.Cheat == reasonType) {
                    binding.normalLayout.setVisibility(8);
                    binding.warningLayout.setVisibility(8);
                    binding.cheatLayout.setVisibility(0);
                } else if (warning) {
                    binding.normalLayout.setVisibility(8);
                    binding.warningLayout.setVisibility(0);
                    binding.cheatLayout.setVisibility(8);
                } else {
                    binding.normalLayout.setVisibility(0);
                    binding.warningLayout.setVisibility(8);
                    binding.cheatLayout.setVisibility(8);
                }
            }

            // The layout's initial text is used as the format pattern
            public final void init() {
                rankFormat = binding.rankText.getText().toString();
            }
        }
    }

    /**
     * Adds spacing around each row from its span position, whether it sits in the last row and its
     * view type, with special gaps for total-score and sub rows.
     */
    public static class ResultItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * These constants match the literals the constructor uses for spacing and divider.
         */
        public static final float SPACING_DP = 10.0F;
        public static final int DIVIDER_RES = R.drawable.shape_recycler_view_divider_1;
        public int spacing;
        public Drawable divider;

        public ResultItemDecoration(Context context) {
            // Converts 10 dp to whole pixels once, e.g. 30 px at a density of 3.
            spacing = dpToPxRounded(10.0F, context.getResources().getDisplayMetrics());
            // Only the divider's intrinsic height is used, as the gap above some sub rows.
            divider = ContextCompat.getDrawable(context, R.drawable.shape_recycler_view_divider_1);
        }

        // True when the span sizes from the start up to this position fit into one row
        public static boolean isFirstRow(FlexibleAdapter adapter, int spanCount, int position) {
            boolean result = false;
            int spanSum = 0;
            // Walks backwards summing spans; a null item adds 0. With 3 spans and full-width
            // items, position 1 sums 3 + 3 = 6 > 3 and returns false, while position 0 sums 3 and
            // returns true.
            for (; position >= 0; position--) {
                IFlexible item = adapter.getItem(position);
                if (item != null) {
                    spanSum += item.getSpanSize(spanCount, position);
                }
                if (spanSum > spanCount) {
                    return result;
                }
            }
            result = true;
            return result;
        }

        // True when the span sizes from this position to the end fit into one row
        public static boolean isLastRow(FlexibleAdapter adapter, int spanCount, int position) {
            boolean result = false;
            int spanSum = 0;
            // Walks forward to the end summing spans. With 6 spans and three StorageItems of 2
            // spans last, each of them sums to at most 6 and returns true; a full-width row
            // followed by any other sums over 6 and returns false.
            for (; position < adapter.getItemCount(); position++) {
                IFlexible item = adapter.getItem(position);
                if (item != null) {
                    spanSum += item.getSpanSize(spanCount, position);
                }
                if (spanSum > spanCount) {
                    return result;
                }
            }
            result = true;
            return result;
        }

        @Override
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            // With any other adapter the rect is left as passed in.
            if (!(parent.getAdapter() instanceof FlexibleAdapter)) {
                return;
            }
            FlexibleAdapter adapter = (FlexibleAdapter) parent.getAdapter();
            adapter.getItemCount();
            parent.getChildItemId(view);
            // Adapter position is used for the last-row check and for looking up the previous
            // row's view type.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            parent.getChildLayoutPosition(view);
            int itemViewType = parent.getChildViewHolder(view).getItemViewType();
            // Each branch yields span count, span index and span size; linear and unknown managers
            // act as a single column at index 0 with size 1.
            boolean isGrid = parent.getLayoutManager() instanceof GridLayoutManager;
            int left = 0;
            int spanCount;
            int spanIndex;
            int spanSize;
            if (isGrid) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutManager.getOrientation();
                spanCount = layoutManager.getSpanCount();
                spanIndex = layoutParams.getSpanIndex();
                spanSize = layoutParams.getSpanSize();
            } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutManager.getOrientation();
                spanSize = 1;
                spanCount = 1;
                spanIndex = 0;
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutManager.getOrientation();
                spanCount = layoutManager.getSpanCount();
                spanIndex = layoutParams.getSpanIndex();
                // A full-span staggered item counts as covering every span; others count as one.
                spanSize = layoutParams.isFullSpan() ? spanCount : 1;
            } else {
                spanSize = 1;
                spanCount = 1;
                spanIndex = 0;
            }
            int space = spacing;
            // Splits the spacing across columns. Trace with 30 px and 3 spans, size 1: index 0
            // gets left 30 and right 10, index 1 gets 20 and 20, index 2 gets 10 and 30. A single
            // column gets 30 on both sides.
            int spanLeft = (spanCount - spanIndex) * space / spanCount;
            int right = space * (spanIndex + spanSize) / spanCount;
            int top;
            int bottom;
            // Every row gets top spacing; only rows in the last row also get bottom spacing.
            if (isLastRow(adapter, spanCount, childAdapterPosition)) {
                top = spacing;
                bottom = top;
            } else {
                top = spacing;
                bottom = 0;
            }
            // The total-score row gets no top or right gap, and left keeps its initial 0 since the
            // else branch doesn't run; the bottom still follows the last-row rule.
            if (R.layout.item_test_result_total_score == itemViewType) {
                top = 0;
                right = 0;
            } else {
                // For sub rows, top becomes left, which holds either 0 or the divider height; left
                // is then replaced by the span share like every other non-total row.
                if (R.layout.item_test_result_sub_extra_info == itemViewType
                        || R.layout.item_test_result_sub_score == itemViewType) {
                    // sub items get a divider-high gap unless they directly follow their sum item
                    if (R.layout.item_test_result_sid_sum_score != adapter.getItemViewType(childAdapterPosition - 1)) {
                        left = divider.getIntrinsicHeight();
                    }
                    top = left;
                }
                left = spanLeft;
            }
            // Writes the final offsets; RecyclerView adds them around the child.
            rect.set(left, top, right, bottom);
        }

        /**
         * Unit 1 is TypedValue's dip unit, so the result is dp times the display density, e.g. 10
         * dp at 2.75 gives 27.5.
         */
        public static float dpToPx(float dp, @NonNull DisplayMetrics metrics) {
            return TypedValue.applyDimension(1, dp, metrics);
        }

        /**
         * Rounds to the nearest pixel, so 27.5 becomes 28.
         */
        public static int dpToPxRounded(float dp, @NonNull DisplayMetrics metrics) {
            return Math.round(dpToPx(dp, metrics));
        }
    }
}
