/*
 * Groups match info, graph settings, a list of GraphDataOver entries and a list of text lines into
 * one response body for Gson, and components pass it as a Parcelable. writeToParcel and the Parcel
 * constructor both use the order matchInfo, graphConfig, graphData, statement, and must keep that
 * order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HighestRunInOverModel implements Parcelable {

    @SerializedName("match_info")
    @Expose
    private MatchInfo matchInfo;

    @SerializedName("graph_config")
    @Expose
    private GraphConfig graphConfig;

    /**
     * Both lists start empty, so they stay non-null when Gson finds no key for them.
     */
    @SerializedName("graph_data")
    @Expose
    private List<GraphDataOver> graphData = new ArrayList<>();

    @SerializedName("statement")
    @Expose
    public List<String> statement = new ArrayList<>();

    public HighestRunInOverModel() {
    }

    /**
     * Field initialisers run before this body, so readList appends into the two empty lists
     * created above instead of needing new ones.
     */
    protected HighestRunInOverModel(Parcel in) {
        matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        // Passing the GraphDataOver class loader lets readList rebuild each element through that
        // class's CREATOR.
        in.readList(graphData, GraphDataOver.class.getClassLoader());
        in.readList(statement, String.class.getClassLoader());
    }

    public static final Parcelable.Creator<HighestRunInOverModel> CREATOR = new Parcelable.Creator<HighestRunInOverModel>() {
        @Override
        public HighestRunInOverModel createFromParcel(Parcel in) {
            return new HighestRunInOverModel(in);
        }

        @Override
        public HighestRunInOverModel[] newArray(int size) {
            return new HighestRunInOverModel[size];
        }
    };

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

    public List<GraphDataOver> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataOver> graphData) {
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
        // writeValue records null as null, so an absent matchInfo or graphConfig is restored as
        // null.
        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);
    }
}
