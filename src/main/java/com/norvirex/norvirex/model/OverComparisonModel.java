/*
 * Groups the match info, the graph configuration, a list of graph data rows and a list of
 * statement strings from one JSON response, and passes them between Android components as a
 * Parcelable. Both lists start out empty, so the Parcel constructor can fill them in place. The
 * two single objects and the two lists are written and read in the same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OverComparisonModel implements Parcelable {
    @Expose
    @SerializedName("match_info")
    private MatchInfo matchInfo;
    /**
     * Initialized here rather than left null because the Parcel constructor calls readList, which
     * appends into this existing list.
     */
    @Expose
    @SerializedName("statement")
    public List<String> statement =new ArrayList<>();
    @Expose
    @SerializedName("graph_config")
    private GraphConfig graphConfig;
    @Expose
    @SerializedName("graph_data")
    private List<GraphDataOverComparison> graphData = new ArrayList<GraphDataOverComparison>();

    public OverComparisonModel() {
    }

    /**
     * Field initializers run before this body, so graphData and statement are already empty lists
     * when readList adds to them. The read order, matchInfo, graphConfig, graphData, statement,
     * matches writeToParcel.
     */
    protected OverComparisonModel(Parcel in) {
        matchInfo = ((MatchInfo) in.readValue((MatchInfo.class.getClassLoader())));
        graphConfig = ((GraphConfig) in.readValue((GraphConfig.class.getClassLoader())));
        in.readList(graphData, GraphDataOverComparison.class.getClassLoader());
        in.readList(statement, String.class.getClassLoader());
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public List<String> getStatement() {
        return statement;
    }

    public void setStatement(List<String> statement) {
        this.statement = statement;
    }

    public GraphConfig getGraphConfig() {
        return graphConfig;
    }

    public void setGraphConfig(GraphConfig graphConfig) {
        this.graphConfig = graphConfig;
    }

    public List<GraphDataOverComparison> getGraphData() {
        return graphData;
    }

    public void setGraphData(List<GraphDataOverComparison> graphData) {
        this.graphData = graphData;
    }

    public static final Creator<OverComparisonModel> CREATOR = new Creator<OverComparisonModel>() {
        @Override
        public OverComparisonModel createFromParcel(Parcel in) {
            return new OverComparisonModel(in);
        }

        @Override
        public OverComparisonModel[] newArray(int size) {
            return new OverComparisonModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each object's runtime type, so readValue can rebuild it with the
        // class loader passed in the constructor.
        dest.writeValue(matchInfo);
        dest.writeValue(graphConfig);
        dest.writeList(graphData);
        dest.writeList(statement);
    }

}
