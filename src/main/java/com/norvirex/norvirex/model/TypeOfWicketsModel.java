/*
 * Groups the data for a wicket-type graph: text lines in statement, a list of OutTypeGraph
 * entries, a MatchInfo and a GraphConfig, as parsed by Gson from the listed JSON keys. It is
 * Parcelable, and writeToParcel and the parcel constructor both handle matchInfo, graphConfig,
 * graphData and statement in that order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TypeOfWicketsModel implements Parcelable {
    /**
     * Starts as an empty list so the parcel constructor can append to it with readList. Gson
     * replaces it when the JSON has a statement key.
     */
    @SerializedName("statement")
    @Expose
    public List<String> statement = new ArrayList<>();
    /**
     * Null until Gson or the parcel constructor sets it, so callers of getGraphData must allow for
     * null on an object built with the no-args constructor.
     */
    @SerializedName("graph_data")
    @Expose
    private List<OutTypeGraph> graphData = null;
    @SerializedName("match_info")
    @Expose
    private MatchInfo matchInfo;
    @SerializedName("graph_config")
    @Expose
    private GraphConfig graphConfig;

    public final static Parcelable.Creator<TypeOfWicketsModel> CREATOR = new Parcelable.Creator<TypeOfWicketsModel>() {

        @Override
        public TypeOfWicketsModel createFromParcel(Parcel in) {
            return new TypeOfWicketsModel(in);
        }

        @Override
        public TypeOfWicketsModel[] newArray(int size) {
            return (new TypeOfWicketsModel[size]);
        }

    };

    /**
     * Rebuilds the fields in write order. Reading out of order would cast a value to the wrong
     * type and throw ClassCastException.
     */
    protected TypeOfWicketsModel(Parcel in) {
        this.matchInfo = ((MatchInfo) in.readValue((MatchInfo.class.getClassLoader())));
        this.graphConfig = ((GraphConfig) in.readValue((GraphConfig.class.getClassLoader())));
        // readList needs a target list to add the items to
        this.graphData = new ArrayList<>();
        in.readList(this.graphData, (OutTypeGraph.class.getClassLoader()));
        in.readList(this.statement, (OutTypeGraph.class.getClassLoader()));
    }

    public TypeOfWicketsModel() {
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

    public List<OutTypeGraph> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<OutTypeGraph> graphData) {
        this.graphData = graphData;
    }

    public List<String> getStatement() {
        return statement;
    }

    public void setStatement(List<String> statement) {
        this.statement = statement;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
