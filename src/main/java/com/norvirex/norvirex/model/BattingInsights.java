/*
 * Bundles a batting insights payload into one Gson-filled object: a graph config, statements,
 * title/value rows, last matches and several graph series, including BatsmanTypeOfRunsGraph rows
 * and wagon wheel items. Gson fills each field from the JSON key in its SerializedName annotation,
 * and a key missing from the response leaves that field null, so callers must check each getter's
 * result. writeToParcel writes four single objects with writeValue and ten lists with writeList.
 * The Parcel constructor reads them back in the same order with the matching call, and the getters
 * and setters pass the stored references without copying.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.insights.InsightsGraphConfigKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BattingInsights implements Parcelable {

    @SerializedName("graph_config")
    @Expose
    private InsightsGraphConfigKt insightsGraphConfigKt = null;
    @SerializedName("statements")
    @Expose
    private BattingInsightsStatements battingInsightsStatements = null;
    @SerializedName("batting")
    @Expose
    private List<TitleValueModel> titleValueModel = null;
    @SerializedName("last_matches")
    @Expose
    private List<LastMatch> lastMatches = null;
    @SerializedName("out_type_graph_data_filter")
    @Expose
    private List<OutTypeGraph> outTypeGraphData = null;
    /**
     * Playing style data arrives under two keys in two shapes: a list here and a single
     * PlayingStyleGraphData under the _filter key.
     */
    @SerializedName("playing_style_graph_data")
    @Expose
    private List<PlayingStyleGraph> playingStyleGraphData = null;
    @SerializedName("playing_style_graph_data_filter")
    @Expose
    private PlayingStyleGraphData playingStyleGraphDataFilter = null;
    @SerializedName("playing_position_graph_data")
    @Expose
    private PlayingPositionGraphData playingPositionGraphData = null;
    /**
     * Four fields share the OutBetweenGraph element type and differ only by JSON key, so each
     * getter and setter must stay paired with its own field.
     */
    @SerializedName("out_between_graph_data")
    @Expose
    private List<OutBetweenGraph> outBetweenGraphData = null;
    @SerializedName("out_between_graph_data_filter")
    @Expose
    private List<OutBetweenGraph> outBetweenGraphDataFilter = null;
    @SerializedName("out_between_balls_graph_data")
    @Expose
    private List<OutBetweenGraph> outBetweenBallsGraphData = null;
    @SerializedName("out_between_balls_graph_data_filter")
    @Expose
    private List<OutBetweenGraph> outBetweenBallsGraphDataFilter = null;

    /**
     * This field and wagonWheelData are declared as ArrayList, while the other lists are List.
     * readArrayList returns an ArrayList, so the Parcel constructor can assign it to either kind.
     */
    @SerializedName("types_of_runs_graph_data")
    @Expose
    private ArrayList<BatsmanTypeOfRunsGraph> typesOfRunsGraphData = null;

    @SerializedName("wagon_wheel_graph_data")
    @Expose
    private ArrayList<WagonWheelDataItem> wagonWheelData = null;

    /**
     * Android reads this static field by name to rebuild a BattingInsights object from a Parcel
     * through the protected constructor.
     */
    public final static Creator<BattingInsights> CREATOR = new Creator<BattingInsights>() {


        public BattingInsights createFromParcel(Parcel in) {
            return new BattingInsights(in);
        }

        public BattingInsights[] newArray(int size) {
            return (new BattingInsights[size]);
        }

    };

    /**
     * Gson uses this constructor, leaving every field null until a matching key is present.
     */
    public BattingInsights() {
    }

    // Lists are read as new instances (null when written as null), since the fields start out null
    @SuppressWarnings("unchecked")
    protected BattingInsights(Parcel in) {
        // Single objects come back through readValue, which uses the stored type tag and, for a
        // Parcelable, looks up its CREATOR through the class loader given here. The order of reads
        // must match writeToParcel.
        this.insightsGraphConfigKt = ((InsightsGraphConfigKt) in.readValue((InsightsGraphConfigKt.class.getClassLoader())));
        this.battingInsightsStatements = ((BattingInsightsStatements) in.readValue((BattingInsightsStatements.class.getClassLoader())));
        // readArrayList reads each element with readValue, so every list item must be a type that
        // writeValue accepts, such as a Parcelable.
        this.titleValueModel = in.readArrayList((TitleValueModel.class.getClassLoader()));
        this.lastMatches = in.readArrayList((LastMatch.class.getClassLoader()));
        this.outTypeGraphData = in.readArrayList((OutTypeGraph.class.getClassLoader()));
        this.playingStyleGraphData = in.readArrayList((PlayingStyleGraph.class.getClassLoader()));
        this.playingStyleGraphDataFilter = ((PlayingStyleGraphData) in.readValue((PlayingStyleGraphData.class.getClassLoader())));
        this.playingPositionGraphData = ((PlayingPositionGraphData) in.readValue((PlayingPositionGraphData.class.getClassLoader())));
        this.outBetweenGraphData = in.readArrayList((OutBetweenGraph.class.getClassLoader()));
        this.outBetweenGraphDataFilter = in.readArrayList((OutBetweenGraph.class.getClassLoader()));
        this.outBetweenBallsGraphData = in.readArrayList((OutBetweenGraph.class.getClassLoader()));
        this.outBetweenBallsGraphDataFilter = in.readArrayList((OutBetweenGraph.class.getClassLoader()));

        // Each item is rebuilt through BatsmanTypeOfRunsGraph.CREATOR, which reads the seventeen
        // fields that class writes.
        this.typesOfRunsGraphData = in.readArrayList((BatsmanTypeOfRunsGraph.class.getClassLoader()));

        this.wagonWheelData = in.readArrayList((WagonWheelDataItem.class.getClassLoader()));
    }

    public InsightsGraphConfigKt getInsightsGraphConfigKt() {
        return insightsGraphConfigKt;
    }

    public void setInsightsGraphConfigKt(InsightsGraphConfigKt insightsGraphConfigKt) {
        this.insightsGraphConfigKt = insightsGraphConfigKt;
    }

    public BattingInsightsStatements getBattingInsightsStatements() {
        return battingInsightsStatements;
    }

    public void setBattingInsightsStatements(BattingInsightsStatements battingInsightsStatements) {
        this.battingInsightsStatements = battingInsightsStatements;
    }

    public List<TitleValueModel> getTitleValueModel() {
        return titleValueModel;
    }

    public void setTitleValueModel(List<TitleValueModel> titleValueModel) {
        this.titleValueModel = titleValueModel;
    }

    public List<LastMatch> getLastMatches() {
        return lastMatches;
    }

    public void setLastMatches(List<LastMatch> lastMatches) {
        this.lastMatches = lastMatches;
    }

    public List<OutTypeGraph> getOutTypeGraphData() {
        return outTypeGraphData;
    }

    public void setOutTypeGraphData(List<OutTypeGraph> outTypeGraphData) {
        this.outTypeGraphData = outTypeGraphData;
    }

    public List<PlayingStyleGraph> getPlayingStyleGraphData() {
        return playingStyleGraphData;
    }

    public void setPlayingStyleGraphData(List<PlayingStyleGraph> playingStyleGraphData) {
        this.playingStyleGraphData = playingStyleGraphData;
    }

    public PlayingStyleGraphData getPlayingStyleGraphDataFilter() {
        return playingStyleGraphDataFilter;
    }

    public void setPlayingStyleGraphDataFilter(PlayingStyleGraphData playingStyleGraphDataFilter) {
        this.playingStyleGraphDataFilter = playingStyleGraphDataFilter;
    }

    public PlayingPositionGraphData getPlayingPositionGraphData() {
        return playingPositionGraphData;
    }

    public void setPlayingPositionGraphData(PlayingPositionGraphData playingPositionGraphData) {
        this.playingPositionGraphData = playingPositionGraphData;
    }

    public List<OutBetweenGraph> getOutBetweenGraphData() {
        return outBetweenGraphData;
    }

    public void setOutBetweenGraphData(List<OutBetweenGraph> outBetweenGraphData) {
        this.outBetweenGraphData = outBetweenGraphData;
    }


    public List<OutBetweenGraph> getOutBetweenBallsGraphData() {
        return outBetweenBallsGraphData;
    }

    public void setOutBetweenBallsGraphData(List<OutBetweenGraph> outBetweenBallsGraphData) {
        this.outBetweenBallsGraphData = outBetweenBallsGraphData;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this object.
     */
    public ArrayList<BatsmanTypeOfRunsGraph> getTypesOfRunsGraphData() {
        return typesOfRunsGraphData;
    }

    public void setTypesOfRunsGraphData(ArrayList<BatsmanTypeOfRunsGraph> typesOfRunsGraphData) {
        this.typesOfRunsGraphData = typesOfRunsGraphData;
    }

    public List<OutBetweenGraph> getOutBetweenGraphDataFilter() {
        return outBetweenGraphDataFilter;
    }

    public void setOutBetweenGraphDataFilter(List<OutBetweenGraph> outBetweenGraphDataFilter) {
        this.outBetweenGraphDataFilter = outBetweenGraphDataFilter;
    }

    public List<OutBetweenGraph> getOutBetweenBallsGraphDataFilter() {
        return outBetweenBallsGraphDataFilter;
    }

    public void setOutBetweenBallsGraphDataFilter(List<OutBetweenGraph> outBetweenBallsGraphDataFilter) {
        this.outBetweenBallsGraphDataFilter = outBetweenBallsGraphDataFilter;
    }

    public ArrayList<WagonWheelDataItem> getWagonWheelData() {
        return wagonWheelData;
    }

    public void setWagonWheelData(ArrayList<WagonWheelDataItem> wagonWheelData) {
        this.wagonWheelData = wagonWheelData;
    }

    /**
     * The order of these calls is the contract with the Parcel constructor. Reordering only one
     * side hands each later value to the wrong field or makes a cast fail. writeList writes a
     * marker for a null list, which the reader turns back into null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(insightsGraphConfigKt);
        dest.writeValue(battingInsightsStatements);
        dest.writeList(titleValueModel);
        dest.writeList(lastMatches);
        dest.writeList(outTypeGraphData);
        dest.writeList(playingStyleGraphData);
        dest.writeValue(playingStyleGraphDataFilter);
        dest.writeValue(playingPositionGraphData);
        dest.writeList(outBetweenGraphData);
        dest.writeList(outBetweenGraphDataFilter);
        dest.writeList(outBetweenBallsGraphData);
        dest.writeList(outBetweenBallsGraphDataFilter);

        dest.writeList(typesOfRunsGraphData);

        dest.writeList(wagonWheelData);
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
