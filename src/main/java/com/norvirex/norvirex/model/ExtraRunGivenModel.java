/*
 * Parcelable wrapper around one extras-given response: match info, graph configuration, a list of
 * graph points and a list of statement strings, filled by Gson from the SerializedName keys. The
 * Parcel constructor reads the two objects with readValue and the two lists with readList, in the
 * same order writeToParcel writes them.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExtraRunGivenModel implements Parcelable {

    @Expose
    @SerializedName("match_info")
    private MatchInfo matchInfo;
    @Expose
    @SerializedName("graph_config")
    private GraphConfig graphConfig;
    @Expose
    @SerializedName("graph_data")
    private List<GraphDataExtraRunGiven> graphData = null;
    @Expose
    @SerializedName("statement")
    public List<String> statement = new ArrayList<>();

    public ExtraRunGivenModel() {
    }

    protected ExtraRunGivenModel(Parcel in) {
        matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        // readList fills the given list, so it must exist first
        graphData = new ArrayList<>();
        in.readList(graphData, GraphDataExtraRunGiven.class.getClassLoader());
        in.readList(statement, String.class.getClassLoader());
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

    public List<GraphDataExtraRunGiven> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataExtraRunGiven> graphData) {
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
        // A null graphData is written as a negative length. readList then adds nothing, so after
        // the round trip the field holds an empty list rather than null.
        dest.writeList(graphData);
        dest.writeList(statement);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ExtraRunGivenModel> CREATOR = new Parcelable.Creator<ExtraRunGivenModel>() {
        @Override
        public ExtraRunGivenModel createFromParcel(Parcel in) {
            return new ExtraRunGivenModel(in);
        }

        @Override
        public ExtraRunGivenModel[] newArray(int size) {
            return new ExtraRunGivenModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
