/*
 * Runs the paged feed screen: setupScreen picks the city, wires clicks and requests the first
 * page, and each response creates the adapter, replaces its data on refresh or appends the next
 * page. lastResponse holds the paging state, loadingMore stops overlapping page requests, and
 * serverDateTime, taken from the first page or a refresh, is what onResume counts newer posts
 * from. Like and follow requests change the card's model only after the server answers, then
 * redraw that row. onStop cancels the feed and count requests by their tags.
 */
package com.norvirex.norvirex.newsfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.booking.BookingActivity;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.quiz.PollActivity;
import com.norvirex.norvirex.quiz.QuizActivity;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.TournamentActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The news feed: pages of feed cards from the server, pull-to-refresh, a banner when newer posts
 * have arrived, likes, who liked a post, following suggested players and tournaments. A card opens
 * its post (NewsFeedDetailActivity) or, for news, the article (NewsDetailActivity).
 */
public class NewsFeedActivity extends BaseActivity implements NewsFeedAdapter.NewsFeedListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Number of cards requested per page, sent with every feed request.
     */
    static final int PAGE_SIZE = 10;

    @BindView(R.id.rvDashboard)
    RecyclerView recyclerViewNewsFeed;
    @BindView(R.id.rvTopBar)
    RecyclerView rvTopBar;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.layMain)
    RelativeLayout layMain;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tvShowPin)
    TextView tvShowPin;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.btnMaybeLate)
    com.norvirex.android.view.Button btnMaybeLate;
    @BindView(R.id.btnSubmit)
    com.norvirex.android.view.Button btnSubmit;
    @BindView(R.id.layPin)
    LinearLayout layPin;
    /**
     * Banner announcing newer posts; checkNewFeeds shows it and onRefresh hides it.
     */
    @BindView(R.id.cvNewFeed)
    CardView cvNewFeed;
    @BindView(R.id.tvNewFeed)
    TextView tvNewFeed;
    @BindView(R.id.lnr_btm)
    LinearLayout lnrBtm;
    @BindView(R.id.btn_Login)
    TextView btnLogin;
    @BindView(R.id.viewHeader)
    View headerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null until the first successful page; loadFeeds uses that to decide whether to show
     * the full-screen progress bar and whether an error is toasted or reported to the load-more
     * footer.
     */
    NewsFeedAdapter adapter;
    /**
     * The last successful page response; onLoadMoreRequested reads its next page number and
     * datetime.
     */
    BaseResponse lastResponse;
    /**
     * True from the moment a page request is queued until its answer arrives, so load-more calls
     * in between are ignored.
     */
    boolean loadingMore;
    /**
     * City whose feed is loaded; sent with every feed and new-post count request and passed on to
     * the post screen.
     */
    int cityId;
    /**
     * Server time of the first page; newer posts are counted from it.
     */
    Long serverDateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    /**
     * Binds the feed screen and loads its first page; the post screen binds its own layout.
     */
    void setupScreen() {
        setContentView(R.layout.activity_news_feed);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.title_news_feed));
        User user = NorviRex.getInstance().getCurrentUser();
        // The intent's cityId extra wins when present; otherwise a signed-in user's own city is
        // used and a guest falls back to the pref_city_id stored in preferences. For example, a
        // guest opening the screen without the extra gets the stored city id.
        cityId = getIntent().getIntExtra("cityId", user == null ? AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getInt("pref_city_id") : user.getCityId());
        // Both the pin panel and the new-posts banner start hidden; only checkNewFeeds makes the
        // banner visible again.
        layPin.setVisibility(View.GONE);
        cvNewFeed.setVisibility(View.GONE);
        // Guests see the login bar at the bottom.
        lnrBtm.setVisibility(NorviRex.getInstance().isUserLoggedOut() ? View.VISIBLE : View.GONE);
        recyclerViewNewsFeed.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Clicks are wired before any data arrives, so they work as soon as the adapter is
        // attached.
        setupFeedClicks(recyclerViewNewsFeed);
        // Offline, no request is made; the retry view's click loads the first page, the same call
        // the online path makes.
        if (AppUtils.isNetworkAvailable(this)) {
            layoutNoInternet.setVisibility(View.GONE);
            loadFeeds(null, null, false);
        } else {
            setupRetryViewListener(R.id.layoutNoInternet, R.id.layMain, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFeeds(null, null, false);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // There is nothing to count from until a page has set serverDateTime, so the new-posts
        // check waits for the first successful load.
        super.onResume();
        if (serverDateTime != null) {
            checkNewFeeds();
        }
    }

    @Override
    protected void onStop() {
        // Only these two tagged requests are cancelled; like, follow and view requests started
        // from this screen keep running.
        ApiCallManager.cancelCall("get-news-feeds");
        ApiCallManager.cancelCall("get-new-news-feed-count");
        super.onStop();
    }

    /**
     * Loads one page of the feed; a null page is the first one. A refresh replaces the list.
     */
    void loadFeeds(Long page, Long datetime, final boolean isRefresh) {
        // The full-screen spinner is for the very first load only; later pages use the adapter's
        // footer and refreshes the swipe spinner.
        if (adapter == null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Set before queueing so a load-more callback fired meanwhile returns early.
        loadingMore = true;
        ApiCallManager.enqueue("get-news-feeds", NorviRex.apiWithHeaders.getNewsFeedsMain(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                null, null, cityId, page, datetime, PAGE_SIZE), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Success and failure both clear the spinners and the in-flight flag, so a failed
                // page can be requested again.
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                loadingMore = false;
                if (err != null) {
                    Logger.d("getNewsFeedsMain err " + err);
                    // Once the list exists, a failure marks load-more as failed, which also
                    // happens when a refresh fails; before that, the error message is toasted and
                    // no list is attached.
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    } else {
                        AppUtils.showToast(NewsFeedActivity.this, err.getMessage(), 1, false);
                    }
                    return;
                }
                lastResponse = response;
                // serverDateTime moves only on the first page and on refresh. For example, if page
                // one gives T1 and page two T2, it stays T1; a pull-down that returns T3 sets it
                // to T3, and later checks count from T3.
                if (response.hasPage() && (serverDateTime == null || isRefresh)) {
                    serverDateTime = response.getPage().getServerdatetime();
                }
                List<MainNewsFeed> feeds = parseFeeds(response);
                // Three cases: no adapter yet creates and attaches one, a refresh swaps in the new
                // list and turns load-more back on, and any other response appends and completes
                // the footer.
                if (adapter == null) {
                    adapter = new NewsFeedAdapter(NewsFeedActivity.this, feeds);
                    adapter.setEnableLoadMore(true);
                    recyclerViewNewsFeed.setAdapter(adapter);
                    // The load-more listener is bound to the RecyclerView after the adapter is set
                    // on it.
                    adapter.setOnLoadMoreListener(NewsFeedActivity.this, recyclerViewNewsFeed);
                } else if (isRefresh) {
                    adapter.setNewData(feeds);
                    adapter.setEnableLoadMore(true);
                    // Jumps back to the top, since the refreshed list starts again at the first
                    // page.
                    recyclerViewNewsFeed.scrollToPosition(0);
                } else {
                    adapter.addData(feeds);
                    adapter.loadMoreComplete();
                }
                // A page without paging info, or without a next page, ends load-more, including a
                // first page that already holds everything.
                if (!response.hasPage() || !response.getPage().hasNextPage()) {
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }

    /**
     * Feed cards from a page; cards of a kind this version does not know are left out.
     */
    List<MainNewsFeed> parseFeeds(BaseResponse response) {
        // Builds a card from each element with this activity as context; if an element cannot be
        // read, the loop stops and the cards built so far are returned, so a failure at element 3
        // keeps the kept cards among elements 0 to 2.
        List<MainNewsFeed> feeds = new ArrayList<>();
        try {
            JSONArray jsonArray = response.getJsonArray();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MainNewsFeed feed = new MainNewsFeed(this, jsonArray.getJSONObject(i));
                    if (feed.getItemType() != 0) {
                        feeds.add(feed);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feeds;
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignores requests while a page is still loading, which avoids asking for the same page
        // twice.
        if (loadingMore) {
            return;
        }
        if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            // The next page is requested with the page number and datetime of the last response,
            // not with serverDateTime.
            loadFeeds(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // Nothing more to load, so the footer is told the list has ended.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Hides the new-posts banner first, since the refresh brings those posts in; the refresh
        // then also resets serverDateTime.
        cvNewFeed.setVisibility(View.GONE);
        loadFeeds(null, null, true);
    }

    /**
     * Shows the "new posts" banner when posts arrived after the first page was loaded.
     */
    void checkNewFeeds() {
        // Asks how many posts are newer than serverDateTime in this city; an error is only logged
        // and leaves the banner as it was.
        ApiCallManager.enqueue("get-new-news-feed-count", NorviRex.apiWithHeaders.getNewNewsfeedCount(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                serverDateTime, cityId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("getNewNewsfeedCount err " + err);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                // A missing data object or count key counts as 0. A count of 0 does not hide a
                // banner already shown; a count of 3 sets the plural text for 3 and shows the
                // banner.
                int count = data != null && data.has("count") ? data.get("count").getAsInt() : 0;
                if (count > 0) {
                    tvNewFeed.setText(getResources().getQuantityString(R.plurals.new_feed_count, count, count));
                    cvNewFeed.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs the same refresh as a pull-down, which also hides the banner.
     */
    void tvNewFeed(View view) {
        onRefresh();
    }

    /**
     * Opens sign-up and finishes this screen, so back does not return to the guest feed.
     */
    void btn_Login(View view) {
        startActivity(new Intent(this, SignUpActivity.class));
        finish();
    }

    /**
     * Card taps open the post (or the article of a news card); like, likes and share act on the
     * card's social bar; a quiz or poll card's start button opens the quiz or poll, a ground or academy
     * card's view all the booking tab and a Go Pro card the Pro plans.
     */
    void setupFeedClicks(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MainNewsFeed feed = (MainNewsFeed) baseQuickAdapter.getItem(position);
                // Taps on a null item or a related-feed title row do nothing.
                if (feed == null || feed.getItemType() == MainNewsFeed.TYPE_RELATED_FEED_TITLE) {
                    return;
                }
                // A card carrying news opens the article instead of the post.
                if (feed.getNews() != null) {
                    onNewsClick(feed.getNews());
                } else {
                    openFeedDetail(feed);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MainNewsFeed feed = (MainNewsFeed) baseQuickAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.layLike:
                        // Guests get a login prompt instead of a like request.
                        if (NorviRex.getInstance().isUserLoggedOut()) {
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                            likeFeed(baseQuickAdapter, feed, position);
                        }
                        break;
                    case R.id.layLikes:
                        // The likers list opens only when the card has at least one like.
                        if (feed.getTotalLikes() > 0) {
                            Intent intent = new Intent(NewsFeedActivity.this, SuggestedPlayerActivity.class);
                            intent.putExtra("extra_news_feed_id", feed.getId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.layShare:
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // The shared text is the share_news_feed string filled with the card's
                        // feed id.
                        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_news_feed, feed.getId()));
                        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
                        break;
                    case R.id.btnStartQuiz:
                        Intent quiz = new Intent(NewsFeedActivity.this, QuizActivity.class);
                        // The quiz screen gets the quiz's type id and title, plus the feed id of
                        // the card it was started from.
                        quiz.putExtra("extra_quiz_id", feed.getQuiz().getTypeId());
                        quiz.putExtra("activity_title", feed.getQuiz().getTitle());
                        quiz.putExtra("extra_news_feed_id", feed.getId());
                        startActivity(quiz);
                        break;
                    case R.id.btnStartPoll:
                        Intent poll = new Intent(NewsFeedActivity.this, PollActivity.class);
                        poll.putExtra("extra_poll_id", feed.getPoll().getTypeId());
                        poll.putExtra("extra_news_feed_id", feed.getId());
                        startActivity(poll);
                        break;
                    case R.id.btnViewAll:
                        // a ground card's "view other grounds" opens the grounds tab, an academy card's the academies tab
                        startActivity(new Intent(NewsFeedActivity.this, BookingActivity.class).putExtra("pos", feed.getGround() != null ? 2 : 0));
                        break;
                    case R.id.btnGoPro:
                        // Opens the Pro plans with isCallFrom set to player.
                        startActivity(new Intent(NewsFeedActivity.this, GoProActivityKt.class).putExtra("isCallFrom", "player"));
                        break;
                }
            }
        });
    }

    void openFeedDetail(MainNewsFeed feed) {
        // The post screen gets the feed id and this screen's city.
        Intent intent = new Intent(this, NewsFeedDetailActivity.class);
        intent.putExtra("extra_news_feed_id", feed.getId());
        intent.putExtra("cityId", cityId);
        startActivity(intent);
        AppUtils.applyActivityTransition(this, true);
    }

    /**
     * Likes or unlikes a card; the card shows the new count once the server has taken it.
     */
    void likeFeed(final BaseQuickAdapter feedAdapter, final MainNewsFeed feed, final int position) {
        // Nothing changes on the card until the server accepts; an error is only logged and leaves
        // the card as it was.
        ApiCallManager.enqueue("news-feed-like", NorviRex.apiWithHeaders.setNewsFeedLike(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                feed.getId(), feed.getType()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("setNewsFeedLike err " + err);
                    return;
                }
                // The count is adjusted from the old like flag before the flag is flipped, so
                // these two lines must stay in this order. For example, 4 likes and isLike 0
                // become 5 and 1; 5 and 1 become 4 and 0.
                feed.setTotalLikes(feed.getTotalLikes() + (feed.getIsLike() == 1 ? -1 : 1));
                feed.setIsLike(feed.getIsLike() == 1 ? 0 : 1);
                // Redraws only the tapped card, at the position captured when it was tapped.
                feedAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Reports that a card was shown.
     */
    public void onFeedItemViewed(String id, String type, MainNewsFeed item) {
        // Title rows are not reported. Each call sends a one-element array holding the card's id
        // and type, and a failure is only logged.
        if (item.getItemType() == MainNewsFeed.TYPE_RELATED_FEED_TITLE) {
            return;
        }
        JsonObject view = new JsonObject();
        view.addProperty("news_feed_id", id);
        view.addProperty("type", type);
        JsonArray views = new JsonArray();
        views.add(view);
        ApiCallManager.enqueue("set-news-feed-view", NorviRex.apiWithHeaders.setNewsfeedClickView(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), views), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("setNewsfeedClickView err " + err);
                }
            }
        });
    }

    @Override
    public void onPlayerClick(Player player) {
        AppUtils.openPlayerProfile(this, player.getPkPlayerId(), null, null);
    }

    @Override
    public void onTournamentClick(TournamentModel tournament) {
        Intent intent = new Intent(this, TournamentMatchesActivity.class);
        intent.putExtra("title", tournament.getName());
        intent.putExtra("tournamentId", tournament.getTournamentId());
        intent.putExtra("tournament_logo", tournament.getLogo());
        intent.putExtra("tournament_cover", tournament.getCoverPhoto());
        startActivity(intent);
        AppUtils.applyActivityTransition(this, true);
    }

    @Override
    public void onMatchClick(NewsFeed.Match match) {
        Intent intent = new Intent(this, ScoreBoardActivity.class);
        intent.putExtra("match_id", match.getMatchId());
        intent.putExtra("fromMatch", true);
        startActivity(intent);
        AppUtils.applyActivityTransition(this, true);
    }

    @Override
    public void onNewsClick(NewsFeed.News news) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("newsId", news.getNewsId());
        startActivity(intent);
        AppUtils.applyActivityTransition(this, true);
    }

    @Override
    public void onTournamentFollowClick(final TournamentModel tournament, final int pos, final int inner) {
        // The request asks for the opposite of the current favourite state, so 1 becomes 0 and 0
        // becomes 1.
        final SetTournametAsFavoriteRequest request = new SetTournametAsFavoriteRequest(tournament.getTournamentId(), tournament.getIsFavourite() == 1 ? 0 : 1);
        ApiCallManager.enqueue("set-tournament-favorite", NorviRex.apiWithHeaders.setTournamentAsFavorite(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("setTournamentAsFavorite err " + err);
                    return;
                }
                // After success the model takes the value that was sent, and only the nested
                // tournament row inner inside the feed card at pos is redrawn, if that card has a
                // tournament adapter.
                tournament.setIsFavourite(request.isFavourite);
                BaseQuickAdapter tournaments = adapter.getItem(pos).getTournamentAdapter();
                if (tournaments != null) {
                    tournaments.notifyItemChanged(inner);
                }
            }
        });
    }

    @Override
    public void onPlayerFollowClick(int section, final Player player, final int pos, final int inner) {
        // Each call asks to follow; there is no unfollow path here, and on success the player is
        // marked as followed with isFollow 1.
        ApiCallManager.enqueue("follow-player", NorviRex.apiWithHeaders.followPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                new PlayerIdRequest(String.valueOf(player.getPkPlayerId()))), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("followPlayer err " + err);
                    return;
                }
                AppUtils.showToast(NewsFeedActivity.this, getString(R.string.follow_player_msg), 2, true);
                player.setIsFollow(1);
                MainNewsFeed feed = adapter.getItem(pos);
                // The row to redraw sits in the card's player adapter or, when it has none, in its
                // dashboard player adapter; the card is found by the pos captured at tap time.
                BaseQuickAdapter players = feed.getPlayerAdapter() != null ? feed.getPlayerAdapter() : feed.getDashboardPlayerAdapter();
                if (players != null) {
                    players.notifyItemChanged(inner);
                }
            }
        });
    }

    @Override
    public void onSectionMoreClick(int section) {
        // Match and tournament sections open their full lists; suggested-player and heroes
        // sections only show an info toast, and any other section does nothing.
        switch (section) {
            case MainNewsFeed.TYPE_CUSTOM_MATCH:
                startActivity(new Intent(this, MatchesActivity.class));
                break;
            case MainNewsFeed.TYPE_CUSTOM_TOURNAMENT:
                startActivity(new Intent(this, TournamentActivity.class));
                break;
            case MainNewsFeed.TYPE_SUGGESTED_PLAYER:
                AppUtils.showToast(this, getString(R.string.suggested_player_info), 2, false);
                break;
            case MainNewsFeed.TYPE_CUSTOM_HEROES:
                AppUtils.showToast(this, getString(R.string.featured_heroes_info), 2, false);
                break;
        }
    }

    @Override
    public void onMoreClick(ArrayList<Player> selectedPlayers) {
        // Opens the suggested players screen with is_suggested set and the given players under the
        // "Selected Player" key.
        Intent intent = new Intent(this, SuggestedPlayerActivity.class);
        intent.putExtra("is_suggested", true);
        intent.putParcelableArrayListExtra("Selected Player", selectedPlayers);
        startActivity(intent);
    }
}
