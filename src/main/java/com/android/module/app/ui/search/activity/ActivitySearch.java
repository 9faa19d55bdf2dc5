/*
 * Search screen: the user types a keyword, and a button click hides the keyboard and asks
 * SearchHelper to search. Results come back as messages to the handler, which updates searchList
 * and the adapter and chooses which of the loading, failure, no-result and list views is visible.
 * The pageCount and currentPage values taken from each response decide in onLoadMore whether
 * another page is requested. Item clicks open the tapped result's link when the locale check
 * passes. onCreate must set the layout before findViews and run findViews before bindListeners,
 * because the listeners attach to the views and adapter that findViews sets up.
 */
package com.android.module.app.ui.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.module.app.R;
import com.android.module.app.ui.search.model.SearchDetailModel;

import java.util.ArrayList;
import java.util.List;

import app.core.AppEnvironment;
import app.core.BaseActivity3;
import app.core.KeyboardUtils;
import app.core.LocaleUtils;
import app.core.ZolLinkOpener;
import app.core.SearchHelper;
import app.core.SearchResponse;
import app.core.SearchResultAdapter;
import app.core.ToastUtils;
import app.core.ViewUtils;

/**
 * 搜索
 */
public class ActivitySearch extends BaseActivity3 implements View.OnClickListener,
        SearchResultAdapter.OnItemClickListener, SearchResultAdapter.LoadMoreListener {
    public static final String TAG = "ActivitySearch";
    public static final int MSG_REFRESH = 0;
    public static final int MSG_FAILED = 1;
    public static final int MSG_LOAD_MORE = 2;
    public static final String ACTION_SEARCH_MAIN = "Action.Search.Main";
    public EditText searchEdit;
    public ImageView startSearchButton;
    public TextView noResultText;
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public LinearLayout loadFailLayout;
    public Button reloadButton;
    /**
     * Set on each button click from the trimmed text; onLoadMore reuses it when it requests a
     * later page.
     */
    public String keyword;
    /**
     * The same list instance is handed to the adapter in findViews and passed back on every
     * replaceItems call, so adapter positions in onItemClick index straight into it.
     */
    public List<SearchDetailModel> searchList = new ArrayList<>();
    /**
     * Both this and currentPage start at 1 and are overwritten from the pager of each response.
     */
    public int pageCount = 1;
    public int currentPage = 1;
    public SearchResultAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * msg.what picks the case, and msg.obj must be a SearchResponse for MSG_REFRESH and
     * MSG_LOAD_MORE. The handler is created on the thread that builds the activity, so messages
     * are handled there and may update views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    loadingLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    SearchResponse searchResponse = (SearchResponse) msg.obj;
                    pageCount = searchResponse.getPager().getPageNumber();
                    currentPage = searchResponse.getPager().getPageSize();
                    // A new search replaces the whole list instead of appending to it, and the
                    // list scrolls to the top only when there are results to show.
                    searchList.clear();
                    searchList.addAll(searchResponse.getResults());
                    adapter.replaceItems(searchList);
                    adapter.notifyDataSetChanged();
                    if (searchResponse.getResults().size() > 0) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    // An empty result hides the list and shows the no-result text instead.
                    if (searchResponse.getResults().size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                    break;
                // Failure leaves searchList unchanged and only swaps in the reload layout.
                case MSG_FAILED:
                    loadingLayout.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOAD_MORE:
                    ToastUtils.showLong(ActivitySearch.this, R.string.pull_to_load_finished);
                    SearchResponse searchResponseLoadMore = (SearchResponse) msg.obj;
                    pageCount = searchResponseLoadMore.getPager().getPageNumber();
                    currentPage = searchResponseLoadMore.getPager().getPageSize();
                    // Appends the new page: with 20 items shown and 10 more returned, the list
                    // grows to 30 and rows 20 to 29 are reported as inserted.
                    searchList.addAll(searchResponseLoadMore.getResults());
                    adapter.replaceItems(searchList);
                    // The start position is where the new page begins in searchList.
                    adapter.notifyItemRangeInserted(searchList.size() - searchResponseLoadMore.getResults().size(), searchResponseLoadMore.getResults().size());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds an explicit intent for this activity that carries the given action string.
     */
    public static Intent newIntent(Context packageContext, String action) {
        Intent intent = new Intent(packageContext, ActivitySearch.class);
        intent.setAction(action);
        return intent;
    }

    public static Intent newMainIntent(Context packageContext) {
        return newIntent(packageContext, ACTION_SEARCH_MAIN);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter and indexes searchList directly.
        SearchDetailModel searchDetailModel = searchList.get(position);
        String wapUrl = searchDetailModel.getWapUrl();
        String productId = searchDetailModel.getProductid();
        // The link opens only when the locale check for the current mode code passes; otherwise
        // the click does nothing.
        if (LocaleUtils.isSupportedLocale(this, AppEnvironment.getModeCode())) {
            ZolLinkOpener.openLink(this, wapUrl, productId);
        }
    }

    @Override
    public void onLoadMore(SearchResultAdapter.FooterViewHolder holder) {
        // While currentPage is not greater than pageCount, no request is made: the footer shows
        // its end hint, and if at most 20 items are loaded a no-more toast appears. Only when
        // currentPage is larger is page pageCount requested with the saved keyword.
        if (currentPage <= pageCount) {
            if (holder != null) {
                holder.showPullOverHint(this);
            }
            if (searchList.size() <= 20) {
                ToastUtils.showLong(this, R.string.have_no_more);
            }
            return;
        }
        SearchHelper.searchPage(this, keyword, handler, pageCount);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.search);
        }
    }

    /**
     * Looks up the views, focuses the search box, hides the loading layout, and wires a
     * LinearLayoutManager and a SearchResultAdapter over searchList; it must run after
     * setContentView.
     */
    private void findViews() {
        searchEdit = (EditText) ViewUtils.findActivityView(this, R.id.search_edit_text);
        searchEdit.requestFocus();
        startSearchButton = (ImageView) ViewUtils.findActivityView(this, R.id.start_search_btn);
        noResultText = (TextView) ViewUtils.findActivityView(this, R.id.no_result);
        recyclerView = (RecyclerView) ViewUtils.findActivityView(this, R.id.RecyclerViewRank);
        loadFailLayout = (LinearLayout) ViewUtils.findActivityView(this, com.antutu.benchmark.auto.R.id.data_load_fail);
        reloadButton = (Button) ViewUtils.findActivityView(this, com.antutu.benchmark.auto.R.id.data_load_fail_reload);
        loadingLayout = (LinearLayout) ViewUtils.findActivityView(this, com.antutu.benchmark.auto.R.id.data_loading);
        loadingLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter(searchList, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs findViews to have run first, because it uses the adapter and buttons set up there.
     */
    private void bindListeners() {
        startSearchButton.setOnClickListener(this);
        adapter.setLoadMoreListener(this);
        adapter.setItemClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    /**
     * The search and reload buttons follow the same path: hide the keyboard and read the trimmed
     * text. If the text is empty the box gets focus again; otherwise the loading layout is shown
     * and a fresh search starts, whose result reaches the handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_search_btn) {
            KeyboardUtils.hideSoftInput(searchEdit);
            keyword = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                searchEdit.requestFocus();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                SearchHelper.search(this, keyword, handler);
            }
        } else if (v.getId() == com.antutu.benchmark.auto.R.id.data_load_fail_reload) {
            KeyboardUtils.hideSoftInput(searchEdit);
            keyword = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                searchEdit.requestFocus();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                SearchHelper.search(this, keyword, handler);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupActionBar();
        findViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(searchEdit);
    }
}
