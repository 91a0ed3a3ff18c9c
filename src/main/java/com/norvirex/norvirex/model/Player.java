/*
 * Holds one cricket player record that is filled from several sources: server JSON (profile,
 * squad, leaderboard and endorsement "heroes" payloads), a database Cursor row, and an Android
 * Parcel. Each constructor or set...Data method reads only the keys its payload carries, so which
 * fields are populated depends on how the object was built, and the rest keep their Java defaults.
 * The endorsement constructors turn raw numbers into display strings held in ScoreInfo slots for
 * batting and bowling. getContentValue writes part of the profile back for the UserMaster table,
 * and writeToParcel with the Parcel constructor moves a fixed sequence of fields between
 * components.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.database.DatabaseContract;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Player implements Parcelable, Comparator<Player> {
    /**
     * String form of the player id, set by the display constructors. pkPlayerId is the numeric id
     * used by the JSON, Cursor and database paths, and only the (String, String, int) constructor
     * keeps the two in step.
     */
    private String id;
    private int pkPlayerId;
    /**
     * Display name used by compare and by the endorsement constructors. It is separate from name,
     * which toString, the database and the profile JSON paths use, so a player built one way can
     * have one of them set and the other null.
     */
    public String playerName;
    private int playerImage;
    private int fkUserTypeId;
    private String name;
    private String email;
    private String countryCode;
    private String mobile;
    private String password;
    private String facebookId;
    private String googleId;
    private String playerSkill;
    private int fkBowlingTypeId;
    private String battingHand;
    private String photo;
    private String photoType;
    private String DOB;
    private String createdDate;
    private String modifiedDate;
    private int fkCityId;
    private int fkPlayingRoleId;
    private int isActive;
    /**
     * Both profile JSON constructors set this to -1 when the payload has no "is_verified" key, so
     * -1 means unknown while 0 is a value the server reported.
     */
    private int isVerified;
    private int fkPathId;
    private int isEndorsed;
    /**
     * Holds the endorse type. The heroes constructor reads it from "endorse_type", and the other
     * endorsement constructor takes it from its endorseType argument.
     */
    private int type;
    private int endorse;
    private int isInSquad;
    private boolean isSubstitute;
    private int isCaptain;
    private int isWicketKeeper;
    /**
     * The first-innings slots take array entry 0 or the single flat-key object. The second-innings
     * slots are overwritten by each later entry, so with three entries they end up holding the
     * third.
     */
    private ScoreInfo scoreInfoBat1st;
    private ScoreInfo scoreInfoBat2nd;
    private ScoreInfo scoreInfoBowl1st;
    private ScoreInfo scoreInfoBowl2nd;
    private PlayerBattingInfo battingInfo;
    private PlayerBowlingInfo bowlingInfo;
    private boolean selected;
    private int isSecured;
    private String teamName;
    private int totalFour;
    private int totalSix;
    private String badgeIcon;
    private String titleColor;
    private String shareText;
    private int totalBadgeValues;
    private int isFollow;
    private String oppTeamName;
    private String tournamentName;
    private boolean displayBtnProfileDetails;
    private int resHeroIcon;
    private int teamId;
    private int matchId;
    private int tournamentId;
    private String oppositeTeamName;
    private String associationTag;
    private String heroesType;
    /**
     * Only the heroes constructor fills these, listing every batting and bowling ScoreInfo in
     * array order. For objects built any other way they stay null unless set through the setters.
     */
    private ArrayList<ScoreInfo> heroesBattingInfo;
    private ArrayList<ScoreInfo> heroesBowlingInfo;
    /**
     * Starts at 0, so objects built without JSON report not-pro. The JSON paths also give 0 when
     * "is_player_pro" is absent.
     */
    private int isPlayerPro = 0;
    private String cityName;

    /**
     * Leaves every field at its default; callers fill it through setters or the set...Data
     * methods.
     */
    public Player() {
    }

    /**
     * Sets only the numeric id and name. playerName stays null, so this object cannot be passed to
     * compare.
     */
    public Player(int pkPlayerId, String name) {
        setPkPlayerId(pkPlayerId);
        setName(name);
    }

    /**
     * Copies only id, pkPlayerId, playerName, image, endorse count, the selection flag and the
     * profile-details flag; every other field, including name, starts at its default. The batting
     * and bowling info are passed to new PlayerBattingInfo and PlayerBowlingInfo instances instead
     * of being assigned as the same references.
     */
    public Player(Player player) {
        this.id = player.getId();
        this.pkPlayerId = player.getPkPlayerId();
        this.playerName = player.getPlayerName();
        this.playerImage = player.getPlayerImage();
        this.endorse = player.getEndorse();
        this.selected = player.isSelected();
        this.battingInfo = new PlayerBattingInfo(player.getBattingInfo());
        this.bowlingInfo = new PlayerBowlingInfo(player.getBowlingInfo());
        this.displayBtnProfileDetails = player.isDisplayBtnProfileDetails();
    }

    /**
     * Both name fields receive playerName, so toString and compare agree for objects built here.
     */
    public Player(String id, String playerName, int playerImage) {
        this.id = id;
        // parseInt needs a base-10 int string: "42" gives pkPlayerId 42, while "42a" or null
        // throws NumberFormatException before the remaining fields are set.
        this.pkPlayerId = Integer.parseInt(id);
        this.playerName = playerName;
        this.name = playerName;
        this.playerImage = playerImage;
    }

    /**
     * Carries one prebuilt batting ScoreInfo in the first slot. pkPlayerId and name stay at their
     * defaults because the id string is not parsed here.
     */
    public Player(String id, String playerName, int playerImage, ScoreInfo scoreInfoBat1st) {
        this.id = id;
        this.playerName = playerName;
        this.playerImage = playerImage;
        this.scoreInfoBat1st = scoreInfoBat1st;
    }

    /**
     * Sets only the display fields and the profile-details flag. Unlike the (String, String, int)
     * constructor, it does not derive pkPlayerId from id.
     */
    public Player(String id, String playerName, int playerImage, boolean displayBtnProfileDetails) {
        this.id = id;
        this.playerName = playerName;
        this.playerImage = playerImage;
        this.displayBtnProfileDetails = displayBtnProfileDetails;
    }

    /**
     * Reads a profile payload. optInt and optString return 0 and "" for absent keys, so a missing
     * field never throws, but it does leave those defaults in place.
     */
    public Player(JSONObject jsonObject) {
        setPkPlayerId(jsonObject.optInt("pk_userID"));
        // "pk_userID" is read first and "player_id" replaces it when present:
        // {"pk_userID":5,"player_id":9} yields 9, and {"pk_userID":5} yields 5.
        if (jsonObject.has("player_id"))
            setPkPlayerId(jsonObject.optInt("player_id"));
        setName(jsonObject.optString("name"));
        setCountryCode(jsonObject.optString("countryCode"));
        setMobile(jsonObject.optString("mobile"));
        setPlayerSkill(jsonObject.optString("playerSkill"));
        setPhoto(jsonObject.optString("profile_photo"));
        // -1 marks an absent key so it stays distinct from a reported 0.
        if (jsonObject.has("is_verified"))
            setIsVerified(jsonObject.optInt("is_verified"));
        else
            setIsVerified(-1);
        setIsFollow(jsonObject.optInt("is_follow"));
        setFkCityId(jsonObject.optInt("city_id"));
        setBattingHand(jsonObject.optString("batting_hand"));
        setFkPlayingRoleId(jsonObject.optInt("playing_role_id"));
        setFkBowlingTypeId(jsonObject.optInt("bowling_type_id"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro"));
    }

    /**
     * Builds an endorsement "heroes" entry. Batting and bowling are each read from an array of
     * per-innings objects when one is present, otherwise from flat keys on the top-level object,
     * and each stat is turned into a labelled string before it is stored. Every ScoreInfo built
     * goes into the heroes lists as well as the 1st/2nd slots. isOver selects the per-match layout
     * (runs with balls, economyRate, formatted inning) instead of the aggregate layout (total
     * runs, HS, average, economy, innings count).
     */
    public Player(JSONObject jsonObject, String heroesType, boolean isOver) {
        // Created up front because the flat-key branches write into it; the array loops replace it
        // for each entry.
        ScoreInfo scoreInfo = new ScoreInfo();
        setEndorse(jsonObject.optInt("total_endorse_count"));
        setIsEndorsed(jsonObject.optInt("is_loggedin_endorse"));
        setBadgeIcon(jsonObject.optString("icon"));
        setTitleColor(jsonObject.optString("title_color"));
        setShareText(jsonObject.optString("share_message"));
        setPkPlayerId(jsonObject.optInt("player_id"));
        setMatchId(jsonObject.optInt("match_id"));
        setTournamentId(jsonObject.optInt("tournament_id"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro", 0));
        setOppositeTeamName(jsonObject.optString("opposite_team_name"));
        setType(jsonObject.optInt("endorse_type"));
        setHeroesType(heroesType);

        JSONArray jsonArray = jsonObject.optJSONArray("batting");
        JSONArray jsonBowlingArray = jsonObject.optJSONArray("bowling");
        JSONObject jsonObjBat;
        JSONObject jsonObjBowl;
        // Both lists are created here, so after this constructor they are never null, though they
        // can be empty.
        heroesBattingInfo = new ArrayList<>();
        heroesBowlingInfo = new ArrayList<>();

        // The array path runs whenever "batting" is an array and its text passes the emptiness
        // check. The flat-key branch is then skipped, even if every element fails to parse.
        if (jsonArray != null && !AppUtils.isEmptyString(jsonArray.toString())) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // getJSONObject throws when an element is not an object. The catch prints the
                    // error and skips that element, so later entries still load.
                    jsonObjBat = jsonArray.getJSONObject(i);
                    Logger.d("jsonObjBat " + jsonObjBat);
                    scoreInfo = new ScoreInfo();
                    // The team name comes from the outer object, not the innings element, so all
                    // innings share it.
                    scoreInfo.setTeamName(jsonObject.optString("team_name"));
                    if (isOver) {

                        // Example: run_scored "45", ball_faced "30" and is_out 0 give "45(30)*",
                        // while is_out 1 gives "45(30)". A missing is_out reads as 0, so the star
                        // appears. Missing counts produce empty parts, as in "()*".
                        scoreInfo.setBatRun(jsonObjBat.optString("run_scored", "") + "(" + jsonObjBat.optString("ball_faced", "") + ")" + (jsonObjBat.optInt("is_out") == 0 ? "*" : ""));
                        scoreInfo.setBatFour(jsonObjBat.optString("4s", "") + "(4s)");
                        scoreInfo.setBatSix(jsonObjBat.optString("6s", "") + "(6s)");
                        scoreInfo.setStrikeRate(jsonObjBat.optString("SR", "") + " SR");
                        // "inning" defaults to "1" before formatting, so an element without it is
                        // labelled as the first innings.
                        scoreInfo.setInnings(AppUtils.formatInnings(jsonObjBat.optString("inning", "1")));
                    } else {
                        // Aggregate layout: total_runs "320" gives "320 R". Unlike the per-match
                        // layout, it also sets high score and average, and it treats "innings" as
                        // a count shown with " Inn".
                        scoreInfo.setBatRun(jsonObjBat.optString("total_runs", "") + " R");
                        scoreInfo.setBatHighScore(jsonObjBat.optString("HS", "") + " HS");
                        scoreInfo.setBatFour(jsonObjBat.optString("4s", "") + "(4s)");
                        scoreInfo.setBatSix(jsonObjBat.optString("6s", "") + "(6s)");
                        scoreInfo.setStrikeRate(jsonObjBat.optString("SR", "") + " SR");
                        scoreInfo.setInnings(jsonObjBat.optString("innings", "") + " Inn");
                        scoreInfo.setBatAvg(jsonObjBat.optString("average", "") + " Avg");
                    }
                    heroesBattingInfo.add(scoreInfo);
                    // Index 0 fills the first slot and each later index overwrites the second,
                    // while every entry is still appended to the list, so the list is the complete
                    // record.
                    if (i == 0)
                        setScoreInfoBat1st(scoreInfo);
                    else
                        setScoreInfoBat2nd(scoreInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no batting array, endorse type 6 records no batting: the first slot stays null
            // and the list stays empty. Any other type reads flat keys from the top-level object
            // into the up-front ScoreInfo.
            if (jsonObject.optInt("endorse_type") != 6) {
                scoreInfo.setTeamName(jsonObject.optString("team_name"));
                if (isOver) {
                    scoreInfo.setBatRun(jsonObject.optString("run_scored", "") + "(" + jsonObject.optString("ball_faced", "") + ")" + (jsonObject.optInt("is_out") == 0 ? "*" : ""));
                    scoreInfo.setBatFour(jsonObject.optString("4s", "") + "(4s)");
                    scoreInfo.setBatSix(jsonObject.optString("6s", "") + "(6s)");
                    scoreInfo.setStrikeRate(jsonObject.optString("SR", "") + " SR");
                } else {
                    // Uses "total_runs" when present, otherwise "runs"; with neither key the label
                    // is " R".
                    if (jsonObject.has("total_runs"))
                        scoreInfo.setBatRun(jsonObject.optString("total_runs", "") + " R");
                    else
                        scoreInfo.setBatRun(jsonObject.optString("runs", "") + " R");

                    scoreInfo.setBatHighScore(jsonObject.optString("HS", "") + " HS");
                    scoreInfo.setBatFour(jsonObject.optString("4s", "") + "(4s)");
                    scoreInfo.setBatSix(jsonObject.optString("6s", "") + "(6s)");
                    scoreInfo.setStrikeRate(jsonObject.optString("SR", "") + " SR");
                    scoreInfo.setInnings(jsonObject.optString("innings", "") + " Inn");
                    scoreInfo.setBatAvg(jsonObject.optString("average", "") + " Avg");
                }
                heroesBattingInfo.add(scoreInfo);
                setScoreInfoBat1st(scoreInfo);
            }
        }

        // Uses the same emptiness rule as batting. A new ScoreInfo is created for each entry here,
        // so bowling array entries never share an object with batting ones.
        if (jsonBowlingArray != null && !AppUtils.isEmptyString(jsonBowlingArray.toString())) {
            for (int i = 0; i < jsonBowlingArray.length(); i++) {
                try {
                    jsonObjBowl = jsonBowlingArray.getJSONObject(i);
                    scoreInfo = new ScoreInfo();
                    scoreInfo.setTeamName(jsonObject.optString("team_name"));

                    if (isOver) {
                        scoreInfo.setBowlOver(jsonObjBowl.optString("overs", "") + " Ov");
                        scoreInfo.setBowlRun(jsonObjBowl.optString("runs", "") + " R");
                        scoreInfo.setBowlEco(jsonObjBowl.optString("economyRate", "") + " e");
                        scoreInfo.setBowlWicket(jsonObjBowl.optString("wickets", "") + " W");
                        // Maidens default to "0", so a missing count shows "0 M" rather than " M".
                        scoreInfo.setMaidenOvers(jsonObjBowl.optString("maidens", "0") + " M");
                        scoreInfo.setInnings(AppUtils.formatInnings(jsonObjBowl.optString("inning", "1")));
                    } else {
                        scoreInfo.setBowlOver(jsonObjBowl.optString("overs", "") + " Ov");
                        scoreInfo.setBowlEco(jsonObjBowl.optString("economy", "") + " e");
                        scoreInfo.setBowlWicket(jsonObjBowl.optString("wickets", "") + " W");
                        scoreInfo.setBowlHeighestWicket(jsonObjBowl.optString("highest_wicket", "") + " HW");
                        scoreInfo.setMaidenOvers(jsonObjBowl.optString("maidens", "0") + " M");
                        scoreInfo.setInnings(jsonObjBowl.optString("innings", "") + " Inn");
                    }
                    // Uses the same slot rule as batting: the first entry goes to the first slot,
                    // later ones overwrite the second, and all are listed.
                    heroesBowlingInfo.add(scoreInfo);
                    if (i == 0)
                        setScoreInfoBowl1st(scoreInfo);
                    else
                        setScoreInfoBowl2nd(scoreInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // On the flat-key path, endorse type 5 records no bowling. scoreInfo here is the last
            // object the batting section assigned, or the up-front one if that section assigned
            // none. Bowling fields are written onto that object, so it can sit in both lists and
            // in both a batting and a bowling slot.
            if (jsonObject.optInt("endorse_type") != 5) {
                scoreInfo.setTeamName(jsonObject.optString("team_name"));
                if (isOver) {
                    scoreInfo.setBowlOver(jsonObject.optString("overs", "") + " Ov");
                    scoreInfo.setBowlRun(jsonObject.optString("runs", "") + " R");
                    scoreInfo.setBowlEco(jsonObject.optString("economyRate", "") + " e");
                    scoreInfo.setBowlWicket(jsonObject.optString("wickets", "") + " W");
                    scoreInfo.setMaidenOvers(jsonObject.optString("maidens", "0") + " M");

                } else {
                    scoreInfo.setBowlOver(jsonObject.optString("overs", "") + " Ov");
                    // Runs are set only when non-empty, so a payload without "runs" leaves bowling
                    // runs unset instead of showing " R".
                    if (!AppUtils.isEmptyString(jsonObject.optString("runs", "")))
                        scoreInfo.setBowlRun(jsonObject.optString("runs", "") + " R");

                    scoreInfo.setBowlEco(jsonObject.optString("economy", "") + " e");
                    scoreInfo.setBowlWicket(jsonObject.optString("wickets", "") + " W");
                    scoreInfo.setMaidenOvers(jsonObject.optString("maidens", "0") + " M");
                }
                heroesBowlingInfo.add(scoreInfo);
                setScoreInfoBowl1st(scoreInfo);
            }
        }

        // Top-level display fields are applied after score parsing. is_player_pro is read again
        // here without an explicit default, and both reads give 0 when the key is absent.
        setTeamName(jsonObject.optString("team_name"));
        setOppTeamName(jsonObject.optString("opposition_team_name"));
        setPlayerName(jsonObject.optString("player_name"));
        setPhoto(jsonObject.optString("profile_photo"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro"));
    }

    /**
     * Variant for endorsement entries shown under a match title. Every ScoreInfo also gets
     * teamAndTournamentName, the type comes from endorseType instead of the payload, and no heroes
     * lists are built. The flat-key branches have no endorse-type exclusion, so both first slots
     * are set whenever the matching array is absent.
     */
    public Player(JSONObject jsonObject, String teamAndTournamentName, boolean isOver, int endorseType) {
        ScoreInfo scoreInfo = new ScoreInfo();
        setEndorse(jsonObject.optInt("total_endorse_count"));
        setIsEndorsed(jsonObject.optInt("is_loggedin_endorse"));
        setBadgeIcon(jsonObject.optString("icon"));
        setTitleColor(jsonObject.optString("title_color"));
        setShareText(jsonObject.optString("share_message"));
        setPkPlayerId(jsonObject.optInt("player_id"));
        setMatchId(jsonObject.optInt("match_id"));
        setTournamentId(jsonObject.optInt("tournament_id"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro", 0));
        setOppositeTeamName(jsonObject.optString("opposite_team_name"));
        // On the aggregate flat-key path, endorseType also decides whether stats are nested under
        // "batting" and "bowling".
        setType(endorseType);

        JSONArray jsonArray = jsonObject.optJSONArray("batting");
        JSONArray jsonBowlingArray = jsonObject.optJSONArray("bowling");
        JSONObject jsonObjBat;
        JSONObject jsonObjBowl;

        if (jsonArray != null && !AppUtils.isEmptyString(jsonArray.toString())) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    jsonObjBat = jsonArray.getJSONObject(i);
                    Logger.d("jsonObjBat " + jsonObjBat);
                    scoreInfo = new ScoreInfo();
                    scoreInfo.setTeamName(jsonObject.optString("team_name"));
                    scoreInfo.setMatchTitle(teamAndTournamentName);
                    if (isOver) {

                        scoreInfo.setBatRun(jsonObjBat.optString("run_scored", "") + "(" + jsonObjBat.optString("ball_faced", "") + ")" + (jsonObjBat.optInt("is_out") == 0 ? "*" : ""));
                        scoreInfo.setBatFour(jsonObjBat.optString("4s", "") + "(4s)");
                        scoreInfo.setBatSix(jsonObjBat.optString("6s", "") + "(6s)");
                        scoreInfo.setStrikeRate(jsonObjBat.optString("SR", "") + " SR");
                        scoreInfo.setInnings(AppUtils.formatInnings(jsonObjBat.optString("inning", "1")));
                    } else {
                        scoreInfo.setBatRun(jsonObjBat.optString("total_runs", "") + " R");
                        scoreInfo.setBatHighScore(jsonObjBat.optString("HS", "") + " HS");
                        scoreInfo.setBatFour(jsonObjBat.optString("4s", "") + "(4s)");
                        scoreInfo.setBatSix(jsonObjBat.optString("6s", "") + "(6s)");
                        scoreInfo.setStrikeRate(jsonObjBat.optString("SR", "") + " SR");
                        scoreInfo.setInnings(jsonObjBat.optString("innings", "") + " Inn");
                        scoreInfo.setBatAvg(jsonObjBat.optString("average", "") + " Avg");
                    }
                    // Index 0 fills the first slot and later ones overwrite the second; no list
                    // keeps the earlier entries.
                    if (i == 0)
                        setScoreInfoBat1st(scoreInfo);
                    else
                        setScoreInfoBat2nd(scoreInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached when optJSONArray finds no array, for example when "batting" is missing or
            // is a JSON object. The aggregate branch below depends on the object case for types 1
            // and 4.
            scoreInfo.setTeamName(jsonObject.optString("team_name"));
            scoreInfo.setMatchTitle(teamAndTournamentName);
            if (isOver) {
                scoreInfo.setBatRun(jsonObject.optString("run_scored", "") + "(" + jsonObject.optString("ball_faced", "") + ")" + (jsonObject.optInt("is_out") == 0 ? "*" : ""));
                scoreInfo.setBatFour(jsonObject.optString("4s", "") + "(4s)");
                scoreInfo.setBatSix(jsonObject.optString("6s", "") + "(6s)");
                scoreInfo.setStrikeRate(jsonObject.optString("SR", "") + " SR");
            } else {
                JSONObject jsonObjectScore = jsonObject;

                // For types 1 and 4 the stats sit under a nested "batting" object:
                // {"batting":{"total_runs":"210","HS":"88"}} gives "210 R" and "88 HS". For other
                // types they are flat keys on the top-level object.
                if (endorseType == 1 || endorseType == 4)
                    jsonObjectScore = jsonObject.optJSONObject("batting");

                // A type 1 or 4 payload without a nested "batting" object leaves this ScoreInfo
                // with only its team name and match title, and it is still stored.
                if (jsonObjectScore != null) {
                    if (jsonObjectScore.has("total_runs"))
                        scoreInfo.setBatRun(jsonObjectScore.optString("total_runs", "") + " R");
                    else
                        scoreInfo.setBatRun(jsonObjectScore.optString("runs", "") + " R");

                    scoreInfo.setBatHighScore(jsonObjectScore.optString("HS", "") + " HS");
                    scoreInfo.setBatFour(jsonObjectScore.optString("4s", "") + "(4s)");
                    scoreInfo.setBatSix(jsonObjectScore.optString("6s", "") + "(6s)");
                    scoreInfo.setStrikeRate(jsonObjectScore.optString("SR", "") + " SR");
                    scoreInfo.setInnings(jsonObjectScore.optString("innings", "") + " Inn");
                    scoreInfo.setBatAvg(jsonObjectScore.optString("average", "") + " Avg");
                }
            }
            // This object is stored even when it holds no stats, so the first batting slot is
            // never null on this path.
            setScoreInfoBat1st(scoreInfo);
        }

        if (jsonBowlingArray != null && !AppUtils.isEmptyString(jsonBowlingArray.toString())) {
            for (int i = 0; i < jsonBowlingArray.length(); i++) {
                try {
                    jsonObjBowl = jsonBowlingArray.getJSONObject(i);
                    scoreInfo = new ScoreInfo();
                    scoreInfo.setTeamName(jsonObject.optString("team_name"));
                    scoreInfo.setMatchTitle(teamAndTournamentName);
                    if (isOver) {
                        scoreInfo.setBowlOver(jsonObjBowl.optString("overs", "") + " Ov");
                        scoreInfo.setBowlRun(jsonObjBowl.optString("runs", "") + " R");
                        scoreInfo.setBowlEco(jsonObjBowl.optString("economyRate", "") + " e");
                        scoreInfo.setBowlWicket(jsonObjBowl.optString("wickets", "") + " W");
                        scoreInfo.setMaidenOvers(jsonObjBowl.optString("maidens", "0") + " M");
                        scoreInfo.setInnings(AppUtils.formatInnings(jsonObjBowl.optString("inning", "1")));
                    } else {
                        scoreInfo.setBowlOver(jsonObjBowl.optString("overs", "") + " Ov");
                        scoreInfo.setBowlEco(jsonObjBowl.optString("economy", "") + " e");
                        scoreInfo.setBowlWicket(jsonObjBowl.optString("wickets", "") + " W");
                        scoreInfo.setBowlHeighestWicket(jsonObjBowl.optString("highest_wicket", "") + " HW");
                        scoreInfo.setMaidenOvers(jsonObjBowl.optString("maidens", "0") + " M");
                        scoreInfo.setInnings(jsonObjBowl.optString("innings", "") + " Inn");
                    }
                    if (i == 0)
                        setScoreInfoBowl1st(scoreInfo);
                    else
                        setScoreInfoBowl2nd(scoreInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // As in the heroes constructor, scoreInfo is the up-front object or the last batting
            // entry, and bowling fields are added onto that same object.
            scoreInfo.setTeamName(jsonObject.optString("team_name"));
            scoreInfo.setMatchTitle(teamAndTournamentName);
            if (isOver) {

                scoreInfo.setBowlOver(jsonObject.optString("overs", "") + " Ov");
                scoreInfo.setBowlRun(jsonObject.optString("runs", "") + " R");
                scoreInfo.setBowlEco(jsonObject.optString("economyRate", "") + " e");
                scoreInfo.setBowlWicket(jsonObject.optString("wickets", "") + " W");
                scoreInfo.setMaidenOvers(jsonObject.optString("maidens", "0") + " M");

            } else {
                JSONObject jsonObjectScore = jsonObject;

                // As with batting, types 1 and 4 read a nested "bowling" object. Runs are always
                // set here, giving " R" when the key is absent.
                if (endorseType == 1 || endorseType == 4)
                    jsonObjectScore = jsonObject.optJSONObject("bowling");

                if (jsonObjectScore != null) {
                    scoreInfo.setBowlOver(jsonObjectScore.optString("overs", "") + " Ov");
                    scoreInfo.setBowlRun(jsonObjectScore.optString("runs", "") + " R");
                    scoreInfo.setBowlEco(jsonObjectScore.optString("economy", "") + " e");
                    scoreInfo.setBowlWicket(jsonObjectScore.optString("wickets", "") + " W");
                    scoreInfo.setMaidenOvers(jsonObjectScore.optString("maidens", "0") + " M");
                }
            }
            setScoreInfoBowl1st(scoreInfo);
        }

        // Top-level display fields come last; playerName is read from "player_name", not "name".
        setTeamName(jsonObject.optString("team_name"));
        setOppTeamName(jsonObject.optString("opposition_team_name"));
        setPlayerName(jsonObject.optString("player_name"));
        setPhoto(jsonObject.optString("profile_photo"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. Fields outside that sequence, such as the score slots,
     * heroes lists, match and tournament ids, association tag and city name, come back at their
     * defaults.
     */
    protected Player(Parcel in) {
        id = in.readString();
        playerName = in.readString();
        playerImage = in.readInt();
        endorse = in.readInt();
        // Booleans are carried as one byte, and any nonzero byte reads as true.
        selected = in.readByte() != 0;
        // Nested objects need a class loader so the Parcel can find their CREATOR.
        battingInfo = in.readParcelable(PlayerBattingInfo.class.getClassLoader());
        bowlingInfo = in.readParcelable(PlayerBowlingInfo.class.getClassLoader());
        displayBtnProfileDetails = in.readByte() != 0;
        pkPlayerId = in.readInt();
        fkUserTypeId = in.readInt();
        fkBowlingTypeId = in.readInt();
        fkCityId = in.readInt();
        fkPlayingRoleId = in.readInt();
        isActive = in.readInt();
        isVerified = in.readInt();
        fkPathId = in.readInt();
        name = in.readString();
        email = in.readString();
        countryCode = in.readString();
        mobile = in.readString();
        password = in.readString();
        facebookId = in.readString();
        googleId = in.readString();
        playerSkill = in.readString();
        battingHand = in.readString();
        photo = in.readString();
        DOB = in.readString();
        createdDate = in.readString();
        modifiedDate = in.readString();
        photoType = in.readString();
        type = in.readInt();
        isInSquad = in.readInt();
        isCaptain = in.readInt();
        isWicketKeeper = in.readInt();
        isSecured = in.readInt();
        teamName = in.readString();
        totalFour = in.readInt();
        totalSix = in.readInt();
        isFollow = in.readInt();
        totalBadgeValues = in.readInt();
        badgeIcon = in.readString();
        oppTeamName = in.readString();
        tournamentName = in.readString();
        resHeroIcon = in.readInt();
        teamId = in.readInt();
        isPlayerPro = in.readInt();
    }

    /**
     * Set to true only when the squad JSON or squad Cursor row holds exactly 1.
     */
    public boolean isSubstitute() {
        return isSubstitute;
    }

    public void setSubstitute(boolean substitute) {
        isSubstitute = substitute;
    }

    public PlayerBattingInfo getBattingInfo() {
        return battingInfo;
    }

    public void setBattingInfo(PlayerBattingInfo battingInfo) {
        this.battingInfo = battingInfo;
    }

    public PlayerBowlingInfo getBowlingInfo() {
        return bowlingInfo;
    }

    public void setBowlingInfo(PlayerBowlingInfo bowlingInfo) {
        this.bowlingInfo = bowlingInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisplayBtnProfileDetails() {
        return displayBtnProfileDetails;
    }

    public void setDisplayBtnProfileDetails(boolean displayBtnProfileDetails) {
        this.displayBtnProfileDetails = displayBtnProfileDetails;
    }

    public int getPkPlayerId() {
        return pkPlayerId;
    }

    public void setPkPlayerId(int pkPlayerId) {
        this.pkPlayerId = pkPlayerId;
    }

    public int getFkUserTypeId() {
        return fkUserTypeId;
    }

    public void setFkUserTypeId(int fkUserTypeId) {
        this.fkUserTypeId = fkUserTypeId;
    }

    public int getFkBowlingTypeId() {
        return fkBowlingTypeId;
    }

    public void setFkBowlingTypeId(int fkBowlingTypeId) {
        this.fkBowlingTypeId = fkBowlingTypeId;
    }

    public int getFkCityId() {
        return fkCityId;
    }

    public void setFkCityId(int fkCityId) {
        this.fkCityId = fkCityId;
    }

    public int getFkPlayingRoleId() {
        return fkPlayingRoleId;
    }

    public void setFkPlayingRoleId(int fkPlayingRoleId) {
        this.fkPlayingRoleId = fkPlayingRoleId;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * -1 means a profile payload lacked "is_verified"; see the JSON constructors.
     */
    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getFkPathId() {
        return fkPathId;
    }

    public void setFkPathId(int fkPathId) {
        this.fkPathId = fkPathId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getPlayerSkill() {
        return playerSkill;
    }

    public void setPlayerSkill(String playerSkill) {
        this.playerSkill = playerSkill;
    }

    public String getBattingHand() {
        return battingHand;
    }

    public void setBattingHand(String battingHand) {
        this.battingHand = battingHand;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public int getEndorse() {
        return endorse;
    }

    public void setEndorse(int endorse) {
        this.endorse = endorse;
    }

    public ScoreInfo getScoreInfoBat1st() {
        return scoreInfoBat1st;
    }

    public void setScoreInfoBat1st(ScoreInfo scoreInfoBat1st) {
        this.scoreInfoBat1st = scoreInfoBat1st;
    }

    /**
     * Holds the last array entry after the first one. It is null when the payload had a single
     * innings or used flat keys.
     */
    public ScoreInfo getScoreInfoBat2nd() {
        return scoreInfoBat2nd;
    }

    public void setScoreInfoBat2nd(ScoreInfo scoreInfoBat2nd) {
        this.scoreInfoBat2nd = scoreInfoBat2nd;
    }

    public ScoreInfo getScoreInfoBowl2nd() {
        return scoreInfoBowl2nd;
    }

    public void setScoreInfoBowl2nd(ScoreInfo scoreInfoBowl2nd) {
        this.scoreInfoBowl2nd = scoreInfoBowl2nd;
    }

    public ScoreInfo getScoreInfoBowl1st() {
        return scoreInfoBowl1st;
    }

    public void setScoreInfoBowl1st(ScoreInfo scoreInfoBowl1st) {
        this.scoreInfoBowl1st = scoreInfoBowl1st;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null for objects built from profile JSON, a Cursor or the (int, String) constructor, because
     * those set name instead.
     */
    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerImage() {
        return playerImage;
    }

    public void setPlayerImage(int playerImage) {
        this.playerImage = playerImage;
    }

    /**
     * Stays 0 unless an endorsement constructor or setType sets it.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsInSquad() {
        return isInSquad;
    }

    public void setIsInSquad(int isInSquad) {
        this.isInSquad = isInSquad;
    }

    public int getIsEndorsed() {
        return isEndorsed;
    }

    public void setIsEndorsed(int isEndorsed) {
        this.isEndorsed = isEndorsed;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    public int getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public void setIsWicketKeeper(int isWicketKeeper) {
        this.isWicketKeeper = isWicketKeeper;
    }

    public int getIsSecured() {
        return isSecured;
    }

    public void setIsSecured(int secured) {
        isSecured = secured;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTotalFour() {
        return totalFour;
    }

    public void setTotalFour(int totalFour) {
        this.totalFour = totalFour;
    }

    public int getTotalSix() {
        return totalSix;
    }

    public void setTotalSix(int totalSix) {
        this.totalSix = totalSix;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int follow) {
        isFollow = follow;
    }

    public int getTotalBadgeValues() {
        return totalBadgeValues;
    }

    public void setTotalBadgeValues(int totalBadgeValues) {
        this.totalBadgeValues = totalBadgeValues;
    }

    public String getBadgeIcon() {
        return badgeIcon;
    }

    public void setBadgeIcon(String badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }


    public String getOppTeamName() {
        return oppTeamName;
    }

    public void setOppTeamName(String oppTeamName) {
        this.oppTeamName = oppTeamName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public int getIsPlayerPro() {
        return isPlayerPro;
    }

    public void setIsPlayerPro(int isPlayerPro) {
        this.isPlayerPro = isPlayerPro;
    }

    /**
     * Returns name, not playerName, so objects built by the endorsement constructors print as
     * null.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the parcel layout that Player(Parcel) reads back, so any field
     * added must go in the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(playerName);
        dest.writeInt(playerImage);
        dest.writeInt(endorse);
        // Writes 1 or 0 to match the readByte() != 0 check on the read side.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(battingInfo, flags);
        dest.writeParcelable(bowlingInfo, flags);
        dest.writeByte((byte) (displayBtnProfileDetails ? 1 : 0));
        dest.writeInt(pkPlayerId);
        dest.writeInt(fkUserTypeId);
        dest.writeInt(fkBowlingTypeId);
        dest.writeInt(fkCityId);
        dest.writeInt(fkPlayingRoleId);
        dest.writeInt(isActive);
        dest.writeInt(isVerified);
        dest.writeInt(fkPathId);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(countryCode);
        dest.writeString(mobile);
        dest.writeString(password);
        dest.writeString(facebookId);
        dest.writeString(googleId);
        dest.writeString(playerSkill);
        dest.writeString(battingHand);
        dest.writeString(photo);
        dest.writeString(DOB);
        dest.writeString(createdDate);
        dest.writeString(modifiedDate);
        dest.writeString(photoType);
        dest.writeInt(type);
        dest.writeInt(isInSquad);
        dest.writeInt(isCaptain);
        dest.writeInt(isWicketKeeper);
        dest.writeInt(isSecured);
        dest.writeString(teamName);
        dest.writeInt(totalFour);
        dest.writeInt(totalSix);
        dest.writeInt(isFollow);
        dest.writeInt(totalBadgeValues);
        dest.writeString(badgeIcon);
        dest.writeString(oppTeamName);
        dest.writeString(tournamentName);
        dest.writeInt(resHeroIcon);
        dest.writeInt(teamId);
        dest.writeInt(isPlayerPro);
    }

    /**
     * Parcelable requires this static field. Android uses it to rebuild Player objects and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Builds the UserMaster row values for a profile: numeric id, name, photo, phone, verification
     * flag, skill, city, role, bowling type and batting hand. Columns the Cursor constructor also
     * reads, such as email, dates and path, are not included, so an insert leaves them to the
     * table defaults and an update leaves them unchanged.
     */
    public ContentValues getContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.UserMaster.idColumn, getPkPlayerId());
        cv.put(DatabaseContract.UserMaster.nameColumn, getName());
        cv.put(DatabaseContract.UserMaster.photoColumn, getPhoto());
        cv.put(DatabaseContract.UserMaster.countryCodeColumn, getCountryCode());
        cv.put(DatabaseContract.UserMaster.mobileColumn, getMobile());
        // The value is stored as it is, so a -1 from a payload without "is_verified" is written to
        // the table.
        cv.put(DatabaseContract.UserMaster.isVerifiedColumn, getIsVerified());
        cv.put(DatabaseContract.UserMaster.playerSkillColumn, getPlayerSkill());
        cv.put(DatabaseContract.UserMaster.cityIdColumn, getFkCityId());
        cv.put(DatabaseContract.UserMaster.playingRoleIdColumn, getFkPlayingRoleId());
        cv.put(DatabaseContract.UserMaster.bowlingTypeIdColumn, getFkBowlingTypeId());
        cv.put(DatabaseContract.UserMaster.battingHandColumn, getBattingHand());
        return cv;
    }

    /**
     * Reads one UserMaster row from a cursor already positioned on that row. Each lookup finds its
     * column by name, so the query must select every column named here. With isDetailsRequired,
     * the cursor must also expose the MatchPlayingSquad substitute, captain and wicketkeeper
     * columns.
     */
    public Player(Cursor cursor, boolean isDetailsRequired) {
        setPkPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.idColumn)));
        setFkUserTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.userTypeIdColumn)));
        setName(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.nameColumn)));
        setEmail(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.emailColumn)));
        setCountryCode(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.countryCodeColumn)));
        setMobile(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.mobileColumn)));
        setPassword(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.passwordColumn)));
        setFacebookId(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.facebookIdColumn)));
        setGoogleId(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.googleIdColumn)));
        setPlayerSkill(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.playerSkillColumn)));
        setFkBowlingTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.bowlingTypeIdColumn)));
        setBattingHand(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.battingHandColumn)));
        setPhoto(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.photoColumn)));
        setDOB(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.dobColumn)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.modifiedDateColumn)));
        setFkCityId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.cityIdColumn)));
        setFkPlayingRoleId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.playingRoleIdColumn)));
        setIsActive(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.isActiveColumn)));
        setIsVerified(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.isVerifiedColumn)));
        setFkPathId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.pathIdColumn)));
        setPhotoType(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.photoTypeColumn)));

        if (isDetailsRequired) {
            // Only a stored 1 counts as substitute; 0 or any other value gives false.
            setSubstitute((cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayingSquad.isSubstituteColumn)) == 1 ? true : false));
            setIsCaptain(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayingSquad.isCaptainColumn)));
            setIsWicketKeeper(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayingSquad.isWicketKeeperColumn)));
            // This flag is not read from the row: any object built with details is marked as in
            // the squad.
            setIsInSquad(1);
        }
    }

    /**
     * Profile variant for sparse payloads. Optional keys are applied only when present, so absent
     * ones keep their current values. City, batting hand, role, bowling type, pro flag,
     * association tag and city name are always set, to 0 or "" when missing.
     */
    public Player(JSONObject jsonObject, boolean isTournament) {
        // "player_id" takes precedence over "user_id"; with neither key, pkPlayerId stays 0.
        if (jsonObject.has("player_id"))
            setPkPlayerId(jsonObject.optInt("player_id"));
        else if (jsonObject.has("user_id"))
            setPkPlayerId(jsonObject.optInt("user_id"));
        setName(jsonObject.optString("name"));
        setPhoto(jsonObject.optString("profile_photo"));
        if (jsonObject.has("country_code"))
            setCountryCode(jsonObject.optString("country_code"));
        if (jsonObject.has("mobile"))
            setMobile(jsonObject.optString("mobile"));
        if (jsonObject.has("is_follow"))
            setIsFollow(jsonObject.optInt("is_follow"));
        if (jsonObject.has("player_skill"))
            setPlayerSkill(jsonObject.optString("player_skill"));

        if (jsonObject.has("is_verified"))
            setIsVerified(jsonObject.optInt("is_verified"));
        else
            setIsVerified(-1);

        // isSecured changes only when the key is present; otherwise it keeps 0.
        if (jsonObject.has("is_profile_secure"))
            setIsSecured(jsonObject.optInt("is_profile_secure"));

        setFkCityId(jsonObject.optInt("city_id"));
        setBattingHand(jsonObject.optString("batting_hand"));
        setFkPlayingRoleId(jsonObject.optInt("playing_role_id"));
        setFkBowlingTypeId(jsonObject.optInt("bowling_type_id"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro"));
        setAssociationTag(jsonObject.optString("association_tag"));
        setCityName(jsonObject.optString("city_name"));

        // Applied last, so "playing_role" replaces any "player_skill" value:
        // {"player_skill":"A","playing_role":"B"} leaves "B".
        if (jsonObject.has("playing_role"))
            setPlayerSkill(jsonObject.optString("playing_role"));


    }

    /**
     * Overwrites the id, photo, name and squad flags from one squad entry. Absent keys become 0 or
     * "", so on a populated object this replaces values rather than merging them. is_substitute
     * counts as true only when it is exactly 1.
     */
    public void setSquadData(JSONObject jsonObject) {
        setPkPlayerId(jsonObject.optInt("player_id"));
        setPhoto(jsonObject.optString("profile_photo"));
        setName(jsonObject.optString("player_name"));
        setIsInSquad(jsonObject.optInt("is_playing_squad"));
        setIsCaptain(jsonObject.optInt("is_captain"));
        setIsWicketKeeper(jsonObject.optInt("is_wicketkeeper"));
        setSubstitute(jsonObject.optInt("is_substitute") == 1);
        setIsPlayerPro(jsonObject.optInt("is_player_pro", 0));
        setAssociationTag(jsonObject.optString("association_tag"));
    }

    /**
     * Does nothing when given null. Otherwise it reads one fours-leaderboard entry, taking the
     * name from "player_name" along with the team and totalFour.
     */
    public void setFoursLeaderboardData(JSONObject jsonObject) {
        if (jsonObject != null) {
            setPkPlayerId(jsonObject.optInt("player_id"));
            setPhoto(jsonObject.optString("profile_photo"));
            setName(jsonObject.optString("player_name"));
            setTeamName(jsonObject.optString("team_name"));
            setTotalFour(jsonObject.optInt("total_four"));
            setIsPlayerPro(jsonObject.optInt("is_player_pro", 0));
        }
    }

    /**
     * Works like the fours variant but fills totalSix from "total_six", and also does nothing on
     * null.
     */
    public void setSixLeaderboardData(JSONObject jsonObject) {
        if (jsonObject != null) {
            setPkPlayerId(jsonObject.optInt("player_id"));
            setPhoto(jsonObject.optString("profile_photo"));
            setName(jsonObject.optString("player_name"));
            setTeamName(jsonObject.optString("team_name"));
            setTotalSix(jsonObject.optInt("total_six"));
            setIsPlayerPro(jsonObject.optInt("is_player_pro", 0));
        }
    }

    /**
     * Unlike the two leaderboard setters above, this one reads jsonObject directly, so the caller
     * must pass a non-null object.
     */
    public void setLastBoundary(JSONObject jsonObject) {
        setPkPlayerId(jsonObject.optInt("player_id"));
        setPhoto(jsonObject.optString("profile_photo"));
        setName(jsonObject.optString("player_name"));
        setTeamName(jsonObject.optString("team_name"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro", 0));
    }

    /**
     * Needs a non-null object as well; it fills the badge total from "total_value" and the icon
     * from "icon".
     */
    public void setBadgesLeaderboardData(JSONObject jsonObject) {
        setPkPlayerId(jsonObject.optInt("player_id"));
        setPhoto(jsonObject.optString("profile_photo"));
        setName(jsonObject.optString("player_name"));
        setTotalBadgeValues(jsonObject.optInt("total_value"));
        setBadgeIcon(jsonObject.optString("icon"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro", 0));
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getResHeroIcon() {
        return resHeroIcon;
    }

    public void setResHeroIcon(int resHeroIcon) {
        this.resHeroIcon = resHeroIcon;
    }

    public String getAssociationTag() {
        return associationTag;
    }

    public void setAssociationTag(String associationTag) {
        this.associationTag = associationTag;
    }

    public String getHeroesType() {
        return heroesType;
    }

    public void setHeroesType(String heroesType) {
        this.heroesType = heroesType;
    }

    /**
     * Orders by playerName using String.compareTo, which compares UTF-16 code units, so "Zed"
     * sorts before "adam". Both players need a non-null playerName, which the profile JSON, Cursor
     * and (int, String) constructors never set. The receiver's own fields are not read, so any
     * Player instance can serve as the comparator.
     */
    @Override
    public int compare(Player player1, Player player2) {
        return player1.getPlayerName().compareTo(player2.getPlayerName());
    }

    /**
     * Null unless the object was built by the heroes constructor or set here.
     */
    public ArrayList<ScoreInfo> getHeroesBattingInfo() {
        return heroesBattingInfo;
    }

    public void setHeroesBattingInfo(ArrayList<ScoreInfo> heroesBattingInfo) {
        this.heroesBattingInfo = heroesBattingInfo;
    }

    public ArrayList<ScoreInfo> getHeroesBowlingInfo() {
        return heroesBowlingInfo;
    }

    public void setHeroesBowlingInfo(ArrayList<ScoreInfo> heroesBowlingInfo) {
        this.heroesBowlingInfo = heroesBowlingInfo;
    }

    /**
     * Set only by the endorsement constructors and not carried through the parcel.
     */
    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    /**
     * Read from "opposite_team_name", while oppTeamName comes from "opposition_team_name". Both
     * endorsement constructors set both fields.
     */
    public String getOppositeTeamName() {
        return oppositeTeamName;
    }

    public void setOppositeTeamName(String oppositeTeamName) {
        this.oppositeTeamName = oppositeTeamName;
    }

    /**
     * Set only by the (JSONObject, boolean) profile constructor, from "city_name".
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
