/*
 * Bundles the data for a run-comparison view: a list of graph points, a list of statement strings,
 * match info and a graph config. Gson fills it from the keys in @SerializedName, or it is rebuilt
 * from a Parcel. writeToParcel writes matchInfo, graphConfig, graphData, statement, and the Parcel
 * constructor reads in that same order. That order differs from the field order, so both must
 * change together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RunComparisionModel implements Parcelable {

    public static final Creator<RunComparisionModel> CREATOR = new Creator<RunComparisionModel>() {
        @Override
        public RunComparisionModel createFromParcel(Parcel source) {
            return new RunComparisionModel(source);
        }

        @Override
        public RunComparisionModel[] newArray(int size) {
            return new RunComparisionModel[size];
        }
    };
    /**
     * graphData starts null, while statement starts as an empty list, so only graphData needs a
     * null check when Gson omits its key.
     */
    @Expose
    @SerializedName("graph_data")
    private List<GraphDataRunComparision> graphData = null;

    /**
     * statement is public, so callers can also replace or change it directly without the setter.
     */
    @Expose
    @SerializedName("statement")
    public List<String> statement = new ArrayList<>();

    @Expose
    @SerializedName("match_info")
    private MatchInfo matchInfo;

    @Expose
    @SerializedName("graph_config")
    private GraphConfig graphConfig;

    public RunComparisionModel() {
    }

    protected RunComparisionModel(Parcel in) {
        // readValue returns whatever writeValue stored, cast back to its type. A null matchInfo or
        // graphConfig comes back null.
        this.matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        this.graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        // A graphData written as null comes back null here, while statement, read just below,
        // cannot.
        this.graphData = in.readArrayList(GraphDataRunComparision.class.getClassLoader());
        // readList adds into the list the field initializer already created, so a parceled copy
        // always has a non-null statement list, at worst empty.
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

    public List<GraphDataRunComparision> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataRunComparision> graphData) {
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
        dest.writeValue(this.matchInfo);
        dest.writeValue(this.graphConfig);
        dest.writeList(this.graphData);
        dest.writeList(this.statement);
    }
}
