/*
 * Groups the match details, chart settings, per-inning chart points and text statements for a
 * maiden-overs-per-inning graph. Gson parses it from JSON, and it travels between Android
 * components as a Parcelable. Parcel reading and writing go field by field in one shared order:
 * two single objects through writeValue, then two lists through writeList.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MaidenOverInInningModel implements Parcelable {

    @SerializedName("match_info")
    @Expose
    private MatchInfo matchInfo;
    @SerializedName("graph_config")
    @Expose
    private GraphConfig graphConfig;
    @SerializedName("graph_data")
    @Expose
    private List<GraphDataMaidenOverInInning> graphData = null;
    /**
     * Starts as an empty list, and the Parcel constructor relies on that list as the target of
     * readList.
     */
    @SerializedName("statement")
    @Expose
    public List<String> statement = new ArrayList<>();

    public MaidenOverInInningModel() {
    }

    /**
     * Reads matchInfo, graphConfig, graphData and then statement, the order writeToParcel writes
     * them; changing one method alone shifts every later read.
     */
    protected MaidenOverInInningModel(Parcel in) {
        this.matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        this.graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        // readList fills an existing list, so it must not be null
        this.graphData = new ArrayList<>();
        in.readList(this.graphData, GraphDataMaidenOverInInning.class.getClassLoader());
        // Adds the statements into the list that the field initializer created.
        in.readList(this.statement, String.class.getClassLoader());
    }


    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }


    public GraphConfig getGraphConfig() {
        return graphConfig;
    }

    public void setGraphConfig(GraphConfig graphConfig) {
        this.graphConfig = graphConfig;
    }

    public List<GraphDataMaidenOverInInning> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataMaidenOverInInning> graphData) {
        this.graphData = graphData;
    }

    public List<String> getStatement() {
        return statement;
    }

    public void setStatement(List<String> statement) {
        this.statement = statement;
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);

    }

    /**
     * Android uses this to rebuild instances from a Parcel and to make typed arrays of them.
     */
    public static final Parcelable.Creator<MaidenOverInInningModel> CREATOR = new Parcelable.Creator<MaidenOverInInningModel>() {

        @Override
        public MaidenOverInInningModel createFromParcel(Parcel in) {
            return new MaidenOverInInningModel(in);
        }

        @Override
        public MaidenOverInInningModel[] newArray(int size) {
            return (new MaidenOverInInningModel[size]);
        }

    };
}
