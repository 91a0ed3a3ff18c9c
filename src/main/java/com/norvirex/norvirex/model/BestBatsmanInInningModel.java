/*
 * Wraps one innings chart of top batsmen: the match details, chart settings, data points and a
 * list of text statements. Gson decodes it from JSON and Android parcels it. The Parcel
 * constructor restores the four values in the order writeToParcel emits them.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BestBatsmanInInningModel implements Parcelable {

    public static final Creator<BestBatsmanInInningModel> CREATOR = new Creator<BestBatsmanInInningModel>() {
        @Override
        public BestBatsmanInInningModel createFromParcel(Parcel in) {
            return new BestBatsmanInInningModel(in);
        }

        @Override
        public BestBatsmanInInningModel[] newArray(int size) {
            return new BestBatsmanInInningModel[size];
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
    private List<TopBatsman> graphData = null;
    /**
     * Starts as an empty list. Gson creates instances through the no-argument constructor, so a
     * response without this key keeps the empty list instead of null.
     */
    @Expose
    @SerializedName("statement")
    public List<String> statement = new ArrayList<>();

    /**
     * statement is not reallocated here because its field initializer has already run before this
     * body; readList appends into that empty list.
     */
    protected BestBatsmanInInningModel(Parcel in) {
        // readValue returns whatever object writeValue stored for this slot, cast to MatchInfo; a
        // null written value comes back as null.
        matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        graphData = new ArrayList<>();
        in.readList(graphData, TopBatsman.class.getClassLoader());
        in.readList(statement, String.class.getClassLoader());
    }

    public BestBatsmanInInningModel() {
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

    public List<TopBatsman> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<TopBatsman> graphData) {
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
}
