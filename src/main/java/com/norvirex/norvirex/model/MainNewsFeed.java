/*
 * Turns one news feed entry from the server's JSON into an object that a multi-type list can
 * display and that can be passed between Android components as a Parcelable. The JSON constructor
 * first reads the common header fields. It then branches on the type value, and for some types on
 * sub_type, to parse the entry's data into the matching payload field and to set the item type
 * that tells the list which layout to use. Private helpers turn hero sub_type strings into labels,
 * icons and numeric codes for the Player objects built in the player branch. writeToParcel and the
 * Parcel constructor mirror each other field by field, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.norvirex.norvirex.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.adapters.DashboardPlayerAdapter;
import com.norvirex.norvirex.adapters.TournamentAdapter;
import com.norvirex.norvirex.newsfeed.NewsFeedMediaAdapter;
import com.norvirex.norvirex.newsfeed.PlayerSuggestionAdapter;
import com.norvirex.jcc.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries only the payload for its own item type. Payload fields not filled by the
 * chosen branch stay null, and primitive fields it does not read stay 0.
 */
public class MainNewsFeed implements Parcelable, MultiItemEntity {

    /**
     * Item type codes returned by getItemType. The JSON constructor sets one of them for each
     * recognised type and sub_type; an entry it does not recognise keeps the default 0, which
     * matches none of these codes.
     */
    public static final int TYPE_MATCH_LIVE = 1;
    public static final int TYPE_MATCH_UPCOMING = 2;
    public static final int TYPE_MATCH_PAST = 3;
    public static final int TYPE_PLAYER_MATCH_HEROES = 4;
    public static final int TYPE_PLAYER_SUPER_HEROES = 5;
    public static final int TYPE_PLAYER_TOURNAMENT_HEROES = 6;
    public static final int TYPE_MEDIA = 7;
    public static final int TYPE_NEWS = 8;
    public static final int TYPE_TOURNAMENT = 9;
    public static final int TYPE_SUGGESTED_PLAYER = 10;
    public static final int TYPE_GROUND = 11;
    public static final int TYPE_ACADEMY = 12;
    public static final int TYPE_CRICKET_TIP = 13;
    public static final int TYPE_ANNOUNCEMENT = 14;
    public static final int TYPE_SPONSERED = 15;
    public static final int TYPE_CRICKET_VIDEO = 16;
    public static final int TYPE_CUSTOM_MATCH = 17;
    public static final int TYPE_CUSTOM_TOURNAMENT = 18;
    public static final int TYPE_CUSTOM_NEWS = 19;
    public static final int TYPE_CUSTOM_HEROES = 20;
    public static final int TYPE_QUIZ = 21;
    public static final int TYPE_POLL = 22;
    public static final int TYPE_TRIVIA = 23;
    public static final int TYPE_RULE = 24;
    public static final int TYPE_FOLLOWER_PRO = 25;
    public static final int TYPE_TOURNAMENT_WINNER = 26;
    public static final int TYPE_TOURNAMENT_RUNNER_UP = 27;
    public static final int TYPE_UNSUNG_HEROES = 28;
    public static final int TYPE_INTERNATIONAL_STADIUM = 29;
    public static final int TYPE_BANNER_ONLY = 30;
    public static final int TYPE_RELATED_FEED_TITLE = 31;

    /**
     * Raw header values copied from the top-level JSON. optString gives an empty string rather
     * than null when a key is missing, which is what lets the constructor call equalsIgnoreCase on
     * type and subType without null checks.
     */
    private String id;
    private String type;
    /**
     * subType comes from the top-level sub_type and drives the branching. dataSubType is the
     * sub_type inside the data object; it is read only when data is an object and is only stored.
     */
    private String subType;
    private String dataSubType;
    /**
     * Holds the value returned by AppUtils.changeDateFormat, not the raw published_date text.
     */
    private String publishedDate;
    /**
     * The raw type_id integer; a missing key gives 0.
     */
    private int typeId;
    private int totalLikes;
    /**
     * The raw is_liked integer; a missing key gives 0.
     */
    private int isLike;
    /**
     * Filled by the match branch for the live, upcoming and past sub_types respectively. At most
     * one of the three is set, because only one branch runs.
     */
    private MultipleMatchItem matchLive;
    private MultipleMatchItem matchUpcoming;
    private MultipleMatchItem matchPast;
    private Player matchHero;
    private Gamification superHero;
    private Player tournamentHero;
    /**
     * Set only by the media branch, and only when data is a non-empty array.
     */
    private List<Media> mediaList;
    private NewsFeed.News news;
    private TournamentModel tournament;
    /**
     * Returned through MultiItemEntity; it stays 0 when no branch recognises the entry.
     */
    private int itemType;
    /**
     * The list shown in the card: at most ten shuffled players, plus one empty Player at the end
     * when more than ten were received.
     */
    private ArrayList<Player> suggestedPlayerList;
    /**
     * Every received player, in the same shuffled order as the shown list.
     */
    private ArrayList<Player> suggestedPlayerListAll;
    /**
     * The constructor creates only newsFeedPagerAdapter. The player adapters stay null until their
     * setters are called.
     */
    private PlayerSuggestionAdapter playerAdapter;
    private DashboardPlayerAdapter dashboardPlayerAdapter;
    private NewsFeedMediaAdapter newsFeedPagerAdapter;
    private BookGroundModel ground;
    private BookCoachModel academy;
    private CricketTips cricketTips;
    private NewsfeedCommonType announcement;
    private NewsfeedCommonType sponsor;
    private CricketTips cricketVideo;
    /**
     * Lists used by the customize type, one per sub_type. Each is set only when data is an array.
     */
    private ArrayList<NewsFeed.Match> matchesList;
    private ArrayList<TournamentModel> tournamentsList;
    private ArrayList<NewsFeed.News> newsList;
    private ArrayList<Player> heroesList;
    /**
     * Like the player adapters, this is assigned only through its setter.
     */
    private TournamentAdapter tournamentAdapter;
    /**
     * Read from the data object only for tournament, ground, academy and sponsered entries; every
     * other type leaves it at 0.
     */
    private int isPromote;
    private NewsfeedCommonType quiz;
    private NewsfeedCommonType poll;
    private NewsfeedCommonType trivia;
    private NewsfeedCommonType rule;
    private NewsfeedCommonType followerPro;
    private NewsfeedCommonType bannerOnly;
    /**
     * redirectId and headerTitle come from the data object of any non-array type. They are set
     * before the type-specific branch, so they are present even when the type is not recognised.
     */
    private String redirectId;
    private String headerTitle;
    /**
     * Parsed with Gson rather than through a JSONObject constructor, for the tournament winner and
     * runner-up sub_types only.
     */
    private TournamentWinner winningTeam;
    private TournamentWinner runnerUpTeam;
    private String relatedFeedTitle;
    private String relatedFeedType;
    /**
     * True only when has_related_feed is exactly 1.
     */
    boolean hasRelatedFeed;

    /**
     * Builds the entry in a fixed order: header fields first, then one branch chosen by type. The
     * media, suggested and customize types expect data to be a JSON array. Every other type
     * expects data to be an object and sets nothing beyond the header when it is missing or not an
     * object. The Context is passed only to the media adapter and to the banner-only payload.
     * jsonObject must not be null, since the first call dereferences it.
     */
    public MainNewsFeed(Context mContext, JSONObject jsonObject){

        setId(jsonObject.optString("_id"));
        setType(jsonObject.optString("type"));
        setSubType(jsonObject.optString("sub_type"));
        setTypeId(jsonObject.optInt("type_id"));
        // Passes the server pattern and a 12-hour display pattern with an AM/PM marker to
        // AppUtils.changeDateFormat; the stored value is whatever that helper returns.
        setPublishedDate(AppUtils.changeDateFormat(jsonObject.optString("published_date"),"yyyy-MM-dd'T'HH:mm:ss","dd-MM-yyyy hh:mm a"));
        setTotalLikes(jsonObject.optInt("total_like"));
        setIsLike(jsonObject.optInt("is_liked"));
        setRelatedFeedTitle(jsonObject.optString("related_feed_title"));
        setRelatedFeedType(jsonObject.optString("related_feed_type"));
        // Any value other than 1 makes this false, including a missing key, for which optInt gives
        // 0.
        setHasRelatedFeed(jsonObject.optInt("has_related_feed") == 1);

        // equalsIgnoreCase makes type matching case-insensitive, so MEDIA and media both land
        // here. The item type is set before the array check, so a media entry with no data or
        // empty data still renders as media, with a null list and a null adapter.
        if (getType().equalsIgnoreCase("media")){
            JSONArray jsonArrayMedia = jsonObject.optJSONArray("data");
            setItemType(MainNewsFeed.TYPE_MEDIA);
            if (jsonArrayMedia!=null && jsonArrayMedia.length()>0){
                ArrayList<Media> mediaList = new ArrayList<>();
                for (int i=0; i<jsonArrayMedia.length();i++){
                    mediaList.add(new Media(jsonArrayMedia.optJSONObject(i)));
                }
                setMediaList(mediaList);
                // The pager adapter is built from the same list object that was just passed to
                // setMediaList.
                newsFeedPagerAdapter = new NewsFeedMediaAdapter(mContext,mediaList,true);
                setNewsFeedPagerAdapter(newsFeedPagerAdapter);
            }
        }else if (getType().equalsIgnoreCase("suggested")) {
            // As with media, the item type is set even when data is absent, which leaves both
            // player lists null.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            setItemType(MainNewsFeed.TYPE_SUGGESTED_PLAYER);
            if (jsonArray!=null && jsonArray.length()>0){
                ArrayList<Player> suggestedPlayerListAll = new ArrayList<>();
                for (int i=0; i< jsonArray.length(); i++){
                    Player player = new Player(jsonArray.optJSONObject(i));
                    suggestedPlayerListAll.add(player);
                }
                // Shuffling happens before the shown sublist is taken, so each parse picks a
                // random set of players, and the full list keeps that same order.
                Collections.shuffle(suggestedPlayerListAll);
                setSuggestedPlayerListAll(suggestedPlayerListAll);
                ArrayList<Player> subPlayer = new ArrayList<>();
                // lengthShow ends up as the smaller of 10 and the array length: 14 players give
                // 10, and 6 players give 6.
                int lengthShow = 10;
                if (jsonArray.length() > lengthShow){
                    lengthShow = 10;
                } else {
                    lengthShow = jsonArray.length();
                }

                // Example: 14 players give the first 10 shuffled ones plus the marker added below,
                // 11 entries in all. Exactly 10 players give 10 entries and no marker, because the
                // marker check uses strictly more than 10.
                for (int i=0; i< lengthShow; i++){
                    subPlayer.add(suggestedPlayerListAll.get(i));
                }
                // an empty player marks the "see all" entry
                if (suggestedPlayerListAll.size() > 10) {
                    subPlayer.add(new Player());
                }
                setSuggestedPlayerList(subPlayer);
            }
        }else if (getType().equalsIgnoreCase("customize")){
            // If sub_type matches none of the four below, the item type stays 0 and no list is
            // set.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (getSubType().equalsIgnoreCase("match")) {
                setItemType(MainNewsFeed.TYPE_CUSTOM_MATCH);
                // Unlike media and suggested, an empty array still stores an empty list here. Only
                // data that is missing or not an array leaves the list null.
                if (jsonArray != null ) {
                    ArrayList<NewsFeed.Match> matchesList = new ArrayList<>();
                    // The try wraps the whole loop, so the first element that is not a JSON object
                    // ends parsing. Earlier matches are kept, later ones are dropped, and the
                    // partial list is still stored.
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            matchesList.add(new NewsFeed.Match(jsonArray.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setMatchesList(matchesList);
                }
            }else if (getSubType().equalsIgnoreCase("tournament")) {
                setItemType(MainNewsFeed.TYPE_CUSTOM_TOURNAMENT);
                if (jsonArray != null ) {
                    ArrayList<TournamentModel> tournamentsList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Here the try is inside the loop, so an element whose text does not parse
                        // as a JSON object is skipped and the loop continues. Each element is
                        // re-parsed from its string form into a fresh JSONObject before
                        // TournamentModel reads it.
                        try {
                            JSONObject tournamentObject = new JSONObject(jsonArray.get(i).toString());
                            tournamentsList.add(new TournamentModel(tournamentObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    setTournamentsList(tournamentsList);
                }
            }else if (getSubType().equalsIgnoreCase("local-news")) {
                setItemType(MainNewsFeed.TYPE_CUSTOM_NEWS);
                if (jsonArray != null ) {
                    ArrayList<NewsFeed.News> newsList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject newsObject = new JSONObject(jsonArray.get(i).toString());
                            newsList.add(new NewsFeed.News(newsObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    setNewsList(newsList);
                }
            }else if (getSubType().equalsIgnoreCase("featured-norvirex")) {
                setItemType(MainNewsFeed.TYPE_CUSTOM_HEROES);
                if (jsonArray != null ) {
                    ArrayList<Player> heroesList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject heroesObject = new JSONObject(jsonArray.get(i).toString());
                            heroesList.add(new Player(heroesObject,false));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    setHeroesList(heroesList);
                }
            }
        } else {
            // Every remaining type expects data as an object. optJSONObject returns null when data
            // is missing or is an array; in that case only the header fields are set and the item
            // type stays 0.
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            if (jsonObjectData!=null){
                setDataSubType(jsonObjectData.optString("sub_type"));
                setRedirectId(jsonObjectData.optString("redirect_id"));
                setHeaderTitle(jsonObjectData.optString("header_title"));
                // A match type with a sub_type other than live, past or upcoming sets only the
                // data-level header fields and keeps item type 0.
                if (getType().equalsIgnoreCase("match")){
                    if (getSubType().equalsIgnoreCase("live")){
                        // Each match sub_type builds the same MultipleMatchItem from data; only
                        // the field it is stored in and the item type differ.
                        setItemType(MainNewsFeed.TYPE_MATCH_LIVE);
                        setMatchLive(new MultipleMatchItem(jsonObjectData));
                    }else if (getSubType().equalsIgnoreCase("past")){
                        setItemType(MainNewsFeed.TYPE_MATCH_PAST);
                        setMatchPast(new MultipleMatchItem(jsonObjectData));
                    }else if (getSubType().equalsIgnoreCase("upcoming")){
                        setItemType(MainNewsFeed.TYPE_MATCH_UPCOMING);
                        setMatchUpcoming(new MultipleMatchItem(jsonObjectData));
                    }
                }else if (getType().equalsIgnoreCase("player")){
                    // contains is used here rather than equals, so any sub_type that has this
                    // text, such as match-norvirex-POM, goes down this branch. The helper
                    // methods then map the exact value, and an unknown suffix falls back to their
                    // defaults.
                    if (getSubType().contains("match-norvirex")) {

                        setItemType(MainNewsFeed.TYPE_PLAYER_MATCH_HEROES);
                        // getType(getSubType()) calls the private int overload that takes a
                        // String, not the getter for type. Example: match-norvirex-BBo builds a
                        // Player labelled Best bowler with code 3 and the bowler icon.
                        // match-norvirex-XYZ gives an empty label, code 1 and the man-of-the-match
                        // icon.
                        Player player = new Player(jsonObjectData, getHeroType(getSubType()), true,getType(getSubType()));
                        player.setResHeroIcon(getHeroMatchHeroIcon(getSubType()));
                        setMatchHero(player);

                    }else if (getSubType().equalsIgnoreCase("super-norvirex")){

                        // super-norvirex must match exactly, ignoring case, unlike the contains
                        // checks around it. It is parsed as a Gamification rather than a Player.
                        setItemType(MainNewsFeed.TYPE_PLAYER_SUPER_HEROES);
                        Gamification gamification = new Gamification(jsonObjectData);
                        setSuperHero(gamification);

                    } else if (getSubType().contains("tournament-norvirex")) {

                        // Because match-norvirex is tested first, a sub_type containing both texts
                        // is treated as a match hero. The contains checks are case-sensitive even
                        // though the helpers ignore case. The tournament name is copied onto the
                        // Player after construction.
                        setItemType(MainNewsFeed.TYPE_PLAYER_TOURNAMENT_HEROES);
                        // Example: tournament-norvirex-POT gives the label Player of the
                        // tournament, code 4 and the tournament award icon.
                        // tournament-norvirex-BBa gives code 2, the same code as the match
                        // best-batsman sub_type.
                        Player player = new Player(jsonObjectData, getTournamentHeroType(getSubType()), false, getType(getSubType()));
                        player.setTournamentName(jsonObjectData.optString("tournament_name"));
                        player.setResHeroIcon(getTournamentHeroIcon(getSubType()));
                        setTournamentHero(player);

                    }
                }else if (getType().equalsIgnoreCase("news")){
                    // The news, unsungheroes and internationalstadium types all parse data the
                    // same way into the shared news field and differ only in item type, so getNews
                    // serves all three.
                    setItemType(MainNewsFeed.TYPE_NEWS);
                    NewsFeed.News news = new NewsFeed.News(jsonObjectData);
                    setNews(news);
                }else if (getType().equalsIgnoreCase("unsungheroes")){
                    setItemType(MainNewsFeed.TYPE_UNSUNG_HEROES);
                    NewsFeed.News news = new NewsFeed.News(jsonObjectData);
                    setNews(news);
                }else if (getType().equalsIgnoreCase("internationalstadium")){
                    setItemType(MainNewsFeed.TYPE_INTERNATIONAL_STADIUM);
                    NewsFeed.News news = new NewsFeed.News(jsonObjectData);
                    setNews(news);
                }else if (getType().equalsIgnoreCase("tournament")){
                    // A single Gson instance serves both winner branches. It fills
                    // TournamentWinner from the data object's JSON text, so the result depends on
                    // how that class's fields line up with the JSON keys.
                    Gson gson = new Gson();

                    if (getSubType().equalsIgnoreCase("winner")) {
                        setItemType(MainNewsFeed.TYPE_TOURNAMENT_WINNER);
                        // isPromote is read in all three tournament branches, so every tournament
                        // entry carries it.
                        setIsPromote(jsonObjectData.optInt("is_promote"));
                        winningTeam = gson.fromJson(jsonObjectData.toString(),TournamentWinner.class);
                        setWinningTeam(winningTeam);

                    } else if (getSubType().equalsIgnoreCase("runner-up")) {
                        setItemType(MainNewsFeed.TYPE_TOURNAMENT_RUNNER_UP);
                        setIsPromote(jsonObjectData.optInt("is_promote"));
                        runnerUpTeam = gson.fromJson(jsonObjectData.toString(),TournamentWinner.class);
                        setRunnerUpTeam(runnerUpTeam);
                    } else {

                        // Any tournament sub_type other than winner or runner-up, including an
                        // empty one, is parsed as a plain TournamentModel.
                        setItemType(MainNewsFeed.TYPE_TOURNAMENT);
                        setIsPromote(jsonObjectData.optInt("is_promote"));
                        TournamentModel tournament = new TournamentModel(jsonObjectData);
                        setTournament(tournament);
                    }
                }else if (getType().equalsIgnoreCase("ground")){
                    setItemType(MainNewsFeed.TYPE_GROUND);
                    setIsPromote(jsonObjectData.optInt("is_promote"));
                    BookGroundModel ground = new BookGroundModel(jsonObjectData);
                    setGround(ground);
                }else if (getType().equalsIgnoreCase("academy")){
                    setItemType(MainNewsFeed.TYPE_ACADEMY);
                    setIsPromote(jsonObjectData.optInt("is_promote"));
                    BookCoachModel academy = new BookCoachModel(jsonObjectData);
                    setAcademy(academy);
                }else if (getType().equalsIgnoreCase("crickettip")){
                    setItemType(MainNewsFeed.TYPE_CRICKET_TIP);
                    CricketTips cricketTips = new CricketTips(jsonObjectData);
                    setCricketTips(cricketTips);
                }else if (getType().equalsIgnoreCase("announcement")){
                    // Announcement, sponsored, quiz, poll, trivia, rules, follower-pro and banner
                    // entries all share NewsfeedCommonType. They are told apart only by item type
                    // and by which field holds them.
                    setItemType(MainNewsFeed.TYPE_ANNOUNCEMENT);
                    NewsfeedCommonType announcement = new NewsfeedCommonType(jsonObjectData);
                    setAnnouncement(announcement);
                }else if (getType().equalsIgnoreCase("sponsered")){
                    // The type string is matched as spelled, sponsered; a value spelled sponsored
                    // falls through and keeps item type 0.
                    setItemType(MainNewsFeed.TYPE_SPONSERED);
                    setIsPromote(jsonObjectData.optInt("is_promote"));
                    NewsfeedCommonType sponsor = new NewsfeedCommonType(jsonObjectData);
                    setSponsor(sponsor);
                }else if (getType().equalsIgnoreCase("cricketvideo")){
                    setItemType(MainNewsFeed.TYPE_CRICKET_VIDEO);
                    // Cricket videos reuse the CricketTips model and are parsed the same way as a
                    // tip, but they are stored in their own field under TYPE_CRICKET_VIDEO.
                    CricketTips cricketTips = new CricketTips(jsonObjectData);
                    setCricketVideo(cricketTips);
                }else if (getType().equalsIgnoreCase("quiz")){
                    setItemType(MainNewsFeed.TYPE_QUIZ);
                    NewsfeedCommonType quiz = new NewsfeedCommonType(jsonObjectData);
                    setQuiz(quiz);
                } else if (getType().equalsIgnoreCase("poll")){
                    setItemType(MainNewsFeed.TYPE_POLL);
                    NewsfeedCommonType poll = new NewsfeedCommonType(jsonObjectData);
                    setPoll(poll);
                }  else if (getType().equalsIgnoreCase("crickettrivia")){
                    setItemType(MainNewsFeed.TYPE_TRIVIA);
                    NewsfeedCommonType trivia = new NewsfeedCommonType(jsonObjectData);
                    setTrivia(trivia);
                }else if (getType().equalsIgnoreCase("cricketrules")){
                    setItemType(MainNewsFeed.TYPE_RULE);
                    NewsfeedCommonType rule = new NewsfeedCommonType(jsonObjectData);
                    setRule(rule);
                }else if (getType().equalsIgnoreCase("followerpro")){
                    setItemType(MainNewsFeed.TYPE_FOLLOWER_PRO);
                    NewsfeedCommonType followerPro = new NewsfeedCommonType(jsonObjectData);
                    setFollowerPro(followerPro);
                }else if (getType().equalsIgnoreCase("banneronly")){
                    // This is the only branch that passes the Context to NewsfeedCommonType. It
                    // sets the item type after building the payload, which is harmless because
                    // nothing in between reads the item type.
                    NewsfeedCommonType bannerOnly = new NewsfeedCommonType(mContext,jsonObjectData);
                    setBannerOnly(bannerOnly);
                    setItemType(MainNewsFeed.TYPE_BANNER_ONLY);
                }
            }
        }
    }

    /**
     * Maps the three exact match hero sub_types, ignoring case, to display labels. Any other
     * value, such as a tournament sub_type, gives an empty string.
     */
    private String getHeroType(String subType) {
        if (subType.equalsIgnoreCase("match-norvirex-POM")) {
            return "Player of the match";
        } else if (subType.equalsIgnoreCase("match-norvirex-BBa")) {
            return "Best batsman";
        } else if (subType.equalsIgnoreCase("match-norvirex-BBo")) {
            return "Best bowler";
        }
        return "";
    }

    /**
     * Picks the match hero drawable using the same three sub_types. Unknown values fall back to
     * the man-of-the-match icon, so a match hero is always given an icon.
     */
    private int getHeroMatchHeroIcon(String subType) {
        if (subType.equalsIgnoreCase("match-norvirex-POM")) {
            return R.drawable.newsfeed_man_of_the_match;
        } else if (subType.equalsIgnoreCase("match-norvirex-BBa")) {
            return R.drawable.batsman_newsfeed_icon;
        } else if (subType.equalsIgnoreCase("match-norvirex-BBo")) {
            return R.drawable.bowler_newsfeed_icon;
        }
        return R.drawable.newsfeed_man_of_the_match;
    }

    /**
     * Overloads the type getter with a String parameter and returns the numeric code passed to
     * Player: 1 for match POM, 2 for match or tournament BBa, 3 for match or tournament BBo, 4 for
     * tournament POT, and 1 for anything else. An unknown sub_type therefore gets the same code as
     * match POM.
     */
    private int getType(String subType) {
        if (subType.equalsIgnoreCase("match-norvirex-POM")) {
            return 1;
        } else if (subType.equalsIgnoreCase("match-norvirex-BBa") ||
                subType.equalsIgnoreCase("tournament-norvirex-BBa")) {
            return 2;
        }
        else if (subType.equalsIgnoreCase("match-norvirex-BBo") ||
                subType.equalsIgnoreCase("tournament-norvirex-BBo")) {
            return 3;
        }else if (subType.equalsIgnoreCase("tournament-norvirex-POT")) {
            return 4;
        }
        return 1;
    }

    /**
     * Tournament counterpart of getHeroType: for example, tournament-norvirex-BBa gives Best
     * batsman of the tournament, and unknown values give an empty string.
     */
    private String getTournamentHeroType(String subType) {
        if (subType.equalsIgnoreCase("tournament-norvirex-POT")) {
            return "Player of the tournament";
        } else if (subType.equalsIgnoreCase("tournament-norvirex-BBa")) {
            return "Best batsman of the tournament";
        } else if (subType.equalsIgnoreCase("tournament-norvirex-BBo")) {
            return "Best bowler of the tournament";
        }
        return "";
    }

    /**
     * Drawable for a tournament hero. Unknown sub_types fall back to the player-of-the-tournament
     * award icon, so a drawable is always returned.
     */
    private int getTournamentHeroIcon(String subType) {
        if (subType.equalsIgnoreCase("tournament-norvirex-POT")) {
            return R.drawable.newsfeed_award_player_of_the_tournament;
        } else if (subType.equalsIgnoreCase("tournament-norvirex-BBa")) {
            return R.drawable.newsfeed_tournament_batsam;
        } else if (subType.equalsIgnoreCase("tournament-norvirex-BBo")) {
            return R.drawable.newsfeed_tournament_bowler;
        }
        return R.drawable.newsfeed_award_player_of_the_tournament;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getRelatedFeedTitle() {
        return relatedFeedTitle;
    }

    public void setRelatedFeedTitle(String relatedFeedTitle) {
        this.relatedFeedTitle = relatedFeedTitle;
    }

    public String getRelatedFeedType() {
        return relatedFeedType;
    }

    public void setRelatedFeedType(String relatedFeedType) {
        this.relatedFeedType = relatedFeedType;
    }

    public boolean isHasRelatedFeed() {
        return hasRelatedFeed;
    }

    public void setHasRelatedFeed(boolean hasRelatedFeed) {
        this.hasRelatedFeed = hasRelatedFeed;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public Player getMatchHero() {
        return matchHero;
    }

    public void setMatchHero(Player matchHero) {
        this.matchHero = matchHero;
    }

    public Gamification getSuperHero() {
        return superHero;
    }

    public void setSuperHero(Gamification superHero) {
        this.superHero = superHero;
    }

    public Player getTournamentHero() {
        return tournamentHero;
    }

    public void setTournamentHero(Player tournamentHero) {
        this.tournamentHero = tournamentHero;
    }

    public MultipleMatchItem getMatchLive() {
        return matchLive;
    }

    public void setMatchLive(MultipleMatchItem matchLive) {
        this.matchLive = matchLive;
    }

    public MultipleMatchItem getMatchUpcoming() {
        return matchUpcoming;
    }

    public void setMatchUpcoming(MultipleMatchItem matchUpcoming) {
        this.matchUpcoming = matchUpcoming;
    }

    public MultipleMatchItem getMatchPast() {
        return matchPast;
    }

    public void setMatchPast(MultipleMatchItem matchPast) {
        this.matchPast = matchPast;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public NewsFeed.News getNews() {
        return news;
    }

    public void setNews(NewsFeed.News news) {
        this.news = news;
    }

    public TournamentModel getTournament() {
        return tournament;
    }

    public void setTournament(TournamentModel tournament) {
        this.tournament = tournament;
    }

    /**
     * Required by MultiItemEntity from the BaseRecyclerViewAdapterHelper library; a multi-type
     * adapter there reads it to choose the layout registered for this code.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Changing the item type after construction does not reparse the data, so the payload field
     * for the new type may be null.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public PlayerSuggestionAdapter getPlayerAdapter() {
        return playerAdapter;
    }

    public void setPlayerAdapter(PlayerSuggestionAdapter playerAdapter) {
        this.playerAdapter = playerAdapter;
    }

    /**
     * Not the same list as getSuggestedPlayerListAll: it holds at most eleven entries, and the
     * last one may be the marker Player.
     */
    public ArrayList<Player> getSuggestedPlayerList() {
        return suggestedPlayerList;
    }

    public void setSuggestedPlayerList(ArrayList<Player> suggestedPlayerList) {
        this.suggestedPlayerList = suggestedPlayerList;
    }

    public NewsFeedMediaAdapter getNewsFeedPagerAdapter() {
        return newsFeedPagerAdapter;
    }

    public void setNewsFeedPagerAdapter(NewsFeedMediaAdapter newsFeedPagerAdapter) {
        this.newsFeedPagerAdapter = newsFeedPagerAdapter;
    }

    public BookGroundModel getGround() {
        return ground;
    }

    public void setGround(BookGroundModel ground) {
        this.ground = ground;
    }

    public BookCoachModel getAcademy() {
        return academy;
    }

    public void setAcademy(BookCoachModel academy) {
        this.academy = academy;
    }

    public CricketTips getCricketTips() {
        return cricketTips;
    }

    public void setCricketTips(CricketTips cricketTips) {
        this.cricketTips = cricketTips;
    }

    public NewsfeedCommonType getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(NewsfeedCommonType announcement) {
        this.announcement = announcement;
    }

    public NewsfeedCommonType getSponsor() {
        return sponsor;
    }

    public void setSponsor(NewsfeedCommonType sponsor) {
        this.sponsor = sponsor;
    }

    public CricketTips getCricketVideo() {
        return cricketVideo;
    }

    public void setCricketVideo(CricketTips cricketVideo) {
        this.cricketVideo = cricketVideo;
    }

    /**
     * Every parsed suggestion in shuffled order; the shown list is taken from its first ten
     * entries.
     */
    public ArrayList<Player> getSuggestedPlayerListAll() {
        return suggestedPlayerListAll;
    }

    public void setSuggestedPlayerListAll(ArrayList<Player> suggestedPlayerListAll) {
        this.suggestedPlayerListAll = suggestedPlayerListAll;
    }

    public ArrayList<NewsFeed.Match> getMatchesList() {
        return matchesList;
    }

    public void setMatchesList(ArrayList<NewsFeed.Match> matchesList) {
        this.matchesList = matchesList;
    }

    public ArrayList<TournamentModel> getTournamentsList() {
        return tournamentsList;
    }

    public void setTournamentsList(ArrayList<TournamentModel> tournamentsList) {
        this.tournamentsList = tournamentsList;
    }

    public ArrayList<NewsFeed.News> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<NewsFeed.News> newsList) {
        this.newsList = newsList;
    }

    public ArrayList<Player> getHeroesList() {
        return heroesList;
    }

    public void setHeroesList(ArrayList<Player> heroesList) {
        this.heroesList = heroesList;
    }

    public TournamentAdapter getTournamentAdapter() {
        return tournamentAdapter;
    }

    public void setTournamentAdapter(TournamentAdapter tournamentAdapter) {
        this.tournamentAdapter = tournamentAdapter;
    }

    public int getIsPromote() {
        return isPromote;
    }

    public void setIsPromote(int isPromote) {
        this.isPromote = isPromote;
    }

    public String getDataSubType() {
        return dataSubType;
    }

    public void setDataSubType(String dataSubType) {
        this.dataSubType = dataSubType;
    }

    public DashboardPlayerAdapter getDashboardPlayerAdapter() {
        return dashboardPlayerAdapter;
    }

    public void setDashboardPlayerAdapter(DashboardPlayerAdapter dashboardPlayerAdapter) {
        this.dashboardPlayerAdapter = dashboardPlayerAdapter;
    }

    public NewsfeedCommonType getQuiz() {
        return quiz;
    }

    public void setQuiz(NewsfeedCommonType quiz) {
        this.quiz = quiz;
    }

    public NewsfeedCommonType getPoll() {
        return poll;
    }

    public void setPoll(NewsfeedCommonType poll) {
        this.poll = poll;
    }

    public NewsfeedCommonType getTrivia() {
        return trivia;
    }

    public void setTrivia(NewsfeedCommonType trivia) {
        this.trivia = trivia;
    }

    public NewsfeedCommonType getRule() {
        return rule;
    }

    public void setRule(NewsfeedCommonType rule) {
        this.rule = rule;
    }

    public NewsfeedCommonType getFollowerPro() {
        return followerPro;
    }

    public void setFollowerPro(NewsfeedCommonType followerPro) {
        this.followerPro = followerPro;
    }

    public NewsfeedCommonType getBannerOnly() {
        return bannerOnly;
    }

    public void setBannerOnly(NewsfeedCommonType bannerOnly) {
        this.bannerOnly = bannerOnly;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public TournamentWinner getWinningTeam() {
        return winningTeam;
    }

    public void setWinningTeam(TournamentWinner winningTeam) {
        this.winningTeam = winningTeam;
    }

    public TournamentWinner getRunnerUpTeam() {
        return runnerUpTeam;
    }

    public void setRunnerUpTeam(TournamentWinner runnerUpTeam) {
        this.runnerUpTeam = runnerUpTeam;
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and counters first, then payloads and lists, and ends with the related-feed
     * fields; the Parcel constructor reads them in this same order. writeParcelable records each
     * object's class name so the object can be rebuilt, and it accepts null, so payloads that stay
     * null for a given item type are written as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.subType);
        dest.writeString(this.dataSubType);
        dest.writeString(this.redirectId);
        dest.writeString(this.headerTitle);
        dest.writeString(this.publishedDate);
        dest.writeInt(this.typeId);
        dest.writeInt(this.totalLikes);
        dest.writeInt(this.isLike);
        dest.writeParcelable(this.matchHero, flags);
        dest.writeParcelable(this.superHero, flags);
        dest.writeParcelable(this.tournamentHero, flags);
        // writeTypedList writes a length of -1 for a null list, which createTypedArrayList turns
        // back into null, so lists that were never set stay null after the round trip.
        dest.writeTypedList(this.mediaList);
        dest.writeParcelable(this.news, flags);
        dest.writeParcelable(this.tournament, flags);
        // itemType is written along with everything else, so a restored entry selects the same
        // layout.
        dest.writeInt(this.itemType);
        dest.writeTypedList(this.suggestedPlayerList);
        dest.writeTypedList(this.suggestedPlayerListAll);
        dest.writeParcelable(this.ground, flags);
        dest.writeParcelable(this.academy, flags);
        dest.writeParcelable(this.cricketTips, flags);
        dest.writeParcelable(this.announcement, flags);
        dest.writeParcelable(this.sponsor, flags);
        dest.writeParcelable(this.cricketVideo, flags);
        dest.writeTypedList(this.matchesList);
        dest.writeTypedList(this.tournamentsList);
        dest.writeTypedList(this.newsList);
        dest.writeTypedList(this.heroesList);
        dest.writeInt(this.isPromote);
        dest.writeParcelable(this.quiz, flags);
        dest.writeParcelable(this.poll, flags);
        dest.writeParcelable(this.trivia, flags);
        dest.writeParcelable(this.rule, flags);
        dest.writeParcelable(this.followerPro, flags);
        dest.writeParcelable(this.bannerOnly, flags);
        dest.writeParcelable(this.winningTeam, flags);
        dest.writeParcelable(this.runnerUpTeam, flags);
        dest.writeString(this.relatedFeedTitle);
        dest.writeString(this.relatedFeedType);
        // The boolean is stored as a single byte, 1 or 0, to match the readByte used on the way
        // back.
        dest.writeByte(this.hasRelatedFeed ? (byte) 1 : (byte) 0);
    }

    /**
     * Creates an empty entry with every field at its default, including item type 0; callers fill
     * it through the setters.
     */
    public MainNewsFeed() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so any field added, removed
     * or reordered in one must change the same way in the other, or every later field is read from
     * the wrong bytes. The related-feed title, type and flag are written and read last.
     */
    protected MainNewsFeed(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.subType = in.readString();
        this.dataSubType = in.readString();
        this.redirectId = in.readString();
        this.headerTitle = in.readString();
        this.publishedDate = in.readString();
        this.typeId = in.readInt();
        this.totalLikes = in.readInt();
        this.isLike = in.readInt();
        this.matchHero = in.readParcelable(Player.class.getClassLoader());
        this.superHero = in.readParcelable(Player.class.getClassLoader());
        this.tournamentHero = in.readParcelable(Player.class.getClassLoader());
        // createTypedArrayList uses the element type's CREATOR, so Media, Player, NewsFeed.Match,
        // TournamentModel and NewsFeed.News each need one.
        this.mediaList = in.createTypedArrayList(Media.CREATOR);
        this.news = in.readParcelable(NewsFeed.News.class.getClassLoader());
        this.tournament = in.readParcelable(TournamentModel.class.getClassLoader());
        this.itemType = in.readInt();
        this.suggestedPlayerList = in.createTypedArrayList(Player.CREATOR);
        this.suggestedPlayerListAll = in.createTypedArrayList(Player.CREATOR);
        this.ground = in.readParcelable(BookGroundModel.class.getClassLoader());
        this.academy = in.readParcelable(BookCoachModel.class.getClassLoader());
        this.cricketTips = in.readParcelable(CricketTips.class.getClassLoader());
        this.announcement = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.sponsor = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.cricketVideo = in.readParcelable(CricketTips.class.getClassLoader());
        this.matchesList = in.createTypedArrayList(NewsFeed.Match.CREATOR);
        this.tournamentsList = in.createTypedArrayList(TournamentModel.CREATOR);
        this.newsList = in.createTypedArrayList(NewsFeed.News.CREATOR);
        this.heroesList = in.createTypedArrayList(Player.CREATOR);
        this.isPromote = in.readInt();
        this.quiz = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.poll = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.trivia = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.rule = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.followerPro = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.bannerOnly = in.readParcelable(NewsfeedCommonType.class.getClassLoader());
        this.winningTeam = in.readParcelable(TournamentWinner.class.getClassLoader());
        this.runnerUpTeam = in.readParcelable(TournamentWinner.class.getClassLoader());
        this.relatedFeedTitle = in.readString();
        this.relatedFeedType = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.hasRelatedFeed = in.readByte() != 0;

    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding instances, for
     * example from an Intent or Bundle; newArray creates typed arrays of this class.
     */
    public static final Parcelable.Creator<MainNewsFeed> CREATOR = new Parcelable.Creator<MainNewsFeed>() {
        @Override
        public MainNewsFeed createFromParcel(Parcel source) {
            return new MainNewsFeed(source);
        }

        @Override
        public MainNewsFeed[] newArray(int size) {
            return new MainNewsFeed[size];
        }
    };
}
