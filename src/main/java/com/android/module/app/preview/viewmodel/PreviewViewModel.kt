/*
 * Supplies the tab lists for the main screen and the rank screen, and holds a lazily created click
 * event that the activity observes. Each list call builds new TabInfo objects, each with its own
 * Bundle. Most of these Bundles carry an image resource under the key extraImageResId. The list is
 * then sorted by tabIdValue, so its order sets the tab positions.
 */
package com.android.module.app.preview.viewmodel

import android.os.Bundle
import app.core.BaseViewModel
import app.core.PreviewFragment
import app.core.PreviewRankFragment
import app.core.TabInfo
import com.android.module.app.R
import com.module.theme.util.livedata.SingleLiveEvent

class PreviewViewModel : BaseViewModel() {

    /**
     * Created on the first getClickView call; every later call returns that same instance.
     */
    private val clickView: Lazy<SingleLiveEvent<Boolean>> = lazy {
        SingleLiveEvent()
    }

    /**
     * 主页选项卡列表
     */
    fun getMainTabs(): ArrayList<TabInfo> {
        val tabs = ArrayList<TabInfo>()
        val bundle = Bundle()

        // 首页
        bundle.putInt("extraImageResId", R.mipmap.preview_main)
        // Each tab gets its own Bundle; sharing one would leave every tab with the last
        // extraImageResId written.
        tabs.add(TabInfo(0, R.string.tab_test, R.drawable.selector_main_tab_home,1,PreviewFragment::class.java,bundle))

        // 排行榜
        tabs.add(TabInfo(1, R.string.tab_rank, R.drawable.selector_main_tab_rank,1,PreviewRankFragment::class.java,Bundle()))

        // 众测
        val bundle1 = Bundle()
        bundle1.putInt("extraImageResId", R.mipmap.preview_pick)
        // Only this tab uses the longer constructor, passing false and the label "Beta".
        tabs.add(TabInfo(2, R.string.tab_pick, R.drawable.selector_main_tab_choose,false, "Beta",1,PreviewFragment::class.java,bundle1))

        // 社区
        val bundle2 = Bundle()
        bundle2.putInt("extraImageResId", R.mipmap.preview_news)
        tabs.add(TabInfo(3, R.string.tab_news, R.drawable.selector_main_tab_news,1,PreviewFragment::class.java,bundle2))

        //我的
        val bundle3 = Bundle()
        bundle3.putInt("extraImageResId", R.mipmap.preview_user)
        tabs.add(TabInfo(4, R.string.tab_user, R.drawable.selector_main_tab_user,1,PreviewFragment::class.java,bundle3))

        // 排序
        if (tabs.size > 1) {
            // After sorting, list position follows tabIdValue, and the activity's position cases
            // depend on that order.
            tabs.sortBy { it.tabIdValue }
        }

        return tabs
    }


    /**
     * 排行榜标题列表
     */
    fun getRankTabs(): ArrayList<TabInfo> {
        val tabs = ArrayList<TabInfo>()
        val bundle = Bundle()

        // 综合跑分
        bundle.putInt("extraImageResId", R.mipmap.preview_rank_performance)
        // All three rank entries use PreviewFragment and the same selector drawable; they differ
        // only in title and image id.
        tabs.add(TabInfo(0, R.string.preview_rank_performance, R.drawable.selector_rank_tab_android,0, PreviewFragment::class.java,bundle))

        // 性价比榜单
        val bundle1 = Bundle()
        bundle1.putInt("extraImageResId", R.mipmap.preview_rank_cost_effective)
        tabs.add(TabInfo(1, R.string.preview_rank_cost_effective, R.drawable.selector_rank_tab_android,0, PreviewFragment::class.java,bundle1))

        // 点赞榜
        val bundle2 = Bundle()
        bundle2.putInt("extraImageResId", R.mipmap.preview_rank_praise)
        tabs.add(TabInfo(2, R.string.preview_rank_praise, R.drawable.selector_rank_tab_android,0, PreviewFragment::class.java,bundle2))

        // 排序
        if (tabs.size > 1) {
            tabs.sortBy { it.tabIdValue }
        }
        return tabs
    }

    fun getClickView(): SingleLiveEvent<Boolean> {
        return clickView.value
    }
}
