/*
 * Groups the parts of a team insights response so Gson can populate them by the JSON key in each
 * @SerializedName, and the result can be handed on as a Parcel. Those parts are statements,
 * statistic lists, recent matches, top performers, run graphs, extras and toss data. Fields whose
 * key is absent stay null. Parcelling writes each single object with writeValue and each list with
 * writeList, and the Parcel constructor reads them back in the identical sequence. That sequence
 * is not the declaration order: tossInsights goes fifth. After unparcelling, every list field is a
 * fresh ArrayList rather than null.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.insights.InsightsGraphConfigKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamInsights implements Parcelable {

    @SerializedName(value = "graph_config")
    @Expose
    private InsightsGraphConfigKt insightsGraphConfigKt = null;

    @SerializedName(value = "statements")
    @Expose
    private BattingInsightsStatements statements = null;

    @SerializedName(value = "statistics")
    @Expose
    private List<TitleValueModel> statistics = null;

    /**
     * Elements are TeamLastMatches. writeList writes each one through its own writeToParcel, so
     * that class's parcel order applies inside this one.
     */
    @SerializedName(value = "last_matches")
    @Expose
    private List<TeamLastMatches> lastMatches = null;

    @SerializedName(value = "overall_insights")
    @Expose
    private List<TitleValueModel> overallInsights = null;

    @SerializedName(value = "top_batsmans")
    @Expose
    private List<TopBatsman> topBatsmans = null;

    @SerializedName(value = "top_bowlers")
    @Expose
    private List<TopBowler> topBowlers = null;

    /**
     * Scored runs reuse the TeamRunsGivenGraph element type, so both run graphs share one row
     * shape.
     */
    @SerializedName(value = "team_runs_scored_graph")
    @Expose
    private List<TeamRunsGivenGraph> teamRunsScoredGraph = null;

    @SerializedName(value = "team_runs_given_graph")
    @Expose
    private List<TeamRunsGivenGraph> teamRunsGivenGraph = null;

    @SerializedName(value = "players")
    @Expose
    private List<TeamPlayerCombination> players = null;

    @SerializedName(value = "player_of_the_match")
    @Expose
    private List<PlayerOfTheMatch> playerOfTheMatch = null;

    /**
     * The given and scored run-type breakdowns share TypesOfRunsGraphData and are told apart only
     * by their JSON key and field.
     */
    @SerializedName(value = "types_of_runs_given_graph_data")
    @Expose
    private TypesOfRunsGraphData typesOfRunsGivenGraphData;

    @SerializedName(value = "types_of_runs_scored_graph_data")
    @Expose
    private TypesOfRunsGraphData typesOfRunsScoredGraphData;

    /**
     * Has no explicit initializer, but like every other object field it starts null until Gson or
     * a setter assigns it.
     */
    @SerializedName(value = "total_boundaries")
    @Expose
    private List<TitleValueModel> totalBoundaries;

    /**
     * Filled from the key extras. The field name differs from the key, so a search by JSON name
     * must use the string here.
     */
    @SerializedName(value = "extras")
    @Expose
    private List<ExtraGraphModel> extraGraphModelList = null;

    @SerializedName(value = "toss_insights")
    @Expose
    private TossInsights tossInsights;

    /**
     * Leaves every field null; Gson or the setters populate it afterwards.
     */
    public TeamInsights() {
    }


    /**
     * Each list field gets a new ArrayList before readList appends into it, so no list field is
     * null once this constructor returns. Reads must follow the writeToParcel order exactly, since
     * the Parcel holds values only by position.
     */
    protected TeamInsights(Parcel in) {
        // readValue returns null when null was written, so an optional object such as the graph
        // config keeps its absence across the round trip.
        insightsGraphConfigKt = (InsightsGraphConfigKt) in.readValue(InsightsGraphConfigKt.class.getClassLoader());
        statements = (BattingInsightsStatements) in.readValue(BattingInsightsStatements.class.getClassLoader());
        statistics = new ArrayList<>();
        in.readList(statistics, TitleValueModel.class.getClassLoader());
        lastMatches = new ArrayList<>();
        in.readList(lastMatches, LastMatch.class.getClassLoader());
        // Read here, between lastMatches and overallInsights, because writeToParcel writes it at
        // that position rather than where the field is declared.
        tossInsights = (TossInsights) in.readValue(TossInsights.class.getClassLoader());
        overallInsights = new ArrayList<>();
        in.readList(overallInsights, TitleValueModel.class.getClassLoader());
        topBatsmans = new ArrayList<>();
        in.readList(topBatsmans, TopBatsman.class.getClassLoader());
        topBowlers = new ArrayList<>();
        in.readList(topBowlers, TopBowler.class.getClassLoader());
        teamRunsScoredGraph = new ArrayList<>();
        in.readList(teamRunsScoredGraph, TeamRunsGivenGraph.class.getClassLoader());
        teamRunsGivenGraph = new ArrayList<>();
        in.readList(teamRunsGivenGraph, TeamRunsGivenGraph.class.getClassLoader());
        players = new ArrayList<>();
        in.readList(players, Player.class.getClassLoader());
        playerOfTheMatch = new ArrayList<>();
        in.readList(playerOfTheMatch, PlayerOfTheMatch.class.getClassLoader());
        // The given data is read before the scored data, matching the write order. Both have the
        // same type, so swapping the two would exchange the graphs without any error.
        typesOfRunsGivenGraphData = (TypesOfRunsGraphData) in.readValue(TypesOfRunsGraphData.class.getClassLoader());
        typesOfRunsScoredGraphData = (TypesOfRunsGraphData) in.readValue(TypesOfRunsGraphData.class.getClassLoader());
        totalBoundaries = new ArrayList<>();
        in.readList(totalBoundaries, TitleValueModel.class.getClassLoader());
        extraGraphModelList = new ArrayList<>();
        in.readList(extraGraphModelList, ExtraGraphModel.class.getClassLoader());
    }

    /**
     * @return The insightsGraphConfigKt
     */
    public InsightsGraphConfigKt getInsightsGraphConfigKt() {
        return insightsGraphConfigKt;
    }

    /**
     * @param insightsGraphConfigKt The graph_config
     */
    public void setInsightsGraphConfigKt(InsightsGraphConfigKt insightsGraphConfigKt) {
        this.insightsGraphConfigKt = insightsGraphConfigKt;
    }

    /**
     * @return The statements
     */
    public BattingInsightsStatements getStatements() {
        return statements;
    }

    /**
     * @param statements The statements
     */
    public void setStatements(BattingInsightsStatements statements) {
        this.statements = statements;
    }

    /**
     * @return The statistics
     */
    public List<TitleValueModel> getStatistics() {
        return statistics;
    }

    /**
     * @param statistics The statistics
     */
    public void setStatistics(List<TitleValueModel> statistics) {
        this.statistics = statistics;
    }

    /**
     * @return The lastMatches
     */
    public List<TeamLastMatches> getLastMatches() {
        // Returns the stored list itself, so changes a caller makes to it show through this object
        // and in anything later parcelled from it.
        return lastMatches;
    }

    /**
     * @param lastMatches The last_matches
     */
    public void setLastMatches(List<TeamLastMatches> lastMatches) {
        this.lastMatches = lastMatches;
    }

    /**
     * @return The tossInsights
     */
    public TossInsights getTossInsights() {
        return tossInsights;
    }

    /**
     * @param tossInsights The toss_insights
     */
    public void setTossInsights(TossInsights tossInsights) {
        this.tossInsights = tossInsights;
    }

    /**
     * @return The overallInsights
     */
    public List<TitleValueModel> getOverallInsights() {
        return overallInsights;
    }

    /**
     * @param overallInsights The overall_insights
     */
    public void setOverallInsights(List<TitleValueModel> overallInsights) {
        this.overallInsights = overallInsights;
    }

    /**
     * @return The topBatsmans
     */
    public List<TopBatsman> getTopBatsmans() {
        return topBatsmans;
    }

    /**
     * @param topBatsmans The top_batsmans
     */
    public void setTopBatsmans(List<TopBatsman> topBatsmans) {
        this.topBatsmans = topBatsmans;
    }

    /**
     * @return The topBowlers
     */
    public List<TopBowler> getTopBowlers() {
        return topBowlers;
    }

    /**
     * @param topBowlers The top_bowlers
     */
    public void setTopBowlers(List<TopBowler> topBowlers) {
        this.topBowlers = topBowlers;
    }

    /**
     * @return The teamRunsGivenGraph
     */
    public List<TeamRunsGivenGraph> getTeamRunsGivenGraph() {
        return teamRunsGivenGraph;
    }

    /**
     * @param teamRunsGivenGraph The team_runs_given_graph
     */
    public void setTeamRunsGivenGraph(List<TeamRunsGivenGraph> teamRunsGivenGraph) {
        this.teamRunsGivenGraph = teamRunsGivenGraph;
    }

    /**
     * @return The players
     */
    public List<TeamPlayerCombination> getPlayers() {
        return players;
    }

    /**
     * @param players The players
     */
    public void setPlayers(List<TeamPlayerCombination> players) {
        this.players = players;
    }

    /**
     * @return The playerOfTheMatch
     */
    public List<PlayerOfTheMatch> getPlayerOfTheMatch() {
        return playerOfTheMatch;
    }

    /**
     * @param playerOfTheMatch The player_of_the_match
     */
    public void setPlayerOfTheMatch(List<PlayerOfTheMatch> playerOfTheMatch) {
        this.playerOfTheMatch = playerOfTheMatch;
    }

    /**
     * @return The teamRunsScoredGraph
     */
    public List<TeamRunsGivenGraph> getTeamRunsScoredGraph() {
        return teamRunsScoredGraph;
    }

    /**
     * @param teamRunsScoredGraph The team_runs_scored_graph
     */
    public void setTeamRunsScoredGraph(List<TeamRunsGivenGraph> teamRunsScoredGraph) {
        this.teamRunsScoredGraph = teamRunsScoredGraph;
    }

    public TypesOfRunsGraphData getTypesOfRunsGivenGraphData() {
        return typesOfRunsGivenGraphData;
    }

    public void setTypesOfRunsGivenGraphData(TypesOfRunsGraphData typesOfRunsGivenGraphData) {
        this.typesOfRunsGivenGraphData = typesOfRunsGivenGraphData;
    }

    public TypesOfRunsGraphData getTypesOfRunsScoredGraphData() {
        return typesOfRunsScoredGraphData;
    }

    public void setTypesOfRunsScoredGraphData(TypesOfRunsGraphData typesOfRunsScoredGraphData) {
        this.typesOfRunsScoredGraphData = typesOfRunsScoredGraphData;
    }

    public List<TitleValueModel> getTotalBoundaries() {
        return totalBoundaries;
    }

    public void setTotalBoundaries(List<TitleValueModel> totalBoundaries) {
        this.totalBoundaries = totalBoundaries;
    }

    public List<ExtraGraphModel> getExtraGraphModelList() {
        return extraGraphModelList;
    }

    public void setExtraGraphModelList(List<ExtraGraphModel> extraGraphModelList) {
        this.extraGraphModelList = extraGraphModelList;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes objects with writeValue and lists with writeList. Each object or list element must be
     * a type Parcel can write, such as a Parcelable, or writing throws at runtime. Adding a field
     * means inserting a matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(insightsGraphConfigKt);
        dest.writeValue(statements);
        dest.writeList(statistics);
        dest.writeList(lastMatches);
        dest.writeValue(tossInsights);
        dest.writeList(overallInsights);
        dest.writeList(topBatsmans);
        dest.writeList(topBowlers);
        dest.writeList(teamRunsScoredGraph);
        dest.writeList(teamRunsGivenGraph);
        dest.writeList(players);
        dest.writeList(playerOfTheMatch);
        dest.writeValue(typesOfRunsGivenGraphData);
        dest.writeValue(typesOfRunsScoredGraphData);
        dest.writeList(totalBoundaries);
        dest.writeList(extraGraphModelList);
    }

    /**
     * Lets the framework recreate a TeamInsights from a Parcel, such as a Bundle or Intent extra,
     * and build typed arrays of it.
     */
    public static final Parcelable.Creator<TeamInsights> CREATOR = new Parcelable.Creator<TeamInsights>() {
        @Override
        public TeamInsights createFromParcel(Parcel in) {
            return new TeamInsights(in);
        }

        @Override
        public TeamInsights[] newArray(int size) {
            return new TeamInsights[size];
        }
    };

}
