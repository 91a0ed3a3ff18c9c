/*
 * Shows one feed post and then pages in the posts related to it. setupScreen reads the extras,
 * binds the views and calls loadFeedDetail. That call fetches the post and builds a new adapter
 * holding the post and, when there are related posts, a title row. It then starts loadFeeds, whose
 * pages are appended through the adapter's load-more callbacks. loadFeeds reads the post's id,
 * type and sub-type from feed, so it may only run after a detail response has set feed. Pull to
 * refresh repeats the whole sequence.
 */
package com.norvirex.norvirex.newsfeed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One feed post (extra "extra_news_feed_id"), followed by its related posts, paged. The cards
 * behave as in the feed.
 */
public class NewsFeedDetailActivity extends NewsFeedActivity {

    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.recycle_notification)
    RecyclerView recycleFeed;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Compared against clicked items in openFeedDetail, so a card for this same post is ignored.
     */
    String feedId;
    /**
     * Null until the detail response parses; loadFeeds dereferences it.
     */
    MainNewsFeed feed;

    @Override
    void setupScreen() {
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_news_feed_post));
        feedId = getIntent().getStringExtra("extra_news_feed_id");
        // Inherited field; 0 when the extra is absent, and sent with each related-posts request.
        cityId = getIntent().getIntExtra("cityId", 0);
        // The empty view starts hidden and is shown only by showEmpty when the detail load fails.
        layoutNoInternet.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        recycleFeed.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setOnRefreshListener(this);
        setupFeedClicks(recycleFeed);
        loadFeedDetail();
    }

    @Override
    protected void onStop() {
        // These tags must match the ones passed to ApiCallManager.enqueue in the two loaders
        // below.
        ApiCallManager.cancelCall("get-news-feed-detail");
        ApiCallManager.cancelCall("get-related-news-feed");
        super.onStop();
    }

    void loadFeedDetail() {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get-news-feed-detail", NorviRex.apiWithHeaders.getNewsFeedsDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), feedId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                // This callback also ends a pull to refresh, because onRefresh goes through this
                // method.
                swipeLayout.setRefreshing(false);
                // Null on an error or on a response without data; the cast expects the data to be
                // a Gson JsonObject.
                JsonObject data = err == null ? (JsonObject) response.getData() : null;
                if (data == null) {
                    Logger.d("getNewsFeedsDetail err " + err);
                    // With no error but no data, the generic "no news detail" string is shown
                    // instead.
                    showEmpty(err != null ? err.getMessage() : getString(R.string.error_no_news_detail));
                    return;
                }
                try {
                    // Gson's JsonObject is turned into an org.json JSONObject through its text,
                    // for MainNewsFeed's constructor. A parse failure returns with the list and
                    // the empty view unchanged.
                    feed = new MainNewsFeed(NewsFeedDetailActivity.this, new JSONObject(data.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Row order: the post at position 0, then an optional divider row of
                // TYPE_RELATED_FEED_TITLE carrying the related title; related pages are added
                // after these.
                List<MainNewsFeed> feeds = new ArrayList<>();
                feeds.add(feed);
                if (feed.isHasRelatedFeed()) {
                    MainNewsFeed divider = new MainNewsFeed();
                    divider.setItemType(MainNewsFeed.TYPE_RELATED_FEED_TITLE);
                    divider.setRelatedFeedTitle(feed.getRelatedFeedTitle());
                    feeds.add(divider);
                }
                // A new adapter on every load, so a refresh drops the related pages loaded earlier
                // instead of appending them again.
                adapter = new NewsFeedAdapter(NewsFeedDetailActivity.this, feeds);
                recycleFeed.setAdapter(adapter);
                adapter.setOnLoadMoreListener(NewsFeedDetailActivity.this, recycleFeed);
                if (feed.isHasRelatedFeed()) {
                    // The first related page is requested with no page or datetime.
                    loadFeeds(null, null, false);
                } else {
                    // With no related posts, load-more is ended at once, so scrolling never
                    // requests a page.
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }

    /**
     * Loads a page of the posts related to this one.
     */
    @Override
    void loadFeeds(Long page, Long datetime, boolean isRefresh) {
        // Inherited flag, held true until the callback runs, on success or on failure.
        loadingMore = true;
        ApiCallManager.enqueue("get-related-news-feed", NorviRex.apiWithHeaders.getRelatedNewsFeed(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                feed.getId(), feed.getType(), feed.getSubType(), cityId, page, datetime, PAGE_SIZE), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                loadingMore = false;
                if (err != null) {
                    Logger.d("getRelatedNewsFeed err " + err);
                    // The page is marked failed and nothing is added.
                    adapter.loadMoreFail();
                    return;
                }
                // Kept in the inherited field.
                lastResponse = response;
                adapter.addData(parseFeeds(response));
                adapter.loadMoreComplete();
                // Paging stops when the response has no page block or its page reports no next
                // page. For example, a response without page info ends after its first batch.
                if (!response.hasPage() || !response.getPage().hasNextPage()) {
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadFeedDetail();
    }

    @Override
    void openFeedDetail(MainNewsFeed item) {
        // A related card that points back to this post does not open a second copy of this screen.
        if (!item.getId().equals(feedId)) {
            super.openFeedDetail(item);
        }
    }

    /**
     * The list is left as it was; only the empty view and its message change.
     */
    void showEmpty(String message) {
        viewEmpty.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.GONE);
        tvTitle.setText(message);
        tvDetail.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The activity finishes, and the item still falls through to super.
            AppUtils.finishActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }
}
