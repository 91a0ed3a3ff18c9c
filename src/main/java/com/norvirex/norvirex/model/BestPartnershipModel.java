/*
 * Holds the payload for a best-partnership chart: match information, chart configuration,
 * partnership data points and explanatory statements. Gson fills it from JSON keys and it moves
 * between Android components through a Parcel. The Parcel constructor must mirror writeToParcel
 * field for field.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BestPartnershipModel implements Parcelable {

    public static final Creator<BestPartnershipModel> CREATOR = new Creator<BestPartnershipModel>() {
        @Override
        public BestPartnershipModel createFromParcel(Parcel in) {
            return new BestPartnershipModel(in);
        }

        @Override
        public BestPartnershipModel[] newArray(int size) {
            return new BestPartnershipModel[size];
        }
    };
    @Expose
    @SerializedName("match_info")
    private MatchInfo matchInfo;
    @Expose
    @SerializedName("graph_config")
    private GraphConfig graphConfig;
    @Expose
    @SerializedName("graph_data")
    private List<GraphDataBestPartnership> graphData = null;
    /**
     * Public and pre-initialised, so callers can read it directly; setStatement can still set it
     * to null, which parcels as a -1 length and unparcels as the initializer's empty list.
     */
    @Expose
    @SerializedName("statement")
    public List<String> statement = new ArrayList<>();

    /**
     * Reads follow the write order matchInfo, graphConfig, graphData, statement; swapping two
     * writeValue slots would hand a GraphConfig to the MatchInfo cast and throw.
     */
    protected BestPartnershipModel(Parcel in) {
        matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        graphData = new ArrayList<>();
        in.readList(graphData, GraphDataBestPartnership.class.getClassLoader());
        in.readList(statement, String.class.getClassLoader());
    }

    public BestPartnershipModel() {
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

    public List<GraphDataBestPartnership> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataBestPartnership> graphData) {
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

    /**
     * graphData elements go through writeValue one at a time, so each must be a Parcel-writable
     * type for writeList to succeed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);
    }
}
