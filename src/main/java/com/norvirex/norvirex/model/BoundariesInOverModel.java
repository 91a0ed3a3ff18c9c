/*
 * Holds a chart response made of graph points, statement strings, match info and graph config.
 * Gson fills it from the JSON keys named in the annotations, and it is passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the four fields
 * in the same order (match info, graph config, graph data, statements), or values land in the
 * wrong fields.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BoundariesInOverModel implements Parcelable {

    @SerializedName("graph_data")
    @Expose
    private List<GraphDataBoundariesInOver> graphData = null;
    @SerializedName("statement")
    @Expose
    public List<String> statement = new ArrayList<>();
    @SerializedName("match_info")
    @Expose
    private MatchInfo matchInfo;
    @SerializedName("graph_config")
    @Expose
    private GraphConfig graphConfig;

    public BoundariesInOverModel() {
    }

    protected BoundariesInOverModel(Parcel in) {
        matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        // A fresh list is required because readList appends into the list it receives. A list
        // written as null comes back here as an empty list, not null.
        graphData = new ArrayList<>();
        in.readList(graphData, GraphDataBoundariesInOver.class.getClassLoader());
        // The field initializer runs before this constructor body, so statement already holds an
        // empty list and the strings are appended to it.
        in.readList(statement, GraphDataBoundariesInOver.class.getClassLoader());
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


    public List<GraphDataBoundariesInOver> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataBoundariesInOver> graphData) {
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
        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel. newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<BoundariesInOverModel> CREATOR = new Creator<BoundariesInOverModel>() {
        @Override
        public BoundariesInOverModel createFromParcel(Parcel parcel) {
            return new BoundariesInOverModel(parcel);
        }

        @Override
        public BoundariesInOverModel[] newArray(int i) {
            return new BoundariesInOverModel[i];
        }
    };
}
