/*
 * Bottom sheet for picking stress-test options on two ViewPager2 tabs, finish conditions and
 * safety guards, each shown as radio buttons generated from the StressTestSpec enums. initViews
 * wires the pager adapter that initData creates, links the tab strip through TabLayoutMediator and
 * installs custom two-label tab views. Each page restores the saved choice from StressTestUtil,
 * saves new choices back and reports them to its host context, which must implement
 * OnOptionSelectedListener or attachment fails. The close button dismisses the sheet.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.android.module.app.R;
import com.android.module.app.ui.teststress.model.StressTestSpec;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Objects;

public class StressTestFragment extends BaseBindingBottomSheet<FragmentDialogStressTestSettingsBinding> implements View.OnClickListener {
    /**
     * Null until initData runs; used both by the pager and for tab titles.
     */
    public StressTestPagerAdapter pagerAdapter;

    /**
     * The arguments bundle is empty; no options are passed in.
     */
    public static StressTestFragment newInstance() {

        Bundle args = new Bundle();

        StressTestFragment fragment = new StressTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Reads pagerAdapter, so initData must already have run or the pager gets no adapter.
        getBinding().viewPager.setAdapter(pagerAdapter);
        getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (Objects.nonNull(tab.getCustomView())) {
                    StressTestSettingsTabBinding tabBinding = StressTestSettingsTabBinding.bind(tab.getCustomView());
                    // INVISIBLE rather than GONE keeps both labels' space, so swapping them does
                    // not resize the tab.
                    tabBinding.textView1.setVisibility(View.INVISIBLE);
                    tabBinding.textView2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (Objects.nonNull(tab.getCustomView())) {
                    StressTestSettingsTabBinding tabBinding = StressTestSettingsTabBinding.bind(tab.getCustomView());
                    tabBinding.textView1.setVisibility(View.VISIBLE);
                    tabBinding.textView2.setVisibility(View.INVISIBLE);
                }
            }

            // Reselecting changes nothing, since the labels already show the selected state.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Handled by onClick below, which matches on the view id.
        getBinding().closeButton.setOnClickListener(this);
        // Builds one tab per adapter item and keeps tab selection and pager page in step.
        TabLayoutMediator mediator =
                new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // The custom view is set first so the title copied below lands in both of
                        // its labels.
                        tab.setCustomView(R.layout.sub_fragment_stress_test_settings_tab);
                        // getTabTitle returns a string resource id, which setText(int) resolves.
                        tab.setText(getAdapter(StressTestFragment.this).getTabTitle(position));
                        if (Objects.nonNull(tab.getCustomView())) {
                            StressTestSettingsTabBinding tabBinding = StressTestSettingsTabBinding.bind(tab.getCustomView());
                            // Both labels take the tab strip's color list, so their color follows
                            // the selected state; getViewBinding and getTabBinding return the same
                            // binding.
                            tabBinding.textView1.setTextColor(((FragmentDialogStressTestSettingsBinding) getViewBinding(StressTestFragment.this)).tabLayout.getTabTextColors());
                            tabBinding.textView1.setText(tab.getText());
                            tabBinding.textView2.setTextColor(((FragmentDialogStressTestSettingsBinding) getTabBinding(StressTestFragment.this)).tabLayout.getTabTextColors());
                            tabBinding.textView2.setText(tab.getText());
                        }
                    }
                });
        // Must follow setAdapter above: TabLayoutMediator.attach throws if the ViewPager2 has no
        // adapter.
        mediator.attach();
    }

    @Override
    public void onClick(View pV) {
        if (getBinding().closeButton.getId() == pV.getId()) {
            dismiss();
        }
    }

    /**
     * Static accessors give the anonymous classes the fragment's state; both binding accessors
     * return the same object.
     */
    public static StressTestPagerAdapter getAdapter(StressTestFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static ViewBinding getViewBinding(StressTestFragment fragment) {
        return fragment.getBinding();
    }

    public static ViewBinding getTabBinding(StressTestFragment fragment) {
        return fragment.getBinding();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Hosted by this fragment, so the pages live in its child fragment manager.
        pagerAdapter = new StressTestPagerAdapter(this);
    }

    @NotNull @Override
    public FragmentDialogStressTestSettingsBinding inflateBinding(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToParent is false; the container only supplies layout parameters.
        return FragmentDialogStressTestSettingsBinding.inflate(inflater, container, false);
    }

    public static class StressTestPagerAdapter extends FragmentStateAdapter {

        public StressTestPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 0 and 1 map to the two pages; ViewPager2 only requests positions below
            // getItemCount, and any other value throws.
            if (position == 0) {
                return TestSettingsFragment.newInstance();
            } else if (position == 1) {
                return SafeSettingsFragment.newInstance();
            }
            throw new IllegalArgumentException("pPosition error");
        }

        /**
         * Same position mapping as createFragment, returning a string resource id rather than
         * text.
         */
        public int getTabTitle(int position) {
            if (position == 0) {
                return R.string.test_time;
            } else if (position == 1) {
                return R.string.safe_temp;
            }
            throw new IllegalArgumentException("pPosition error");
        }

        @Override
        public int getItemCount() {
            // Must match the positions handled in createFragment and getTabTitle.
            return 2;
        }
    }

    /**
     * Implemented by the host context; both pages cast their context to it in onAttach.
     */
    public interface OnOptionSelectedListener {
        void onTestSelected(StressTestSpec.TestAvailable test);

        void onSafeSelected(StressTestSpec.SafeAvailable safe);
    }

    public static class TestSettingsFragment extends BaseBindingFragment<StressTestSettingsBinding> implements RadioGroup.OnCheckedChangeListener {

        /**
         * Assigned in onAttach; onCheckedChanged calls it without a null check.
         */
        public OnOptionSelectedListener listener;

        public static TestSettingsFragment newInstance() {

            Bundle args = new Bundle();

            TestSettingsFragment fragment = new TestSettingsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void initListeners() {
            // With a null binding no listener is registered.
            if (Objects.nonNull(getBinding()))
                getBinding().radioGroup.setOnCheckedChangeListener(this);
        }

        @Override
        public void initViews(@Nullable Bundle savedInstanceState) {
            if (Objects.nonNull(getBinding())) {
                // Preselects the stored choice by finding the radio button whose id createBinding
                // set from the enum.
                StressTestSpec.TestAvailable testOption = StressTestUtil.getTestAvailable(mContext);
                RadioButton radioButton = getBinding().radioGroup.findViewById(testOption.getId());
                radioButton.setChecked(true);
            }
        }

        @NotNull @Override
        public StressTestSettingsBinding createBinding(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
            StressTestSettingsBinding binding = StressTestSettingsBinding.inflate(inflater, container, false);
            // One radio button per enum value, attached to radioGroup by the two-argument inflate;
            // its id is the enum's id, so checkedId maps back to the value.
            for (StressTestSpec.TestAvailable testAvailable : StressTestSpec.TestAvailable.values()) {
                StressTestOptionBinding optionBinding = StressTestOptionBinding.inflate(inflater, binding.radioGroup);
                optionBinding.radioButton.setId(testAvailable.getId());
                // The label comes from the value's finish condition, resolved with the button's
                // context.
                optionBinding.radioButton.setText(testAvailable.getFinishCondition().getTitleText(optionBinding.radioButton.getContext()));
            }
            return binding;
        }

        @Override
        public void initData(@Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            try {
                // Rethrown with a message naming the context, so a host without the interface
                // fails at attach time.
                listener = (OnOptionSelectedListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement Listener");
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Linear search for the value whose id matches; an unknown id, including -1 when the
            // group is cleared, saves and reports nothing.
            for (StressTestSpec.TestAvailable testAvailable : StressTestSpec.TestAvailable.values()) {
                if (testAvailable.getId() == checkedId) {
                    // Persisted before the listener runs, so the stored value is already current
                    // when the host is told.
                    StressTestUtil.saveTestAvailable(group.getContext(), testAvailable);
                    StressTestUtil.log("onCheckedChanged()...testAvailable: %s", testAvailable.name());
                    listener.onTestSelected(testAvailable);
                    break;
                }
            }
        }
    }

    public static class SafeSettingsFragment extends BaseBindingFragment<StressTestSafeSettingsBinding> implements RadioGroup.OnCheckedChangeListener {

        public OnOptionSelectedListener listener;
        /**
         * Copy of the description text as inflated, captured in initListeners before any selection
         * rewrites it.
         */
        public String savedText;

        public static SafeSettingsFragment newInstance() {

            Bundle args = new Bundle();

            SafeSettingsFragment fragment = new SafeSettingsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void initListeners() {
            if (Objects.nonNull(getBinding())) {
                savedText = getBinding().descriptionText.getText().toString();
                getBinding().radioGroup.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void initViews(@Nullable Bundle savedInstanceState) {
            if (Objects.nonNull(getBinding())) {
                // Same restore path as the test page, using the stored safety guard.
                StressTestSpec.SafeAvailable safe = StressTestUtil.getSafeAvailable(mContext);
                RadioButton radioButton = getBinding().radioGroup.findViewById(safe.getId());
                radioButton.setChecked(true);
            }
        }

        @NotNull
        @Override
        public StressTestSafeSettingsBinding createBinding(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
            StressTestSafeSettingsBinding stressTestSettingsBinding = StressTestSafeSettingsBinding.inflate(inflater, container, false);
            // Built the same way as the test options, with titles from each value's safe guard.
            for (StressTestSpec.SafeAvailable safeAvailable : StressTestSpec.SafeAvailable.values()) {
                StressTestOptionBinding optionBinding = StressTestOptionBinding.inflate(getLayoutInflater(), stressTestSettingsBinding.radioGroup);
                optionBinding.radioButton.setId(safeAvailable.getId());
                optionBinding.radioButton.setText(safeAvailable.getSafeGuard().getTitleText(optionBinding.radioButton.getContext()));
            }
            return stressTestSettingsBinding;
        }

        @Override
        public void initData(@Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            try {
                listener = (OnOptionSelectedListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement Listener");
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (StressTestSpec.SafeAvailable safeAvailable : StressTestSpec.SafeAvailable.values()) {
                if (safeAvailable.getId() == checkedId) {
                    // Saved, logged and the description rewritten, all before the host is
                    // notified.
                    StressTestUtil.saveSafeAvailable(group.getContext(), safeAvailable);
                    StressTestUtil.log("onCheckedChanged()...safeAvailable: %s", safeAvailable);
                    if (Objects.nonNull(getBinding())) {
                        // The tertiary text color is masked to RGB and printed as six hex digits
                        // into the guard's description format, then rendered as HTML; e.g.
                        // 0xFF757575 gives 757575 and 0xFF00FF00 gives 00FF00, zero-padded.
                        getBinding().descriptionText.setText(Html.fromHtml(String.format(safeAvailable.getSafeGuard().getDescriptionText(group.getContext()), String.format("%06X", (0xFFFFFF & MaterialColors.getColor(getBinding().descriptionText, android.R.attr.textColorTertiary))))));
                    }
                    listener.onSafeSelected(safeAvailable);
                    break;
                }
            }
        }

    }
}
