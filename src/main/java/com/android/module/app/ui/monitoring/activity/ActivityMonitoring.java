/*
 * Shows a tabbed monitoring screen and, when the user backs out, uploads a summary of the device's
 * recorded temperature, CPU load and CPU frequency. onCreate must run setupActionBar, initData,
 * bindViews and init in that order, since init hands the tabs from initData to an adapter on the
 * pager found by bindViews. The pager's page-change callback keeps the static currentPage up to
 * date, and getCurrentPage exposes it to other code. On back, reportDeviceInfo reads the three
 * history queues held statically by MainService, reduces each to max, min and average, and posts
 * them as JSON with device and app details, then reportExit logs the exit event.
 */
package com.android.module.app.ui.monitoring.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.module.app.R;
import com.android.module.app.service.MainService;
import com.android.module.app.ui.settings.activity.ActivitySettings;
import com.android.module.common.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.core.AppEnvironment;
import app.core.AppManager;
import app.core.BaseActivity3;
import app.core.BatteryChartHelper;
import app.core.BatteryFragment;
import app.core.CpuFragment;
import app.core.EventReporter;
import app.core.LocaleUtils;
import app.core.MemoryInfoHelper;
import app.core.StorageUtils;
import app.core.TabItem;
import app.core.TabPagerAdapter;
import app.core.ViewUtils;

/**
 *
 * 监测
 *
 */
public class ActivityMonitoring extends BaseActivity3 implements
		PagerSlidingTabStrip.OooO0o, ViewPager.OnPageChangeListener,  BatteryFragment.TextCallback,CpuFragment.OnFragmentInteractionListener{

	public static final String TAG = "ActivityMonitoring";

	public FragmentManager fragmentManager;

	public List<TabItem> tabs = new ArrayList<TabItem>();

	public TabPagerAdapter pagerAdapter;

	public BatteryFragment cpuFragment;

	public ViewPager viewPager;

	/**
	 * Static, so it outlives this activity instance and is shared with any caller of
	 * getCurrentPage; initData resets it to 0 on every onCreate.
	 */
	public static int currentPage = 0;

	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, ActivityMonitoring.class);
		return i;
	}

	public static int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.monitoring_temperature);
		}
	}
	/**
	 * The upload and the exit event are sent before the superclass closes the screen. Leaving
	 * through the settings menu item does not pass through here.
	 */
	@Override
	public void onBackPressed() {
		//上报数据
		this.reportDeviceInfo();
		reportExit();
		super.onBackPressed();
	}

	/**
	 * Builds a single CPU tab, so the pager has only one page.
	 */
	public List<TabItem> createTabs() {
		List<TabItem> tabs = new ArrayList<TabItem>();
			tabs.add(new TabItem(R.drawable.selector_monitoring_tab_cpu, getString(R.string.info_cpu), 1));
		return tabs;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitoring);
		setupActionBar();
		initData();
		bindViews();
		init();

	}


	/**
	 * 创建Activity选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_monitoring, menu);
		// The looked-up item is not stored or changed.
		menu.findItem(R.id.action_monitoring_setting);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 菜单选项选择时的事件响应
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opening settings also finishes this screen, so returning from settings does not come
		// back to monitoring.
		if (item.getItemId() == R.id.action_monitoring_setting) {
			startActivity(ActivitySettings.createIntent(this));
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public final void initData() {
		// currentPage is reset before the pager is built, because the pager also opens on page 0.
		currentPage = 0;
		tabs = createTabs();
	}

	public final void bindViews() {
		viewPager = (ViewPager) ViewUtils.findActivityView(this, R.id.monitoring_viewpager);
	}

	public final void init() {
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new TabPagerAdapter(fragmentManager, tabs);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to two pages on each side of the current one alive, so with one tab no page is
		// ever destroyed on swipe.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	@Override
	public void OooOOOO(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only selections are tracked; scroll progress and state changes are ignored.
		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public final void reportDeviceInfo(){

		LinkedList<MainService.QueueEntry>TMPArrayQueue = new LinkedList<MainService.QueueEntry>();
		LinkedList<MainService.QueueEntry>tempCpuUsed = new LinkedList<MainService.QueueEntry>();
		LinkedList<MainService.QueueEntry>TMPArrayFreq = new LinkedList<MainService.QueueEntry>();
		// Each history is copied into a local list first, so the statistics below are computed on
		// a fixed snapshot rather than on the static service queues.
		TMPArrayQueue.addAll(MainService.temperatureHistory);
		tempCpuUsed.addAll(MainService.cpuLoadHistory);
		TMPArrayFreq.addAll(MainService.cpuFrequencyHistory);
		String model_id = AppManager.getDeviceModelId(this);
		long buid = AppManager.getBuId(this);
		float max_temperature = BatteryChartHelper.maxValue(TMPArrayQueue);
		float min_temperature = BatteryChartHelper.minValue(TMPArrayQueue);
		float average_temperature = BatteryChartHelper.averageValue(TMPArrayQueue);
		// Load and frequency figures are rounded to whole numbers, while temperatures stay as
		// floats; for example, a load average of 37.6 is sent as 38.
		int max_percent = Math.round(BatteryChartHelper.maxValue(tempCpuUsed));
		int min_percent = Math.round(BatteryChartHelper.minValue(tempCpuUsed));
		int average_percent = Math.round(BatteryChartHelper.averageValue(tempCpuUsed));
		int max_cpu = Math.round(BatteryChartHelper.maxValue(TMPArrayFreq));
		int min_cpu = Math.round(BatteryChartHelper.minValue(TMPArrayFreq));
		int average_cpu = Math.round(BatteryChartHelper.averageValue(TMPArrayFreq));
		int memory = 0, phonememory = 0;

		// Nothing is uploaded when the temperature average and the rounded load and frequency
		// averages are all zero. An average load of 0.4, for instance, rounds to 0 and counts as
		// zero here.
		if(average_temperature==0&&average_percent==0&&average_cpu==0)
			return;
		try{
			// Shifting right by 10 turns bytes into kibibytes, for example 4294967296 bytes into
			// 4194304. If either call throws, the values not yet assigned stay 0. If the storage
			// call throws, memory keeps the value it already got.
			memory=(int) (MemoryInfoHelper.getMemoryBytes(this)>>10);
			phonememory=(int) (StorageUtils.getDataTotalBytes()>>10);
		}catch(Exception e) {}


		// The JSON is built by plain string concatenation, so each value goes in exactly as its
		// toString gives it; string fields are wrapped in quotes and numbers are not.
		final String json =
				"{" +
						"\"modelId\":\"" + model_id + "\"," +
						"\"buId\":" + buid + "," +
						"\"max_temperature\":" + max_temperature + "," +
						"\"min_temperature\":" + min_temperature + "," +
						"\"average_temperature\":" + average_temperature + "," +
						"\"max_percent\":" + max_percent + "," +
						"\"min_percent\":" + min_percent + "," +
						"\"average_percent\":" + average_percent + "," +
						"\"max_cpu\":" + max_cpu + "," +
						"\"min_cpu\":" + min_cpu + "," +
						"\"average_cpu\":" + average_cpu + "," +
						"\"lang\":\"" + LocaleUtils.getLanguage(this, AppEnvironment.getModeCode()) + "\"," +
						"\"brand\":\"" + Build.BRAND + "\"," +
						"\"model\":\"" + Build.MODEL + "\"," +
						"\"device\":\"" + Build.DEVICE + "\"," +
						"\"memory\":" + memory + "," +
						"\"phonememory\":" + phonememory + "," +
						"\"version\":\"" + Build.VERSION.RELEASE + "\"," +
						"\"softversion\":\"" + String.valueOf(AppEnvironment.getVersionCodeValue()) + "\"" +
						"}";


		BatteryChartHelper.uploadData(json);

	}

	/**
	 * Reports that the monitoring screen is left.
	 */
	public final void reportExit() {
		// The constant 1 is passed through unchanged to the event reporter.
		EventReporter.reportTempFinish(this, 1);
	}

	@Override
	public void accept(String str) {

	}
}
