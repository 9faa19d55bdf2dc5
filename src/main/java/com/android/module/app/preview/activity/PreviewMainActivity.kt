/*
 * Hosts a five-tab main screen. The ViewModel supplies one tab list that feeds both the ViewPager2
 * adapter and the TabLayoutMediator, so page and tab indices match. Selecting a tab shows or hides
 * the action bar and sets the status bar through setStatusColor. It also clears red dots on some
 * tabs, then invalidates the options menu so onPrepareOptionsMenu runs again. A true value from
 * the ViewModel's click event opens a preview dialog. initData must run before initViews and
 * initObservers, or the lateinit fields they read throw on access.
 */
package com.android.module.app.preview.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.module.app.R
import com.android.module.app.preview.viewmodel.PreviewViewModel
import com.android.module.app.ui.about.ActivityAboutUs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.core.ActivityPreviewMainBinding
import app.core.AppEnvironment
import app.core.BaseActivity2
import app.core.DialogGpuTestPlugin
import app.core.PreviewDialogFragment
import app.core.PreviewFragmentAdapter
import app.core.TabInfo
import app.core.TabViews

class PreviewMainActivity : BaseActivity2<ActivityPreviewMainBinding>() {

    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity; onDestroy also uses it
     * to detach observers.
     */
    private lateinit var previewViewModel: PreviewViewModel

    /**
     * Defines the order of pages, tab views and the position cases in onTabSelected: entry n is
     * tab position n.
     */
    private lateinit var mainTabList: ArrayList<TabInfo>


    override fun inflateBinding(): ActivityPreviewMainBinding {
        return ActivityPreviewMainBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        previewViewModel = ViewModelProvider(this)[PreviewViewModel::class.java]

        // Fetched on every initData call, so each new activity instance gets a freshly built list.
        mainTabList = previewViewModel.getMainTabs()
    }

    override fun initToolbar() {
        super.initToolbar()
        // 显示 Toolbar 标题
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // 设置 Toolbar 标题
        supportActionBar?.title =
            getString(R.string.app_name) + " v" + AppEnvironment.getVersionName()
    }

    override fun initViews() {
        super.initViews()

        // Returns early when there is no binding, leaving the pager and tabs unconfigured.
        val binding = binding ?: return

        binding.mainPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With swiping off, pages change only through tab selection, so onTabSelected handles
            // every page change.
            isUserInputEnabled = false // 禁止左滑右滑切换
        }

        binding?.let {
            // The adapter and configureTab read the same mainTabList, so page i and tab i describe
            // the same TabInfo.
            binding.mainPager.adapter = PreviewFragmentAdapter(supportFragmentManager, lifecycle, mainTabList)
            // autoRefresh true rebuilds the tabs when the adapter's data changes. smoothScroll
            // false jumps straight to the chosen page instead of animating past the pages in
            // between.
            TabLayoutMediator(binding.mainTabs,binding.mainPager,true,false) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }

        binding?.mainTabs?.apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Only tabs with a custom view, set in configureTab, reach these branches;
                    // invalidateOptionsMenu below runs either way.
                    tab?.customView?.let {
                        when (tab.position) {
                            0 -> {
                                // 首页
                                this@PreviewMainActivity.supportActionBar?.show()
                                // 隐藏或显示状态栏并设置颜色
                                setStatusColor(false, 0)
                            }
                            1 -> {
                                // 排行榜
                                this@PreviewMainActivity.supportActionBar?.hide()
                                // 隐藏或显示状态栏并设置颜色
                                setStatusColor(false, 0)
                            }
                            2 -> {
                                // 众测
                                this@PreviewMainActivity.supportActionBar?.hide()
                                // 隐藏或显示状态栏并设置颜色
                                setStatusColor(false, 0)
                            }
                            // This is the only branch that passes true to setStatusColor.
                            3 -> {
                                // 社区
                                this@PreviewMainActivity.supportActionBar?.hide()
                                // 消除小红点
                                val tabRedPoint = it.findViewById<ImageView>(R.id.tabRedPoint)
                                // The result is used without a null check, so the view built by
                                // TabViews must contain tabRedPoint.
                                tabRedPoint.visibility = View.GONE // 隐藏小红点
                                // 隐藏或显示状态栏并设置颜色
                                setStatusColor(true, 0)
                            }
                            4 -> {
                                // 我的
                                this@PreviewMainActivity.supportActionBar?.show()
                                // 隐藏或显示状态栏并设置颜色
                                setStatusColor(false, 0)
                                // 消除小红点
                                val tabRedPoint = it.findViewById<ImageView>(R.id.tabRedPoint)
                                tabRedPoint.visibility = View.GONE // 隐藏小红点
                            }
                            else -> {
                                // 恢复状态栏颜色
                                setStatusColor(false, 0)
                            }
                        }
                    }

                    // 重新调用 onPrepareOptionsMenu() 以更新菜单项
                    this@PreviewMainActivity.invalidateOptionsMenu()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    override fun initObservers(savedInstanceState: Bundle?) {
        super.initObservers(savedInstanceState)

        previewViewModel.getClickView().observe(this) {
            // Only true opens the dialog; false values are ignored.
            if (it) {
                //显示弹出的自定义fragment
                val previewDialogFragment = PreviewDialogFragment() // 创建弹出的DialogFragment实例
                // Each true value shows a new dialog instance tagged with DialogGpuTestPlugin.TAG.
                previewDialogFragment.show(supportFragmentManager, DialogGpuTestPlugin.TAG)
            }
        }
    }

    // 实现配置选项卡的方法
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val view = tab.view
        // position indexes mainTabList directly, so it must stay below the list size.
        val tabInfo = mainTabList[position]
        val tabView = TabViews.createTabView(this, view, tabInfo)
        // 将自定义视图设置为选项卡
        tab.setCustomView(tabView)
        // The tag holds the position as an Int.
        tab.setTag(position)
    }

    override fun onCreateOptionsMenu(pMenu: Menu): Boolean {
        // 创建选项菜单
        menuInflater.inflate(R.menu.menu_activity_main, pMenu)

        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // 处理选项菜单点击事件
        return when (menuItem.itemId) {
            // Both the plain and the red-dot settings items open the same about screen.
            R.id.action_main_settings, R.id.action_main_settings_red_dot -> {
                // 设置页面
                startActivity(ActivityAboutUs.newIntent(this, true))
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onPrepareOptionsMenu(pMenu: Menu): Boolean {
        // 显示设置菜单项，隐藏带小红点的设置菜单项
        pMenu.findItem(R.id.action_main_settings).isVisible = true
        // Runs when the menu is first shown and after each invalidateOptionsMenu from
        // onTabSelected, so the red-dot item stays hidden on every tab.
        pMenu.findItem(R.id.action_main_settings_red_dot).isVisible = false

        return true
    }

    companion object {
        /**
         * Builds an intent with no extras for starting this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PreviewMainActivity::class.java)
        }
    }

    override fun onDestroy() {
        // Detaches this owner's observers from the click event before the base teardown runs.
        previewViewModel.getClickView().removeObservers(this)
        super.onDestroy()
    }
}
