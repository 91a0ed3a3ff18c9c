/*
 * Defines the two feed item types, News for a story and Match for a match card, as holders filled
 * once from an API JSON object and then passed between screens as Parcelables. Each JSON
 * constructor reads every key with an opt* call, so an absent key leaves 0 or an empty string
 * instead of throwing. The Parcel constructor and writeToParcel of each type must handle the same
 * fields in the same order, because a Parcel is read back strictly in sequence. Neither type has
 * setters, so an instance keeps the values it was built with.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Items of the news feed and of the news and match lists: a news story (News) and a match card
 * (Match), both read from the API's JSON and passed around as Parcelables.
 */
public class NewsFeed {

    /**
     * A story in the news lists; its fields mirror the JSON keys read below, apart from
     * tournamentNews, which no JSON key sets.
     */
    public static class News implements Parcelable {

        private int newsId;
        private String title;
        private String description;
        private String mediaUrl;
        private String cityName;
        private String date;
        private boolean tournamentNews;

        /**
         * Reads a story from one API object; tournamentNews keeps its default false here, so only
         * the two-argument constructor can mark a tournament story.
         */
        public News(JSONObject jsonObject) {
            newsId = jsonObject.optInt("news_id");
            title = jsonObject.optString("title");
            description = jsonObject.optString("description");
            mediaUrl = jsonObject.optString("media");
            cityName = jsonObject.optString("city_name");
            date = jsonObject.optString("published_date");
        }

        /**
         * tournamentNews is true for a tournament's news and false for an association's.
         */
        public News(JSONObject jsonObject, boolean tournamentNews) {
            // Delegates all JSON reading to the one-argument constructor, then only adds the flag.
            this(jsonObject);
            this.tournamentNews = tournamentNews;
        }

        /**
         * Rebuilds a News in exactly the order writeToParcel wrote it; swapping two reads of the
         * same type would put values in the wrong fields, and swapping a string with an int would
         * misread everything after it.
         */
        protected News(Parcel in) {
            newsId = in.readInt();
            title = in.readString();
            description = in.readString();
            mediaUrl = in.readString();
            cityName = in.readString();
            date = in.readString();
            // The flag travels as one byte, 1 for true and 0 for false, since that is how
            // writeToParcel stores it.
            tournamentNews = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(newsId);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(mediaUrl);
            dest.writeString(cityName);
            dest.writeString(date);
            dest.writeByte((byte) (tournamentNews ? 1 : 0));
        }

        /**
         * 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static CREATOR field by name to rebuild News objects and arrays of
         * them from a Parcel.
         */
        public static final Creator<News> CREATOR = new Creator<News>() {
            @Override
            public News createFromParcel(Parcel in) {
                return new News(in);
            }

            @Override
            public News[] newArray(int size) {
                return new News[size];
            }
        };

        public int getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDate() {
            return date;
        }

        public boolean isTournamentNews() {
            return tournamentNews;
        }
    }

    /**
     * A match card; type is one of MultipleMatchItem's LIVE, UPCOMING and PAST.
     */
    public static class Match implements Parcelable {

        private int matchId;
        private int type;
        private int tournamentId;
        private int tournamentRoundId;
        private String groundName;
        private String matchResult;
        private String winby;
        private int batFirstTeamId;
        private int teamAId;
        private String teamA;
        private String teamALogo;
        private int teamBId;
        private String teamB;
        private String teamBLogo;
        /**
         * Both innings lists are never null: the JSON constructor always builds a list, and the
         * Parcel constructor reads back a list that writeToParcel wrote from one.
         */
        private ArrayList<MatchInning> teamAInnings;
        private ArrayList<MatchInning> teamBInnings;

        /**
         * Reads a match card from one API object; missing numbers become 0, missing text becomes
         * an empty string, and missing innings arrays become empty lists through innings().
         */
        public Match(JSONObject jsonObject) {
            matchId = jsonObject.optInt("match_id");
            type = jsonObject.optInt("type");
            tournamentId = jsonObject.optInt("tournament_id");
            tournamentRoundId = jsonObject.optInt("tournament_round_id");
            groundName = jsonObject.optString("ground_name");
            matchResult = jsonObject.optString("match_result");
            winby = jsonObject.optString("win_by");
            batFirstTeamId = jsonObject.optInt("bat_first_team_id");
            teamAId = jsonObject.optInt("team_a_id");
            teamA = jsonObject.optString("team_a");
            teamALogo = jsonObject.optString("team_a_logo");
            teamBId = jsonObject.optInt("team_b_id");
            teamB = jsonObject.optString("team_b");
            teamBLogo = jsonObject.optString("team_b_logo");
            teamAInnings = innings(jsonObject.optJSONArray("team_a_innings"));
            teamBInnings = innings(jsonObject.optJSONArray("team_b_innings"));
        }

        /**
         * Turns an innings array into a list with one MatchInning per element, in array order; the
         * null check sits in the loop condition so an absent array yields an empty list. For
         * example, a two-element team_a_innings gives a list of two entries, and no team_b_innings
         * key gives an empty list.
         */
        private static ArrayList<MatchInning> innings(JSONArray jsonArray) {
            ArrayList<MatchInning> innings = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                innings.add(new MatchInning(jsonArray.optJSONObject(i)));
            }
            return innings;
        }

        /**
         * Reads fields back in writeToParcel's order; the two innings lists come last and are
         * rebuilt element by element with MatchInning's CREATOR.
         */
        protected Match(Parcel in) {
            matchId = in.readInt();
            type = in.readInt();
            tournamentId = in.readInt();
            tournamentRoundId = in.readInt();
            groundName = in.readString();
            matchResult = in.readString();
            winby = in.readString();
            batFirstTeamId = in.readInt();
            teamAId = in.readInt();
            teamA = in.readString();
            teamALogo = in.readString();
            teamBId = in.readInt();
            teamB = in.readString();
            teamBLogo = in.readString();
            teamAInnings = in.createTypedArrayList(MatchInning.CREATOR);
            teamBInnings = in.createTypedArrayList(MatchInning.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(matchId);
            dest.writeInt(type);
            dest.writeInt(tournamentId);
            dest.writeInt(tournamentRoundId);
            dest.writeString(groundName);
            dest.writeString(matchResult);
            dest.writeString(winby);
            dest.writeInt(batFirstTeamId);
            dest.writeInt(teamAId);
            dest.writeString(teamA);
            dest.writeString(teamALogo);
            dest.writeInt(teamBId);
            dest.writeString(teamB);
            dest.writeString(teamBLogo);
            // writeTypedList writes each MatchInning through its own writeToParcel, which
            // createTypedArrayList in the Parcel constructor reverses.
            dest.writeTypedList(teamAInnings);
            dest.writeTypedList(teamBInnings);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this CREATOR by name to rebuild Match objects and arrays of them from a
         * Parcel.
         */
        public static final Creator<Match> CREATOR = new Creator<Match>() {
            @Override
            public Match createFromParcel(Parcel in) {
                return new Match(in);
            }

            @Override
            public Match[] newArray(int size) {
                return new Match[size];
            }
        };

        public int getMatchId() {
            return matchId;
        }

        public int getType() {
            return type;
        }

        public int getTournamentId() {
            return tournamentId;
        }

        public int getTournamentRoundId() {
            return tournamentRoundId;
        }

        public String getGroundName() {
            return groundName;
        }

        public String getMatchResult() {
            return matchResult;
        }

        public String getWinby() {
            return winby;
        }

        public int getBatFirstTeamId() {
            return batFirstTeamId;
        }

        public int getTeamAId() {
            return teamAId;
        }

        public String getTeamA() {
            return teamA;
        }

        public String getTeamALogo() {
            return teamALogo;
        }

        public int getTeamBId() {
            return teamBId;
        }

        public String getTeamB() {
            return teamB;
        }

        public String getTeamBLogo() {
            return teamBLogo;
        }

        public ArrayList<MatchInning> getTeamAInnings() {
            return teamAInnings;
        }

        public ArrayList<MatchInning> getTeamBInnings() {
            return teamBInnings;
        }
    }
}
