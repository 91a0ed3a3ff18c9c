/*
 * Collects every section of a bowling insights response: graph config, statement object, stat
 * rows, recent matches and many graph datasets. Gson fills it using the JSON keys in the
 * annotations, and the whole tree moves between screens as one Parcelable. Nested objects go
 * through writeValue/readValue and lists through writeList/readList. The Parcel constructor must
 * read the thirteen fields in exactly the order writeToParcel writes them, which is not the order
 * they are declared in.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.insights.InsightsGraphConfigKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BowlingInsights  implements Parcelable {

    @SerializedName("graph_config")
    @Expose
    private InsightsGraphConfigKt insightsGraphConfigKt = null;
    /**
     * Statements are one object here rather than a string list. In the parcel it comes second,
     * right after the graph config.
     */
    @SerializedName("statements")
    @Expose
    public BowlingInsightsStatements bowlingInsightsStatements = null;    @SerializedName("bowling")
    @Expose
    public List<TitleValueModel> bowling = null;
    @SerializedName("last_matches")
    @Expose
    public List<LastMatch> lastMatches = null;
    @SerializedName("player_over_runs_graph_data")
    @Expose
    public List<PlayerOverRunsGraph> playerOverRunsGraphData = null;

    /**
     * Although the key ends in _filter, this is a separate object holding five lists of the same
     * point type. It is parcelled sixth, directly after playerOverRunsGraphData.
     */
    @SerializedName("player_over_runs_graph_data_filter")
    @Expose
    public BowlingPositionGraphData bowlingPositionGraphData = null;

    /**
     * Declared before fourSixInfoGraphData but parcelled tenth, after typesOfRunsGraphData.
     * Declaration order is no guide to parcel order in this class.
     */
    @SerializedName("wicket_match_info_graph_data_filter")
    @Expose
    public WicketsInMatchGraphData wicketMatchInfoGraphData = null;

    @SerializedName("four_six_info_graph_data")
    @Expose
    public List<FourSixInfoGraph> fourSixInfoGraphData = null;

    /**
     * Typed as ArrayList rather than List, so the getter and setter require that concrete type. It
     * is the twelfth value in the parcel.
     */
    @SerializedName("wagon_wheel_graph_data")
    @Expose
    private ArrayList<WagonWheelDataItem> wagonWheelData = null;

    /**
     * Written and read last. Any new field added after it must be appended at the end of both
     * writeToParcel and the constructor.
     */
    @SerializedName("batting_position_wickets_wise_graph")
    @Expose
    private PlayingPositionGraphData positionWiseWicketsData = null;
    @SerializedName("player_type_of_wicket_graph_data")
    @Expose
    public PlayerTypeOfWicketGraph playerTypeOfWicketGraphData;

    @SerializedName("extras_graph_data")
    @Expose
    public ExtrasGraphData extrasGraphData;

    @SerializedName("types_of_runs_graph_data")
    @Expose
    public TypesOfRunsGraphData typesOfRunsGraphData;

    public BowlingInsights() {
    }

    /**
     * Order here: config, statements, three lists, five single objects, two lists, then the
     * position-wise wickets object. If this order drifts from writeToParcel, readValue returns an
     * object of another class and the cast throws ClassCastException.
     */
    protected BowlingInsights(Parcel in) {
        insightsGraphConfigKt = (InsightsGraphConfigKt) in.readValue(InsightsGraphConfigKt.class.getClassLoader());
        bowlingInsightsStatements = (BowlingInsightsStatements) in.readValue(BowlingInsightsStatements.class.getClassLoader());
        // Each list is created just before readList because readList appends. A null list comes
        // back empty, while single objects written as null come back as null.
        bowling = new ArrayList<>();
        in.readList(bowling, TitleValueModel.class.getClassLoader());
        lastMatches = new ArrayList<>();
        in.readList(lastMatches, LastMatch.class.getClassLoader());
        playerOverRunsGraphData = new ArrayList<>();
        in.readList(playerOverRunsGraphData, PlayerOverRunsGraph.class.getClassLoader());
        bowlingPositionGraphData = (BowlingPositionGraphData) in.readValue(BowlingPositionGraphData.class.getClassLoader());
        playerTypeOfWicketGraphData = (PlayerTypeOfWicketGraph) in.readValue(PlayerTypeOfWicketGraph.class.getClassLoader());
        extrasGraphData = (ExtrasGraphData) in.readValue(ExtrasGraphData.class.getClassLoader());
        typesOfRunsGraphData = (TypesOfRunsGraphData) in.readValue(TypesOfRunsGraphData.class.getClassLoader());
        wicketMatchInfoGraphData = (WicketsInMatchGraphData) in.readValue(WicketsInMatchGraphData.class.getClassLoader());
        fourSixInfoGraphData = new ArrayList<>();
        in.readList(fourSixInfoGraphData, FourSixInfoGraph.class.getClassLoader());
        wagonWheelData = new ArrayList<>();
        in.readList(wagonWheelData, WagonWheelDataItem.class.getClassLoader());
        positionWiseWicketsData = (PlayingPositionGraphData) in.readValue(PlayingPositionGraphData.class.getClassLoader());
    }

    public InsightsGraphConfigKt getInsightsGraphConfigKt() {
        return insightsGraphConfigKt;
    }

    public void setInsightsGraphConfigKt(InsightsGraphConfigKt insightsGraphConfigKt) {
        this.insightsGraphConfigKt = insightsGraphConfigKt;
    }


    /**
     * Returns the stored list itself, so a caller that changes it changes this object too.
     */
    public List<TitleValueModel> getBowling() {
        return bowling;
    }

    public void setBowling(List<TitleValueModel> bowling) {
        this.bowling = bowling;
    }

    public List<LastMatch> getLastMatches() {
        return lastMatches;
    }

    public void setLastMatches(List<LastMatch> lastMatches) {
        this.lastMatches = lastMatches;
    }

    public List<PlayerOverRunsGraph> getPlayerOverRunsGraphData() {
        return playerOverRunsGraphData;
    }

    public void setPlayerOverRunsGraphData(List<PlayerOverRunsGraph> playerOverRunsGraphData) {
        this.playerOverRunsGraphData = playerOverRunsGraphData;
    }


    public PlayerTypeOfWicketGraph getPlayerTypeOfWicketGraphData() {
        return playerTypeOfWicketGraphData;
    }

    public void setPlayerTypeOfWicketGraphData(PlayerTypeOfWicketGraph playerTypeOfWicketGraphData) {
        this.playerTypeOfWicketGraphData = playerTypeOfWicketGraphData;
    }

    public ExtrasGraphData getExtrasGraphData() {
        return extrasGraphData;
    }

    public void setExtrasGraphData(ExtrasGraphData extrasGraphData) {
        this.extrasGraphData = extrasGraphData;
    }

    public TypesOfRunsGraphData getTypesOfRunsGraphData() {
        return typesOfRunsGraphData;
    }

    public void setTypesOfRunsGraphData(TypesOfRunsGraphData typesOfRunsGraphData) {
        this.typesOfRunsGraphData = typesOfRunsGraphData;
    }

    public WicketsInMatchGraphData getWicketMatchInfoGraphData() {
        return wicketMatchInfoGraphData;
    }

    public void setWicketMatchInfoGraphData(WicketsInMatchGraphData wicketMatchInfoGraphData) {
        this.wicketMatchInfoGraphData = wicketMatchInfoGraphData;
    }

    public List<FourSixInfoGraph> getFourSixInfoGraphData() {
        return fourSixInfoGraphData;
    }

    public void setFourSixInfoGraphData(List<FourSixInfoGraph> fourSixInfoGraphData) {
        this.fourSixInfoGraphData = fourSixInfoGraphData;
    }


    public ArrayList<WagonWheelDataItem> getWagonWheelData() {
        return wagonWheelData;
    }

    public void setWagonWheelData(ArrayList<WagonWheelDataItem> wagonWheelData) {
        this.wagonWheelData = wagonWheelData;
    }

    public BowlingInsightsStatements getBowlingInsightsStatements() {
        return bowlingInsightsStatements;
    }

    public void setBowlingInsightsStatements(BowlingInsightsStatements bowlingInsightsStatements) {
        this.bowlingInsightsStatements = bowlingInsightsStatements;
    }

    public PlayingPositionGraphData getPositionWiseWicketsData() {
        return positionWiseWicketsData;
    }

    public void setPositionWiseWicketsData(PlayingPositionGraphData positionWiseWicketsData) {
        this.positionWiseWicketsData = positionWiseWicketsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(insightsGraphConfigKt);
        dest.writeValue(bowlingInsightsStatements);
        dest.writeList(bowling);
        dest.writeList(lastMatches);
        dest.writeList(playerOverRunsGraphData);
        dest.writeValue(bowlingPositionGraphData);
        dest.writeValue(playerTypeOfWicketGraphData);
        dest.writeValue(extrasGraphData);
        dest.writeValue(typesOfRunsGraphData);
        dest.writeValue(wicketMatchInfoGraphData);
        dest.writeList(fourSixInfoGraphData);
        dest.writeList(wagonWheelData);
        dest.writeValue(positionWiseWicketsData);
    }

    /**
     * Android calls this to rebuild the whole insights tree from a Parcel. newArray only allocates
     * null slots.
     */
    public static final Creator<BowlingInsights> CREATOR = new Creator<BowlingInsights>() {
        @Override
        public BowlingInsights createFromParcel(Parcel parcel) {
            return new BowlingInsights(parcel);
        }

        @Override
        public BowlingInsights[] newArray(int i) {
            return new BowlingInsights[i];
        }
    };
}
