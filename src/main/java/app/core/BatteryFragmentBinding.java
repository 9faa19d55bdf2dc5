/*
 * Holds typed references to the views of the fragment_battery layout so that callers can reach
 * each one through a public final field. Control runs from inflate(inflater), to the
 * three-argument inflate, then to bind, and finally to the constructor: inflate builds the
 * hierarchy from R.layout.fragment_battery, bind finds each required child by its R.id, and the
 * constructor stores them. bind checks every child before it builds anything. The first missing id
 * ends the whole call with a NullPointerException, and a view of the wrong type ends it with a
 * ClassCastException. As a result, a binding that comes from bind has 42 non-null fields and a
 * root that is a ScrollView.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * A view binding class for the layout 'fragment_battery.xml'.
 */
public final class BatteryFragmentBinding implements ViewBinding
{

    /**
     * The root layout view.
     */
    @NonNull
    public final android.widget.ScrollView rootView;

    /**
     * The group controlling the visibility of the charging time.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTime;

    /**
     * The group controlling the visibility of the calculating time.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTimeCalculating;

    /**
     * The group controlling the visibility of the full charging time.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTimeFull;

    /**
     * The group controlling the visibility of usages.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupBatteryStatusUsage;

    /**
     * The background image view.
     */
    @NonNull
    public final android.widget.ImageView imageViewBatteryStatusBG;

    /**
     * The charging icon image view.
     */
    @NonNull
    public final android.widget.ImageView imageViewBatteryStatusChargingIcon;

    /**
     * The charging scan image view.
     */
    @NonNull
    public final android.widget.ImageView imageViewBatteryStatusChargingScan;

    /**
     * The power icon image view.
     */
    @NonNull
    public final android.widget.ImageView imageViewBatteryStatusPower;

    /**
     * The line chart for the percent history.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChartHistoryPercent;

    /**
     * The line chart for the temperature history.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChartHistoryTemp;

    /**
     * The line chart for the real-time temperature.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChartRealTimeTemp;

    /**
     * The text view for time title.
     */
    @NonNull
    public final TextView textViewBatteryStatusChargingTime;

    /**
     * The text view for calculating time title.
     */
    @NonNull
    public final TextView textViewBatteryStatusChargingTimeCalculating;

    /**
     * The text view for calculating time value.
     */
    @NonNull
    public final TextView textViewBatteryStatusChargingTimeCalculatingValue;

    /**
     * The text view for full charging time title.
     */
    @NonNull
    public final TextView textViewBatteryStatusChargingTimeFull;

    /**
     * The text view for full charging time value.
     */
    @NonNull
    public final TextView textViewBatteryStatusChargingTimeFullValue;

    /**
     * The text view for time value.
     */
    @NonNull
    public final TextView textViewBatteryStatusChargingTimeValue;

    /**
     * The text view for health title.
     */
    @NonNull
    public final TextView textViewBatteryStatusHealth;

    /**
     * The text view for health value.
     */
    @NonNull
    public final TextView textViewBatteryStatusHealthValue;

    /**
     * The text view for the battery percent.
     */
    @NonNull
    public final TextView textViewBatteryStatusPercent;

    /**
     * The text view for temperature title.
     */
    @NonNull
    public final TextView textViewBatteryStatusTemp;

    /**
     * The text view for temperature value.
     */
    @NonNull
    public final TextView textViewBatteryStatusTempValue;

    /**
     * The text view for usage title.
     */
    @NonNull
    public final TextView textViewBatteryStatusUsage;

    /**
     * The text view for usage value.
     */
    @NonNull
    public final TextView textViewBatteryStatusUsageValue;

    /**
     * The text view for empty chart message.
     */
    @NonNull
    public final TextView textViewEmptyChartHistoryPercent;

    /**
     * The text view for empty chart message.
     */
    @NonNull
    public final TextView textViewEmptyChartHistoryTemp;

    /**
     * The text view for empty chart message.
     */
    @NonNull
    public final TextView textViewEmptyChartRealTimeTemp;

    /**
     * Text view bound from R.id.textViewHistoryPercentLabelEnd. It has no description of its own,
     * but like every field here it is assigned once in the constructor, and bind ensures it is
     * non-null before any caller can read it.
     */
    @NonNull
    public final TextView textViewHistoryPercentLabelEnd;

    /**
     * Paired with the end label above for the percent history chart. bind looks it up right after
     * textViewHistoryPercentLabelEnd, so when both ids are absent the exception names the end
     * label, not this one.
     */
    @NonNull
    public final TextView textViewHistoryPercentLabelStart;

    /**
     * Text view bound from R.id.textViewHistoryTempLabelEnd. The temperature history chart has the
     * same end/start pair of labels as the percent chart, and bind checks the two pairs one after
     * the other.
     */
    @NonNull
    public final TextView textViewHistoryTempLabelEnd;

    /**
     * Start label for the temperature history chart. The field is final, so a caller can change
     * the view's text or visibility but cannot swap in a different view after construction.
     */
    @NonNull
    public final TextView textViewHistoryTempLabelStart;

    /**
     * The text view for the percent chart subtitle.
     */
    @NonNull
    public final TextView textViewSubtitleChartHistoryPercent;

    /**
     * The text view for the temperature subtitle.
     */
    @NonNull
    public final TextView textViewSubtitleChartHistoryTemp;

    /**
     * The text view for the temperature subtitle.
     */
    @NonNull
    public final TextView textViewSubtitleChartRealTimeTemp;

    /**
     * The text view for the percent chart subtitle value.
     */
    @NonNull
    public final TextView textViewSubtitleValueChartHistoryPercent;

    /**
     * The text view for the temperature subtitle value.
     */
    @NonNull
    public final TextView textViewSubtitleValueChartHistoryTemp;

    /**
     * The text view for the temperature subtitle value.
     */
    @NonNull
    public final TextView textViewSubtitleValueChartRealTimeTemp;

    /**
     * The text view for the percent chart title.
     */
    @NonNull
    public final TextView textViewTitleChartHistoryPercent;

    /**
     * The text view for the temperature title.
     */
    @NonNull
    public final TextView textViewTitleChartHistoryTemp;

    /**
     * The text view for the temperature title.
     */
    @NonNull
    public final TextView textViewTitleChartRealTimeTemp;

    /**
     * The layout for battery status image.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewGroupBatteryStatusImage;

    public BatteryFragmentBinding(@NonNull
                                   final android.widget.ScrollView rootView,
                                   @NonNull
                                   final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTime,
                                   @NonNull
                                   final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTimeCalculating,
                                   @NonNull
                                   final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTimeFull,
                                   @NonNull
                                   final androidx.constraintlayout.widget.Group groupBatteryStatusUsage,
                                   @NonNull
                                   final android.widget.ImageView imageViewBatteryStatusBG,
                                   @NonNull
                                   final android.widget.ImageView imageViewBatteryStatusChargingIcon,
                                   @NonNull
                                   final android.widget.ImageView imageViewBatteryStatusChargingScan,
                                   @NonNull
                                   final android.widget.ImageView imageViewBatteryStatusPower,
                                   @NonNull
                                   final com.github.mikephil.charting.charts.LineChart lineChartHistoryPercent,
                                   @NonNull
                                   final com.github.mikephil.charting.charts.LineChart lineChartHistoryTemp,
                                   @NonNull
                                   final com.github.mikephil.charting.charts.LineChart lineChartRealTimeTemp,
                                   @NonNull
                                   final TextView textViewBatteryStatusChargingTime,
                                   @NonNull
                                   final TextView textViewBatteryStatusChargingTimeCalculating,
                                   @NonNull
                                   final TextView textViewBatteryStatusChargingTimeCalculatingValue,
                                   @NonNull
                                   final TextView textViewBatteryStatusChargingTimeFull,
                                   @NonNull
                                   final TextView textViewBatteryStatusChargingTimeFullValue,
                                   @NonNull
                                   final TextView textViewBatteryStatusChargingTimeValue,
                                   @NonNull
                                   final TextView textViewBatteryStatusHealth,
                                   @NonNull
                                   final TextView textViewBatteryStatusHealthValue,
                                   @NonNull
                                   final TextView textViewBatteryStatusPercent,
                                   @NonNull
                                   final TextView textViewBatteryStatusTemp,
                                   @NonNull
                                   final TextView textViewBatteryStatusTempValue,
                                   @NonNull
                                   final TextView textViewBatteryStatusUsage,
                                   @NonNull
                                   final TextView textViewBatteryStatusUsageValue,
                                   @NonNull
                                   final TextView textViewEmptyChartHistoryPercent,
                                   @NonNull
                                   final TextView textViewEmptyChartHistoryTemp,
                                   @NonNull
                                   final TextView textViewEmptyChartRealTimeTemp,
                                   @NonNull
                                   final TextView textViewHistoryPercentLabelEnd,
                                   @NonNull
                                   final TextView textViewHistoryPercentLabelStart,
                                   @NonNull
                                   final TextView textViewHistoryTempLabelEnd,
                                   @NonNull
                                   final TextView textViewHistoryTempLabelStart,
                                   @NonNull
                                   final TextView textViewSubtitleChartHistoryPercent,
                                   @NonNull
                                   final TextView textViewSubtitleChartHistoryTemp,
                                   @NonNull
                                   final TextView textViewSubtitleChartRealTimeTemp,
                                   @NonNull
                                   final TextView textViewSubtitleValueChartHistoryPercent,
                                   @NonNull
                                   final TextView textViewSubtitleValueChartHistoryTemp,
                                   @NonNull
                                   final TextView textViewSubtitleValueChartRealTimeTemp,
                                   @NonNull
                                   final TextView textViewTitleChartHistoryPercent,
                                   @NonNull
                                   final TextView textViewTitleChartHistoryTemp,
                                   @NonNull
                                   final TextView textViewTitleChartRealTimeTemp,
                                   @NonNull
                                   final androidx.constraintlayout.widget.ConstraintLayout viewGroupBatteryStatusImage)
    {
        // The root is stored as the ScrollView that bind cast it to, which lets getRoot return the
        // concrete type without a second cast.
        this.rootView = rootView;
        // A ConstraintLayout Group applies its own visibility to the views it references. Setting
        // visibility on one of these group fields therefore changes every view the group lists in
        // the layout, not just one.
        this.groupBatteryStatusChargingTime = groupBatteryStatusChargingTime;
        this.groupBatteryStatusChargingTimeCalculating = groupBatteryStatusChargingTimeCalculating;
        this.groupBatteryStatusChargingTimeFull = groupBatteryStatusChargingTimeFull;
        this.groupBatteryStatusUsage = groupBatteryStatusUsage;
        this.imageViewBatteryStatusBG = imageViewBatteryStatusBG;
        this.imageViewBatteryStatusChargingIcon = imageViewBatteryStatusChargingIcon;
        this.imageViewBatteryStatusChargingScan = imageViewBatteryStatusChargingScan;
        this.imageViewBatteryStatusPower = imageViewBatteryStatusPower;
        // The three chart fields are plain references. This class does no chart setup, so data,
        // axes and styling are left to whoever holds the binding.
        this.lineChartHistoryPercent = lineChartHistoryPercent;
        this.lineChartHistoryTemp = lineChartHistoryTemp;
        this.lineChartRealTimeTemp = lineChartRealTimeTemp;
        // The charging-time text views fall into three title/value pairs: plain, calculating and
        // full. Their names match the three charging-time group fields assigned just above.
        this.textViewBatteryStatusChargingTime = textViewBatteryStatusChargingTime;
        this.textViewBatteryStatusChargingTimeCalculating = textViewBatteryStatusChargingTimeCalculating;
        this.textViewBatteryStatusChargingTimeCalculatingValue = textViewBatteryStatusChargingTimeCalculatingValue;
        this.textViewBatteryStatusChargingTimeFull = textViewBatteryStatusChargingTimeFull;
        this.textViewBatteryStatusChargingTimeFullValue = textViewBatteryStatusChargingTimeFullValue;
        this.textViewBatteryStatusChargingTimeValue = textViewBatteryStatusChargingTimeValue;
        this.textViewBatteryStatusHealth = textViewBatteryStatusHealth;
        this.textViewBatteryStatusHealthValue = textViewBatteryStatusHealthValue;
        this.textViewBatteryStatusPercent = textViewBatteryStatusPercent;
        this.textViewBatteryStatusTemp = textViewBatteryStatusTemp;
        this.textViewBatteryStatusTempValue = textViewBatteryStatusTempValue;
        this.textViewBatteryStatusUsage = textViewBatteryStatusUsage;
        this.textViewBatteryStatusUsageValue = textViewBatteryStatusUsageValue;
        // The empty-chart text views are views separate from the charts. Showing a message for an
        // empty chart means toggling these fields alongside the matching chart field.
        this.textViewEmptyChartHistoryPercent = textViewEmptyChartHistoryPercent;
        this.textViewEmptyChartHistoryTemp = textViewEmptyChartHistoryTemp;
        this.textViewEmptyChartRealTimeTemp = textViewEmptyChartRealTimeTemp;
        this.textViewHistoryPercentLabelEnd = textViewHistoryPercentLabelEnd;
        this.textViewHistoryPercentLabelStart = textViewHistoryPercentLabelStart;
        this.textViewHistoryTempLabelEnd = textViewHistoryTempLabelEnd;
        this.textViewHistoryTempLabelStart = textViewHistoryTempLabelStart;
        this.textViewSubtitleChartHistoryPercent = textViewSubtitleChartHistoryPercent;
        this.textViewSubtitleChartHistoryTemp = textViewSubtitleChartHistoryTemp;
        this.textViewSubtitleChartRealTimeTemp = textViewSubtitleChartRealTimeTemp;
        this.textViewSubtitleValueChartHistoryPercent = textViewSubtitleValueChartHistoryPercent;
        this.textViewSubtitleValueChartHistoryTemp = textViewSubtitleValueChartHistoryTemp;
        this.textViewSubtitleValueChartRealTimeTemp = textViewSubtitleValueChartRealTimeTemp;
        this.textViewTitleChartHistoryPercent = textViewTitleChartHistoryPercent;
        this.textViewTitleChartHistoryTemp = textViewTitleChartHistoryTemp;
        this.textViewTitleChartRealTimeTemp = textViewTitleChartRealTimeTemp;
        // Last field assigned. After this the instance is fully populated, and because every field
        // is final its references never change for the binding's lifetime.
        this.viewGroupBatteryStatusImage = viewGroupBatteryStatusImage;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ScrollView return type. Java allows this as
     * a covariant return, so callers get the scroll container without a cast.
     */
    @Override
    @NonNull
    public android.widget.ScrollView getRoot()
    {
        // Returns the same object that was passed to bind. For a binding made by inflate, it is
        // the inflated layout root; when attachToParent was true, it is already a child of the
        // given parent.
        return rootView;
    }

    /**
     * Inflates a new instance of {@link BatteryFragmentBinding} from the given
     * {@link LayoutInflater}.
     *
     * @param inflater
     *     The {@link LayoutInflater} used to inflate this object.
     * @return
     *     The newly inflated instance of this object.
     */
    @NonNull
    public static BatteryFragmentBinding inflate(@NonNull
                                                 final LayoutInflater inflater)
    {
        // Inflates with no parent and no attachment, so the caller is responsible for placing the
        // returned root. With no parent, LayoutInflater has nothing to build layout params from,
        // so the layout_ attributes on the root element are not turned into params here.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link BatteryFragmentBinding} from the given
     * {@link LayoutInflater}.
     *
     * @param inflater
     *     The {@link LayoutInflater} used to inflate this object.
     * @param parent
     *     The {@link ViewGroup} the inflated hierarchy will be parented to.
     * @param attachToParent
     *     Whether to attach the inflated hierarchy to {@code parent}.
     * @return
     *     The newly inflated instance of this object.
     */
    @NonNull
    public static BatteryFragmentBinding inflate(@NonNull
                                                 final LayoutInflater inflater,
                                                 @Nullable
                                                 final ViewGroup parent, final
                                                 boolean attachToParent)
    {
        // Always passes false as the attach flag, even when the caller asked to attach, so the
        // inflater returns the layout's own root rather than the parent. A non-null parent is
        // still used to build the root's layout params.
        final View root = inflater.inflate(R.layout.fragment_battery, parent,
                false);
        // When attachToParent is true, parent must be non-null; otherwise addView is called on
        // null and a NullPointerException escapes before bind runs.
        if (attachToParent)
            parent.addView(root);
        // Binding runs after attachment. If the layout lacks a required id, bind throws while the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Binds a new instance of {@link BatteryFragmentBinding} from the given
     * view hierarchy.
     *
     * @param rootView
     *     The root view of the inflated view hierarchy.
     * @return
     *     The newly bound instance of this object.
     * @throws NullPointerException
     *     If any required views are missing from this hierarchy.
     */
    @NonNull
    public static BatteryFragmentBinding bind(@NonNull
                                              final View rootView)
    {
        // One id variable is reused for every lookup, so each failure branch reports the id of the
        // lookup that just failed. The checks run in field order and stop at the first missing
        // view.
        int id;
        // Each lookup follows the same three steps: set id, search the hierarchy under rootView,
        // and throw if nothing was found. Adding a view to this binding means adding one such step
        // here, plus a field, a constructor parameter and an argument in the final call.
        id = R.id.groupBatteryStatusChargingTime;
        // findChildViewById is generic and returns whatever type the assignment expects, so the
        // compiler inserts a cast on this line. A view that has this id but is not a Group
        // therefore fails with ClassCastException, not with the NullPointerException below.
        final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTime = ViewBindings.findChildViewById(rootView, id);
        // Example: if the layout lacked this group, the message would be "Missing required view
        // with ID: " followed by getResourceName's package:type/entry name for
        // R.id.groupBatteryStatusChargingTime, and no later lookup would run.
        if (groupBatteryStatusChargingTime == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.groupBatteryStatusChargingTimeCalculating;
        final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTimeCalculating = ViewBindings.findChildViewById(rootView, id);
        if (groupBatteryStatusChargingTimeCalculating == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.groupBatteryStatusChargingTimeFull;
        final androidx.constraintlayout.widget.Group groupBatteryStatusChargingTimeFull = ViewBindings.findChildViewById(rootView, id);
        if (groupBatteryStatusChargingTimeFull == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.groupBatteryStatusUsage;
        final androidx.constraintlayout.widget.Group groupBatteryStatusUsage = ViewBindings.findChildViewById(rootView, id);
        if (groupBatteryStatusUsage == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Image views come next. Only their presence and type are checked, so an ImageView with no
        // drawable still binds.
        id = R.id.imageViewBatteryStatusBG;
        final android.widget.ImageView imageViewBatteryStatusBG = ViewBindings.findChildViewById(rootView, id);
        if (imageViewBatteryStatusBG == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.imageViewBatteryStatusChargingIcon;
        final android.widget.ImageView imageViewBatteryStatusChargingIcon = ViewBindings.findChildViewById(rootView, id);
        if (imageViewBatteryStatusChargingIcon == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.imageViewBatteryStatusChargingScan;
        final android.widget.ImageView imageViewBatteryStatusChargingScan = ViewBindings.findChildViewById(rootView, id);
        if (imageViewBatteryStatusChargingScan == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.imageViewBatteryStatusPower;
        final android.widget.ImageView imageViewBatteryStatusPower = ViewBindings.findChildViewById(rootView, id);
        if (imageViewBatteryStatusPower == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The charts are matched by id like any other view. A LineChart found here is only
        // located, not configured, so it keeps whatever state inflation gave it.
        id = R.id.lineChartHistoryPercent;
        // If this id belongs to a view that is not a LineChart, the cast inserted for this
        // assignment throws ClassCastException on this line.
        final com.github.mikephil.charting.charts.LineChart lineChartHistoryPercent = ViewBindings.findChildViewById(rootView, id);
        if (lineChartHistoryPercent == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.lineChartHistoryTemp;
        final com.github.mikephil.charting.charts.LineChart lineChartHistoryTemp = ViewBindings.findChildViewById(rootView, id);
        if (lineChartHistoryTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.lineChartRealTimeTemp;
        final com.github.mikephil.charting.charts.LineChart lineChartRealTimeTemp = ViewBindings.findChildViewById(rootView, id);
        if (lineChartRealTimeTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Text views make up most of the lookups: 29 of the 41 children checked. Each id matches
        // its field name, which keeps the id, the local variable and the field aligned.
        id = R.id.textViewBatteryStatusChargingTime;
        final TextView textViewBatteryStatusChargingTime = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusChargingTime == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusChargingTimeCalculating;
        final TextView textViewBatteryStatusChargingTimeCalculating = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusChargingTimeCalculating == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusChargingTimeCalculatingValue;
        final TextView textViewBatteryStatusChargingTimeCalculatingValue = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusChargingTimeCalculatingValue == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusChargingTimeFull;
        final TextView textViewBatteryStatusChargingTimeFull = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusChargingTimeFull == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusChargingTimeFullValue;
        final TextView textViewBatteryStatusChargingTimeFullValue = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusChargingTimeFullValue == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusChargingTimeValue;
        final TextView textViewBatteryStatusChargingTimeValue = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusChargingTimeValue == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The health title and the health value are two separate ids, so bind fails if either one
        // is missing, even though they belong together on screen.
        id = R.id.textViewBatteryStatusHealth;
        final TextView textViewBatteryStatusHealth = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusHealth == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusHealthValue;
        final TextView textViewBatteryStatusHealthValue = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusHealthValue == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Like every check here, this one fails only when the view is absent; a TextView with
        // empty text is accepted.
        id = R.id.textViewBatteryStatusPercent;
        final TextView textViewBatteryStatusPercent = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusPercent == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusTemp;
        final TextView textViewBatteryStatusTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusTempValue;
        final TextView textViewBatteryStatusTempValue = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusTempValue == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusUsage;
        final TextView textViewBatteryStatusUsage = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusUsage == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewBatteryStatusUsageValue;
        final TextView textViewBatteryStatusUsageValue = ViewBindings.findChildViewById(rootView, id);
        if (textViewBatteryStatusUsageValue == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The three empty-chart messages are required even when their charts will have data. bind
        // treats every listed id as mandatory and has no optional lookups.
        id = R.id.textViewEmptyChartHistoryPercent;
        final TextView textViewEmptyChartHistoryPercent = ViewBindings.findChildViewById(rootView, id);
        if (textViewEmptyChartHistoryPercent == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewEmptyChartHistoryTemp;
        final TextView textViewEmptyChartHistoryTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewEmptyChartHistoryTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewEmptyChartRealTimeTemp;
        final TextView textViewEmptyChartRealTimeTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewEmptyChartRealTimeTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The history label pairs are required like every other view. Removing one from the layout
        // means also removing its field, parameter and argument; otherwise every bind call will
        // throw here.
        id = R.id.textViewHistoryPercentLabelEnd;
        final TextView textViewHistoryPercentLabelEnd = ViewBindings.findChildViewById(rootView, id);
        if (textViewHistoryPercentLabelEnd == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewHistoryPercentLabelStart;
        final TextView textViewHistoryPercentLabelStart = ViewBindings.findChildViewById(rootView, id);
        if (textViewHistoryPercentLabelStart == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewHistoryTempLabelEnd;
        final TextView textViewHistoryTempLabelEnd = ViewBindings.findChildViewById(rootView, id);
        if (textViewHistoryTempLabelEnd == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewHistoryTempLabelStart;
        final TextView textViewHistoryTempLabelStart = ViewBindings.findChildViewById(rootView, id);
        if (textViewHistoryTempLabelStart == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Subtitles and their values use separate ids, which makes six lookups for three charts. A
        // chart's subtitle text and its value can therefore be updated independently.
        id = R.id.textViewSubtitleChartHistoryPercent;
        final TextView textViewSubtitleChartHistoryPercent = ViewBindings.findChildViewById(rootView, id);
        if (textViewSubtitleChartHistoryPercent == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewSubtitleChartHistoryTemp;
        final TextView textViewSubtitleChartHistoryTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewSubtitleChartHistoryTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewSubtitleChartRealTimeTemp;
        final TextView textViewSubtitleChartRealTimeTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewSubtitleChartRealTimeTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewSubtitleValueChartHistoryPercent;
        final TextView textViewSubtitleValueChartHistoryPercent = ViewBindings.findChildViewById(rootView, id);
        if (textViewSubtitleValueChartHistoryPercent == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewSubtitleValueChartHistoryTemp;
        final TextView textViewSubtitleValueChartHistoryTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewSubtitleValueChartHistoryTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewSubtitleValueChartRealTimeTemp;
        final TextView textViewSubtitleValueChartRealTimeTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewSubtitleValueChartRealTimeTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Titles are the last text views checked. Reaching this point means every earlier id
        // resolved to a view of the expected type.
        id = R.id.textViewTitleChartHistoryPercent;
        final TextView textViewTitleChartHistoryPercent = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitleChartHistoryPercent == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewTitleChartHistoryTemp;
        final TextView textViewTitleChartHistoryTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitleChartHistoryTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = R.id.textViewTitleChartRealTimeTemp;
        final TextView textViewTitleChartRealTimeTemp = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitleChartRealTimeTemp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The only ConstraintLayout field. It is fetched as a child like the rest, never as the
        // root, because the root comes from the argument itself.
        id = R.id.viewGroupBatteryStatusImage;
        // If the view found here is some other ViewGroup subclass, the cast inserted for this
        // assignment throws ClassCastException even though a view with the id exists.
        final androidx.constraintlayout.widget.ConstraintLayout viewGroupBatteryStatusImage = ViewBindings.findChildViewById(rootView, id);
        // Final existence check. After it, every local variable passed below is non-null, which is
        // what makes the @NonNull annotations on the fields hold.
        if (viewGroupBatteryStatusImage == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The root is cast to ScrollView only after all 41 child lookups succeed. A root of the
        // wrong type therefore surfaces as ClassCastException here, after any missing child would
        // already have thrown. The arguments are positional and must follow the constructor's
        // parameter order exactly.
        return new BatteryFragmentBinding((android.widget.ScrollView)rootView, groupBatteryStatusChargingTime,
            groupBatteryStatusChargingTimeCalculating,
            groupBatteryStatusChargingTimeFull, groupBatteryStatusUsage,
            imageViewBatteryStatusBG, imageViewBatteryStatusChargingIcon,
            imageViewBatteryStatusChargingScan, imageViewBatteryStatusPower, lineChartHistoryPercent,
            lineChartHistoryTemp,
            lineChartRealTimeTemp, textViewBatteryStatusChargingTime,
            textViewBatteryStatusChargingTimeCalculating,
            textViewBatteryStatusChargingTimeCalculatingValue,
            textViewBatteryStatusChargingTimeFull,
            textViewBatteryStatusChargingTimeFullValue,
            textViewBatteryStatusChargingTimeValue,
            textViewBatteryStatusHealth, textViewBatteryStatusHealthValue,
            textViewBatteryStatusPercent,
            textViewBatteryStatusTemp, textViewBatteryStatusTempValue,
            textViewBatteryStatusUsage,
            textViewBatteryStatusUsageValue, textViewEmptyChartHistoryPercent,
            textViewEmptyChartHistoryTemp,
            textViewEmptyChartRealTimeTemp, textViewHistoryPercentLabelEnd,
            textViewHistoryPercentLabelStart,
            textViewHistoryTempLabelEnd, textViewHistoryTempLabelStart,
            textViewSubtitleChartHistoryPercent,
            textViewSubtitleChartHistoryTemp,
            textViewSubtitleChartRealTimeTemp,
            textViewSubtitleValueChartHistoryPercent,
            textViewSubtitleValueChartHistoryTemp,
            textViewSubtitleValueChartRealTimeTemp,
            textViewTitleChartHistoryPercent,
            textViewTitleChartHistoryTemp, textViewTitleChartRealTimeTemp,
            viewGroupBatteryStatusImage);
    }
}
