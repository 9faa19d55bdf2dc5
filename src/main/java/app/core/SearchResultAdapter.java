/*
 * Shows device search results in a RecyclerView and requests the next page near the end of the
 * list. Each SearchDetailModel becomes one result row, and once 20 or more results are held an
 * extra footer row follows them. A scroll listener attached in the constructor flags when the last
 * visible row comes within prefetchThreshold of the end. Once scrolling stops, it switches the
 * footer to refreshing and calls the LoadMoreListener. Row clicks go to the OnItemClickListener,
 * and the compare button copies a result into a DeviceScoreDetails for the compare screen.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.module.app.R;
import com.bumptech.glide.Glide;
import com.android.module.app.ui.home.activity.ActivityMainAuto;
import com.android.module.app.ui.rank.activity.ActivityCompare;
import com.android.module.app.ui.rank.model.DeviceScoreDetails;
import com.android.module.app.ui.search.activity.ActivitySearch;
import com.android.module.app.ui.search.model.SearchDetailModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
   /**
    * View types are layout resource IDs, so onCreateViewHolder inflates the type value directly
    * and the switches match on R.layout constants.
    */
   public static final int FOOTER_ITEM_LAYOUT = R.layout.search_footer_item;
   public static final int RESULT_ITEM_LAYOUT = R.layout.search_result_item;
   /**
    * Set by onScrolled when the list nears its end and cleared by the idle-state handler after it
    * calls onLoadMore. It marks a pending load request, not a load in progress.
    */
   public boolean loadingMore;
   public SearchResultAdapter.OnItemClickListener itemClickListener = null;
   public SearchResultAdapter.LoadMoreListener loadMoreListener;
   /**
    * Holds the latest footer holder created. It stays null until a footer row is inflated, so the
    * scroll handler checks it before use.
    */
   public SearchResultAdapter.FooterViewHolder footerHolder;
   /**
    * Number of rows from the end that counts as near the end. With 1, the load is requested once
    * the last row is visible.
    */
   public int prefetchThreshold = 1;
   /**
    * The adapter's own list. The constructor and replaceItems copy results into it, so the
    * caller's list object is never kept.
    */
   public List<SearchDetailModel> items = new ArrayList<>();
   public RecyclerView recyclerView;

   public SearchResultAdapter(List<SearchDetailModel> results, RecyclerView recyclerView) {
      this.items.addAll(results);
      this.recyclerView = recyclerView;
      // Needs recyclerView assigned first. With a null RecyclerView no scroll listener is added
      // and load-more never fires.
      this.addScrollListener();
   }

   /**
    * Returns the text with everything from its start through the first occurrence of keyword
    * colored. Null or empty text gives an empty builder.
    */
   public final SpannableStringBuilder highlightKeyword(String text, String keyword) {
      if (TextUtils.isEmpty(text)) {
         return new SpannableStringBuilder("");
      } else {
         SpannableStringBuilder builder = new SpannableStringBuilder(text);
         int start = text.indexOf(keyword);
         // -65536 is opaque red (0xFFFF0000) and flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. Example:
         // text "from 1999" with keyword "1999" gives start 5 and a span over 0..9, the whole
         // string.
         builder.setSpan(new ForegroundColorSpan(-65536), 0, start + keyword.length(), 33);
         return builder;
      }
   }

   public final void addScrollListener() {
      if (this.recyclerView != null) {
         // The cast requires the RecyclerView to use a LinearLayoutManager. The manager is
         // captured once here, so it must be set before this runs.
         final LinearLayoutManager layoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
         this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
               super.onScrollStateChanged(view, newState);
               // State 0 is SCROLL_STATE_IDLE, so a request flagged during scrolling is only sent
               // once the list comes to rest.
               if (newState == 0) {
                  if (SearchResultAdapter.this.loadMoreListener != null) {
                     if (loadingMore) {
                        if (footerHolder != null) {
                           footerHolder.showRefreshing(view.getContext());
                        }

                        SearchResultAdapter.this.loadMoreListener.onLoadMore(footerHolder);
                        // Cleared after the call, so another load needs a new near-end scroll.
                        loadingMore = false;
                     }
                  }
               }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
               super.onScrolled(view, dx, dy);
               int itemCount = layoutManager.getItemCount();
               int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
               // Example: 21 rows (20 results plus the footer), threshold 1 and last visible
               // position 20 give 21 <= 21, so the flag is set.
               if (!loadingMore && itemCount <= lastVisiblePosition + prefetchThreshold) {
                  loadingMore = true;
               }
            }
         });
      }
   }

   /**
    * Copies identity fields and scores from a search result into a DeviceScoreDetails. Slots 100
    * to 123 are filled by position, and several slots reuse one source value.
    */
   public final void fillDetails(DeviceScoreDetails details, SearchDetailModel model) {
      details.setName(model.getName());
      details.setBrand(model.getBrand());
      details.setModel(model.getModel());
      details.setModelId(model.getModelid());
      details.setAvgScore(model.getAvgscore());
      details.setScore(100, model.getS3());
      details.setScore(101, model.getS4());
      details.setScore(102, model.getS5());
      details.setScore(103, model.getS1());
      details.setScore(104, model.getS1());
      details.setScore(105, model.getS2());
      details.setScore(106, model.getS2());
      details.setScore(107, model.getS2());
      details.setScore(108, model.getS2());
      details.setScore(109, model.getS6());
      details.setScore(110, model.getS6());
      details.setScore(111, model.getS7());
      details.setScore(112, model.getS8());
      details.setScore(113, model.getS9());
      details.setScore(114, model.getS10());
      details.setScore(115, model.getS11());
      details.setScore(116, model.getS11());
      details.setScore(117, model.getS11());
      details.setScore(118, model.getS12());
      details.setScore(119, model.getS13());
      details.setScore(120, model.getS14());
      details.setScore(121, model.getS14());
      details.setScore(122, model.getS14());
      // Slot 123 takes the overall score rather than one of the numbered S values.
      details.setScore(123, model.getScore());
   }

   /**
    * Swaps the backing list only. RecyclerView is not notified here, so the caller triggers the
    * refresh.
    */
   public void replaceItems(List<SearchDetailModel> results) {
      this.items.clear();
      this.items.addAll(results);
   }

   // A footer row is appended once at least a full page of 20 results is shown
   @Override
   public int getItemCount() {
      // Example: 20 results give 21 rows, with the footer at position 20, while 19 results give 19
      // rows and no footer.
      return this.items.size() >= 20 ? this.items.size() + 1 : this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Below 20 results every position is a result row. Otherwise only the position just past the
      // last result is the footer.
      return this.items.size() < 20 ? RESULT_ITEM_LAYOUT : (position > this.items.size() - 1 ? FOOTER_ITEM_LAYOUT : RESULT_ITEM_LAYOUT);
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      switch (this.getItemViewType(position)) {
         case R.layout.search_footer_item:
            // Updates the stored footerHolder, not the holder passed in, so the hint lands on the
            // most recently created footer.
            this.footerHolder.showPullHint(viewHolder.itemView.getContext());
            break;
         case R.layout.search_result_item:
            SearchDetailModel model = this.items.get(position);
            SearchResultAdapter.ResultViewHolder holder = (SearchResultAdapter.ResultViewHolder)viewHolder;
            // Price display and the compare button's focusability both depend on whether
            // LocaleUtils matches this context against AppEnvironment's mode code.
            boolean showPrice = LocaleUtils.matchesLocale(viewHolder.itemView.getContext(), AppEnvironment.getModeCode());
            String lowPrice = model.getLowPrice() + "";
            String name = model.getName();
            String score = String.valueOf(model.getScore());
            String cpuMax = String.valueOf(model.getCpuMax());
            String avatar = model.getAvatar();
            if (TextUtils.isEmpty(lowPrice)) {
               holder.lowPriceView.setVisibility(8);
            } else if (showPrice) {
               holder.lowPriceView.setVisibility(0);
               // The formatted price string is colored from its start through the price value.
               holder.lowPriceView.setText(this.highlightKeyword(viewHolder.itemView.getContext().getString(R.string.search_low_price, lowPrice), lowPrice));
            }

            // Falls back to the model string when the name is null or empty.
            if (name != null && !"".equals(name)) {
               holder.nameView.setText(name);
            } else {
               holder.nameView.setText(model.getModel());
            }

            holder.cpuView.setText(cpuMax + "MHz");
            holder.scoreView.setText(score);
            holder.pkButton.setFocusable(!showPrice);
            holder.pkButton.setOnClickListener(this);
            // The position tag is read back in onClick to find which result to compare.
            holder.pkButton.setTag(position);
            holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(viewHolder.itemView.getContext()).load(avatar).placeholder(R.drawable.news_loading).error(R.drawable.mobile_default_icon).into(holder.avatarView);
            // Replaces the holder tag set in onCreateViewHolder with the position, which the row
            // click listener casts to Integer.
            viewHolder.itemView.setTag(position);
         default:
      }
   }

   @Override
   public void onClick(View view) {
      // Only the compare button is handled here. Without a stored score, the user is sent home
      // with a prompt instead of comparing.
      if (R.id.pk_btn == view.getId()) {
         if (!ScoreCalculator.hasScore(view.getContext())) {
            ToastUtils.showLong(view.getContext(), R.string.prompt_rank);
            view.getContext().startActivity(ActivityMainAuto.homeIntent(view.getContext()));
            // Finishes the hosting activity: directly when the context is ActivitySearch,
            // otherwise through the ContextWrapper's base context.
            if (view.getContext() instanceof ActivitySearch) {
               ((Activity)view.getContext()).finish();
            } else {
               ((Activity)((ContextWrapper)view.getContext()).getBaseContext()).finish();
            }

            return;
         }

         Analytics.logEvent(view.getContext(), "click_compare");
         DeviceScoreDetails details = new DeviceScoreDetails();
         // The lookup uses the position tag, so the list must still hold that index when the
         // button is clicked.
         this.fillDetails(details, this.items.get((Integer)view.getTag()));
         view.getContext().startActivity(ActivityCompare.newIntent(view.getContext(), details));
      }
   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder;
      switch (viewType) {
         case R.layout.search_footer_item: {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            holder = new SearchResultAdapter.FooterViewHolder(view);
            // Kept so that onBindViewHolder and the scroll listener can update the footer.
            this.footerHolder = (SearchResultAdapter.FooterViewHolder)holder;
            view.setTag(holder);
            break;
         }
         case R.layout.search_result_item: {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View clicked) {
                  if (SearchResultAdapter.this.itemClickListener != null) {
                     SearchResultAdapter.this.itemClickListener.onItemClick(clicked, (Integer)clicked.getTag());
                  }

               }
            });
            holder = new SearchResultAdapter.ResultViewHolder(view);
            view.setTag(holder);
            break;
         }
         default:
            // Unknown view types yield a null holder.
            holder = null;
      }

      return holder;
   }

   public void setItemClickListener(SearchResultAdapter.OnItemClickListener listener) {
      this.itemClickListener = listener;
   }

   public void setLoadMoreListener(SearchResultAdapter.LoadMoreListener listener) {
      this.loadMoreListener = listener;
   }

   public interface LoadMoreListener {
      void onLoadMore(SearchResultAdapter.FooterViewHolder footer);
   }

   public interface OnItemClickListener {
      void onItemClick(View view, int position);
   }

   /**
    * Offers three footer states, each setting the label from a string resource. Only the
    * refreshing state shows the progress bar.
    */
   public static class FooterViewHolder extends RecyclerView.ViewHolder {
      public TextView loadMoreText;
      public ProgressBar loadMoreProgress;

      public FooterViewHolder(View view) {
         super(view);
         this.loadMoreText = (TextView)ViewUtils.findChildView(view, R.id.item_footer_load_more_text);
         this.loadMoreProgress = (ProgressBar)ViewUtils.findChildView(view, R.id.item_footer_load_more_progress);
      }

      public void showPullHint(Context context) {
         this.loadMoreText.setText(context.getResources().getString(R.string.ptr_footer_pull));
         this.loadMoreProgress.setVisibility(8);
      }

      public void showPullOverHint(Context context) {
         this.loadMoreText.setText(context.getResources().getString(R.string.ptr_footer_pull_over));
         this.loadMoreProgress.setVisibility(8);
      }

      public void showRefreshing(Context context) {
         this.loadMoreText.setText(context.getResources().getString(R.string.ptr_footer_pull_refreshing));
         this.loadMoreProgress.setVisibility(0);
      }
   }

   public static class ResultViewHolder extends RecyclerView.ViewHolder {
      public ImageView avatarView;
      public TextView cpuView;
      public TextView lowPriceView;
      public TextView nameView;
      public Button pkButton;
      public TextView scoreView;

      public ResultViewHolder(View view) {
         super(view);
         this.avatarView = (ImageView)ViewUtils.findChildView(view, R.id.device_imageview);
         this.nameView = (TextView)ViewUtils.findChildView(view, R.id.device_name);
         this.cpuView = (TextView)ViewUtils.findChildView(view, R.id.cpu_info);
         this.scoreView = (TextView)ViewUtils.findChildView(view, R.id.textScore);
         this.pkButton = (Button)ViewUtils.findChildView(view, R.id.pk_btn);
         this.lowPriceView = (TextView)ViewUtils.findChildView(view, R.id.lowprice_textview);
      }
   }
}
