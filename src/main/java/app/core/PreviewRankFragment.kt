/*
 * Shows the ranking tabs of preview mode. The tab list is read from the activity-scoped
 * PreviewViewModel in initData. initViews then gives the pager one page per tab and puts a compact
 * custom view on each tab. initData must run before initViews, because the pager adapter and the
 * tab views both read rankTabList.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.android.module.app.preview.viewmodel.PreviewViewModel
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The ranking tab of preview mode: the ranking's own tabs (PreviewViewModel.getRankTabs), each a
 * PreviewFragment with its picture, under a row of compact tab views.
 */
class PreviewRankFragment : BaseBindingFragment2<PreviewRankBinding>() {
  /**
   * Unset until initData runs; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var rankTabList: ArrayList<TabInfo>

  override fun initData(bundle: Bundle?) {
    super.initData(bundle)
    // The activity's PreviewViewModel, as PreviewFragment uses, so their clicks reach one observer.
    rankTabList = ViewModelProvider(requireActivity())[PreviewViewModel::class.java].getRankTabs()
  }

  override fun initViews() {
    super.initViews()
    // Without a binding there are no views to set up, so the method stops here.
    val binding = binding ?: return
    // Pages are child fragments tied to the view lifecycle, so they follow this fragment's view
    // rather than the fragment object itself.
    binding.rankPager.adapter = PreviewFragmentAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, rankTabList)
    // Added before the mediator selects the first tab, so that tab gets the selected style too.
    binding.rankTabs.addOnTabSelectedListener(TabViews.tabStyleListener)
    // The mediator makes one tab per adapter page and labels it from rankTabList at the same
    // position.
    TabLayoutMediator(binding.rankTabs, binding.rankPager) { tab, position ->
      tab.setCustomView(TabViews.createCompactTabView(context, tab.view, rankTabList[position]))
    }.attach()
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PreviewRankBinding {
    return PreviewRankBinding.inflate(inflater, container, false)
  }
}
