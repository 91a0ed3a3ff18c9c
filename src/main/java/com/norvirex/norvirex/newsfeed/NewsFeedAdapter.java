/*
 * Binds a mixed list of MainNewsFeed rows to card layouts for a news feed. The constructor maps
 * each numeric item type to a layout. onCreateDefViewHolder attaches behaviour that must exist
 * only once per holder: page counters, horizontal carousels with snapping, and quiz and poll
 * buttons. convert fills the card for the row's type on every bind, and most cards go through
 * bindSocialBar for likes, date and the like/share taps. Carousel taps call the NewsFeedListener
 * that the host context must implement. The type numbers used in addItemType, in both switches and
 * in the view-tracking check must stay in step.
 */
package com.norvirex.norvirex.newsfeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.ChartColors;
import me.relex.circleindicator.CircleIndicator;
import com.norvirex.android.util.CustomTypefaceSpan;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.SquaredImageView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.GlideHelper;
import com.norvirex.norvirex.adapters.DashboardPlayerAdapter;
import com.norvirex.norvirex.adapters.LocalNewsAdapter;
import com.norvirex.norvirex.adapters.MatchesAdapter;
import com.norvirex.norvirex.adapters.TournamentAdapter;
import com.norvirex.norvirex.model.BookCoachModel;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.norvirex.model.CricketTips;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.NewsfeedCommonType;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.model.TournamentWinner;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseMultiItemQuickAdapter, so each row's item type picks the layout registered for that
 * number in the constructor. holder.getItemViewType() in convert returns the same number, and that
 * number selects the switch case.
 */
public class NewsFeedAdapter extends BaseMultiItemQuickAdapter<MainNewsFeed, BaseViewHolder> {

    /**
     * Host context, cast to the listener in the constructor. Every bind also reads its strings,
     * colours, assets and display metrics.
     */
    private Context context;
    /**
     * Holds no value until a wide-image, sponsored, announcement or banner card is bound. Each of
     * those cases reassigns it from the context's resources just before use.
     */
    DisplayMetrics displayMetrics;
    /**
     * The same object as context, cast once in the constructor. The section "more" and info
     * handlers check it for null; the carousel item handlers call it directly.
     */
    NewsFeedListener listener;
    /**
     * Thirty percent of the screen width in pixels, computed once at construction with integer
     * division.
     */
    private final int thirtyPercentWidth;
    /**
     * Holds the image view of the news-style card bound most recently. Types 8, 28 and 29
     * overwrite it on every bind, and types 14 and 15 overwrite it when the card has a photo, so
     * it never refers to more than one card at a time.
     */
    ImageView newsImageView;
    /**
     * Height computed for the last wide image: 52% of screen width for sponsored and announcement
     * cards, 66% for the wide and stadium news cards.
     */
    int imageHeight;
    /**
     * Reference to the list passed to the constructor, kept next to the list handed to the
     * superclass.
     */
    private List<MainNewsFeed> feeds;
    private String separatorGreen = "";
    private String separatorGrey = "";
    private boolean showLoading = false;

    /**
     * Registers a layout for each item type, then captures the listener, context, separators and
     * width. Several types share one layout and differ only in what convert writes into it: 1–3
     * use the past-match card, 4 and 6 the hero card, 26 and 27 the tournament-result card, 11 and
     * 12 the ground card, 8, 13–16, 28 and 29 the news card, 7 and 30 the media card, and 10 and
     * 17–20 the suggested-list carousel.
     */
    public NewsFeedAdapter(Context context, List<MainNewsFeed> feeds) {
        super(feeds);
        addItemType(1, R.layout.raw_news_feed_match_past);
        addItemType(2, R.layout.raw_news_feed_match_past);
        addItemType(3, R.layout.raw_news_feed_match_past);
        addItemType(4, R.layout.raw_news_feed_match_hero);
        addItemType(5, R.layout.raw_news_feed_super_hero);
        addItemType(6, R.layout.raw_news_feed_match_hero);
        addItemType(10, R.layout.raw_suggested_list_item);
        addItemType(7, R.layout.raw_news_feed_media);
        addItemType(9, R.layout.raw_news_feed_tournament);
        addItemType(26, R.layout.raw_news_feed_tournament_result);
        addItemType(27, R.layout.raw_news_feed_tournament_result);
        addItemType(8, R.layout.raw_news_feed_news);
        addItemType(11, R.layout.raw_news_feed_ground);
        addItemType(12, R.layout.raw_news_feed_ground);
        addItemType(13, R.layout.raw_news_feed_news);
        addItemType(14, R.layout.raw_news_feed_news);
        addItemType(15, R.layout.raw_news_feed_news);
        addItemType(16, R.layout.raw_news_feed_news);
        addItemType(17, R.layout.raw_suggested_list_item);
        addItemType(18, R.layout.raw_suggested_list_item);
        addItemType(19, R.layout.raw_suggested_list_item);
        addItemType(20, R.layout.raw_suggested_list_item);
        addItemType(21, R.layout.raw_news_feed_quiz);
        addItemType(22, R.layout.raw_news_feed_poll_rule);
        addItemType(23, R.layout.raw_news_feed_trivia_rule);
        addItemType(24, R.layout.raw_news_feed_trivia_rule);
        addItemType(25, R.layout.raw_news_feed_follower_pro);
        addItemType(28, R.layout.raw_news_feed_news);
        addItemType(29, R.layout.raw_news_feed_news);
        addItemType(30, R.layout.raw_news_feed_media);
        addItemType(31, R.layout.raw_related_news_feed_divider);
        // Throws ClassCastException unless the context implements NewsFeedListener. The adapter
        // can therefore only be built from a host that implements the callbacks.
        listener = (NewsFeedListener) context;
        this.feeds = feeds;
        this.context = context;
        // These separators are HTML fragments meant for Html.fromHtml. The &#160 entities are
        // non-breaking spaces that keep padding around the bar, so the padding does not collapse
        // to a single space. The green separator is used in hero score lines and the grey one in
        // match info lines.
        separatorGreen = "<font color='#14987D'>&#160&#160 | &#160&#160</font>";
        separatorGrey = "<font color='#444444'>&#160&#160 | &#160&#160</font>";
        // The code multiplies before dividing so the fraction is not lost. A 1080 px wide screen
        // gives 1080 × 30 / 100 = 324. Dividing first would give 1080 / 100 × 30 = 300.
        thirtyPercentWidth = (context.getResources().getDisplayMetrics().widthPixels * 30) / 100;
    }

    /**
     * Runs when a holder is created for a view type, not on each bind. Listeners attached here
     * stay with the holder for its whole life and do not pile up when RecyclerView reuses it for
     * another row of the same type. Card content is written later in convert.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Logger.d("VIEW TYPE " + viewType);
        // The superclass inflates the layout registered for viewType. The switch only adds
        // behaviour to views that layout already contains.
        final BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType) {
            case 7: {
                // media pager
                final ViewPager viewPager = (ViewPager) holder.getView(R.id.imageViewPager);
                // convert sets the pager's adapter on each bind, not here. The listener below
                // therefore reads the page count from viewPager.getAdapter() at the moment a page
                // is selected.
                final TextView pager = (TextView) holder.getView(R.id.tvPager);

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page positions are zero-based, so the label adds one. Selecting index 2
                        // of a five-page adapter shows "3/5".
                        pager.setText(String.valueOf(position + 1) + "/" + viewPager.getAdapter().getCount());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;
            }
            case 17: {
                // matches around the user
                final RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                // Each carousel row scrolls sideways inside the vertical feed with a non-reversed
                // horizontal layout.
                dataViewer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // SnapHelper.attachToRecyclerView, which GravitySnapHelper inherits, throws
                // IllegalStateException if the RecyclerView already has an OnFlingListener.
                // Clearing it first keeps the attach from failing.
                dataViewer.setOnFlingListener(null);
                // After a fling or drag ends, the nearest card snaps to the start edge of the
                // carousel.
                new GravitySnapHelper(Gravity.START, false).attachToRecyclerView(dataViewer);
                // The shared carousel layout has both a "more" button and an info icon. The
                // matches, tournaments and local-news carousels show the button, while the heroes
                // and suggestions carousels hide it and show the icon.
                View btnMore = holder.getView(R.id.btnMore);
                btnMore.setVisibility(View.VISIBLE);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Sends the view type number as the section id. The host tells
                            // sections apart by the same numbers that the constructor registers.
                            listener.onSectionMoreClick(17);
                        }
                    }
                });
                // OnItemClickListener is a touch listener on the inner RecyclerView. Its adapter
                // and position refer to the inner carousel adapter that convert sets, not to this
                // feed adapter.
                dataViewer.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Casts the tapped inner row to NewsFeed.Match. convert gives this
                        // carousel a MatchesAdapter built from item.getMatchesList().
                        listener.onMatchClick((NewsFeed.Match) adapter.getData().get(position));
                    }
                });
                break;
            }

            case 18: {
                // tournaments around the user
                final RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                dataViewer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                dataViewer.setOnFlingListener(null);
                new GravitySnapHelper(Gravity.START, false).attachToRecyclerView(dataViewer);
                View btnMore = holder.getView(R.id.btnMore);
                btnMore.setVisibility(View.VISIBLE);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSectionMoreClick(18);
                        }
                    }
                });

                dataViewer.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Casts the inner row to TournamentModel. convert gives this carousel a
                        // TournamentAdapter over item.getTournamentsList().
                        listener.onTournamentClick((TournamentModel) adapter.getData().get(position));
                    }

                    // Fires for child views that the inner adapter registered as clickable. A
                    // logged-out user only gets a toast with the login message, and the listener
                    // is not called.
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (NorviRex.getInstance().isUserLoggedOut()) {
                            AppUtils.showToast(context, context.getString(R.string.please_login_msg), 3, true);
                        } else {
                            TournamentModel tournement = (TournamentModel) adapter.getData().get(position);
                            if (view.getId() == R.id.btnFollow) {
                                // Sends the outer row's layout position as well as the inner
                                // index. The host can then find the feed row first and the
                                // tournament within its carousel second.
                                listener.onTournamentFollowClick(tournement, holder.getLayoutPosition(), position);
                            }
                        }
                    }
                });

                break;
            }
            case 19: {
                // local cricket news
                final RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                dataViewer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                dataViewer.setOnFlingListener(null);
                new GravitySnapHelper(Gravity.START, false).attachToRecyclerView(dataViewer);
                View btnMore = holder.getView(R.id.btnMore);
                btnMore.setVisibility(View.VISIBLE);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSectionMoreClick(19);
                        }
                    }
                });
                dataViewer.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Local news carousel rows are cast to NewsFeed.News and passed straight
                        // to the host.
                        listener.onNewsClick((NewsFeed.News) adapter.getData().get(position));
                    }
                });
                break;
            }
            case 20: {
                // featured heroes
                final RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                dataViewer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                dataViewer.setOnFlingListener(null);
                new GravitySnapHelper(Gravity.START, false).attachToRecyclerView(dataViewer);
                View btnMore = holder.getView(R.id.btnMore);
                // The heroes carousel hides the "more" button and shows the info icon instead. The
                // icon reports section 20 through the same onSectionMoreClick callback.
                btnMore.setVisibility(View.GONE);
                ImageView ivInfo = (ImageView) holder.getView(R.id.ivInfo);
                ivInfo.setVisibility(View.VISIBLE);
                ivInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSectionMoreClick(20);
                        }
                    }
                });
                dataViewer.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Hero rows are Player objects, which convert supplies through a
                        // DashboardPlayerAdapter over item.getHeroesList().
                        listener.onPlayerClick((Player) adapter.getData().get(position));
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (NorviRex.getInstance().isUserLoggedOut()) {
                            AppUtils.showToast(context, context.getString(R.string.please_login_msg), 3, true);
                        } else {
                            Player player = (Player) adapter.getItem(position);
                            if (view.getId() == R.id.btnFollow) {
                                // Only a player not yet followed (getIsFollow() == 0) triggers the
                                // follow callback. A tap on an already-followed player's button
                                // does nothing here.
                                if (player.getIsFollow() == 0) {
                                    listener.onPlayerFollowClick(20, player, holder.getLayoutPosition(), position);
                                }
                            }
                        }
                    }
                });
                break;
            }

            case 10: {
                // suggested players to follow
                final RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                dataViewer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                dataViewer.setOnFlingListener(null);
                new GravitySnapHelper(Gravity.START, false).attachToRecyclerView(dataViewer);
                View btnMore = holder.getView(R.id.btnMore);
                btnMore.setVisibility(View.GONE);
                ImageView ivInfo = (ImageView) holder.getView(R.id.ivInfo);
                ivInfo.setVisibility(View.VISIBLE);
                ivInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSectionMoreClick(10);
                        }
                    }
                });
                dataViewer.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The cast holds because convert always gives this carousel a
                        // PlayerSuggestionAdapter.
                        PlayerSuggestionAdapter suggestionAdapter = (PlayerSuggestionAdapter) adapter;
                        // positions from 10 on are the "more" item
                        if (position < 10) {
                            Player player = (Player) adapter.getData().get(position);
                            listener.onPlayerClick(player);
                        } else {
                            Logger.d("MORE CLICK");
                            // Sends the suggestion adapter's current selection, which convert
                            // seeds from item.getSuggestedPlayerListAll(). The cast to ArrayList
                            // succeeds only when getSelectedPlayers() returns an ArrayList at
                            // runtime.
                            listener.onMoreClick((ArrayList<Player>) suggestionAdapter.getSelectedPlayers());
                        }
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (NorviRex.getInstance().isUserLoggedOut()) {
                            AppUtils.showToast(context, context.getString(R.string.please_login_msg), 3, true);
                        } else {
                            PlayerSuggestionAdapter suggestionAdapter = (PlayerSuggestionAdapter) adapter;
                            Player player = (Player) suggestionAdapter.getItem(position);
                            if (view.getId() == R.id.btnFollow) {
                                if (player.getIsFollow() == 0) {
                                    // Section 10 tells the host that the follow came from the
                                    // suggestions row, not the heroes row, which sends 20.
                                    listener.onPlayerFollowClick(10, player, holder.getLayoutPosition(), position);
                                }
                            }
                        }
                    }
                });
                break;
            }
            case 21: {
                // quiz
                holder.addOnClickListener(R.id.btnStartQuiz);
                break;
            }
            case 22: {
                // poll
                holder.addOnClickListener(R.id.btnStartPoll);
                break;
            }
            case 30: {
                // banner only
                ViewPager viewPager = (ViewPager) holder.getView(R.id.imageViewPager);
                break;
            }
            default:
                break;

        }
        return holder;
    }

    /**
     * Fills one card for the holder's view type each time RecyclerView binds it. A reused holder
     * keeps whatever the previous bind of the same type left in its views. For that reason many
     * branches set a view in both directions, visible in one and gone in the other, and text is
     * overwritten, not appended.
     */
    @Override
    protected void convert(final BaseViewHolder holder, MainNewsFeed item) {
        // Collects the phrases of the current card's title that AppUtils.getHighlightedText should
        // emphasise. A new list is made per bind, so phrases never carry over between cards.
        final ArrayList<String> arrayList = new ArrayList<>();
        // On each bind, every non-carousel card reports a view to NewsFeedActivity with the event
        // name "NEWS_FEED_VIEW". The carousel types 10 and 17–20 are skipped, and nothing is
        // reported when the host is any other kind of context. Because the check runs on every
        // bind, a card scrolled away and back is reported again.
        if (holder.getItemViewType() != 10
                && holder.getItemViewType() != 18
                && holder.getItemViewType() != 17
                && holder.getItemViewType() != 19
                && holder.getItemViewType() != 20 && context instanceof NewsFeedActivity) {
            ((NewsFeedActivity) context).onFeedItemViewed(item.getId(), "NEWS_FEED_VIEW", item);
        }
        switch (holder.getItemViewType()) {
            case 1: {
                // live match
                bindSocialBar(holder, item);
                MultipleMatchItem match = item.getMatchLive();
                CardView cardView = (CardView) holder.getView(R.id.cvMatchStatus);
                // Live cards get a red status chip labelled with the live string.
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_text));
                holder.setText(R.id.tvMatchStatus, context.getString(R.string.live));
                // In BaseViewHolder.setGone the boolean means visible: true shows the view and
                // false makes it GONE. Here both score views are hidden for live matches.
                holder.setGone(R.id.tvTeamBScore, false);
                holder.setGone(R.id.tvTeamAScore, false);

                // The start time arrives as yyyy-MM-dd'T'HH:mm:ss and is shown as day, abbreviated
                // month and two-digit year. infoText is used twice, as the tail of the title and
                // as the info line under the teams.
                String infoText = match.getCityName() + ", " + AppUtils.changeDateFormat(match.getMatchStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy");
                String title = "";
                // Without a tournament name, the title is the individual-match label. Otherwise it
                // is the round name, or the match_of fallback, joined to the tournament with " of
                // ". Example: round "Final", tournament "City Cup" and city "Pune" give "Final of
                // City Cup, Pune, " plus the date, with "Final", "City Cup" and the city-and-date
                // text all highlighted.
                if (!AppUtils.isEmptyString(match.getTournamentName())) {
                    String matchRoundName;
                    if (!AppUtils.isEmptyString(match.getTournamentRoundName())) {
                        matchRoundName = match.getTournamentRoundName();
                    } else {
                        matchRoundName = context.getString(R.string.match_of);
                    }
                    title = matchRoundName + " of " + match.getTournamentName();
                    arrayList.add(matchRoundName);
                    arrayList.add(match.getTournamentName());
                } else {
                    title = context.getString(R.string.individual_match_type);
                    arrayList.add(context.getString(R.string.individual_match_type));
                }

                title = title + ", " + infoText;
                arrayList.add(infoText);

                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));
                holder.setText(R.id.tvTeamAName, match.getTeamA());
                holder.setText(R.id.tvTeamBName, match.getTeamB());
                // The overs are appended only when getMatchInning() is 1. With overs "12.3" the
                // line reads infoText, a padded grey bar, then "12.3 Ov.". Html.fromHtml renders
                // the separator's font colour and spaces.
                if (match.getMatchInning() == 1) {
                    holder.setText(R.id.tvMatchInfo, Html.fromHtml(infoText + separatorGrey + match.getOvers() + " Ov."));
                } else {
                    holder.setText(R.id.tvMatchInfo, Html.fromHtml(infoText));
                }

                // The two team names become highlight phrases inside the match summary below.
                ArrayList<String> teams = new ArrayList<>();
                teams.add(match.getTeamA());
                teams.add(match.getTeamB());

                // Colours the name of the team whose innings number equals the current inning.
                // Team A's first two innings are checked before team B's; a side that has not batted has
                // no list, and the null and size checks keep get(0)/get(1) in range. Only one name is recoloured per branch.
                if (match.getTeamAInnings() != null && match.getTeamAInnings().size() > 0 && match.getCurrentInning() == match.getTeamAInnings().get(0).getInning()) {
                    holder.setTextColor(R.id.tvTeamAName, ContextCompat.getColor(context, R.color.green_background_color));
                } else if (match.getTeamAInnings() != null && match.getTeamAInnings().size() > 1 && match.getCurrentInning() == match.getTeamAInnings().get(1).getInning()) {
                    holder.setTextColor(R.id.tvTeamAName, ContextCompat.getColor(context, R.color.green_background_color));
                } else if (match.getTeamBInnings() != null && match.getTeamBInnings().size() > 0 && match.getCurrentInning() == match.getTeamBInnings().get(0).getInning()) {
                    holder.setTextColor(R.id.tvTeamBName, ContextCompat.getColor(context, R.color.green_background_color));
                } else if (match.getTeamBInnings() != null && match.getTeamBInnings().size() > 1 && match.getCurrentInning() == match.getTeamBInnings().get(1).getInning()) {
                    holder.setTextColor(R.id.tvTeamBName, ContextCompat.getColor(context, R.color.green_background_color));
                } else {
                    holder.setTextColor(R.id.tvTeamBName, ContextCompat.getColor(context, R.color.white));
                }

                // The summary view is shown only when text exists, so an empty summary leaves no
                // blank line on the card.
                if (!AppUtils.isEmptyString(match.getMatchSummary())) {
                    holder.setGone(R.id.tvSummary, true);
                    holder.setText(R.id.tvSummary, AppUtils.getHighlightedText(context, match.getMatchSummary(), teams));
                } else {
                    holder.setGone(R.id.tvSummary, false);
                }

                break;
            }

            case 2: {
                // upcoming match
                bindSocialBar(holder, item);
                MultipleMatchItem matchUpcoming = item.getMatchUpcoming();
                // Upcoming cards always hide the summary and both scores, and use an orange chip
                // labelled with the upcoming string.
                holder.setGone(R.id.tvSummary, false);
                CardView cardView = (CardView) holder.getView(R.id.cvMatchStatus);
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_light));
                holder.setText(R.id.tvMatchStatus, context.getString(R.string.upcoming));
                holder.setGone(R.id.tvTeamBScore, false);
                holder.setGone(R.id.tvTeamAScore, false);

                // Unlike the live card, infoText here puts " is about begin on " between the city
                // and the date. That whole phrase is also highlighted in the title.
                String infoText = matchUpcoming.getCityName() + ", is about begin on " + AppUtils.changeDateFormat(matchUpcoming.getMatchStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy");
                String title = "";
                if (!AppUtils.isEmptyString(matchUpcoming.getTournamentName())) {
                    String matchRoundName = "";
                    if (!AppUtils.isEmptyString(matchUpcoming.getTournamentRoundName())) {
                        matchRoundName = matchUpcoming.getTournamentRoundName();
                        title = matchRoundName + " of " + matchUpcoming.getTournamentName();
                    } else {
                        matchRoundName = context.getString(R.string.match_of);
                        // With no round name, the fallback is joined to the tournament with a
                        // single space, not with " of " as in the named-round branch.
                        title = matchRoundName + " " + matchUpcoming.getTournamentName();
                    }
                    arrayList.add(matchRoundName);
                    arrayList.add(matchUpcoming.getTournamentName());
                } else {
                    title = context.getString(R.string.individual_match_type);
                    arrayList.add(context.getString(R.string.individual_match_type));
                }
                title = title + ", " + infoText;
                arrayList.add(infoText);
                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));
                holder.setText(R.id.tvTeamAName, matchUpcoming.getTeamA());
                holder.setText(R.id.tvTeamBName, matchUpcoming.getTeamB());
                if (matchUpcoming.getMatchInning() == 1) {
                    holder.setText(R.id.tvMatchInfo, Html.fromHtml(infoText + separatorGrey + matchUpcoming.getOvers() + " Ov."));
                } else {
                    holder.setText(R.id.tvMatchInfo, Html.fromHtml(infoText));
                }
                break;
            }

            case 3: {
                // past match result
                bindSocialBar(holder, item);
                MultipleMatchItem matchPast = item.getMatchPast();
                String infoText = matchPast.getCityName() + ", " + AppUtils.changeDateFormat(matchPast.getMatchStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy");
                CardView cardView = (CardView) holder.getView(R.id.cvMatchStatus);
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.match_team_b_bg_color));
                holder.setText(R.id.tvMatchStatus, context.getString(R.string.result));
                String title = "";
                if (!AppUtils.isEmptyString(matchPast.getTournamentName())) {
                    String matchRoundName = "";
                    if (!AppUtils.isEmptyString(matchPast.getTournamentRoundName())) {
                        matchRoundName = matchPast.getTournamentRoundName();
                        // Result titles start with "Here's the result of ". Round "Final" of "City
                        // Cup" reads "Here's the result of Final of City Cup, " followed by the
                        // city and date.
                        title = "Here's the result of " + matchRoundName + " of " + matchPast.getTournamentName();
                    } else {
                        matchRoundName = context.getString(R.string.match_of);
                        title = "Here's the result of " + matchRoundName + " " + matchPast.getTournamentName();
                    }
                    arrayList.add(matchRoundName);
                    arrayList.add(matchPast.getTournamentName());
                } else {
                    title = "Here's the result of " + context.getString(R.string.individual_match_type);
                    arrayList.add(context.getString(R.string.individual_match_type));
                }

                title = title + ", " + infoText;
                arrayList.add(infoText);

                // When present, the match event follows the summary in brackets. Summary "A won by
                // 5 runs" with event "Super Over" gives "A won by 5 runs (Super Over)". An empty
                // event adds nothing.
                String summary = matchPast.getMatchSummary() + (AppUtils.isEmptyString(matchPast.getMatchEvent()) ? "" : " (" + matchPast.getMatchEvent() + ")");
                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));
                holder.setText(R.id.tvTeamAName, matchPast.getTeamA());
                holder.setText(R.id.tvTeamBName, matchPast.getTeamB());
                holder.setText(R.id.tvSummary, summary);
                holder.setTextColor(R.id.tvTeamAScore, Color.parseColor("#FFFFFF"));
                holder.setTextColor(R.id.tvTeamBScore, Color.parseColor("#FFFFFF"));

                // When getMatchInning() is 1, each side shows its first-innings score and overs in
                // separate views. Otherwise the side's combined summary stands in for the score
                // and the overs view is blanked. A side with a null or empty innings list gets
                // empty text in both views.
                if (matchPast.getMatchInning() == 1) {
                    holder.setText(R.id.tvMatchInfo, Html.fromHtml(infoText + separatorGrey + matchPast.getOvers() + " Ov."));
                    if (matchPast.getTeamAInnings() != null && matchPast.getTeamAInnings().size() > 0) {
                        holder.setText(R.id.tvTeamAScore, matchPast.getTeamAInnings().get(0).getScoreSummary());
                        holder.setText(R.id.tvTeamAOvers, matchPast.getTeamAInnings().get(0).getOverSummary());
                    } else {
                        holder.setText(R.id.tvTeamAScore, "");
                        holder.setText(R.id.tvTeamAOvers, "");
                    }
                    if (matchPast.getTeamBInnings() != null && matchPast.getTeamBInnings().size() > 0) {
                        holder.setText(R.id.tvTeamBScore, matchPast.getTeamBInnings().get(0).getScoreSummary());
                        holder.setText(R.id.tvTeamBOvers, matchPast.getTeamBInnings().get(0).getOverSummary());
                    } else {
                        holder.setText(R.id.tvTeamBScore, "");
                        holder.setText(R.id.tvTeamBOvers, "");
                    }
                } else {
                    holder.setText(R.id.tvMatchInfo, Html.fromHtml(infoText));
                    if (matchPast.getTeamAInnings() != null && matchPast.getTeamAInnings().size() > 0) {
                        holder.setText(R.id.tvTeamAScore, matchPast.getTeamASummary());
                        holder.setText(R.id.tvTeamAOvers, "");
                    } else {
                        holder.setText(R.id.tvTeamAScore, "");
                        holder.setText(R.id.tvTeamAOvers, "");
                    }
                    if (matchPast.getTeamBInnings() != null && matchPast.getTeamBInnings().size() > 0) {
                        holder.setText(R.id.tvTeamBScore, matchPast.getTeamBSummary());
                        holder.setText(R.id.tvTeamBOvers, "");
                    } else {
                        holder.setText(R.id.tvTeamBScore, "");
                        holder.setText(R.id.tvTeamBOvers, "");
                    }
                }
                // The winning team is matched to the team names ignoring case. The winner becomes
                // green and semibold and the other team white and regular. A winner that matches
                // neither name, such as an empty one, leaves both white and regular. Both names
                // are styled in every branch, so a reused holder drops the previous match's
                // styling.
                if (matchPast.getWinningTeam().equalsIgnoreCase(matchPast.getTeamA())) {
                    holder.setTextColor(R.id.tvTeamAName, Color.parseColor("#41AA85"));
                    AppUtils.setFont(mContext, ((TextView) holder.getView(R.id.tvTeamAName)), mContext.getString(R.string.font_sourcesans_pro_semibold));
                    holder.setTextColor(R.id.tvTeamBName, Color.parseColor("#FFFFFF"));
                    AppUtils.setFont(mContext, ((TextView) holder.getView(R.id.tvTeamBName)), mContext.getString(R.string.font_sourcesans_pro_regular));
                } else if (matchPast.getWinningTeam().equalsIgnoreCase(matchPast.getTeamB())) {
                    holder.setTextColor(R.id.tvTeamBName, Color.parseColor("#41AA85"));
                    AppUtils.setFont(mContext, ((TextView) holder.getView(R.id.tvTeamBName)), mContext.getString(R.string.font_sourcesans_pro_semibold));
                    holder.setTextColor(R.id.tvTeamAName, Color.parseColor("#FFFFFF"));
                    AppUtils.setFont(mContext, ((TextView) holder.getView(R.id.tvTeamAName)), mContext.getString(R.string.font_sourcesans_pro_regular));
                } else {
                    holder.setTextColor(R.id.tvTeamAName, Color.parseColor("#FFFFFF"));
                    holder.setTextColor(R.id.tvTeamBName, Color.parseColor("#FFFFFF"));
                    AppUtils.setFont(mContext, ((TextView) holder.getView(R.id.tvTeamBName)), mContext.getString(R.string.font_sourcesans_pro_regular));
                    AppUtils.setFont(mContext, ((TextView) holder.getView(R.id.tvTeamAName)), mContext.getString(R.string.font_sourcesans_pro_regular));
                }
                break;
            }
            case 4: {
                // match hero
                bindSocialBar(holder, item);
                Player data = item.getMatchHero();
                holder.setText(R.id.tvPlayerName, data.getPlayerName());
                holder.setImageResource(R.id.ivBadgeIcon, data.getResHeroIcon());
                // Only the player's own team is highlighted in the "Team vs Opponent" line.
                String teamsText = data.getTeamName() + " vs " + data.getOppTeamName();
                ArrayList<String> teams = new ArrayList<>();
                teams.add(data.getTeamName());

                holder.setText(R.id.tvTeams, AppUtils.getHighlightedText(context, teamsText, teams));
                // An empty photo path shows the player placeholder. Otherwise AppUtils.loadImage
                // is asked for the photo under user_profile/.
                if (AppUtils.isEmptyString(data.getPhoto())) {
                    holder.setImageResource(R.id.ivPlayerPhoto, R.drawable.ic_placeholder_player);
                } else {
                    AppUtils.loadImage(context, data.getPhoto(), ((SquaredImageView) holder.getView(R.id.ivPlayerPhoto)), true, true, -1, false, null, "m", "user_profile/");
                }
                // The pro tag is shown only when getIsPlayerPro() is exactly 1; any other value
                // hides it.
                if (data.getIsPlayerPro() == 1) {
                    holder.setGone(R.id.ivProTag, true);
                } else {
                    holder.setGone(R.id.ivProTag, false);
                }

                String title;
                // A missing first batting record means the award is for bowling. The batting block
                // is hidden, and the award name and title come from the first bowling record,
                // which this branch reads without a null check. The batting branch below does
                // check the bowling record for null.
                if (data.getScoreInfoBat1st() == null) {
                    holder.setGone(R.id.layBatting, false);
                    holder.setText(R.id.tvAwardName, data.getScoreInfoBowl1st().getMatchTitle());
                    title = data.getPlayerName()
                            + " won the " + data.getScoreInfoBowl1st().getMatchTitle() + " award in this match.";
                    arrayList.add(data.getScoreInfoBowl1st().getMatchTitle());

                    if (data.getScoreInfoBowl1st().getBowlOver() != null) {
                        holder.setGone(R.id.layBowling, true);
                        // The bowling line lists overs, maidens, runs, wickets and economy,
                        // separated by the green bar. Values 4, 1, 22, 3 and 5.5 render as "4 | 1
                        // | 22 | 3 | 5.5", with padded green bars.
                        String bowling = data.getScoreInfoBowl1st().getBowlOver() +
                                separatorGreen +
                                data.getScoreInfoBowl1st().getMaidenOvers()
                                + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlRun() + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlWicket() + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlEco();

                        // A second bowling record whose overs are set adds a second line through
                        // <br/>, which Html.fromHtml turns into a line break.
                        if (data.getScoreInfoBowl2nd() != null && data.getScoreInfoBowl2nd().getBowlOver() != null) {
                            bowling += "<br/>"
                                    + data.getScoreInfoBowl2nd().getBowlOver() +
                                    separatorGreen +
                                    data.getScoreInfoBowl2nd().getMaidenOvers()
                                    + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlRun() + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlWicket() + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlEco();
                        }
                        holder.setText(R.id.tvBowling, Html.fromHtml(bowling));
                    } else {
                        holder.setGone(R.id.layBowling, false);
                    }
                } else {
                    holder.setGone(R.id.layBatting, true);
                    holder.setText(R.id.tvAwardName, data.getScoreInfoBat1st().getMatchTitle());
                    title = data.getPlayerName()
                            + " won the " + data.getScoreInfoBat1st().getMatchTitle() + " award in this match.";
                    arrayList.add(data.getScoreInfoBat1st().getMatchTitle());
                    // The batting line lists runs, fours, sixes and strike rate. Values 45, 4, 2
                    // and 150.0 render as "45 | 4 | 2 | 150.0", with the same green bars.
                    String batting = data.getScoreInfoBat1st().getBatRun() + separatorGreen +
                            data.getScoreInfoBat1st().getBatFour()
                            + separatorGreen +
                            data.getScoreInfoBat1st().getBatSix()
                            + separatorGreen +
                            data.getScoreInfoBat1st().getStrikeRate();
                    // Whether a second batting line appears depends on the second record's fours
                    // being non-null, not on its runs.
                    if (data.getScoreInfoBat2nd() != null && data.getScoreInfoBat2nd().getBatFour() != null) {
                        batting += "<br/>"
                                + data.getScoreInfoBat2nd().getBatRun() + separatorGreen +
                                data.getScoreInfoBat2nd().getBatFour()
                                + separatorGreen +
                                data.getScoreInfoBat2nd().getBatSix()
                                + separatorGreen +
                                data.getScoreInfoBat2nd().getStrikeRate();
                    }
                    holder.setText(R.id.tvBatting, Html.fromHtml(batting));

                    // A batting award can still show a bowling block when the player also has a
                    // first bowling record with overs.
                    if (data.getScoreInfoBowl1st() != null && data.getScoreInfoBowl1st().getBowlOver() != null) {
                        holder.setGone(R.id.layBowling, true);
                        String bowling = data.getScoreInfoBowl1st().getBowlOver() +
                                separatorGreen+
                                data.getScoreInfoBowl1st().getMaidenOvers()
                                + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlRun() + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlWicket() + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlEco();
                        if (data.getScoreInfoBowl2nd() != null && data.getScoreInfoBowl2nd().getBowlOver() != null) {
                            bowling += "<br/>"
                                    + data.getScoreInfoBowl2nd().getBowlOver() +
                                    separatorGreen +
                                    data.getScoreInfoBowl2nd().getMaidenOvers()
                                    + separatorGreen +
                                    data.getScoreInfoBowl2nd().getBowlRun() + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlWicket() +
                                    separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlEco();
                        }
                        holder.setText(R.id.tvBowling, Html.fromHtml(bowling));
                    } else {
                        holder.setGone(R.id.layBowling, false);
                    }
                }

                // After the branches, type 2 forces the bowling block hidden and type 3 forces the
                // batting block hidden. These overrides apply whatever the branches chose above.
                if (data.getType() == 2) {
                    holder.setGone(R.id.layBowling, false);
                } else if (data.getType() == 3) {
                    holder.setGone(R.id.layBatting, false);
                }

                // The player name is added last to the highlight list, after the award title.
                arrayList.add(data.getPlayerName());
                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));
                break;
            }
            case 5: {
                // super hero
                bindSocialBar(holder, item);
                Gamification data = item.getSuperHero();
                holder.setText(R.id.tvPlayerName, data.getPlayerName());
                holder.setText(R.id.tvName, data.getName());
                holder.setText(R.id.tvDesc, data.getDescription());
                if (AppUtils.isEmptyString(data.getPlayerPhoto())) {
                    holder.setImageResource(R.id.ivPlayerPhoto, R.drawable.ic_placeholder_player);
                } else {

                    // The player photo loads from user_profile/ and the badge icon from
                    // gamification_icon/. Each falls back to the player placeholder when its path
                    // is empty.
                    AppUtils.loadImage(context, data.getPlayerPhoto(), ((CircleImageView) holder.getView(R.id.ivPlayerPhoto)), true, true, -1, false, null, "m", "user_profile/");
                }

                if (AppUtils.isEmptyString(data.getIcon())) {
                    holder.setImageResource(R.id.ivUnlockedBadge, R.drawable.ic_placeholder_player);
                } else {
                    AppUtils.loadImage(context, data.getIcon(), ((CircleImageView) holder.getView(R.id.ivUnlockedBadge)), true, true, -1, false, null, "m", "gamification_icon/");
                }
                // The title is a string resource formatted with the player name, and that name is
                // the only highlighted phrase.
                String title = context.getString(R.string.super_heroes, data.getPlayerName());
                arrayList.add(data.getPlayerName());
                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));
                if (data.getIsPlayerPro() == 1) {
                    holder.setGone(R.id.ivProTag, true);
                } else {
                    holder.setGone(R.id.ivProTag, false);
                }
                break;
            }
            case 6: {
                // tournament hero
                bindSocialBar(holder, item);
                Player data = item.getTournamentHero();
                // The badge icon is a drawable resource id supplied by the Player model, not a
                // URL.
                holder.setImageResource(R.id.ivBadgeIcon, data.getResHeroIcon());
                holder.setText(R.id.tvPlayerName, data.getPlayerName());
                holder.setText(R.id.tvTeams, data.getTournamentName());
                if (AppUtils.isEmptyString(data.getPhoto())) {
                    holder.setImageResource(R.id.ivPlayerPhoto, R.drawable.ic_placeholder_player);
                } else {
                    AppUtils.loadImage(context, data.getPhoto(), ((SquaredImageView) holder.getView(R.id.ivPlayerPhoto)), true, true, -1, false, null, "m", "user_profile/");
                }
                if (data.getIsPlayerPro() == 1) {
                    holder.setGone(R.id.ivProTag, true);
                } else {
                    holder.setGone(R.id.ivProTag, false);
                }

                // Follows the same award choice as the match hero, but the title ends with " award
                // in " and the tournament name, and tvTeams shows the tournament name instead of
                // the two teams.
                String title;
                if (data.getScoreInfoBat1st() == null) {
                    holder.setGone(R.id.layBatting, false);
                    holder.setText(R.id.tvAwardName, data.getScoreInfoBowl1st().getMatchTitle());
                    title = data.getPlayerName()
                            + " won the " + data.getScoreInfoBowl1st().getMatchTitle() + " award in " + data.getTournamentName() + ".";
                    arrayList.add(data.getScoreInfoBowl1st().getMatchTitle());

                    if (data.getScoreInfoBowl1st().getBowlOver() != null) {
                        holder.setGone(R.id.layBowling, true);
                        // Unlike the match hero, this bowling line leaves out runs: overs,
                        // maidens, wickets and economy. Values 4, 1, 3 and 5.5 render as "4 | 1 |
                        // 3 | 5.5".
                        String bowling = data.getScoreInfoBowl1st().getBowlOver()
                                + separatorGreen +
                                data.getScoreInfoBowl1st().getMaidenOvers()
                                + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlWicket() +
                                separatorGreen
                                + data.getScoreInfoBowl1st().getBowlEco();

                        if (data.getScoreInfoBowl2nd() != null && data.getScoreInfoBowl2nd().getBowlOver() != null) {
                            bowling += "<br/>"
                                    + data.getScoreInfoBowl2nd().getBowlOver()
                                    + separatorGreen +
                                    data.getScoreInfoBowl2nd().getMaidenOvers()
                                    + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlWicket() + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlEco();
                        }
                        holder.setText(R.id.tvBowling, Html.fromHtml(bowling));
                    } else {
                        holder.setGone(R.id.layBowling, false);
                    }
                } else {
                    holder.setGone(R.id.layBatting, true);
                    holder.setText(R.id.tvAwardName, data.getScoreInfoBat1st().getMatchTitle());
                    title = data.getPlayerName()
                            + " won the " + data.getScoreInfoBat1st().getMatchTitle() + " award in " + data.getTournamentName() + ".";
                    arrayList.add(data.getScoreInfoBat1st().getMatchTitle());
                    String batting = data.getScoreInfoBat1st().getBatRun()
                            + separatorGreen +
                            data.getScoreInfoBat1st().getBatFour()
                            + separatorGreen +
                            data.getScoreInfoBat1st().getBatSix()
                            + separatorGreen +
                            data.getScoreInfoBat1st().getStrikeRate();
                    if (data.getScoreInfoBat2nd() != null && data.getScoreInfoBat2nd().getBatFour() != null) {
                        batting += "<br/>"
                                + data.getScoreInfoBat2nd().getBatRun()
                                + separatorGreen +
                                data.getScoreInfoBat2nd().getBatFour()
                                + separatorGreen +
                                data.getScoreInfoBat2nd().getBatSix()
                                + separatorGreen +
                                data.getScoreInfoBat2nd().getStrikeRate();
                    }
                    holder.setText(R.id.tvBatting, Html.fromHtml(batting));

                    if (data.getScoreInfoBowl1st() != null && data.getScoreInfoBowl1st().getBowlOver() != null) {
                        holder.setGone(R.id.layBowling, true);
                        String bowling = data.getScoreInfoBowl1st().getBowlOver()
                                + separatorGreen +
                                data.getScoreInfoBowl1st().getMaidenOvers()
                                + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlWicket() + separatorGreen
                                + data.getScoreInfoBowl1st().getBowlEco();

                        if (data.getScoreInfoBowl2nd() != null && data.getScoreInfoBowl2nd().getBowlOver() != null) {
                            bowling += "<br/>"
                                    + data.getScoreInfoBowl2nd().getBowlOver()
                                    + separatorGreen +
                                    data.getScoreInfoBowl2nd().getMaidenOvers()
                                    + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlWicket() + separatorGreen
                                    + data.getScoreInfoBowl2nd().getBowlEco();
                        }
                        holder.setText(R.id.tvBowling, Html.fromHtml(bowling));
                    } else {
                        holder.setGone(R.id.layBowling, false);
                    }
                }
                // The same type 2 and type 3 overrides as the match hero hide the bowling or
                // batting block after the branches.
                if (data.getType() == 2) {
                    holder.setGone(R.id.layBowling, false);
                } else if (data.getType() == 3) {
                    holder.setGone(R.id.layBatting, false);
                }
                arrayList.add(data.getPlayerName());
                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));

                break;
            }
            case 7: {
                // media
                bindSocialBar(holder, item);
                Media media = null;
                // Only the first media entry names the card. With an empty list no title is
                // written in this bind.
                if (item.getMediaList().size() > 0) {
                    media = item.getMediaList().get(0);
                }
                if (media != null) {
                    // Without a tournament name, the media is named "TeamA vs TeamB".
                    String mediaName = media.getTournamentName();
                    if (AppUtils.isEmptyString(media.getTournamentName())) {
                        mediaName = media.getTeamA() + " vs " + media.getTeamB();
                    }
                    String title = context.getString(R.string.media_title_news_feed, mediaName);
                    arrayList.add(mediaName);
                    holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));
                }
                final ViewPager viewPager = (ViewPager) holder.getView(R.id.imageViewPager);
                // A newly attached adapter opens on its first page, so the counter starts at
                // "1/N". The listener added in onCreateDefViewHolder updates it on later swipes.
                holder.setText(R.id.tvPager, "1/" + item.getNewsFeedPagerAdapter().getCount());

                final CircleIndicator indicator = (CircleIndicator) holder.getView(R.id.indicator);
                // The pager adapter belongs to the feed item, so the same adapter instance is
                // reattached whenever this row is rebound.
                viewPager.setAdapter(item.getNewsFeedPagerAdapter());
                // setViewPager comes after setAdapter because the indicator builds its dots from
                // the pager's adapter.
                indicator.setViewPager(viewPager);
                // A single media item hides both the dots and the counter. Two or more show both.
                // An empty list hides the counter but leaves the indicator visible.
                indicator.setVisibility(item.getMediaList().size() == 1 ? View.GONE : View.VISIBLE);
                holder.setGone(R.id.tvPager, item.getMediaList().size() > 1);
                break;
            }
            case 9: {
                // tournament
                bindSocialBar(holder, item);
                // The promoted tag is shown only when getIsPromote() is 1, but its text is written
                // either way.
                holder.setGone(R.id.tvIsPromote, item.getIsPromote() == 1);
                holder.setText(R.id.tvIsPromote, context.getString(R.string.promoted));
                TournamentModel tournement = item.getTournament();
                String title;
                // The tournament type picks the sentence and the chip. Type 2 is upcoming with the
                // start date, type 1 is ongoing with the start and end dates, and any other value
                // is past with the end date. The same date conversion feeds both the title and the
                // highlight list, so the highlighted phrases match text in the title.
                if (tournement.getType() == 2) {
                    title = tournement.getName() + ", " + tournement.getCityName() + " will begin on " + AppUtils.changeDateFormat(tournement.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy");
                    arrayList.add(tournement.getName());
                    arrayList.add(AppUtils.changeDateFormat(tournement.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy"));
                    CardView cardView = (CardView) holder.getView(R.id.cvMatchStatus);
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_light));
                    holder.setText(R.id.tvMatchStatus, context.getString(R.string.upcoming));
                } else if (tournement.getType() == 1) {
                    title = tournement.getName() + ", " + tournement.getCityName() + "  is going on from " + AppUtils.changeDateFormat(tournement.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy") + " to " + AppUtils.changeDateFormat(tournement.getToDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy");
                    arrayList.add(tournement.getName());
                    arrayList.add(AppUtils.changeDateFormat(tournement.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy"));
                    arrayList.add(AppUtils.changeDateFormat(tournement.getToDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy"));
                    CardView cardView = (CardView) holder.getView(R.id.cvMatchStatus);
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_link));
                    holder.setText(R.id.tvMatchStatus, context.getString(R.string.ongoing));
                } else {
                    title = tournement.getName() + ", " + tournement.getCityName() + " ended on " + AppUtils.changeDateFormat(tournement.getToDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy");
                    arrayList.add(tournement.getName());
                    arrayList.add(AppUtils.changeDateFormat(tournement.getToDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy"));
                    CardView cardView = (CardView) holder.getView(R.id.cvMatchStatus);
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                    holder.setText(R.id.tvMatchStatus, context.getString(R.string.past));
                }

                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, title, arrayList));
                if (AppUtils.isEmptyString(tournement.getCoverPhoto())) {
                    holder.setImageResource(R.id.ivTournament, R.drawable.ic_placeholder_player);
                } else {
                    // Cover paths that already contain newsfeed_content/ are loaded with that
                    // folder. Any other cover path is loaded with tournament_cover/.
                    if (tournement.getCoverPhoto().contains("newsfeed_content/")) {
                        AppUtils.loadImage(context, tournement.getCoverPhoto(), ((ImageView) holder.getView(R.id.ivTournament)), true, true, -1, false, null, "l", "newsfeed_content/");
                    } else {
                        AppUtils.loadImage(context, tournement.getCoverPhoto(), ((ImageView) holder.getView(R.id.ivTournament)), true, true, -1, false, null, "l", "tournament_cover/");
                    }
                }
                break;
            }
            case 26: {
                // tournament winner
                bindSocialBar(holder, item);
                TournamentWinner data = item.getWinningTeam();
                // Winner and runner-up share one layout. The winner card gets its own background,
                // dark text and dark dividers, while the runner-up case below uses its own
                // background with white text and white dividers.
                holder.setBackgroundRes(R.id.layCenterCard, R.drawable.tournament_winner_card_bg);
                arrayList.add(data.getTeamName());
                arrayList.add(data.getTournamentName());
                holder.setText(R.id.tvTitle, AppUtils
                        .getHighlightedText(context, context.getString(R.string.title_tournament_winner, data.getTeamName(), data.getTournamentName()), arrayList));
                holder.setText(R.id.tvWinner, context.getString(R.string.winner_of));
                holder.setText(R.id.tvTournamentName, data.getTournamentName());
                if (AppUtils.isEmptyString(data.getTeamLogo())) {
                    holder.setImageResource(R.id.ivTeamPhoto, R.drawable.ic_placeholder_player);
                } else {
                    AppUtils.loadImage(context, data.getTeamLogo(), ((SquaredImageView) holder.getView(R.id.ivTeamPhoto)), true, true, -1, false, null, "m", "team_logo/");
                }

                holder.setText(R.id.tvTeamName, data.getTeamName());
                holder.setText(R.id.tvOppTeamName, data.getOppositionTeamName());
                // The match date here is formatted as day/month/full year, unlike the
                // two-digit-year format other cards use.
                holder.setText(R.id.tvMatchDate, context.getString(R.string.match_date, AppUtils.changeDateFormat(data.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")));

                holder.setTextColor(R.id.tvWinner, ContextCompat.getColor(context, R.color.dark_bold_text));
                holder.setTextColor(R.id.tvTournamentName, ContextCompat.getColor(context, R.color.dark_bold_text));
                holder.setTextColor(R.id.tvTeamName, ContextCompat.getColor(context, R.color.dark_bold_text));
                holder.setTextColor(R.id.tvOppTeamName, ContextCompat.getColor(context, R.color.dark_bold_text));
                holder.setTextColor(R.id.tvMatchDate, ContextCompat.getColor(context, R.color.dark_bold_text));
                holder.setTextColor(R.id.tvVs, ContextCompat.getColor(context, R.color.dark_bold_text));
                holder.setBackgroundRes(R.id.viewLeftLine, R.color.black_10_opacity);
                holder.setBackgroundRes(R.id.viewRightLine, R.color.black_10_opacity);
                break;
            }
            case 27: {
                // tournament runner-up
                bindSocialBar(holder, item);
                TournamentWinner data = item.getRunnerUpTeam();
                holder.setBackgroundRes(R.id.layCenterCard, R.drawable.tournament_runner_up_card_bg);
                arrayList.add(data.getTeamName());
                arrayList.add(data.getTournamentName());
                holder.setText(R.id.tvTitle, AppUtils
                        .getHighlightedText(context, context.getString(R.string.title_tournament_runnerUp, data.getTeamName(), data.getTournamentName()), arrayList));
                holder.setText(R.id.tvWinner, context.getString(R.string.runner_up_of));
                holder.setText(R.id.tvTournamentName, data.getTournamentName());
                if (AppUtils.isEmptyString(data.getTeamLogo())) {
                    holder.setImageResource(R.id.ivTeamPhoto, R.drawable.ic_placeholder_player);
                } else {
                    AppUtils.loadImage(context, data.getTeamLogo(), ((SquaredImageView) holder.getView(R.id.ivTeamPhoto)), true, true, -1, false, null, "m", "team_logo/");
                }

                holder.setText(R.id.tvTeamName, data.getTeamName());
                holder.setText(R.id.tvOppTeamName, data.getOppositionTeamName());
                holder.setText(R.id.tvMatchDate, context.getString(R.string.match_date, AppUtils.changeDateFormat(data.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")));

                holder.setTextColor(R.id.tvWinner, ContextCompat.getColor(context, R.color.white));
                holder.setTextColor(R.id.tvTournamentName, ContextCompat.getColor(context, R.color.white));
                holder.setTextColor(R.id.tvTeamName, ContextCompat.getColor(context, R.color.white));
                holder.setTextColor(R.id.tvOppTeamName, ContextCompat.getColor(context, R.color.white));
                holder.setTextColor(R.id.tvMatchDate, ContextCompat.getColor(context, R.color.white));
                holder.setTextColor(R.id.tvVs, ContextCompat.getColor(context, R.color.white));
                holder.setBackgroundRes(R.id.viewLeftLine, R.color.white_10_opacity);
                holder.setBackgroundRes(R.id.viewRightLine, R.color.white_10_opacity);
                break;
            }
            case 8: {
                // cricket news
                bindSocialBar(holder, item);
                holder.setGone(R.id.tvNewsType, false);
                holder.setGone(R.id.tvIsPromote, true);
                // The plain news card hides tvNewsType and shows tvIsPromote as the origin label.
                // It shows the international label when getSubType() equals that label ignoring
                // case, and the local label for any other value. The description below is capped
                // at one line.
                holder.setText(R.id.tvIsPromote, item.getSubType().equalsIgnoreCase(context.getString(R.string.news_international)) ? context.getString(R.string.news_international) : context.getString(R.string.news_local));
                ((TextView) holder.getView(R.id.tvNewsDesc)).setMaxLines(1);
                NewsFeed.News data = item.getNews();
                holder.setText(R.id.tvCardTitle, context.getString(R.string.feed_cricket_news_title));
                holder.setText(R.id.tvTitle, Html.fromHtml(data.getTitle()));
                if (!AppUtils.isEmptyString(data.getDescription())) {
                    holder.setGone(R.id.tvNewsDesc, true);
                    holder.setText(R.id.tvNewsDesc, Html.fromHtml(data.getDescription()));
                } else {
                    holder.setGone(R.id.tvNewsDesc, false);
                }
                // The image height is set in pixels from 250 dp through AppUtils.dpToPx before
                // loading, so the image area keeps that height whatever the picture's size.
                newsImageView = (ImageView) holder.getView(R.id.ivNewsImage);
                newsImageView.getLayoutParams().height = AppUtils.dpToPx(context, 250);
                if (AppUtils.isEmptyString(data.getMediaUrl())) {
                    holder.setImageResource(R.id.ivNewsImage, R.drawable.ic_placeholder_player);
                } else {
                    // Media paths containing newsfeed_content/ load from that folder; others load
                    // from news_media/.
                    if (data.getMediaUrl().contains("newsfeed_content/")) {
                        AppUtils.loadImage(context, data.getMediaUrl(), ((ImageView) holder.getView(R.id.ivNewsImage)), true, true, -1, false, null, "l", "newsfeed_content/");
                    } else {
                        AppUtils.loadImage(context, data.getMediaUrl(), ((ImageView) holder.getView(R.id.ivNewsImage)), true, true, -1, false, null, "l", "news_media/");
                    }
                }
                break;
            }
            case 15: {
                // sponsored
                bindSocialBar(holder, item);
                holder.setGone(R.id.tvIsPromote, item.getIsPromote() == 1);
                holder.setText(R.id.tvIsPromote, context.getString(R.string.promoted));
                NewsfeedCommonType data = item.getSponsor();
                // A header title on the feed item overrides the default sponsored heading.
                holder.setText(R.id.tvCardTitle, AppUtils.isEmptyString(item.getHeaderTitle()) ? context.getString(R.string.feed_sponsered_title) : item
                        .getHeaderTitle());
                holder.setText(R.id.tvTitle, data.getTitle());
                if (!AppUtils.isEmptyString(data.getDescription())) {
                    holder.setGone(R.id.tvNewsDesc, true);
                    holder.setText(R.id.tvNewsDesc, Html.fromHtml(data.getDescription()));
                } else {
                    holder.setGone(R.id.tvNewsDesc, false);
                }
                // Image sizing and the action button are handled only when a photo exists. Without
                // a photo, only the placeholder is set.
                if (AppUtils.isEmptyString(data.getPhoto())) {
                    holder.setImageResource(R.id.ivNewsImage, R.drawable.ic_placeholder_player);
                } else {
                    newsImageView = (ImageView) holder.getView(R.id.ivNewsImage);
                    AppUtils.loadImage(context, data.getPhoto(), newsImageView, true, false, -1, false, null, "", "newsfeed_content/");

                    displayMetrics = context.getResources().getDisplayMetrics();
                    // The image spans the full screen width with a height of 52% of it. A 1080 px
                    // screen gives 1080 × 52 / 100 = 561 px, with 561.6 rounded down by integer
                    // division.
                    imageHeight = (displayMetrics.widthPixels * 52) / 100;
                    newsImageView.getLayoutParams().height = imageHeight;
                    newsImageView.getLayoutParams().width = displayMetrics.widthPixels;
                    // The action button appears only when there is action text. An explicit colour
                    // string goes through Color.parseColor, which throws IllegalArgumentException
                    // for text it cannot parse. Without a colour string, the colour is taken from
                    // the photo.
                    if (!AppUtils.isEmptyString(data.getActionText())) {
                        holder.setGone(R.id.btnAction, true);
                        holder.setText(R.id.btnAction, data.getActionText());
                        if (!AppUtils.isEmptyString(data.getActionButtonColor())) {
                            holder.setBackgroundColor(R.id.btnAction, Color.parseColor(data.getActionButtonColor()));
                        } else {
                            // take the button colour from the image
                            GlideHelper
                                    .with(newsImageView.getContext()).asBitmap()
                                    .load(data.getPhoto()).into(new SimpleTarget<Bitmap>() {
                                // onResourceReady runs later, after convert has returned, once
                                // Glide has decoded the bitmap. ChartColors.getDominantColor picks
                                // the colour from that bitmap, and a null bitmap leaves the button
                                // as it was.
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        holder.setBackgroundColor(R.id.btnAction, ChartColors.getDominantColor(bitmap));
                                    }
                                }
                            });
                        }
                    } else {
                        holder.setGone(R.id.btnAction, false);
                    }
                }
                break;
            }

            case 14: {
                // announcement
                bindSocialBar(holder, item);
                // Builds the same card as the sponsored type, with two differences: there is no
                // promoted tag, and the default heading is the announcement one.
                NewsfeedCommonType data = item.getAnnouncement();
                holder.setText(R.id.tvCardTitle, AppUtils
                        .isEmptyString(item.getHeaderTitle()) ? context.getString(R.string.feed_anouncement_title) : item.getHeaderTitle());
                holder.setText(R.id.tvTitle, data.getTitle());
                if (!AppUtils.isEmptyString(data.getDescription())) {
                    holder.setGone(R.id.tvNewsDesc, true);
                    holder.setText(R.id.tvNewsDesc, Html.fromHtml(data.getDescription()));
                } else {
                    holder.setGone(R.id.tvNewsDesc, false);
                }
                if (AppUtils.isEmptyString(data.getPhoto())) {
                    holder.setImageResource(R.id.ivNewsImage, R.drawable.ic_placeholder_player);
                } else {
                    // Here the image is sized before AppUtils.loadImage is called, while the
                    // sponsored card sizes it after starting the load. Both use the same
                    // 52%-of-width height.
                    newsImageView = (ImageView) holder.getView(R.id.ivNewsImage);
                    displayMetrics = context.getResources().getDisplayMetrics();
                    imageHeight = (displayMetrics.widthPixels * 52) / 100;
                    newsImageView.getLayoutParams().height = imageHeight;
                    newsImageView.getLayoutParams().width = displayMetrics.widthPixels;
                    AppUtils.loadImage(context, data.getPhoto(), newsImageView, true, false, -1, false, null, "", "newsfeed_content/");
                    if (!AppUtils.isEmptyString(data.getActionText())) {
                        holder.setGone(R.id.btnAction, true);
                        holder.setText(R.id.btnAction, data.getActionText());
                        if (!AppUtils.isEmptyString(data.getActionButtonColor())) {
                            holder.setBackgroundColor(R.id.btnAction, Color.parseColor(data.getActionButtonColor()));
                        } else {
                            // take the button colour from the image
                            GlideHelper
                                    .with(newsImageView.getContext()).asBitmap()
                                    .load(data.getPhoto()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        holder.setBackgroundColor(R.id.btnAction, ChartColors.getDominantColor(bitmap));
                                    }
                                }
                            });
                        }
                    } else {
                        holder.setGone(R.id.btnAction, false);
                    }
                }
                break;
            }

            case 13: {
                // cricket tips
                bindSocialBar(holder, item);
                CricketTips data = item.getCricketTips();
                holder.setText(R.id.tvCardTitle, context.getString(R.string.feed_cricket_tips_title));
                holder.setText(R.id.tvTitle, data.getTitle());
                if (!AppUtils.isEmptyString(data.getDescription())) {
                    holder.setGone(R.id.tvNewsDesc, true);
                    holder.setText(R.id.tvNewsDesc, Html.fromHtml(data.getDescription()));
                } else {
                    holder.setGone(R.id.tvNewsDesc, false);
                }
                // With a video id, the play button shows over a thumbnail URL built by formatting
                // the youtube_thumb_url resource with the tip's getId(). Without a video id, the
                // card shows the placeholder and hides the play button.
                if (AppUtils.isEmptyString(data.getVideoId())) {
                    holder.setImageResource(R.id.ivNewsImage, R.drawable.ic_placeholder_player);
                    holder.setGone(R.id.ivPlayButton, false);
                } else {
                    holder.setGone(R.id.ivPlayButton, true);
                    String url = context.getString(R.string.youtube_thumb_url, data.getId());
                    AppUtils.loadImage(context, url, ((ImageView) holder.getView(R.id.ivNewsImage)), true, true, -1, false, null, "", "");
                }
                break;
            }
            case 16: {
                // cricket videos
                bindSocialBar(holder, item);
                CricketTips videoData = item.getCricketVideo();
                holder.setText(R.id.tvCardTitle, context.getString(R.string.feed_cricket_video_title));
                holder.setText(R.id.tvTitle, videoData.getTitle());
                ((TextView) holder.getView(R.id.tvNewsDesc)).setMaxLines(1);
                // Cricket videos follow the same thumbnail rule as tips, but cap the description
                // at one line first.
                if (!AppUtils.isEmptyString(videoData.getDescription())) {
                    holder.setGone(R.id.tvNewsDesc, true);
                    holder.setText(R.id.tvNewsDesc, Html.fromHtml(videoData.getDescription()));
                } else {
                    holder.setGone(R.id.tvNewsDesc, false);
                }
                if (AppUtils.isEmptyString(videoData.getVideoId())) {
                    holder.setImageResource(R.id.ivNewsImage, R.drawable.ic_placeholder_player);
                    holder.setGone(R.id.ivPlayButton, false);
                } else {
                    holder.setGone(R.id.ivPlayButton, true);
                    String url = context.getString(R.string.youtube_thumb_url, videoData.getId());
                    AppUtils.loadImage(context, url, ((ImageView) holder.getView(R.id.ivNewsImage)), true, true, -1, false, null, "", "");
                }
                break;
            }

            case 17: {
                // matches around the user
                holder.setText(R.id.tvTitle, context.getString(R.string.matches_around_you));
                RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                if (dataViewer != null) {
                    // A new MatchesAdapter is built on every bind. The layout manager, snap helper
                    // and click handling were attached once in onCreateDefViewHolder and keep
                    // working with each new adapter.
                    MatchesAdapter adapter = new MatchesAdapter(context, item.getMatchesList());
                    if (adapter != null) {
                        dataViewer.setAdapter(adapter);
                    }
                }
                break;
            }

            case 18: {
                // tournaments around the user
                holder.setText(R.id.tvTitle, context.getString(R.string.tournaments_around_you));
                RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                if (dataViewer != null) {
                    // The new tournament adapter is also stored on the feed item at the holder's
                    // layout position. Code holding the feed list can then reach the adapter
                    // currently on screen.
                    TournamentAdapter adapter = new TournamentAdapter(item.getTournamentsList(), context);
                    dataViewer.setAdapter(adapter);
                    ((MainNewsFeed) getData().get(holder.getLayoutPosition())).setTournamentAdapter(adapter);
                }
                break;
            }
            case 20: {
                // featured heroes
                holder.setText(R.id.tvTitle, context.getString(R.string.feature_cric_heroes));
                RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                if (dataViewer != null) {
                    // The heroes carousel reuses the suggested-player row layout through
                    // DashboardPlayerAdapter. Its adapter is stored on the feed item in the same
                    // way as the tournament carousel's.
                    DashboardPlayerAdapter adapter = new DashboardPlayerAdapter(R.layout.raw_news_feed_suggested_player, context, item.getHeroesList(), true);
                    if (adapter != null) {
                        dataViewer.setAdapter(adapter);
                        ((MainNewsFeed) getData().get(holder.getLayoutPosition())).setDashboardPlayerAdapter(adapter);
                    }
                }
                break;
            }

            case 19: {
                // local cricket news
                holder.setText(R.id.tvTitle, context.getString(R.string.local_cricket_news));
                RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                if (dataViewer != null) {
                    // The local news adapter is not stored on the feed item, unlike the
                    // tournament, hero and suggestion carousels.
                    LocalNewsAdapter adapter = new LocalNewsAdapter(context, item.getNewsList());
                    if (adapter != null) {
                        dataViewer.setAdapter(adapter);
                    }
                }
                break;
            }
            case 10: {
                // suggested players to follow
                holder.setText(R.id.tvTitle, context.getString(R.string.suggested_player_to_follow));
                RecyclerView dataViewer = (RecyclerView) holder.getView(R.id.dataViewer);
                if (dataViewer != null) {
                    // The carousel shows getSuggestedPlayerList(), while its selection starts from
                    // getSuggestedPlayerListAll(). A tap at position 10 or later hands the
                    // selection back through onMoreClick.
                    PlayerSuggestionAdapter adapter = new PlayerSuggestionAdapter(context, item.getSuggestedPlayerList(), true);
                    if (adapter != null) {
                        dataViewer.setAdapter(adapter);
                        adapter.setSelectedPlayers(item.getSuggestedPlayerListAll());
                        ((MainNewsFeed) getData().get(holder.getLayoutPosition())).setPlayerAdapter(adapter);
                    }
                }
                break;
            }

            case 21: {
                // quiz
                bindSocialBar(holder, item);
                NewsfeedCommonType quiz = item.getQuiz();
                holder.setText(R.id.tvTitle, quiz.getTitle());
                // The quiz description is trimmed before display. Start-quiz taps were registered
                // once in onCreateDefViewHolder.
                holder.setText(R.id.tvDesc, quiz.getDescription().trim());

                ImageView imageView = (ImageView) holder.getView(R.id.ivImage);
                if (!AppUtils.isEmptyString(quiz.getPhoto())) {
                    AppUtils.loadImage(context, quiz.getPhoto(), imageView, true, true, -1, false, null, "", "survey_media/");
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // The image height is 60% of screen width, so a 1080 px screen gives 648 px,
                    // and the width is the full screen. Both are set only when a photo exists.
                    final int height = (displayMetrics.widthPixels * 60) / 100;
                    imageView.getLayoutParams().height = height;
                    imageView.getLayoutParams().width = displayMetrics.widthPixels;
                } else {
                    holder.setImageResource(R.id.ivImage, R.drawable.ic_placeholder_player);
                }
                break;
            }

            case 25: {
                // go pro card
                bindSocialBar(holder, item);
                NewsfeedCommonType goPro = item.getFollowerPro();
                holder.setText(R.id.tvTitle, goPro.getTitle());
                holder.setText(R.id.tvPlayerName, goPro.getPlayerName());
                holder.setText(R.id.tvDesc, Html.fromHtml(goPro.getDescription().trim()));
                // Registered on every bind, unlike the quiz and poll buttons, so go-pro taps reach
                // the adapter's item-child-click listener.
                holder.addOnClickListener(R.id.btnGoPro);

                if (!AppUtils.isEmptyString(goPro.getPhoto())) {
                    AppUtils.loadImage(context, goPro.getPhoto(), (ImageView) holder.getView(R.id.ivPlayerPhoto), true, true, -1, false, null, "m", "user_profile/");
                } else {
                    holder.setImageResource(R.id.ivPlayerPhoto, R.drawable.ic_placeholder_player);
                }
                break;
            }

            case 22: {
                // poll
                bindSocialBar(holder, item);
                // Poll, rule and trivia cards differ only in label, detail text colour and
                // background colour. Poll uses its own layout, while rule and trivia share one.
                NewsfeedCommonType pollData = item.getPoll();
                holder.setText(R.id.tvLabel, context.getString(R.string.poll));
                holder.setText(R.id.tvTitle, pollData.getTitle());
                // Descriptions are trimmed and parsed as HTML, so tags in them render as
                // formatting rather than as text.
                holder.setText(R.id.tvDetail, Html.fromHtml(pollData.getDescription().trim()));
                holder.setTextColor(R.id.tvDetail, ContextCompat.getColor(context, R.color.black_text));
                holder.setBackgroundRes(R.id.layCenterCard, R.color.poll_bg);
                break;
            }

            case 24: {
                // rule
                bindSocialBar(holder, item);
                NewsfeedCommonType ruleData = item.getRule();
                holder.setText(R.id.tvLabel, context.getString(R.string.rule));
                holder.setText(R.id.tvTitle, ruleData.getTitle());
                holder.setText(R.id.tvDetail, Html.fromHtml(ruleData.getDescription().trim()));
                holder.setTextColor(R.id.tvDetail, ContextCompat.getColor(context, R.color.white));
                holder.setBackgroundRes(R.id.layCenterCard, R.color.rule_bg);

                break;
            }
            case 23: {
                // trivia
                bindSocialBar(holder, item);
                NewsfeedCommonType triviaData = item.getTrivia();
                holder.setText(R.id.tvLabel, context.getString(R.string.trivia));
                holder.setText(R.id.tvTitle, triviaData.getTitle());
                holder.setText(R.id.tvDetail, Html.fromHtml(triviaData.getDescription().trim()));
                holder.setTextColor(R.id.tvDetail, ContextCompat.getColor(context, R.color.dark_bold_text));
                holder.setBackgroundRes(R.id.layCenterCard, R.color.trivia_bg);

                break;
            }
            case 11: {
                // ground
                bindSocialBar(holder, item);
                holder.setGone(R.id.tvIsPromote, item.getIsPromote() == 1);
                holder.setText(R.id.tvIsPromote, context.getString(R.string.promoted));
                BookGroundModel groundData = item.getGround();
                String groundTitle = context.getString(R.string.newsfeed_ground_title);
                // Highlights the single "ground" phrase inside the fixed ground title, using the
                // getHighlightedText overload that takes one phrase instead of a list.
                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, groundTitle, context.getString(R.string.ground)));
                holder.setText(R.id.tvName, groundData.getName());
                holder.setText(R.id.tvLocation, groundData.getCityName());
                holder.setText(R.id.tvGround, groundData.getGroundType());
                holder.setText(R.id.btnViewAll, context.getString(R.string.view_other_grounds));
                // The ground-type line is shown for grounds and hidden for academies, which share
                // this layout.
                holder.setGone(R.id.tvGround, true);
                if (AppUtils.isEmptyString(groundData.getPrice())) {
                    holder.setText(R.id.tvCost, "N/A");
                } else {
                    // The price is read as amount/unit. "500/hour" shows "500" and "Per hour".
                    // "500" alone shows only the amount and leaves tvUnit as it was. An empty
                    // price shows "N/A".
                    String[] cost = groundData.getPrice().split("/");

                    holder.setText(R.id.tvCost, cost[0]);
                    if (cost.length > 1) {
                        holder.setText(R.id.tvUnit, "Per " + cost[1]);
                    }
                }

                if (AppUtils.isEmptyString(groundData.getMedia())) {
                    holder.setImageResource(R.id.ivGround, R.drawable.ic_placeholder_player);
                } else {
                    // Media under newsfeed_content/ uses that folder; other ground media uses
                    // ground_media/.
                    if (groundData.getMedia().contains("newsfeed_content/")) {
                        AppUtils.loadImage(context, groundData.getMedia(), (ImageView) holder.getView(R.id.ivGround), true, true, -1, false, null, "l", "newsfeed_content/");
                    } else {
                        AppUtils.loadImage(context, groundData.getMedia(), (ImageView) holder.getView(R.id.ivGround), true, true, -1, false, null, "l", "ground_media/");
                    }
                }
                // View-all taps reach the adapter's item-child-click listener. The button text set
                // above is what distinguishes the ground card from the academy card.
                holder.addOnClickListener(R.id.btnViewAll);
                break;
            }
            case 12: {
                // coaching academy
                bindSocialBar(holder, item);
                holder.setGone(R.id.tvIsPromote, item.getIsPromote() == 1);
                holder.setText(R.id.tvIsPromote, context.getString(R.string.promoted));
                BookCoachModel academyData = item.getAcademy();
                String academyTitle = context.getString(R.string.newsfeed_coach_title);
                holder.setText(R.id.tvTitle, AppUtils.getHighlightedText(context, academyTitle, context.getString(R.string.academy)));

                // The centre name and age group are joined with no separator, so "Star Academy"
                // and "U-16" give "Star AcademyU-16". Spans then style the name dark and the age
                // group grey and smaller, both in the typeface loaded below.
                String nameAcademy = academyData.getCenterName() + academyData.getAgrGroup();
                // Typeface.createFromAsset loads the font file named by the
                // font_roboto_slab_regular resource again on every bind of this card.
                Typeface centerName = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_slab_regular));
                SpannableString spannableString = new SpannableString(nameAcademy);
                // Covers only the centre name, from index 0 to its length. In the example that is
                // 0 to 12.
                spannableString.setSpan(new CustomTypefaceSpan("", centerName), 0, academyData.getCenterName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A373F")),
                        0,
                        academyData.getCenterName().length(),
                        0);

                if (!AppUtils.isEmptyString(academyData.getAgrGroup())) {

                    // The age group's range is found with indexOf, which returns the first match.
                    // If the age-group text also occurs inside the centre name, the styling lands
                    // there instead. In the example it starts at 12 and ends at 16.
                    spannableString.setSpan(new CustomTypefaceSpan("", centerName), nameAcademy.indexOf(academyData.getAgrGroup()), nameAcademy.indexOf(academyData.getAgrGroup()) + academyData.getAgrGroup().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#72797F")),
                            nameAcademy.indexOf(academyData.getAgrGroup()),
                            nameAcademy.indexOf(academyData.getAgrGroup()) + academyData.getAgrGroup().length(),
                            0);
                    // AbsoluteSizeSpan with only an int takes the size in pixels, so 38 does not
                    // scale with screen density.
                    spannableString.setSpan(new AbsoluteSizeSpan(38), nameAcademy.indexOf(academyData.getAgrGroup()), nameAcademy.indexOf(academyData.getAgrGroup()) + academyData.getAgrGroup().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                holder.setText(R.id.tvName, spannableString);
                holder.setText(R.id.tvLocation, academyData.getAddress());
                holder.setGone(R.id.tvGround, false);

                if (AppUtils.isEmptyString(academyData.getPrice())) {
                    holder.setText(R.id.tvCost, "N/A");
                } else {
                    // Academy prices are split on "/" in the same way as ground prices.
                    String[] cost = academyData.getPrice().split("/");

                    holder.setText(R.id.tvCost, cost[0]);
                    if (cost.length > 1) {
                        holder.setText(R.id.tvUnit, "Per " + cost[1]);
                    }
                }

                if (AppUtils.isEmptyString(academyData.getMedia())) {
                    holder.setImageResource(R.id.ivGround, R.drawable.ic_placeholder_player);
                } else {
                    if (academyData.getMedia().contains("newsfeed_content/")) {
                        AppUtils.loadImage(context, academyData.getMedia(), (ImageView) holder.getView(R.id.ivGround), true, true, -1, false, null, "l", "newsfeed_content/");
                    } else {
                        // Academy media not under newsfeed_content/ loads from coaching_center/.
                        AppUtils.loadImage(context, academyData.getMedia(), (ImageView) holder.getView(R.id.ivGround), true, true, -1, false, null, "l", "coaching_center/");
                    }
                }
                holder.setText(R.id.btnViewAll, context.getString(R.string.view_other_academies));
                holder.addOnClickListener(R.id.btnViewAll);
                break;
            }
            case 28: {
                // news with a wide image
                bindSocialBar(holder, item);

                // Unlike the plain news card, this card hides both the news-type and origin
                // labels. It also writes the description without an emptiness check and loads the
                // image without the options the plain card passes.
                holder.setGone(R.id.tvNewsType, false);
                holder.setGone(R.id.tvIsPromote, false);
                holder.setText(R.id.tvIsPromote, item.getSubType().equalsIgnoreCase(context.getString(R.string.news_international)) ? context.getString(R.string.news_international) : context.getString(R.string.news_local));
                NewsFeed.News data = item.getNews();
                holder.setText(R.id.tvCardTitle, AppUtils
                        .isEmptyString(item.getHeaderTitle()) ? context.getString(R.string.feed_anouncement_title) : item.getHeaderTitle());

                holder.setText(R.id.tvTitle, Html.fromHtml(data.getTitle()));
                holder.setText(R.id.tvNewsDesc, Html.fromHtml(data.getDescription()));

                displayMetrics = context.getResources().getDisplayMetrics();
                newsImageView = (ImageView) holder.getView(R.id.ivNewsImage);
                // The image is two-thirds of the screen width high. A 1080 px screen gives 1080 ×
                // 66 / 100 = 712 px, with 712.8 rounded down.
                imageHeight = (displayMetrics.widthPixels * 66) / 100;
                newsImageView.getLayoutParams().height = imageHeight;
                newsImageView.getLayoutParams().width = displayMetrics.widthPixels;
                if (AppUtils.isEmptyString(data.getMediaUrl())) {
                    holder.setImageResource(R.id.ivNewsImage, R.drawable.ic_placeholder_player);
                } else {
                    if (data.getMediaUrl().contains("newsfeed_content/")) {
                        AppUtils.loadImage(context, data.getMediaUrl(), ((ImageView) holder.getView(R.id.ivNewsImage)), true, false, -1, false, null, "", "newsfeed_content/");
                    } else {
                        AppUtils.loadImage(context, data.getMediaUrl(), ((ImageView) holder.getView(R.id.ivNewsImage)), true, false, -1, false, null, "", "news_media/");
                    }
                }
                break;
            }
            case 29: {
                // stadium news
                bindSocialBar(holder, item);

                holder.setGone(R.id.tvNewsType, false);
                holder.setGone(R.id.tvIsPromote, false);
                // The stadium card shows the stadium background, title, city and block, and hides
                // the normal title, although the title text is still written to both title views.
                holder.setGone(R.id.ivStadiumBg, true);
                holder.setGone(R.id.tvStadiumTitle, true);
                holder.setGone(R.id.tvStadiumCity, true);
                holder.setGone(R.id.lnrStadium, true);
                holder.setGone(R.id.tvTitle, false);
                holder.setText(R.id.tvIsPromote, item.getSubType().equalsIgnoreCase(context.getString(R.string.news_international)) ? context.getString(R.string.news_international) : context.getString(R.string.news_local));
                NewsFeed.News data = item.getNews();
                holder.setText(R.id.tvCardTitle, AppUtils
                        .isEmptyString(item.getHeaderTitle()) ? context.getString(R.string.feed_anouncement_title) : item.getHeaderTitle());

                holder.setText(R.id.tvTitle, Html.fromHtml(data.getTitle()));
                holder.setText(R.id.tvStadiumTitle, Html.fromHtml(data.getTitle()));

                // The city is written only when present, so an empty city keeps whatever text the
                // view already held.
                if (!AppUtils.isEmptyString(data.getCityName())) {
                    holder.setText(R.id.tvStadiumCity, Html.fromHtml(data.getCityName()));

                }

                holder.setText(R.id.tvNewsDesc, Html.fromHtml(data.getDescription()));

                displayMetrics = context.getResources().getDisplayMetrics();
                newsImageView = (ImageView) holder.getView(R.id.ivNewsImage);
                imageHeight = (displayMetrics.widthPixels * 66) / 100;
                newsImageView.getLayoutParams().height = imageHeight;
                newsImageView.getLayoutParams().width = displayMetrics.widthPixels;
                if (AppUtils.isEmptyString(data.getMediaUrl())) {
                    holder.setImageResource(R.id.ivNewsImage, R.drawable.ic_placeholder_player);
                } else {
                    if (data.getMediaUrl().contains("newsfeed_content/")) {
                        AppUtils.loadImage(context, data.getMediaUrl(), ((ImageView) holder.getView(R.id.ivNewsImage)), true, false, -1, false, null, "", "newsfeed_content/");
                    } else {
                        AppUtils.loadImage(context, data.getMediaUrl(), ((ImageView) holder.getView(R.id.ivNewsImage)), true, false, -1, false, null, "", "news_media/");
                    }
                }
                break;
            }
            case 30: {
                // banner only
                bindSocialBar(holder, item);
                final NewsfeedCommonType bannerData = item.getBannerOnly();
                holder.setText(R.id.tvTitle, AppUtils
                        .isEmptyString(item.getHeaderTitle()) ? context.getString(R.string.feed_anouncement_title) : item.getHeaderTitle());
                // The header is set in the semibold typeface loaded from assets on each bind.
                holder.setTypeface(R.id.tvTitle, Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_sourcesans_pro_semibold)));

                Logger.d("media size " + (bannerData.getMediaList() != null ? bannerData.getMediaList().size() : 0));
                // The pager, counter and action button are set up only when the banner has both a
                // media list and a pager adapter. Otherwise only the action button is hidden.
                if (bannerData.getMediaList() != null && bannerData.getNewsFeedPagerAdapter() != null) {
                    final ViewPager viewPager = (ViewPager) holder.getView(R.id.imageViewPager);
                    displayMetrics = context.getResources().getDisplayMetrics();
                    // The pager is made square: its height in pixels equals the screen width.
                    viewPager.getLayoutParams().height = displayMetrics.widthPixels;

                    holder.setText(R.id.tvPager, "1/" + bannerData.getNewsFeedPagerAdapter().getCount());

                    final CircleIndicator indicator = (CircleIndicator) holder.getView(R.id.indicator);
                    viewPager.setAdapter(bannerData.getNewsFeedPagerAdapter());
                    // Clearing comes before indicator.setViewPager. The indicator therefore
                    // registers its own page listener after the clear and keeps it, while the
                    // counter listener from the previous bind is dropped.
                    viewPager.clearOnPageChangeListeners();
                    indicator.setViewPager(viewPager);
                    indicator.setVisibility(bannerData.getMediaList().size() == 1 ? View.GONE : View.VISIBLE);
                    holder.setGone(R.id.tvPager, bannerData.getMediaList().size() > 1);
                    if (!AppUtils.isEmptyString(bannerData.getActionText())) {
                        holder.setGone(R.id.btnAction, true);
                        holder.setText(R.id.btnAction, bannerData.getActionText());
                        // The first button colour comes from the media entry at the pager's
                        // current item. When that entry has no colour, the first image's dominant
                        // colour is used. When the first image's URL is also empty, the button
                        // keeps its previous colour.
                        if (!AppUtils.isEmptyString(bannerData.getMediaList().get(viewPager.getCurrentItem()).getActionButtonColor())) {
                            holder.setBackgroundColor(R.id.btnAction, Color.parseColor(bannerData.getMediaList().get(viewPager.getCurrentItem()).getActionButtonColor()));
                        } else if (!AppUtils.isEmptyString(bannerData.getMediaList().get(0).getMediaUrl())) {
                            // take the button colour from the first image
                            GlideHelper
                                    .with(context).asBitmap()
                                    .load(bannerData.getMediaList().get(0).getMediaUrl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        holder.setBackgroundColor(R.id.btnAction, ChartColors.getDominantColor(bitmap));
                                    }
                                }
                            });
                        }
                    } else {
                        holder.setGone(R.id.btnAction, false);
                    }

                    final TextView page = (TextView) holder.getView(R.id.tvPager);
                    // This page listener is added on every bind of this holder, replacing any
                    // added before.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            Logger.d("media size ---  " + bannerData.getMediaList().size());
                            page.setText(String.valueOf(position + 1) + "/" + viewPager.getAdapter().getCount());
                            // The bounds check keeps get(position) inside the media list. A page
                            // whose entry has no colour leaves the button in its previous colour.
                            if (position < bannerData.getMediaList().size()) {
                                if (!AppUtils.isEmptyString(bannerData.getMediaList().get(position).getActionButtonColor()))
                                    holder.setBackgroundColor(R.id.btnAction, Color.parseColor(bannerData.getMediaList().get(position).getActionButtonColor()));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else {
                    holder.setGone(R.id.btnAction, false);
                }

                break;
            }

            case 31: {
                // related feed divider
                if (AppUtils.isEmptyString(item.getRelatedFeedTitle())) {
                    holder.setGone(R.id.tvRelatedFeedTitle, false);
                } else {
                    holder.setGone(R.id.tvRelatedFeedTitle, true);
                    holder.setText(R.id.tvRelatedFeedTitle, item.getRelatedFeedTitle());
                }
                break;
            }
        }
    }

    /**
     * Writes the like summary, the published date and the filled or outline like icon. It also
     * registers the like, share and likes-count areas as child-click targets for the adapter's
     * item-child-click listener. Every card type except the carousels and the related-feed divider
     * calls it first.
     */
    private void bindSocialBar(BaseViewHolder holder, MainNewsFeed item) {
        // When the user has liked the item, the count leaves them out. A total of 5 uses
        // like_with_you2 with "4", a total of 2 uses like_with_you1 with "1", and 1 or less uses
        // like_only_you. When not liked, a positive total is shown as a bare number and zero shows
        // nothing.
        if (item.getIsLike() == 1) {
            if (item.getTotalLikes() > 2) {
                holder.setText(R.id.tvLikes, context.getString(R.string.like_with_you2, String.valueOf(item.getTotalLikes() - 1)));
            } else if (item.getTotalLikes() > 1) {
                holder.setText(R.id.tvLikes, context.getString(R.string.like_with_you1, String.valueOf(item.getTotalLikes() - 1)));
            } else {
                holder.setText(R.id.tvLikes, context.getString(R.string.like_only_you));
            }
        } else {
            if (item.getTotalLikes() > 0) {
                holder.setText(R.id.tvLikes, String.valueOf(item.getTotalLikes()));
            } else {
                holder.setText(R.id.tvLikes, "");
            }
        }

        // The published date is shown as the item supplies it, with no reformatting, unlike the
        // match dates.
        holder.setText(R.id.tvDateTime, item.getPublishedDate());
        ((TextView) holder.getView(R.id.tvLike)).setCompoundDrawablesWithIntrinsicBounds(item.getIsLike() == 1 ? R.drawable.like_filled_news_feed : R.drawable.like_newsfeed, 0, 0, 0);

        // Registered on each bind, so the host's child-click handler can tell like, share and
        // likes-list taps apart by view id.
        holder.addOnClickListener(R.id.layLike);
        holder.addOnClickListener(R.id.layShare);
        holder.addOnClickListener(R.id.layLikes);
    }

    /**
     * Callbacks the hosting context must implement. Carousel taps and section buttons from
     * onCreateDefViewHolder call them. Card-level taps such as like, share, quiz, poll and
     * view-all do not come through here; they reach the adapter's item-child-click listener.
     */
    public interface NewsFeedListener {

        /**
         * Called for a tap on a card in the heroes carousel, or on one of the first ten cards in
         * the suggestions carousel.
         */
        void onPlayerClick(Player player);

        /**
         * Called for a tap on a card in the tournaments-around-you carousel.
         */
        void onTournamentClick(TournamentModel tournament);

        /**
         * Called for a tap on a card in the matches-around-you carousel.
         */
        void onMatchClick(NewsFeed.Match match);

        /**
         * Called for a tap on a card in the local cricket news carousel.
         */
        void onNewsClick(NewsFeed.News news);

        /**
         * pos is the outer feed row's layout position, and inner is the tournament's index within
         * that row's carousel. Only sent when the user is logged in.
         */
        void onTournamentFollowClick(TournamentModel tournament, int pos, int inner);

        /**
         * section is the carousel's view type: 20 for heroes or 10 for suggestions. pos and inner
         * mean the same as in onTournamentFollowClick. Only sent for logged-in users tapping a
         * player who is not yet followed.
         */
        void onPlayerFollowClick(int section, Player player, int pos, int inner);

        /**
         * section is the view type of the carousel whose "more" button or info icon was tapped:
         * 17, 18, 19, 20 or 10.
         */
        void onSectionMoreClick(int section);

        /**
         * Receives the suggestion adapter's selected players when a suggestion carousel item at
         * position 10 or later is tapped.
         */
        void onMoreClick(ArrayList<Player> selectedPlayers);
    }
}
