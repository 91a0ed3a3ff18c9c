/*
 * Same layout as the boundaries-in-over model, but the graph points are
 * GraphDataBoundaryComparison items. Gson maps the four JSON keys onto fields, and the Parcelable
 * code sends match info, graph config, graph data and statements in that fixed order. That order
 * must stay identical in writeToParcel and the Parcel constructor for a round trip to work.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BoundaryComparisonModel implements Parcelable {

    @SerializedName("graph_data")
    @Expose
    private List<GraphDataBoundaryComparison> graphData = null;
    @SerializedName("statement")
    @Expose
    public List<String> statement = new ArrayList<>();
    @SerializedName("match_info")
    @Expose
    private MatchInfo matchInfo;
    @SerializedName("graph_config")
    @Expose
    private GraphConfig graphConfig;

    public BoundaryComparisonModel() {
    }

    protected BoundaryComparisonModel(Parcel in) {
        matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        // readList appends and does not replace, so a new list is created first. A null list
        // written by writeList is read back as empty.
        graphData = new ArrayList<>();
        in.readList(graphData, GraphDataBoundaryComparison.class.getClassLoader());
        in.readList(statement, GraphDataBoundaryComparison.class.getClassLoader());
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


    public List<GraphDataBoundaryComparison> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataBoundaryComparison> graphData) {
        this.graphData = graphData;
    }

    public List<String> getStatement() {
        return statement;
    }

    public void setStatement(List<String> statement) {
        this.statement = statement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each object, which is how readValue in the
        // constructor knows what to rebuild. A null field is written as a null tag and restored as
        // null.
        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);
    }

    /**
     * Required by Android to recreate the object from a Parcel. newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<BoundaryComparisonModel> CREATOR = new Creator<BoundaryComparisonModel>() {
        @Override
        public BoundaryComparisonModel createFromParcel(Parcel parcel) {
            return new BoundaryComparisonModel(parcel);
        }

        @Override
        public BoundaryComparisonModel[] newArray(int i) {
            return new BoundaryComparisonModel[i];
        }
    };
}
