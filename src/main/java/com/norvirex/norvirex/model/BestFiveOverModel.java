/*
 * Bundles the data for a best-five-overs chart: match details, chart settings, per-point entries
 * and summary statements. Gson fills it from JSON and Android passes it between components as a
 * Parcelable. Reading and writing follow the same four-step order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BestFiveOverModel implements Parcelable {

    public static final Creator<BestFiveOverModel> CREATOR = new Creator<BestFiveOverModel>() {
        @Override
        public BestFiveOverModel createFromParcel(Parcel in) {
            return new BestFiveOverModel(in);
        }

        @Override
        public BestFiveOverModel[] newArray(int size) {
            return new BestFiveOverModel[size];
        }
    };
    @Expose
    @SerializedName("match_info")
    private MatchInfo matchInfo;
    @Expose
    @SerializedName("graph_config")
    private GraphConfig graphConfig;
    /**
     * Null until Gson or setGraphData supplies a list; after a parcel round trip it is a non-null
     * list, empty if it was null when written.
     */
    @Expose
    @SerializedName("graph_data")
    private List<GraphDataBestFiveOver> graphData = null;
    @Expose
    @SerializedName("statement")
    public List<String> statement = new ArrayList<>();

    /**
     * readList adds to the list it is given rather than replacing it. That is why graphData gets a
     * new ArrayList first while statement relies on its field initializer.
     */
    protected BestFiveOverModel(Parcel in) {
        matchInfo = (MatchInfo) in.readValue(MatchInfo.class.getClassLoader());
        graphConfig = (GraphConfig) in.readValue(GraphConfig.class.getClassLoader());
        graphData = new ArrayList<>();
        in.readList(graphData, GraphDataBestFiveOver.class.getClassLoader());
        in.readList(statement, String.class.getClassLoader());
    }

    public BestFiveOverModel() {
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

    public List<GraphDataBestFiveOver> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataBestFiveOver> graphData) {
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
     * The two writeValue calls store a type tag with each object, which lets readValue in the
     * Parcel constructor rebuild them using the supplied class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);
    }
}
