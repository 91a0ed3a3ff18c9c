/*
 * Shows a match's analysis graphs (Manhattan, worm, run rate, partnership, wicket types, type of
 * runs and a wagon wheel) in a support Fragment whose views ButterKnife binds. Data arrives
 * through a chain of tagged API calls that loadMatchOverSummary starts: over summary, then
 * partnerships, then wicket types and the wagon wheel, with type-of-runs data requested beside
 * them. Each response is parsed into fields that the draw methods read, and each response also
 * rewrites the team ids and names that the draw methods use to split series by innings and team.
 * Integer filter fields, set by the filter dialogs' callbacks, choose what each redraw keeps, and
 * spinner selections also trigger redraws. Share buttons render a chart into a bitmap after a
 * storage permission check, and onStop cancels pending calls by their tags.
 */
package com.norvirex.norvirex.scorecard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.tooltip.ToolTip;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.android.view.WagonWheelImageView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.ItemSelectionListener;
import com.norvirex.norvirex.MatchInfoCallback;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.chart.ChartMarkerView;
import com.norvirex.norvirex.chart.PartnershipValueFormatter;
import com.norvirex.norvirex.insights.InsightsFilterDialog;
import com.norvirex.norvirex.insights.InsightsFilterDialog2;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.GraphData;
import com.norvirex.norvirex.model.MatchGraphData;
import com.norvirex.norvirex.model.MatchGraphDataWickets;
import com.norvirex.norvirex.model.MatchGraphPartnership;
import com.norvirex.norvirex.model.MatchGraphWickets;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerDataItem;
import com.norvirex.norvirex.model.WagonWheelData;
import com.norvirex.norvirex.model.WagonWheelDataItem;
import com.norvirex.norvirex.tournament.PlayerSpinnerAdapter;
import com.norvirex.jcc.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The fragment is its own listener for the refresh gesture, clicks and spinner selections. It also
 * receives the tooltip callbacks and the two filter dialog results, onItemSelected2 and onResult,
 * so every user choice comes back to fields of this one object.
 */
public class GraphFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener, ToolTip.ChartDataListener, MatchInfoCallback, ItemSelectionListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.chartManhattan)
    BarChart chartManhattan;

    @BindView(R.id.chartWorm)
    LineChart chartWorm;

    @BindView(R.id.chartWickets)
    PieChart chartWickets;

    @BindView(R.id.chartRunRate)
    LineChart chartRunRate;

    @BindView(R.id.chartPartnership)
    HorizontalBarChart chartPartnership;

    @BindView(R.id.typeOfRunBarChart)
    HorizontalBarChart typeOfRunBarChart;

    @BindView(R.id.spinnerTeamsManhattan)
    Spinner spinnerManhattan;

    @BindView(R.id.spinnerTeams)
    Spinner spinnerWorm;

    @BindView(R.id.spinnerRunRate)
    Spinner spinnerRunRate;

    @BindView(R.id.spinnerPartnership)
    Spinner spinnerPartnership;

    @BindView(R.id.spinnerWickets)
    Spinner spinnerWickets;

    @BindView(R.id.spinnerInnings)
    Spinner spinnerInning;

    @BindView(R.id.carWagon)
    CardView carWagon;

    @BindView(R.id.spinnerInningsWagon)
    Spinner spinnerInningWagon;

    @BindView(R.id.ivGround)
    WagonWheelImageView ivGround;

    @BindView(R.id.spinnerBatsmenWagon)
    Spinner spinnerBatsmenWagon;

    @BindView(R.id.spinnerBowlerWagon)
    Spinner spinnerBowlerWagon;

    @BindView(R.id.ivFilterWagonWheel)
    SquaredImageView ivFilterWagonWheel;

    @BindView(R.id.ivShareWagonWheel)
    SquaredImageView ivShareWagonWheel;

    @BindView(R.id.ivFilterWorm)
    SquaredImageView ivFilterWorm;

    @BindView(R.id.ivShareWorm)
    SquaredImageView ivShareWorm;

    @BindView(R.id.ivFilterRunRate)
    SquaredImageView ivFilterRunRate;

    @BindView(R.id.ivShareRunRate)
    SquaredImageView ivShareRunRate;

    @BindView(R.id.ivFilterMahattan)
    SquaredImageView ivFilterMahattan;

    @BindView(R.id.ivShareManhattan)
    SquaredImageView ivShareManhattan;

    @BindView(R.id.ivFilterPartnership)
    SquaredImageView ivFilterPartnership;

    @BindView(R.id.ivSharePartnership)
    SquaredImageView ivSharePartnership;

    @BindView(R.id.ivFilterWickets)
    SquaredImageView ivFilterWickets;

    @BindView(R.id.ivShareWickets)
    ImageView ivShareWickets;

    @BindView(R.id.ivFilterTypeOfRuns)
    SquaredImageView ivFilterTypeOfRuns;

    @BindView(R.id.ivShareTypeOfRuns)
    SquaredImageView ivShareTypeOfRuns;

    @BindView(R.id.tvCover)
    TextView tvCover;

    @BindView(R.id.tvFineLag)
    TextView tvFineLag;

    @BindView(R.id.tvMidWicket)
    TextView tvMidWicket;

    @BindView(R.id.tvThirdMan)
    TextView tvThirdMan;

    @BindView(R.id.tvLongOn)
    TextView tvLongOn;

    @BindView(R.id.tvLongOff)
    TextView tvLongOff;

    @BindView(R.id.tvPoint)
    TextView tvPoint;

    @BindView(R.id.tvSquareLeg)
    TextView tvSquareLeg;

    @BindView(R.id.tvLeg)
    TextView tvLeg;

    @BindView(R.id.tvOff)
    TextView tvOff;

    @BindView(R.id.ivInfoWagonWheel)
    SquaredImageView ivInfoWagonWheel;

    @BindView(R.id.layWagonData)
    RelativeLayout layWagonData;

    @BindView(R.id.layLagend)
    LinearLayout layLagend;

    @BindView(R.id.layBottom)
    LinearLayout layBottom;

    @BindView(R.id.layBottomCenter)
    LinearLayout layBottomCenter;

    @BindView(R.id.layTopCenter)
    LinearLayout layTopCenter;

    @BindView(R.id.tvTypeOfRunsNote)
    TextView tvTypeOfRunsNote;

    @BindView(R.id.tvWagonWheelNote)
    TextView tvWagonWheelNote;

    @BindView(R.id.layTop)
    LinearLayout layTop;

    @BindView(R.id.tvPartnershipTeam)
    TextView tvPartnershipTeam;

    @BindView(R.id.layWagonSpin)
    LinearLayout layWagonSpin;

    @BindView(R.id.tvShotsCount)
    TextView tvShotsCount;

    @BindView(R.id.spinnerBowler)
    Spinner bowlerInning;

    @BindView(R.id.spinnerBatsmen)
    Spinner spinnerBatsmen;

    @BindView(R.id.btnMatchInsights)
    TextView btnMatchInsights;

    @BindView(R.id.layInsights)
    LinearLayout layInsights;

    @BindView(R.id.layManhattan)
    LinearLayout layManhattan;

    @BindView(R.id.layRunRate)
    LinearLayout layRunRate;

    @BindView(R.id.ivInfoPartnership)
    SquaredImageView ivInfoPartnership;

    @BindView(R.id.ivInfoRunRate)
    SquaredImageView ivInfoRunRate;

    @BindView(R.id.ivInfoWorm)
    SquaredImageView ivInfoWorm;

    @BindView(R.id.ivInfoManhattan)
    SquaredImageView ivInfoManhattan;

    @BindView(R.id.ivInfoTypeOfRuns)
    SquaredImageView ivInfoTypeOfRuns;

    @BindView(R.id.ivInfoWickets)
    SquaredImageView ivInfoWickets;

    /**
     * Cached host activity. It is set on attach and refreshed whenever getActivity() is non-null,
     * so callbacks that arrive after detach can still reach resources through it.
     */
    private Activity activity;
    /**
     * Time in milliseconds of the last accepted pull-to-refresh. 0 means no refresh yet, and
     * onRefresh lets that first one through without the ten-second gap check.
     */
    private long lastRefreshTime;
    /**
     * Per-over rows from the over summary call, read by the Manhattan, worm and run rate draw
     * methods. They are replaced only when a response carries a non-empty graph_data array, so an
     * empty response keeps the previous rows.
     */
    private ArrayList<MatchGraphData> manhattanData = new ArrayList<>();
    /**
     * Partnership rows, stored in reverse of the order the response lists them.
     */
    private ArrayList<MatchGraphPartnership> partnershipData = new ArrayList<>();
    /**
     * Wicket rows, one per dismissal type and innings, each with a count. Like the other lists,
     * they are kept from the previous load when a new response has no rows.
     */
    private ArrayList<MatchGraphWickets> wicketsData = new ArrayList<>();
    /**
     * Match id from the activity intent extra match_id, 0 if the extra is absent. Every API call
     * and the share link use it.
     */
    private int matchId;
    /**
     * Team ids from match_info. The draw methods compare row team ids against these to tell the
     * two teams apart in innings 3 and 4.
     */
    private int teamAId;
    private int teamBId;
    /**
     * Value of match_info.inning. 1 selects the single-innings layout with three filter choices.
     * Any other value, including 0 when the key is missing, selects the six-choice layout.
     */
    private int matchInningsType;
    private String teamAName;
    private String teamBName;
    private Typeface lightTypeface;
    private Typeface regularTypeface;
    /**
     * View picked for sharing, kept so that onRequestPermissionsResult can share it after the user
     * grants permission.
     */
    private View sharableView;
    private ArrayList<Player> playerList = new ArrayList<>();
    ArrayList<Player> batsmenTeamA = new ArrayList<>();
    ArrayList<Player> batsmenTeamAFiltered = new ArrayList<>();
    ArrayList<Player> bowlersTeamA = new ArrayList<>();
    ArrayList<Player> bowlersTeamAFiltered = new ArrayList<>();
    ArrayList<Player> batsmenTeamB = new ArrayList<>();
    ArrayList<Player> batsmenTeamBFiltered = new ArrayList<>();
    ArrayList<Player> bowlersTeamB = new ArrayList<>();
    ArrayList<Player> bowlersTeamBFiltered = new ArrayList<>();
    /**
     * Parsed wagon wheel response. drawWagonShots and populateWagonSpinners dereference it, so
     * they depend on loadWagonWheelData having set it first.
     */
    WagonWheelData wagonWheelData;
    /**
     * Parsed type-of-runs response. groupTypeOfRunsData splits it into the four delivery lists
     * below, and the type-of-runs filter dialog receives it whole.
     */
    WagonWheelData typeOfRunsData;
    /**
     * Deliveries for team A in inning 1, team B in inning 2, and each team in innings 3 or 4.
     * drawTypeOfRunsChart counts runs in these lists.
     */
    ArrayList<WagonWheelDataItem> firstInningsTeamA;
    ArrayList<WagonWheelDataItem> secondInningsTeamB;
    ArrayList<WagonWheelDataItem> lateInningsTeamA;
    ArrayList<WagonWheelDataItem> lateInningsTeamB;

    /**
     * Delivery rows that rebuildTypeOfRunsChart walks to fill the per-team run buckets.
     */
    ArrayList<GraphData> graphData = new ArrayList<>();

    ArrayList<Player> selectedBatsmen = new ArrayList<>();
    ArrayList<Player> selectedBowlers = new ArrayList<>();

    /**
     * Run buckets keyed by runs 0 to 6, each value being the matching per-team list declared
     * below. rebuildTypeOfRunsChart replaces the maps and lists before every fill, so counts never
     * carry over between selections.
     */
    Map<Integer, ArrayList<GraphData>> teamARunBuckets = new HashMap<>();
    Map<Integer, ArrayList<GraphData>> teamBRunBuckets = new HashMap<>();
    ArrayList<GraphData> teamBDots = new ArrayList<>();
    ArrayList<GraphData> teamBSingles = new ArrayList<>();
    ArrayList<GraphData> teamBTwos = new ArrayList<>();
    ArrayList<GraphData> teamBThrees = new ArrayList<>();
    ArrayList<GraphData> teamBFours = new ArrayList<>();
    ArrayList<GraphData> teamBFives = new ArrayList<>();
    ArrayList<GraphData> teamBSixes = new ArrayList<>();

    ArrayList<GraphData> teamADots = new ArrayList<>();
    ArrayList<GraphData> teamASingles = new ArrayList<>();
    ArrayList<GraphData> teamATwos = new ArrayList<>();
    ArrayList<GraphData> teamAThrees = new ArrayList<>();
    ArrayList<GraphData> teamAFours = new ArrayList<>();
    ArrayList<GraphData> teamAFives = new ArrayList<>();
    ArrayList<GraphData> teamASixes = new ArrayList<>();

    /**
     * Selected filter index for each chart. 0 is the first entry of inningsFilters or
     * partnershipFilters, and each draw method branches on its own field rather than on any
     * spinner position.
     */
    private int manhattanFilter = 0;
    private int wormFilter = 0;
    private int runRateFilter = 0;
    private int partnershipFilter = 0;
    private int wicketsFilter = 0;
    private int wagonFilter = 0;
    /**
     * Player ids for the wagon wheel and type-of-runs filters. -1 matches any player, and onResult
     * sets these from the dialog's string ids.
     */
    private int wagonBatsmanId = -1;
    private int wagonBowlerId = -1;
    private int typeOfRunsFilter = 0;
    private int typeOfRunsBatsmanId = -1;
    private int typeOfRunsBowlerId = -1;
    /**
     * Contents of the wagon player spinners. Each list is headed by one shared All players item
     * whose ids are -1.
     */
    ArrayList<PlayerDataItem> wagonBatsmanItems = new ArrayList<>();
    ArrayList<PlayerDataItem> wagonBowlerItems = new ArrayList<>();
    /**
     * Choice lists handed to the filter dialogs. Their index order has to match the branches in
     * the draw methods, which read the chosen index back as a filter value.
     */
    ArrayList<FilterModel> inningsFilters;
    ArrayList<FilterModel> partnershipFilters;
    /**
     * Series colours. Index 0 is team A and index 1 is team B in every chart, while the pie chart
     * gives its slices the whole array in order.
     */
    private int[] teamColors = new int[]{
            Color.parseColor("#2a98cd"),
            Color.parseColor("#df7247"),
            Color.parseColor("#e5b344"),
            Color.parseColor("#c6dd4e"),
            Color.parseColor("#36e0a7"),
            Color.parseColor("#ad56a4"),
            Color.parseColor("#ed618e"),
            Color.parseColor("#52d9cb")

    };
    /**
     * Two colours for the two stacked parts of each partnership bar, one for each batter.
     */
    private int[] partnershipColors = new int[]{
            Color.parseColor("#2a98cd"),
            Color.parseColor("#df7247"),
    };

    /**
     * One Description instance shared by the Manhattan, worm and run rate charts, so a change to
     * it shows on all three.
     */
    Description chartDescription = new Description();

    Map<Integer, HashSet<String>> playerNamesTeamA = new HashMap<>();
    Map<Integer, HashSet<String>> playerNamesTeamB = new HashMap<>();
    /**
     * Counts innings spinner selections. The reset at position 0 only runs once this is above
     * zero, so the spinner's initial selection does not trigger it.
     */
    private int spinnerSelectionCount = 0;
    /**
     * Set once the batsman or bowler spinner has delivered its first callback after a reset. That
     * first call comes from the adapter swap and is ignored.
     */
    private boolean isBatsmenReady = false;
    private boolean isBowlerReady = false;
    /**
     * Set once team A's (or team B's) filtered player lists have been filled, so choosing the same
     * innings again does not append duplicate players.
     */
    private boolean isBatComplted = false;
    private boolean isBowlComplted = false;
    /**
     * Graph name and message for the pending share. onClick sets them before sharing, and
     * shareBitmap and buildShareLink read them, possibly only after the permission dialog.
     */
    private String shareGraphName = "";
    private String shareText = "";

    /**
     * Returns the host activity, falling back to the cached one. getContext() therefore stays
     * non-null after detach, as long as the fragment was attached once.
     */
    @Override
    public Context getContext() {
        return getHostActivity();
    }

    public GraphFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Turns on vector drawables from resources for compat image views before the layout is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        View rootView = inflater.inflate(R.layout.graph_fragment, container, false);
        // ButterKnife must bind before anything touches the annotated views. setupViews and every
        // chart setup call below use them.
        ButterKnife.bind(this, rootView);
        // The match id is read once here. getActivity() is non-null because onCreateView runs
        // while the fragment is attached.
        matchId = getActivity().getIntent().getIntExtra("match_id", 0);

        // setupViews loads both typefaces, and the chart setups read those fields, so it has to
        // run before them.
        setupViews();

        setupManhattanChart();
        setupWormChart();
        setupRunRateChart();
        setupPartnershipChart();
        setupWicketsChart();
        setupTypeOfRunsChart();
        // A failure in analytics logging is printed and does not stop the view from being
        // returned.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Analysis_Tab_Visits");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No network request starts here. Data loads only through reloadData or a pull-to-refresh.
        return rootView;
    }

    private void setupViews() {
        // Typefaces load from asset paths held in string resources. Both are kept in fields for
        // the chart styling methods and the tooltip.
        lightTypeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_sourcesans_pro_light));
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_sourcesans_pro_regular));
        // The shared description labels the x axis of the over-based charts as overs, aligned to
        // the right.
        chartDescription.setText("Overs");
        chartDescription.setTextSize(12f);
        chartDescription.setTypeface(regularTypeface);
        chartDescription.setTextColor(getHostActivity().getResources().getColor(R.color.black_text));
        chartDescription.setTextAlign(Paint.Align.RIGHT);

        // Refresh gestures come to onRefresh. The colour scheme sets the spinner's cycling
        // colours.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.green_background_color,
                R.color.orange_dark,
                R.color.blue);
        // The share buttons, the wagon wheel info icon and the insights button all route to
        // onClick. For the info icon this replaces the click listener that ButterKnife attached
        // during bind, because a View holds one click listener.
        ivShareManhattan.setOnClickListener(this);
        ivSharePartnership.setOnClickListener(this);
        ivShareRunRate.setOnClickListener(this);
        ivShareWickets.setOnClickListener(this);
        ivShareWorm.setOnClickListener(this);
        ivShareWagonWheel.setOnClickListener(this);
        ivShareTypeOfRuns.setOnClickListener(this);
        ivInfoWagonWheel.setOnClickListener(this);
        btnMatchInsights.setOnClickListener(this);

        // The condition compares two constant strings and always holds, so the insights section is
        // hidden every time the views are set up.
        if ("1".equalsIgnoreCase("1")) {
            layInsights.setVisibility(View.GONE);
        }
    }

    /**
     * Shared legend style: a horizontal row of square keys below the plot and to its left, drawn
     * outside the plot area with twelve units between entries.
     */
    private void styleLegend(Legend l) {
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
        l.setFormSize(9f);
        l.setTypeface(regularTypeface);
        l.setStackSpace(8f);
        l.setTextSize(12f);
        l.setYEntrySpace(0f);
        l.setXEntrySpace(12f);
    }

    /**
     * Shared value axis style. The minimum is pinned at 0, labels sit outside the chart, and the
     * top gets 15 percent headroom over the largest value.
     */
    private void styleYAxis(com.github.mikephil.charting.components.YAxis yAxis) {
        yAxis.setTypeface(lightTypeface);
        // Asks for about eight labels; false means the library may pick a nearby count instead of
        // forcing exactly eight.
        yAxis.setLabelCount(8, false);
        yAxis.setTextSize(12f);
        yAxis.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(15f);
        yAxis.setGridColor(getHostActivity().getResources().getColor(R.color.grid_line_color));
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
        yAxis.setAxisMinimum(0f);
    }

    /**
     * Shared x axis style: labels below the chart, no vertical grid lines, at least one unit
     * between labels, and up to twelve labels.
     */
    private void styleXAxis(XAxis xAxis) {
        xAxis.setTypeface(lightTypeface);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setTextSize(12f);
        xAxis.setTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12);
    }

    /* Set up the Manhattan chart defaults on create view */
    private void setupManhattanChart() {
        // Pinch zoom and bar shadows are off. The shared overs description is attached.
        chartManhattan.setPinchZoom(false);
        chartManhattan.setDrawBarShadow(false);
        chartManhattan.setDescription(chartDescription);

        chartManhattan.setDrawGridBackground(false);

        XAxis xAxis = chartManhattan.getXAxis();
        // Labels are centred between grid positions, so after groupBars the group starting at 0
        // asks for a label near 0.5. Adding 1 and truncating turns 0.5 into over 1 (1.5 cast to
        // int).
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int over = (int) (value + 1f);
                return String.valueOf(over);
            }
        });
        styleXAxis(xAxis);

        com.github.mikephil.charting.components.YAxis leftAxis = chartManhattan.getAxisLeft();
        styleYAxis(leftAxis);

        // Only the left axis shows values; the right axis is turned off.
        chartManhattan.getAxisRight().setEnabled(false);
        chartManhattan.setDrawValueAboveBar(false);
        styleLegend(chartManhattan.getLegend());
    }

    /* Set up the Worm chart defaults on create view */
    private void setupWormChart() {
        // The worm chart allows touch, drag and scaling, so the user can zoom into a span of
        // overs.
        chartWorm.setDrawGridBackground(false);
        chartWorm.getDescription().setEnabled(false);
        chartWorm.setDrawBorders(false);
        chartWorm.setTouchEnabled(true);
        chartWorm.setDragEnabled(true);
        chartWorm.setScaleEnabled(true);
        // The description is first disabled and then replaced by the shared one, which is enabled,
        // so the worm chart does show the overs label.
        chartWorm.setDescription(chartDescription);

        chartWorm.setPinchZoom(true);
        XAxis xAxis = chartWorm.getXAxis();
        styleXAxis(xAxis);

        // Entries use x = 0 for the first over, so adding 1 gives one-based labels. A fractional
        // position truncates, so 2.7 becomes 3.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int over = (int) (value + 1f);
                return String.valueOf(over);
            }
        });
        com.github.mikephil.charting.components.YAxis leftAxis = chartWorm.getAxisLeft();
        styleYAxis(leftAxis);
        chartWorm.getAxisRight().setEnabled(false);
        styleLegend(chartWorm.getLegend());
    }

    /* Set up the Run Rate chart defaults on create view */
    private void setupRunRateChart() {
        // Same interactive setup as the worm chart, applied to the run rate line chart, including
        // the shared overs description.
        chartRunRate.setDrawGridBackground(false);
        chartRunRate.getDescription().setEnabled(false);
        chartRunRate.setDrawBorders(false);
        chartRunRate.setTouchEnabled(true);
        chartRunRate.setDragEnabled(true);
        chartRunRate.setScaleEnabled(true);
        chartRunRate.setDescription(chartDescription);

        chartRunRate.setPinchZoom(true);
        XAxis xAxis = chartRunRate.getXAxis();
        styleXAxis(xAxis);

        // Same zero-based to one-based over label mapping as the worm chart.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int over = (int) (value + 1f);
                return String.valueOf(over);
            }
        });
        com.github.mikephil.charting.components.YAxis leftAxis = chartRunRate.getAxisLeft();
        styleYAxis(leftAxis);
        chartRunRate.getAxisRight().setEnabled(false);
        styleLegend(chartRunRate.getLegend());
    }

    /* Set up the Partnership chart defaults on create view */
    private void setupPartnershipChart() {
        // Both value axes are hidden. drawPartnershipChart still sets the right axis range and
        // formatter, because the data set is bound to that axis.
        chartPartnership.setDrawGridBackground(false);
        chartPartnership.getDescription().setEnabled(false);
        chartPartnership.setPinchZoom(false);
        chartPartnership.setDrawBarShadow(false);
        // With full-bar highlighting off, a tap highlights one stacked part of a bar rather than
        // the whole stack.
        chartPartnership.setHighlightFullBarEnabled(false);

        com.github.mikephil.charting.components.YAxis rightAxis = chartPartnership.getAxisRight();
        rightAxis.setEnabled(false);

        chartPartnership.setDrawValueAboveBar(true);
        com.github.mikephil.charting.components.YAxis leftAxis = chartPartnership.getAxisLeft();
        leftAxis.setEnabled(false);
        XAxis xAxis = chartPartnership.getXAxis();
        // Axis labels and the axis line are hidden, so bars are told apart only by their value
        // labels and the tooltip.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(12f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1f);

        Legend l = chartPartnership.getLegend();
        l.setEnabled(false);
    }

    /* Set up the Wickets chart defaults on create view */
    private void setupWicketsChart() {
        // Description and legend are off. The centre of the hole carries the filter name and
        // wicket total that drawWicketsChart sets.
        chartWickets.getDescription().setEnabled(false);

        // Extra offsets around the pie (left, top, right, bottom) leave room for the value labels
        // drawn outside the slices.
        chartWickets.setExtraOffsets(5, 10, 5, 5);

        chartWickets.setDragDecelerationFrictionCoef(0.95f);

        // Touch rotation is off, and the rotation angle is fixed at 0 further down.
        chartWickets.setRotationEnabled(false);

        // center text

        chartWickets.setCenterTextTypeface(regularTypeface);
        chartWickets.setCenterTextColor(getHostActivity().getResources().getColor(R.color.black_text));
        chartWickets.setCenterTextSize(14f);

        chartWickets.setDrawHoleEnabled(true);
        chartWickets.setHoleColor(Color.WHITE);

        chartWickets.setTransparentCircleColor(Color.WHITE);
        chartWickets.setTransparentCircleAlpha(110);

        // Hole and translucent ring radii are percentages of the pie radius, so the ring shows a 3
        // percent band (61 minus 58) outside the hole.
        chartWickets.setHoleRadius(58f);
        chartWickets.setTransparentCircleRadius(61f);

        chartWickets.setDrawCenterText(true);

        chartWickets.setRotationAngle(0);
        // A tap highlights the single slice under it.
        chartWickets.setHighlightPerTapEnabled(true);

        Legend l = chartWickets.getLegend();
        l.setEnabled(false);

        chartWickets.setEntryLabelColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
        chartWickets.setEntryLabelTypeface(regularTypeface);
        chartWickets.setEntryLabelTextSize(12f);
    }

    /* Set up the Type Of Runs chart defaults on create view */
    private void setupTypeOfRunsChart() {

        // Both note texts start with the both-teams note. onResult replaces each one with the
        // label the filter dialog returns.
        tvTypeOfRunsNote.setText(getText(R.string.both_teams_note));
        tvWagonWheelNote.setText(getText(R.string.both_teams_note));
        typeOfRunBarChart.setPinchZoom(false);
        typeOfRunBarChart.setDrawBarShadow(false);
        typeOfRunBarChart.setDrawGridBackground(false);
        typeOfRunBarChart.setDrawValueAboveBar(false);
        typeOfRunBarChart.getDescription().setEnabled(false);

        // The chart is horizontal, so this axis lists run values 1 to 6 and the counts run along
        // the right axis.
        XAxis xl = typeOfRunBarChart.getXAxis();
        styleXAxis(xl);
        xl.setCenterAxisLabels(true);

        YAxis yLeft = typeOfRunBarChart.getAxisLeft();
        styleYAxis(yLeft);
        // The left axis is styled and then turned off, leaving the right axis as the only scale
        // for counts.
        yLeft.setEnabled(false);


        YAxis yRight = typeOfRunBarChart.getAxisRight();
        styleYAxis(yRight);
        // Counts are whole numbers, so axis steps are at least 1.
        yRight.setGranularity(1.0f);

        // This legend keeps the library's default text style instead of using styleLegend, and
        // changes only its placement and spacing.
        Legend l = typeOfRunBarChart.getLegend();

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);

    }

    /**
     * populate value into filter spinners
     */
    private void setupFilterSpinners() {
        // Selection callbacks go to onItemSelected, which redraws the chart tied to the spinner's
        // id. The listeners are attached only after the first over summary response, once the team
        // names exist.
        spinnerWorm.setOnItemSelectedListener(this);
        spinnerManhattan.setOnItemSelectedListener(this);
        spinnerRunRate.setOnItemSelectedListener(this);
        spinnerPartnership.setOnItemSelectedListener(this);
        spinnerWickets.setOnItemSelectedListener(this);
        spinnerInning.setOnItemSelectedListener(this);

        // Two parallel lists are built: plain strings for the spinner adapter and FilterModel
        // entries for the filter dialogs, kept in the same order.
        ArrayList<String> inningsFiltersItem = new ArrayList<>();
        inningsFilters = new ArrayList<>();
        // Single-innings matches get three choices: both teams, team A, team B. Other matches get
        // six: those three for the first innings and then the same three for the second. The draw
        // methods read indices 3 to 5 as innings 3 and 4.
        if (matchInningsType == 1) {
            inningsFiltersItem.add(getString(R.string.both_teams));
            inningsFiltersItem.add(teamAName);
            inningsFiltersItem.add(teamBName);

            inningsFilters.add(new FilterModel(getString(R.string.both_teams), true));
            inningsFilters.add(new FilterModel(teamAName, false));
            inningsFilters.add(new FilterModel(teamBName, false));
        } else {
            inningsFilters.add(new FilterModel(getString(R.string.both_teams) + " 1st innings", true));
            inningsFilters.add(new FilterModel(teamAName + " 1st innings", false));
            inningsFilters.add(new FilterModel(teamBName + " 1st innings", false));
            inningsFilters.add(new FilterModel(getString(R.string.both_teams) + " 2nd innings", false));
            inningsFilters.add(new FilterModel(teamAName + " 2nd innings", false));
            inningsFilters.add(new FilterModel(teamBName + " 2nd innings", false));

            inningsFiltersItem.add(getString(R.string.both_teams) + " 1st innings");
            inningsFiltersItem.add(teamAName + " 1st innings");
            inningsFiltersItem.add(teamBName + " 1st innings");
            inningsFiltersItem.add(getString(R.string.both_teams) + " 2nd innings");
            inningsFiltersItem.add(teamAName + " 2nd innings");
            inningsFiltersItem.add(teamBName + " 2nd innings");
        }
        ArrayAdapter<String> inningsFiltersAdapter = new ArrayAdapter<String>(getHostActivity(),
                R.layout.raw_spinner_item_chart, inningsFiltersItem);

        ArrayList<String> partnershipFiltersItem = new ArrayList<>();
        partnershipFilters = new ArrayList<>();
        // Partnership choices have no both-teams entry. A single-innings match gets two (team A,
        // team B), any other match four (A first, B first, A second, B second), matching filters 0
        // to 3 in drawPartnershipChart.
        if (matchInningsType == 1) {
            partnershipFiltersItem.add(teamAName);
            partnershipFiltersItem.add(teamBName);

            partnershipFilters.add(new FilterModel(teamAName, true));
            partnershipFilters.add(new FilterModel(teamBName, false));
        } else {
            partnershipFiltersItem.add(teamAName + " 1st innings");
            partnershipFiltersItem.add(teamBName + " 1st innings");
            partnershipFiltersItem.add(teamAName + " 2nd innings");
            partnershipFiltersItem.add(teamBName + " 2nd innings");

            partnershipFilters.add(new FilterModel(teamAName + " 1st innings", true));
            partnershipFilters.add(new FilterModel(teamBName + " 1st innings", true));
            partnershipFilters.add(new FilterModel(teamAName + " 2nd innings", true));
            partnershipFilters.add(new FilterModel(teamBName + " 2nd innings", true));
        }
        ArrayAdapter<String> partnershipFiltersAdapter = new ArrayAdapter<String>(getHostActivity(),
                R.layout.raw_spinner_item_chart, partnershipFiltersItem);

        inningsFiltersAdapter.setDropDownViewResource(R.layout.raw_simple_spinner_dropdown_item);
        partnershipFiltersAdapter.setDropDownViewResource(R.layout.raw_simple_spinner_dropdown_item);
        // One adapter instance is shared by several spinners, so they all list the same choices.
        spinnerWorm.setAdapter(inningsFiltersAdapter);
        spinnerManhattan.setAdapter(inningsFiltersAdapter);
        spinnerRunRate.setAdapter(inningsFiltersAdapter);
        spinnerWickets.setAdapter(inningsFiltersAdapter);
        spinnerPartnership.setAdapter(partnershipFiltersAdapter);
        spinnerInning.setAdapter(inningsFiltersAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshes the cached activity once the host has finished being created.
        activity = getActivity();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The attaching context is cast to Activity, so the host has to be an Activity.
        this.activity = (Activity) activity;
    }

    /**
     * Prefers the live activity and caches it. After detach getActivity() returns null and the
     * cached one is returned, which is null only if the fragment never attached.
     */
    public Activity getHostActivity() {
        if (getActivity() != null) {
            this.activity = getActivity();
            return this.activity;
        } else {
            return activity;
        }
    }

    @Override
    public void onStop() {
        // Cancels pending calls by the same tags passed to ApiCallManager.enqueue in the load
        // methods, so changing a tag means changing it in both places.
        ApiCallManager.cancelCall("get_match_over_summary_graph");
        ApiCallManager.cancelCall("get-match-how-to-out-data");
        ApiCallManager.cancelCall("get-match-type-of-run-data");
        ApiCallManager.cancelCall("get-match-partnership-data");
        ApiCallManager.cancelCall("get-match-wagon-wheel-data");
        super.onStop();
    }

    private void loadMatchOverSummary(final boolean isPullToRefresh) {

        // A pull-to-refresh already shows the swipe spinner, so the progress bar appears only for
        // other loads. The same check opens every load step below.
        if (!isPullToRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The request carries the device id, the access token and the match id. Every graph call
        // in the chain sends the same three values.
        Call<JsonObject> getMatchSummary = NorviRex.apiWithHeaders.getMatchOverSummaryGraph(AppUtils.getDeviceId(getHostActivity()),
                NorviRex.getInstance().getAccessToken2(),
                matchId);

        // The tag lets onStop cancel this request while it is pending.
        ApiCallManager.enqueue("get_match_over_summary_graph", getMatchSummary, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errResponse, BaseResponse baseResponse) {
                // The progress bar is hidden on every outcome, error or success.
                progressBar.setVisibility(View.GONE);

                // On an error response the chain ends here. No further graph calls are made, and
                // the swipe spinner stops if this was a refresh.
                if (errResponse != null) {
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }

                    Logger.d("err " + errResponse);
                    return;
                }

                // The Gson tree is converted to org.json through its string form, so the model
                // constructors that take a JSONObject can be used.
                final JsonObject response = (JsonObject) baseResponse.getData();
                Logger.d("get_match_over_summary_graph " + response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject matchInfo = jsonObject.getJSONObject("match_info");
                    // getString and getInt throw JSONException when a key is missing. That lands
                    // in the catch and ends the chain without drawing anything.
                    teamAName = matchInfo.getString("team_a_name");
                    teamBName = matchInfo.getString("team_b_name");
                    teamAId = matchInfo.getInt("team_a_id");
                    teamBId = matchInfo.getInt("team_b_id");
                    // optInt returns 0 when inning is absent, and 0 is handled as a multi-innings
                    // match.
                    matchInningsType = matchInfo.optInt("inning");

                    // The response may arrive after the fragment is detached. setupFilterSpinners
                    // needs resources and the activity, so the method returns here, which also
                    // skips the rest of the chain.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    setupFilterSpinners();

                    JSONArray jsonArray;
                    jsonArray = jsonObject.getJSONArray("graph_data");

                    // An empty graph_data array leaves the previous manhattanData and charts
                    // unchanged, but the method still moves on to partnerships.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        manhattanData = new ArrayList<MatchGraphData>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MatchGraphData matchGraphData = new MatchGraphData(jsonArray.getJSONObject(i));
                            manhattanData.add(matchGraphData);
                        }
                        // Manhattan and run rate appear only for single-innings matches. Other
                        // matches show just the worm chart, and those two sections are hidden.
                        if (matchInningsType == 1) {
                            layRunRate.setVisibility(View.VISIBLE);
                            layManhattan.setVisibility(View.VISIBLE);
                            drawManhattanChart();
                            drawWormChart();
                            drawRunRateChart();

                        } else {
                            layRunRate.setVisibility(View.GONE);
                            layManhattan.setVisibility(View.GONE);
                            drawWormChart();
                        }
                    }

                    // Next step of the chain. It runs whether or not graph_data was empty.
                    loadPartnershipData(isPullToRefresh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void loadPartnershipData(final boolean isPullToRefresh) {

        if (!isPullToRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Call<JsonObject> getMatchSummary = NorviRex.apiWithHeaders.getPartnershipGraph(AppUtils.getDeviceId(getHostActivity()),
                NorviRex.getInstance().getAccessToken2(),
                matchId);

        // Second step of the chain, started from the over summary callback with the same refresh
        // flag.
        ApiCallManager.enqueue("get-match-partnership-data", getMatchSummary, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);

                // An error response stops both branches that would follow, the wicket and
                // type-of-runs loads.
                if (errResponse != null) {
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }

                    Logger.d("err " + errResponse);
                    return;
                }

                final JsonObject response = (JsonObject) baseResponse.getData();
                Logger.d("get-match-partnership-data " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Team names and ids are read again here and overwrite the values from the
                    // over summary.
                    JSONObject matchInfo = jsonObject.getJSONObject("match_info");
                    teamAName = matchInfo.getString("team_a_name");
                    teamBName = matchInfo.getString("team_b_name");
                    teamAId = matchInfo.getInt("team_a_id");
                    teamBId = matchInfo.getInt("team_b_id");
                    JSONArray jsonArray;
                    jsonArray = jsonObject.getJSONArray("graph_data");

                    if (jsonArray != null && jsonArray.length() > 0) {
                        partnershipData = new ArrayList<MatchGraphPartnership>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MatchGraphPartnership matchGraphData = new MatchGraphPartnership(jsonArray.getJSONObject(i));
                            partnershipData.add(matchGraphData);
                        }
                        // After the reverse, the last row the response lists gets bar index 0 in
                        // drawPartnershipChart.
                        Collections.reverse(partnershipData);
                        drawPartnershipChart();
                    }
                    // Wicket types load next, and that callback starts the wagon wheel load.
                    loadWicketsData(isPullToRefresh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }
                }
                // The type-of-runs load sits after the try block, so it starts even when parsing
                // above failed. It does not start after an error response, which returned earlier.
                loadTypeOfRunsData(isPullToRefresh);

            }
        });
    }


    private void loadTypeOfRunsData(final boolean isPullToRefresh) {

        if (!isPullToRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Call<JsonObject> getMatchSummary = NorviRex.apiWithHeaders.getTypeOfRunsGraph(AppUtils.getDeviceId(getHostActivity()),
                NorviRex.getInstance().getAccessToken2(),
                matchId);

        ApiCallManager.enqueue("get-match-type-of-run-data", getMatchSummary, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);

                if (errResponse != null) {
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }

                    Logger.d("err " + errResponse);
                    return;
                }

                final JsonObject response = (JsonObject) baseResponse.getData();
                Logger.d("get-match-type-of-run-data" + response.toString());
                try {
                    // Unlike the other steps, this response is mapped by Gson straight into
                    // WagonWheelData from the response's JSONObject form.
                    Gson gson = new Gson();
                    // Catching the checked JSONException compiles only because a call in this
                    // block declares it. A failure stops the swipe spinner and leaves the chart as
                    // it was.
                    JSONObject jsonObject = baseResponse.getJsonObject();
                    Logger.d("get-match-type-of-run-data" + jsonObject.toString());
                    typeOfRunsData = gson.fromJson(jsonObject.toString(), WagonWheelData.class);
                    // Grouping fills the four inning lists and then draws the chart. This step
                    // starts no further load and leaves the swipe spinner alone on success.
                    groupTypeOfRunsData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }
                }

            }
        });
    }

    public void groupTypeOfRunsData() {
        typeOfRunsData.getMatchInfo();
        // Fresh lists on each call, so a reload replaces the previous grouping instead of adding
        // to it.
        this.firstInningsTeamA = new ArrayList<>();
        this.secondInningsTeamB = new ArrayList<>();
        this.lateInningsTeamA = new ArrayList<>();
        this.lateInningsTeamB = new ArrayList<>();
        for (int i = 0; i < typeOfRunsData.getTypeOfRunsGraphData().size(); i++) {
            WagonWheelDataItem wagonWheelDataItem = typeOfRunsData.getTypeOfRunsGraphData().get(i);
            // Inning 1 is kept only for team A and inning 2 only for team B. Rows with any other
            // pairing, such as team B in inning 1, fall into no list and are never counted.
            if (wagonWheelDataItem.getTeamId() == teamAId && wagonWheelDataItem.getInning() == 1) {
                this.firstInningsTeamA.add(wagonWheelDataItem);
            } else if (wagonWheelDataItem.getTeamId() == teamBId && wagonWheelDataItem.getInning() == 2) {
                this.secondInningsTeamB.add(wagonWheelDataItem);
            } else if (wagonWheelDataItem.getTeamId() == teamAId && (wagonWheelDataItem.getInning() == 3 || wagonWheelDataItem.getInning() == 4)) {
                // Innings 3 and 4 are merged into one list for each team.
                this.lateInningsTeamA.add(wagonWheelDataItem);
            } else if (wagonWheelDataItem.getTeamId() == teamBId && (wagonWheelDataItem.getInning() == 3 || wagonWheelDataItem.getInning() == 4)) {
                this.lateInningsTeamB.add(wagonWheelDataItem);
            }
        }

        // Draws with the current typeOfRunsFilter and player ids, so a reload keeps the user's
        // filter.
        drawTypeOfRunsChart();

    }

    public void drawTypeOfRunsChart() {
        ArrayList<BarEntry> valuesTeamA = new ArrayList<>();
        ArrayList<BarEntry> valuesTeamB = new ArrayList<>();
        int shotType = 0;
        // One bar per run value from 1 to 6. Dot balls (0 runs) are not charted.
        for (int i = 1; i < 7; i++) {

            // The filter picks lists: 0 both first-innings lists, 1 team A's, 2 team B's, 3 both
            // later-innings lists, 4 team A's later, 5 team B's later. A one-team choice leaves
            // the other team's entry list empty.
            if (typeOfRunsFilter == 0) {
                shotType = countRunsInList(firstInningsTeamA, i);
                int shotBType = countRunsInList(secondInningsTeamB, i);

                // Each entry carries tooltip text from buildShotsLabel. Three singles, for
                // example, give a newline followed by 'Number of shots: 3'.
                valuesTeamA.add(new BarEntry((float) (i), shotType, buildShotsLabel(i, shotType)));
                valuesTeamB.add(new BarEntry((float) (i), shotBType, buildShotsLabel(i, shotBType)));
            } else if (typeOfRunsFilter == 1) {
                shotType = countRunsInList(firstInningsTeamA, i);
                valuesTeamA.add(new BarEntry(i, shotType, buildShotsLabel(i, shotType)));
            } else if (typeOfRunsFilter == 2) {
                shotType = countRunsInList(secondInningsTeamB, i);
                valuesTeamB.add(new BarEntry(i, shotType, buildShotsLabel(i, shotType)));
            } else if (typeOfRunsFilter == 3) {
                int shotLITAType = 0;
                int shotLITBType = 0;
                shotLITAType = countRunsInList(lateInningsTeamA, i);
                shotLITBType = countRunsInList(lateInningsTeamB, i);

                valuesTeamA.add(new BarEntry(i, shotLITAType, buildShotsLabel(i, shotLITAType)));
                valuesTeamB.add(new BarEntry(i, shotLITBType, buildShotsLabel(i, shotLITBType)));
            } else if (typeOfRunsFilter == 4) {
                int shotLITAType = 0;
                shotLITAType = countRunsInList(lateInningsTeamA, i);
                valuesTeamA.add(new BarEntry(i, shotLITAType, buildShotsLabel(i, shotLITAType)));

            } else if (typeOfRunsFilter == 5) {
                int shotLITBType = 0;
                shotLITBType = countRunsInList(lateInningsTeamB, i);
                valuesTeamB.add(new BarEntry(i, shotLITBType, buildShotsLabel(i, shotLITBType)));
            }


        }
        // The old data and highlight tracking are dropped before new data goes in.
        typeOfRunBarChart.clear();
        typeOfRunBarChart.invalidate();
        // Reset the chart.
        typeOfRunBarChart.resetTracking();
        // A new marker view is attached for each draw, and setChartView keeps it inside this
        // chart's bounds.
        ChartMarkerView mv = new ChartMarkerView(getHostActivity());
        mv.setChartView(typeOfRunBarChart); // For bounds control
        typeOfRunBarChart.setMarker(mv); // Set the marker to the chart

        // When data sets already exist, only their values are replaced. Indices 0 and 1 are taken
        // to be team A and team B, as created in the branch below.
        if (typeOfRunBarChart.getData() != null &&
                typeOfRunBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) typeOfRunBarChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) typeOfRunBarChart.getData().getDataSetByIndex(1);
            set1.setValues(valuesTeamA);
            set2.setValues(valuesTeamB);
            typeOfRunBarChart.getData().notifyDataChanged();
            typeOfRunBarChart.notifyDataSetChanged();

        } else {
            // create BarDataSet
            BarDataSet set1 = new BarDataSet(valuesTeamA, teamAName);
            BarDataSet set2 = new BarDataSet(valuesTeamB, teamBName);
            set1.setDrawIcons(true);
            set2.setDrawIcons(true);
            set1.setDrawValues(false);
            set2.setDrawValues(false);
            BarData data = new BarData();
            data.setValueTypeface(lightTypeface);
            // Bar width 0.40 is set on the data and again after setData, and the grouping
            // arithmetic below depends on it.
            data.setBarWidth(0.40f);

            set1.setColor(teamColors[0]);
            set2.setColor(teamColors[1]);

            data.addDataSet(set1);
            data.addDataSet(set2);

            // set data
            typeOfRunBarChart.setData(data);
            typeOfRunBarChart.getBarData().setBarWidth(0.40f);

            // Groups start at x = 1 so that they line up with run values 1 to 6.
            typeOfRunBarChart.getXAxis().setAxisMinimum(1f);
            // restrict the x-axis range
            // this call must be made after filling out the data to the chart
            // if there are more than one datasets, we may want to group them together on the x-axis

            if (data.getDataSets().size() > 1) {

                // Group width is 2 × (0.40 + 0.03) + 0.14 = 1.0. Six entries give a maximum of 1.0
                // × 6 + 1 = 7, so the groups fill 1 to 7 exactly.
                typeOfRunBarChart.getXAxis().setAxisMaximum((typeOfRunBarChart
                        .getBarData()
                        .getGroupWidth(0.14f, 0.03f)
                        * (valuesTeamA.size() > valuesTeamB.size() ? valuesTeamA.size() : valuesTeamB.size())) + 1f
                );
                // groupBars moves each pair so that group k starts at 1 + k. The library requires
                // at least two data sets for grouping, which the check above ensures.
                typeOfRunBarChart.groupBars(1f, 0.14f, 0.03f);
            }

            typeOfRunBarChart.invalidate();
        }
    }

    private int countRunsInList(ArrayList<WagonWheelDataItem> inningRuns, int shots) {
        // Counts list items whose run equals the given value and that pass the player filter. With
        // batsman 12 and bowler -1, for example, it counts every matching delivery faced by player
        // 12, whoever bowled.
        int shotType = 0;
        for (int i = 0; i < inningRuns.size(); i++) {
            WagonWheelDataItem wagonWheelDataItem = inningRuns.get(i);
            if (wagonWheelDataItem.getRun() == shots) {
                // Taken together, the four branches accept an item when each filter id is either
                // -1 or equal to the item's id.
                if (typeOfRunsBatsmanId == -1 && typeOfRunsBowlerId == -1) {
                    shotType = shotType + 1;
                } else if (typeOfRunsBatsmanId == wagonWheelDataItem.getBatPlayerId() && typeOfRunsBowlerId == wagonWheelDataItem.getBowlPlayerId()) {
                    shotType = shotType + 1;
                } else if (typeOfRunsBatsmanId == wagonWheelDataItem.getBatPlayerId() && typeOfRunsBowlerId == -1) {
                    shotType = shotType + 1;
                } else if (typeOfRunsBatsmanId == -1 && typeOfRunsBowlerId == wagonWheelDataItem.getBowlPlayerId()) {
                    shotType = shotType + 1;
                }
            }
        }
        return shotType;
    }


    private void loadWicketsData(final boolean isPullToRefresh) {

        if (!isPullToRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Call<JsonObject> getMatchSummary = NorviRex.apiWithHeaders.getWicketsGraph(AppUtils.getDeviceId(getHostActivity()),
                NorviRex.getInstance().getAccessToken2(),
                matchId);

        ApiCallManager.enqueue("get-match-how-to-out-data", getMatchSummary, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);

                // Unlike the other steps, an error here still goes on to load the wagon wheel.
                if (errResponse != null) {
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }
                    Logger.d("err " + errResponse);
                    loadWagonWheelData(isPullToRefresh);
                    return;
                }

                final JsonObject response = (JsonObject) baseResponse.getData();
                Logger.d("get-match-how-to-out-data " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject matchInfo = jsonObject.getJSONObject("match_info");
                    teamAName = matchInfo.getString("team_a_name");
                    teamBName = matchInfo.getString("team_b_name");
                    teamAId = matchInfo.getInt("team_a_id");
                    teamBId = matchInfo.getInt("team_b_id");
                    JSONArray jsonArray;
                    jsonArray = jsonObject.getJSONArray("graph_data");

                    // Empty graph_data keeps the previous wicket rows and pie.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        wicketsData = new ArrayList<MatchGraphWickets>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MatchGraphWickets matchGraphData = new MatchGraphWickets(jsonArray.getJSONObject(i));
                            wicketsData.add(matchGraphData);
                        }
                        drawWicketsChart();
                    }
                    // The wagon wheel is the last call in this branch of the chain. A JSON error
                    // above skips it.
                    loadWagonWheelData(isPullToRefresh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void drawWicketsChart() {
        try {
            // Six slice lists: inning 1 (values), inning 2 (valuesA), those two combined, team A
            // in innings 3 or 4 (valuesAB), team B in innings 3 or 4 (valuesABB), and the later
            // innings combined. wicketsFilter then picks one list.
            ArrayList<PieEntry> values = new ArrayList<PieEntry>();
            ArrayList<PieEntry> valuesA = new ArrayList<PieEntry>();
            ArrayList<PieEntry> valuesCombined = new ArrayList<PieEntry>();
            ArrayList<PieEntry> valuesAB = new ArrayList<PieEntry>();
            ArrayList<PieEntry> valuesABB = new ArrayList<PieEntry>();
            ArrayList<PieEntry> valuesABCombined = new ArrayList<PieEntry>();
            // Wicket totals for the centre text: one for each of innings 1 and 2, and one for each
            // team across the later innings.
            int totalWicketsInning2 = 0;
            int totalWicketsInning1 = 0;
            int totalWicketsInningA = 0;
            int totalWicketsInningB = 0;
            for (int i = 0; i < wicketsData.size(); i++) {
                MatchGraphWickets graphWickets = wicketsData.get(i);

                // Each row becomes a slice valued at its count and labelled with its dismissal
                // type.
                PieEntry pieEntry = new PieEntry(graphWickets.getTotalCount(), (graphWickets.getDismissType()));
                if (graphWickets.getInning() == 1) {
                    totalWicketsInning1 = totalWicketsInning1 + graphWickets.getTotalCount();
                    values.add(pieEntry);
                    boolean flagVALUESCombined = false;

                    // The combined list merges rows that share a label by summing them. Inning 1
                    // 'Caught' 3 followed by inning 2 'Caught' 2 gives one combined 'Caught' slice
                    // of 5.
                    for (int j = 0; j < valuesCombined.size(); j++) {
                        PieEntry combinedEntry = valuesCombined.get(j);
                        if (combinedEntry.getLabel() != null) {
                            if (combinedEntry.getLabel().equals(pieEntry.getLabel())) {
                                float a = combinedEntry.getValue();
                                Logger.d("VALU " + pieEntry.getLabel());
                                // The old entry is replaced, not changed. The first entry added to
                                // the combined list is the same object the per-inning list holds,
                                // and that object's value must stay as it was.
                                valuesCombined.set(j, new PieEntry(pieEntry.getValue() + a, combinedEntry.getLabel()));
                                flagVALUESCombined = true;
                            }
                        }
                    }
                    if (!flagVALUESCombined) {
                        valuesCombined.add(pieEntry);
                    }

                } else if (graphWickets.getInning() == 2) {
                    totalWicketsInning2 = totalWicketsInning2 + graphWickets.getTotalCount();
                    valuesA.add(pieEntry);
                    boolean flagVALUESCombined = false;

                    for (int j = 0; j < valuesCombined.size(); j++) {
                        PieEntry combinedEntry = valuesCombined.get(j);
                        if (combinedEntry.getLabel() != null) {
                            if (combinedEntry.getLabel().equals(pieEntry.getLabel())) {
                                float a = combinedEntry.getValue();
                                Logger.d("VALU " + pieEntry.getLabel());
                                valuesCombined.set(j, new PieEntry(pieEntry.getValue() + a, combinedEntry.getLabel()));
                                flagVALUESCombined = true;
                            }
                        }
                    }
                    if (!flagVALUESCombined) {
                        valuesCombined.add(pieEntry);
                    }

                } else if (graphWickets.getInning() == 3 && graphWickets.getTeamId() == teamAId) {
                    // Innings 1 and 2 are not checked against team ids. Innings 3 and 4 are split
                    // by team, and a row whose team matches neither id is skipped.
                    totalWicketsInningA = totalWicketsInningA + graphWickets.getTotalCount();
                    valuesAB.add(pieEntry);
                    boolean flagVALUESCombined = false;

                    for (int j = 0; j < valuesABCombined.size(); j++) {
                        PieEntry combinedEntry = valuesABCombined.get(j);
                        if (combinedEntry.getLabel() != null) {
                            if (combinedEntry.getLabel().equals(pieEntry.getLabel())) {
                                float a = combinedEntry.getValue();
                                Logger.d("VALU " + pieEntry.getLabel());
                                valuesABCombined.set(j, new PieEntry(pieEntry.getValue() + a, combinedEntry.getLabel()));
                                flagVALUESCombined = true;
                            }
                        }
                    }
                    if (!flagVALUESCombined) {
                        valuesABCombined.add(pieEntry);
                    }

                } else if (graphWickets.getInning() == 3 && graphWickets.getTeamId() == teamBId) {
                    totalWicketsInningB = totalWicketsInningB + graphWickets.getTotalCount();
                    valuesABB.add(pieEntry);
                    boolean flagVALUESABCombined = false;

                    for (int j = 0; j < valuesABCombined.size(); j++) {
                        PieEntry combinedEntry = valuesABCombined.get(j);
                        if (combinedEntry.getLabel() != null) {
                            if (combinedEntry.getLabel().equals(pieEntry.getLabel())) {
                                float a = combinedEntry.getValue();
                                Logger.d("VALU " + pieEntry.getLabel());
                                valuesABCombined.set(j, new PieEntry(pieEntry.getValue() + a, combinedEntry.getLabel()));
                                flagVALUESABCombined = true;
                            }
                        }
                    }
                    if (!flagVALUESABCombined) {
                        valuesABCombined.add(pieEntry);
                    }

                } else if (graphWickets.getInning() == 4 && graphWickets.getTeamId() == teamAId) {
                    totalWicketsInningA = totalWicketsInningA + graphWickets.getTotalCount();
                    valuesAB.add(pieEntry);
                    boolean flagVALUESABCombined = false;

                    for (int j = 0; j < valuesABCombined.size(); j++) {
                        PieEntry combinedEntry = valuesABCombined.get(j);
                        if (combinedEntry.getLabel() != null) {
                            if (combinedEntry.getLabel().equals(pieEntry.getLabel())) {
                                float a = combinedEntry.getValue();
                                Logger.d("VALU " + pieEntry.getLabel());
                                valuesABCombined.set(j, new PieEntry(pieEntry.getValue() + a, combinedEntry.getLabel()));
                                flagVALUESABCombined = true;
                            }
                        }
                    }
                    if (!flagVALUESABCombined) {
                        valuesABCombined.add(pieEntry);
                    }

                } else if (graphWickets.getInning() == 4 && graphWickets.getTeamId() == teamBId) {
                    totalWicketsInningB = totalWicketsInningB + graphWickets.getTotalCount();
                    valuesABB.add(pieEntry);
                    boolean flagVALUESABCombined = false;

                    for (int j = 0; j < valuesABCombined.size(); j++) {
                        PieEntry combinedEntry = valuesABCombined.get(j);
                        if (combinedEntry.getLabel() != null) {
                            if (combinedEntry.getLabel().equals(pieEntry.getLabel())) {
                                float a = combinedEntry.getValue();
                                Logger.d("VALU " + pieEntry.getLabel());
                                valuesABCombined.set(j, new PieEntry(pieEntry.getValue() + a, combinedEntry.getLabel()));
                                flagVALUESABCombined = true;
                            }
                        }
                    }
                    if (!flagVALUESABCombined) {
                        valuesABCombined.add(pieEntry);
                    }

                }
            }
            // dataSet stays null for a filter outside 0 to 5, which leaves the previous pie data
            // in place.
            PieDataSet dataSet = null;
            if (wicketsFilter == 0) {
                // inningsFilters is filled in the over summary callback before this chart is
                // loaded. The centre text is the filter name, then 'Total Wickets' and the
                // matching sum on a second line.
                chartWickets.setCenterText(inningsFilters.get(wicketsFilter).getName() + "\nTotal Wickets " + (totalWicketsInning1 + totalWicketsInning2));
                dataSet = new PieDataSet(valuesCombined, "");
            } else if (wicketsFilter == 1) {
                chartWickets.setCenterText(inningsFilters.get(wicketsFilter).getName() + "\nTotal Wickets " + totalWicketsInning1);
                dataSet = new PieDataSet(values, "");
            } else if (wicketsFilter == 2) {
                chartWickets.setCenterText(inningsFilters.get(wicketsFilter).getName() + "\nTotal Wickets " + totalWicketsInning2);
                dataSet = new PieDataSet(valuesA, "");
            } else if (wicketsFilter == 3) {
                chartWickets.setCenterText(inningsFilters.get(wicketsFilter).getName() + "\nTotal Wickets " + (totalWicketsInningA + totalWicketsInningB));
                dataSet = new PieDataSet(valuesABCombined, "");
            } else if (wicketsFilter == 4) {
                chartWickets.setCenterText(inningsFilters.get(wicketsFilter).getName() + "\nTotal Wickets " + totalWicketsInningA);
                dataSet = new PieDataSet(valuesAB, "");
            } else if (wicketsFilter == 5) {
                chartWickets.setCenterText(inningsFilters.get(wicketsFilter).getName() + "\nTotal Wickets " + totalWicketsInningB);
                dataSet = new PieDataSet(valuesABB, "");
            }

            if (dataSet != null) {

                dataSet.setDrawIcons(false);

                dataSet.setSliceSpace(3f);
                dataSet.setIconsOffset(new MPPointF(0, 40));
                dataSet.setSelectionShift(2f);

                // Slices take the team colour array in order, one colour per slice.
                dataSet.setColors(teamColors);
                // Values are drawn outside their slices, on leader lines whose first part starts
                // at 80 percent of the radius.
                dataSet.setValueLinePart1OffsetPercentage(80f);
                dataSet.setValueLinePart1Length(0.20f);
                dataSet.setValueLinePart2Length(0.4f);

                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

                PieData data = new PieData(dataSet);
                // A formatter with zero digits shows the counts without decimals.
                data.setValueFormatter(new DefaultValueFormatter(0));
                data.setValueTextSize(12f);
                data.setValueTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
                data.setValueTypeface(regularTypeface);
                chartWickets.setData(data);
            }

            // undo all highlights
            chartWickets.highlightValues(null);

            // Highlights from the old data are cleared above, and then the pie redraws.
            chartWickets.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawManhattanChart() {
        try {
            // The chart is cleared and tracking reset before each rebuild, so old data sets never
            // mix with new ones.
            chartManhattan.clear();
            chartManhattan.invalidate();
            // Reset the chart.
            chartManhattan.resetTracking();
            ChartMarkerView mv = new ChartMarkerView(getHostActivity());
            mv.setChartView(chartManhattan); // For bounds control
            chartManhattan.setMarker(mv); // Set the marker to the chart

            ArrayList<BarEntry> valuesTeamA = new ArrayList<>();
            ArrayList<BarEntry> valuesTeamB = new ArrayList<>();
            // Inning 1 rows go to team A. Every other row, whatever its inning, goes to team B.
            // Each bar's x is its position in its own series, so the first over is x = 0.
            for (int i = 0; i < manhattanData.size(); i++) {
                MatchGraphData matchData = manhattanData.get(i);
                if (matchData.getInning() == 1) {
                    // Each bar carries the wicket icon for that over, null when there was none,
                    // and its tooltip text.
                    valuesTeamA.add(new BarEntry(valuesTeamA.size(), matchData.getRuns(),
                            getWicketDrawable(matchData), buildManhattanLabel(matchData)));
                } else {
                    valuesTeamB.add(new BarEntry(valuesTeamB.size(), matchData.getRuns(),
                            getWicketDrawable(matchData), buildManhattanLabel(matchData)));
                }
            }

            BarData data = new BarData();

            // Filter 0 shows both teams, 1 team A only, and any other value team B only. A team
            // with no overs adds no data set.
            if (manhattanFilter == 0) {
                if (valuesTeamA.size() > 0) {
                    BarDataSet set1 = new BarDataSet(valuesTeamA, teamAName);
                    set1.setDrawValues(false);
                    set1.setColor(teamColors[0]);
                    set1.setDrawIcons(true);
                    data.addDataSet(set1);
                }
                if (valuesTeamB.size() > 0) {
                    BarDataSet set2 = new BarDataSet(valuesTeamB, teamBName);
                    set2.setDrawValues(false);
                    set2.setColor(teamColors[1]);
                    set2.setDrawIcons(true);
                    data.addDataSet(set2);

                }
            } else if (manhattanFilter == 1) {
                if (valuesTeamA.size() > 0) {
                    BarDataSet set1 = new BarDataSet(valuesTeamA, teamAName);
                    set1.setColor(teamColors[0]);
                    set1.setDrawValues(false);
                    set1.setDrawIcons(true);
                    data.addDataSet(set1);
                }

            } else {
                if (valuesTeamB.size() > 0) {
                    BarDataSet set2 = new BarDataSet(valuesTeamB, teamBName);
                    set2.setColor(teamColors[1]);
                    set2.setDrawValues(false);
                    set2.setDrawIcons(true);
                    data.addDataSet(set2);
                }

            }
            data.setValueFormatter(new LargeValueFormatter());
            data.setValueTypeface(lightTypeface);

            chartManhattan.setData(data);

            // With two sets the group width is 2 × (0.42 + 0.03) + 0.10 = 1.0, one x unit per
            // over.
            float groupSpace = 0.10f;
            float barSpace = 0.03f;
            float barWidth = 0.42f;

            chartManhattan.getBarData().setBarWidth(barWidth);

            // restrict the x-axis range
            chartManhattan.getXAxis().setAxisMinimum(0f);

            if (manhattanFilter == 0) {
                // Grouping happens only for filter 0 with both teams present. The axis maximum is
                // 1.0 times the longer innings, so 20 overs against 17 gives 20.
                if (data.getDataSets().size() > 1) {
                    // barData.getGroupWidth(...) is a helper that calculates the width each group needs based on the provided parameters
                    chartManhattan.getXAxis().setAxisMaximum((chartManhattan
                            .getBarData()
                            .getGroupWidth(groupSpace, barSpace)
                            * (valuesTeamA.size() > valuesTeamB.size() ? valuesTeamA.size() : valuesTeamB.size())) + 0f
                    );
                    // groupBars places group k from k to k + 1. The centred label for that group
                    // falls at k + 0.5, and the formatter prints k + 1.
                    chartManhattan.groupBars(0f, groupSpace, barSpace);
                }
            }

            chartManhattan.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildManhattanLabel(MatchGraphData matchGraphData) {
        // Tooltip text. An over with wickets gives each wicket's commentary on its own line, then
        // the over's runs. Otherwise it gives the over and runs; over 5 with 8 runs reads 'Over:
        // 5' and 'Score: 8' on two lines.
        String label = "";
        if (matchGraphData.getWicket() != null && matchGraphData.getWicket().size() > 0) {
            String wicket = "";
            for (int i = 0; i < matchGraphData.getWicket().size(); i++) {
                MatchGraphDataWickets mgwickets = matchGraphData.getWicket().get(i);
                // The first commentary starts the string, and each later one is joined after a
                // newline.
                if (AppUtils.isNullOrEmpty(wicket)) {
                    wicket = mgwickets.getCommentary();
                } else {
                    wicket = wicket + "\n" + mgwickets.getCommentary();
                }
            }

            label = wicket + "\nScore: " + matchGraphData.getRuns();
            return label;
        } else {
            label = "Over: " + matchGraphData.getOver() + "\nScore: " + matchGraphData.getRuns();
            return label;
        }

    }

    private String buildShotsLabel(int shots, int shotType) {
        // Only the count appears in the text, which begins with a newline. The run value argument
        // is not used.
        String label = "";

        label = "\nNumber of shots: " + "" + shotType;
        return label;
    }

    private void drawWormChart() {
        try {
            chartWorm.clear();
            chartWorm.invalidate();
            // Reset the chart.
            chartWorm.resetTracking();
            // This local shadows the field. getHostActivity supplies a cached activity even after
            // detach.
            Activity activity = getHostActivity();
            ChartMarkerView mv = new ChartMarkerView(activity);
            mv.setChartView(chartWorm); // For bounds control
            chartWorm.setMarker(mv); // Set the marker to the chart

            // Eight series: score lines and wicket markers for inning 1 (team A) and inning 2
            // (team B), and the same pair for each team across innings 3 and 4.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            ArrayList<Entry> valuesTeamA = new ArrayList<>();
            ArrayList<Entry> valuesTeamAWickets = new ArrayList<>();
            ArrayList<Entry> valuesTeamB = new ArrayList<>();
            ArrayList<Entry> valuesTeamBWickets = new ArrayList<>();

            ArrayList<Entry> valuesTeamAInning2 = new ArrayList<>();
            ArrayList<Entry> valuesTeamAWicketsInning2 = new ArrayList<>();
            ArrayList<Entry> valuesTeamBInning2 = new ArrayList<>();
            ArrayList<Entry> valuesTeamBWicketsInning2 = new ArrayList<>();

            // Wicket markers sit on the over of the score line; several wickets in one over are shifted down
            for (int i = 0; i < manhattanData.size(); i++) {
                MatchGraphData matchData = manhattanData.get(i);
                // Inning 1 counts as team A's and inning 2 as team B's without any team id check.
                // Innings 3 and 4 are assigned by team id.
                if (matchData.getInning() == 1) {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        for (int j = 0; j < matchData.getWicket().size(); j++) {
                            // Each wicket marker sits at the over's total score. The first one
                            // sits at the score itself, and later ones are lowered so that they do
                            // not overlap.
                            float y = matchData.getTotalScore();
                            int index = j;
                            if (j == 0) {
                                index = 0;
                            } else {
                                // Offsets are 0 for the first wicket and 2 + j after it, so j = 1
                                // gives 3 and j = 2 gives 4. A total of 50 with three wickets puts
                                // markers at 50, 47 and 46.
                                index = 2 + j;
                            }
                            y = y - index;
                            // The marker's x is the series size before the over's own point is
                            // added, so it shares that point's x.
                            valuesTeamAWickets.add(new Entry(valuesTeamA.size(),
                                    y, buildWormLabel(matchData)));
                        }
                    }
                    // Score line point: x counts overs in this series from 0, and y is the running
                    // total.
                    valuesTeamA.add(new Entry(valuesTeamA.size(), matchData.getTotalScore(), buildWormLabel(matchData)));
                } else if (matchData.getInning() == 2) {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        for (int j = 0; j < matchData.getWicket().size(); j++) {
                            int index = j;
                            if (j == 0) {
                                index = 0;
                            } else {
                                index = 2 + j;
                            }
                            float y = matchData.getTotalScore() - index;
                            valuesTeamBWickets.add(new Entry(valuesTeamB.size(),
                                    y, buildWormLabel(matchData)));
                        }
                    }
                    valuesTeamB.add(new Entry(valuesTeamB.size(), matchData.getTotalScore(), buildWormLabel(matchData)));
                } else if (matchData.getInning() == 3 && matchData.getTeamId() == teamAId) {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        for (int j = 0; j < matchData.getWicket().size(); j++) {
                            int index = j;
                            if (j == 0) {
                                index = 0;
                            } else {
                                index = 2 + j;
                            }
                            float y = matchData.getTotalScore() - index;

                            valuesTeamAWicketsInning2.add(new Entry(valuesTeamAInning2.size(),
                                    y, buildWormLabel(matchData)));
                        }
                    }
                    valuesTeamAInning2.add(new Entry(valuesTeamAInning2.size(), matchData.getTotalScore(), buildWormLabel(matchData)));
                } else if (matchData.getInning() == 3 && matchData.getTeamId() == teamBId) {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        for (int j = 0; j < matchData.getWicket().size(); j++) {
                            int index = j;
                            if (j == 0) {
                                index = 0;
                            } else {
                                index = 2 + j;
                            }
                            float y = matchData.getTotalScore() - index;
                            valuesTeamBWicketsInning2.add(new Entry(valuesTeamBInning2.size(),
                                    y, buildWormLabel(matchData)));
                        }
                    }
                    valuesTeamBInning2.add(new Entry(valuesTeamBInning2.size(), matchData.getTotalScore(), buildWormLabel(matchData)));
                } else if (matchData.getInning() == 4 && matchData.getTeamId() == teamAId) {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        for (int j = 0; j < matchData.getWicket().size(); j++) {
                            int index = j;
                            if (j == 0) {
                                index = 0;
                            } else {
                                index = 2 + j;
                            }
                            float y = matchData.getTotalScore() - index;

                            valuesTeamAWicketsInning2.add(new Entry(valuesTeamAInning2.size(),
                                    y, buildWormLabel(matchData)));
                        }
                    }
                    valuesTeamAInning2.add(new Entry(valuesTeamAInning2.size(), matchData.getTotalScore(), buildWormLabel(matchData)));
                } else if (matchData.getInning() == 4 && matchData.getTeamId() == teamBId) {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        for (int j = 0; j < matchData.getWicket().size(); j++) {
                            int index = j;
                            if (j == 0) {
                                index = 0;
                            } else {
                                index = 2 + j;
                            }
                            float y = matchData.getTotalScore() - index;
                            valuesTeamBWicketsInning2.add(new Entry(valuesTeamBInning2.size(),
                                    y, buildWormLabel(matchData)));
                        }
                    }
                    valuesTeamBInning2.add(new Entry(valuesTeamBInning2.size(), matchData.getTotalScore(), buildWormLabel(matchData)));
                }
            }

            // Filter 0 shows both first-innings lines, 1 team A, 2 team B, 3 both later-innings
            // lines, 4 team A later and 5 team B later. Marker sets take their team's line colour.
            if (wormFilter == 0) {
                if (valuesTeamA.size() > 0) {
                    int colorTeamA = teamColors[0];
                    dataSets.add(createLineDataSet(valuesTeamA, teamAName, colorTeamA));
                }
                if (valuesTeamB.size() > 0) {
                    int colorTeamB = teamColors[1];
                    dataSets.add(createLineDataSet(valuesTeamB, teamBName, colorTeamB));
                }
                if (valuesTeamAWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamAWickets, teamColors[0]));
                }
                if (valuesTeamBWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamBWickets, teamColors[1]));
                }

            } else if (wormFilter == 1) {
                if (valuesTeamA.size() > 0) {
                    int colorTeamA = teamColors[0];
                    dataSets.add(createLineDataSet(valuesTeamA, teamAName, colorTeamA));
                }
                if (valuesTeamAWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamAWickets, teamColors[0]));
                }

            } else if (wormFilter == 2) {
                if (valuesTeamB.size() > 0) {
                    int colorTeamB = teamColors[1];
                    dataSets.add(createLineDataSet(valuesTeamB, teamBName, colorTeamB));
                }
                if (valuesTeamBWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamBWickets, teamColors[1]));
                }

            } else if (wormFilter == 3) {
                if (valuesTeamAInning2.size() > 0) {
                    int colorTeamA = teamColors[0];
                    dataSets.add(createLineDataSet(valuesTeamAInning2, teamAName, colorTeamA));
                }
                if (valuesTeamBInning2.size() > 0) {
                    int colorTeamB = teamColors[1];
                    dataSets.add(createLineDataSet(valuesTeamBInning2, teamBName, colorTeamB));
                }

                if (valuesTeamAWicketsInning2.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamAWicketsInning2, teamColors[0]));
                }
                if (valuesTeamBWicketsInning2.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamBWicketsInning2, teamColors[1]));
                }
            } else if (wormFilter == 4) {
                if (valuesTeamAInning2.size() > 0) {
                    int colorTeamA = teamColors[0];
                    dataSets.add(createLineDataSet(valuesTeamAInning2, teamAName, colorTeamA));
                }
                if (valuesTeamAWicketsInning2.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamAWicketsInning2, teamColors[0]));
                }

            } else if (wormFilter == 5) {
                if (valuesTeamBInning2.size() > 0) {
                    int colorTeamB = teamColors[1];
                    dataSets.add(createLineDataSet(valuesTeamBInning2, teamBName, colorTeamB));
                }
                if (valuesTeamBWicketsInning2.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamBWicketsInning2, teamColors[1]));
                }

            }

            // An empty dataSets list still makes a LineData, so the chart redraws blank when the
            // filter matches nothing.
            LineData lineData = new LineData(dataSets);

            chartWorm.setData(lineData);
            chartWorm.invalidate();
        } catch (Exception e) {

        }

    }

    private void drawRunRateChart() {
        try {
            chartRunRate.clear();
            chartRunRate.invalidate();
            // Reset the chart.
            chartRunRate.resetTracking();
            ChartMarkerView mv = new ChartMarkerView(getHostActivity());
            mv.setChartView(chartRunRate); // For bounds control
            chartRunRate.setMarker(mv); // Set the marker to the chart

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            ArrayList<Entry> valuesTeamA = new ArrayList<>();
            ArrayList<Entry> valuesTeamAWickets = new ArrayList<>();

            ArrayList<Entry> valuesTeamB = new ArrayList<>();
            ArrayList<Entry> valuesTeamBWickets = new ArrayList<>();

            // Inning 1 rows go to team A and every other row to team B, as in the Manhattan chart.
            for (int i = 0; i < manhattanData.size(); i++) {
                MatchGraphData matchData = manhattanData.get(i);
                if (matchData.getInning() == 1) {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        // The loop counter is a float but counts whole wickets. The first marker
                        // sits at the run rate and every later one 0.2 below it, so three wickets
                        // at rate 7.5 give 7.5, 7.3 and 7.3.
                        for (float j = 0f; j < matchData.getWicket().size(); j++) {
                            float y = j;
                            if (j == 0) {
                                y = 0f;
                            } else {
                                y = 0.2f;
                            }
                            // Run rate arrives as a string. Text that Float.parseFloat cannot read
                            // throws, and since the chart was cleared first, the catch leaves it
                            // empty.
                            float runRate = Float.parseFloat(matchData.getRunRate()) - y;
                            valuesTeamAWickets.add(new Entry(valuesTeamA.size(), runRate, buildWormLabel(matchData)));
                        }
                    }
                    valuesTeamA.add(new Entry(valuesTeamA.size(), Float.parseFloat(matchData.getRunRate()), buildWormLabel(matchData)));
                } else {
                    if (matchData.getWicket() != null && matchData.getWicket().size() > 0) {
                        for (float j = 0f; j < matchData.getWicket().size(); j++) {
                            float y = j;
                            if (j == 0) {
                                y = 0f;
                            } else {
                                y = 0.2f;
                            }
                            float runRate = Float.parseFloat(matchData.getRunRate()) - y;
                            valuesTeamBWickets.add(new Entry(valuesTeamB.size(), runRate, buildWormLabel(matchData)));
                        }
                    }
                    valuesTeamB.add(new Entry(valuesTeamB.size(), Float.parseFloat(matchData.getRunRate()), buildWormLabel(matchData)));
                }
            }


            // Filter 0 shows both teams, 1 team A only, and any other value team B only, each line
            // with its wicket markers.
            if (runRateFilter == 0) {
                if (valuesTeamA.size() > 0) {
                    int colorTeamA = teamColors[0];
                    dataSets.add(createLineDataSet(valuesTeamA, teamAName, colorTeamA));
                }
                if (valuesTeamB.size() > 0) {
                    int colorTeamB = teamColors[1];
                    dataSets.add(createLineDataSet(valuesTeamB, teamBName, colorTeamB));
                }
                if (valuesTeamAWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamAWickets, teamColors[0]));
                }

                if (valuesTeamBWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamBWickets, teamColors[1]));
                }

            } else if (runRateFilter == 1) {
                if (valuesTeamA.size() > 0) {
                    int colorTeamA = teamColors[0];
                    dataSets.add(createLineDataSet(valuesTeamA, teamAName, colorTeamA));
                }

                if (valuesTeamAWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamAWickets, teamColors[0]));
                }

            } else {
                if (valuesTeamB.size() > 0) {
                    int colorTeamB = teamColors[1];
                    dataSets.add(createLineDataSet(valuesTeamB, teamBName, colorTeamB));
                }

                if (valuesTeamBWickets.size() > 0) {
                    dataSets.add(createCircleDataSet(valuesTeamBWickets, teamColors[1]));
                }

            }

            LineData lineData = new LineData(dataSets);

            chartRunRate.setData(lineData);
            chartRunRate.invalidate();
        } catch (Exception e) {

        }

    }

    private void drawPartnershipChart() {
        try {
            chartPartnership.clear();
            chartPartnership.invalidate();
            // Reset the chart.
            chartPartnership.resetTracking();
            ChartMarkerView mv = new ChartMarkerView(getHostActivity());
            mv.setChartView(chartPartnership); // For bounds control
            chartPartnership.setMarker(mv); // Set the marker to the chart

            ArrayList<BarEntry> valuesTeamA = new ArrayList<>();
            ArrayList<BarEntry> valuesTeamB = new ArrayList<>();
            ArrayList<MatchGraphPartnership> mgpTeamA = new ArrayList<>();
            ArrayList<MatchGraphPartnership> mgpTeamB = new ArrayList<>();
            ArrayList<BarEntry> valuesTeamABA = new ArrayList<>();
            ArrayList<BarEntry> valuesTeamABB = new ArrayList<>();
            ArrayList<MatchGraphPartnership> mgpTeamABA = new ArrayList<>();
            ArrayList<MatchGraphPartnership> mgpTeamABB = new ArrayList<>();

            // Largest single batter score across all partnerships, used to give the value axis the
            // same extent on both sides of zero.
            float maxPlayerRuns = 0;
            for (int i = 0; i < partnershipData.size(); i++) {
                MatchGraphPartnership matchGraphData = partnershipData.get(i);

                if (matchGraphData.getPlayerRunA() > maxPlayerRuns) {
                    maxPlayerRuns = matchGraphData.getPlayerRunA();
                }
                if (matchGraphData.getPlayerRunB() > maxPlayerRuns) {
                    maxPlayerRuns = matchGraphData.getPlayerRunB();
                }
                // Tooltip per bar: total runs and balls, extras as the total minus both batters'
                // runs, then each batter's runs and balls. A total of 40 with batters on 18 and 15
                // gives extras 7.
                String label = "Total: " + matchGraphData.getTotalRuns() + "(" + matchGraphData.getTotalBalls() + ")\n" +
                        "Extras: " + (matchGraphData.getTotalRuns() - (matchGraphData.getPlayerRunA() + matchGraphData.getPlayerRunB())) +
                        "\n" + matchGraphData.getPlayerNameA() + ": " + matchGraphData.getPlayerRunA() + "(" + matchGraphData.getPlayerBallA() + ")\n" +
                        matchGraphData.getPlayerNameB() + ": " + matchGraphData.getPlayerRunB() + "(" + matchGraphData.getPlayerBallB() + ")";


                // Each bar is a two-part stack. Batter A's runs are negated so they extend on one
                // side of zero, and batter B's stay positive on the other. x is the bar's position
                // in its own list.
                if (matchGraphData.getInning() == 1) {
                    valuesTeamA.add(new BarEntry(valuesTeamA.size(),
                            new float[]{matchGraphData.getPlayerRunA() * -1, matchGraphData.getPlayerRunB()},
                            label));
                    mgpTeamA.add(matchGraphData);
                } else if (matchGraphData.getInning() == 2) {
                    valuesTeamB.add(new BarEntry(valuesTeamB.size(),
                            new float[]{matchGraphData.getPlayerRunA() * -1, matchGraphData.getPlayerRunB()},
                            label));
                    mgpTeamB.add(matchGraphData);
                } else if (matchGraphData.getInning() == 3 && matchGraphData.getTeamId() == teamAId) {
                    // Innings 3 and 4 are gathered into one list for each team, each with its
                    // matching list of rows for the formatters.
                    valuesTeamABA.add(new BarEntry(valuesTeamABA.size(),
                            new float[]{matchGraphData.getPlayerRunA() * -1, matchGraphData.getPlayerRunB()},
                            label));
                    mgpTeamABA.add(matchGraphData);
                } else if (matchGraphData.getInning() == 3 && matchGraphData.getTeamId() == teamBId) {
                    valuesTeamABB.add(new BarEntry(valuesTeamABB.size(),
                            new float[]{matchGraphData.getPlayerRunA() * -1, matchGraphData.getPlayerRunB()},
                            label));
                    mgpTeamABB.add(matchGraphData);
                } else if (matchGraphData.getInning() == 4 && matchGraphData.getTeamId() == teamAId) {
                    valuesTeamABA.add(new BarEntry(valuesTeamABA.size(),
                            new float[]{matchGraphData.getPlayerRunA() * -1, matchGraphData.getPlayerRunB()},
                            label));
                    mgpTeamABA.add(matchGraphData);
                } else if (matchGraphData.getInning() == 4 && matchGraphData.getTeamId() == teamBId) {
                    valuesTeamABB.add(new BarEntry(valuesTeamABB.size(),
                            new float[]{matchGraphData.getPlayerRunA() * -1, matchGraphData.getPlayerRunB()},
                            label));
                    mgpTeamABB.add(matchGraphData);
                }
            }

            BarDataSet set = null;

            // Symmetric axis so both batters' runs fit on either side of zero
            maxPlayerRuns = maxPlayerRuns + 10;
            // Adding 10 leaves a margin, so a largest batter score of 45 sets the right axis from
            // -55 to 55.
            chartPartnership.getAxisRight().setAxisMaximum(maxPlayerRuns);
            chartPartnership.getAxisRight().setAxisMinimum(maxPlayerRuns * -1);

            // Filter 0 is inning 1, 1 is inning 2, 2 is team A's later innings and 3 is team B's
            // later innings. An empty selection leaves set null.
            if (partnershipFilter == 0) {
                if (valuesTeamA.size() > 0) {
                    set = new BarDataSet(valuesTeamA, "");
                    set.setDrawIcons(false);
                    set.setDrawValues(true);
                    set.setValueFormatter(new PartnershipValueFormatter(mgpTeamA));
                    // The axis gets a formatter of the same type built from the same rows as the
                    // bar values.
                    chartPartnership.getAxisRight().setValueFormatter(new PartnershipValueFormatter(mgpTeamA));
                    set.setValueTextSize(12f);
                    set.setValueTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
                    set.setValueTypeface(regularTypeface);
                    set.setColors(partnershipColors);
                }
            } else if (partnershipFilter == 1) {
                if (valuesTeamB.size() > 0) {
                    set = new BarDataSet(valuesTeamB, "");
                    set.setDrawIcons(false);
                    set.setDrawValues(true);
                    set.setValueFormatter(new PartnershipValueFormatter(mgpTeamB));
                    chartPartnership.getAxisRight().setValueFormatter(new PartnershipValueFormatter(mgpTeamB));
                    set.setValueTextSize(12f);
                    set.setValueTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
                    set.setValueTypeface(regularTypeface);

                    set.setColors(partnershipColors);
                }

            } else if (partnershipFilter == 2) {
                if (valuesTeamABA.size() > 0) {
                    set = new BarDataSet(valuesTeamABA, "");
                    set.setDrawIcons(false);
                    set.setDrawValues(true);
                    set.setValueFormatter(new PartnershipValueFormatter(mgpTeamABA));
                    chartPartnership.getAxisRight().setValueFormatter(new PartnershipValueFormatter(mgpTeamABA));
                    set.setValueTextSize(12f);
                    set.setValueTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
                    set.setValueTypeface(regularTypeface);
                    set.setColors(partnershipColors);
                }

            } else if (partnershipFilter == 3) {
                if (valuesTeamABB.size() > 0) {
                    set = new BarDataSet(valuesTeamABB, "");
                    set.setDrawIcons(false);
                    set.setDrawValues(true);
                    set.setValueFormatter(new PartnershipValueFormatter(mgpTeamABB));
                    chartPartnership.getAxisRight().setValueFormatter(new PartnershipValueFormatter(mgpTeamABB));
                    set.setValueTextSize(12f);
                    set.setValueTextColor(getHostActivity().getResources().getColor(R.color.chart_text_color));
                    set.setValueTypeface(regularTypeface);
                    set.setColors(partnershipColors);
                }
            }

            // The header shows the name of the chosen filter from partnershipFilters at the same
            // index.
            tvPartnershipTeam.setText(partnershipFilters.get(partnershipFilter).getName());

            if (set != null) {
                // The set is bound to the right axis, whose range was set above, and the stack
                // labels name the two parts.
                set.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT);
                set.setStackLabels(new String[]{"Player A", "Player B"});

                BarData data = new BarData(set);
                chartPartnership.setData(data);
            } else {
                // No rows for this filter, so the chart is cleared and shows its empty state.
                chartPartnership.clear();
            }

            chartPartnership.invalidate();
        } catch (Exception e) {

        }
    }

    private Drawable getWicketDrawable(MatchGraphData matchGraphData) {
        // Icon for an over by wicket count. One to six wickets map to matching drawables, inning 1
        // using the a set and all other innings the b set. More than six falls back to the
        // one-wicket icon, and an over without wickets gets null, so no icon.
        if (matchGraphData.getWicket() != null && matchGraphData.getWicket().size() > 0) {
            if (matchGraphData.getInning() == 1) {
                switch (matchGraphData.getWicket().size()) {
                    case 1:
                        return getResources().getDrawable(R.drawable.wicket_a_1);
                    case 2:
                        return getResources().getDrawable(R.drawable.wicket_a_2);
                    case 3:
                        return getResources().getDrawable(R.drawable.wicket_a_3);
                    case 4:
                        return getResources().getDrawable(R.drawable.wicket_a_4);
                    case 5:
                        return getResources().getDrawable(R.drawable.wicket_a_5);
                    case 6:
                        return getResources().getDrawable(R.drawable.wicket_a_6);

                }
                return getResources().getDrawable(R.drawable.wicket_a_1);
            }
            switch (matchGraphData.getWicket().size()) {
                case 1:
                    return getResources().getDrawable(R.drawable.wicket_b_1);
                case 2:
                    return getResources().getDrawable(R.drawable.wicket_b_2);
                case 3:
                    return getResources().getDrawable(R.drawable.wicket_b_3);
                case 4:
                    return getResources().getDrawable(R.drawable.wicket_b_4);
                case 5:
                    return getResources().getDrawable(R.drawable.wicket_b_5);
                case 6:
                    return getResources().getDrawable(R.drawable.wicket_b_6);
            }
            return getResources().getDrawable(R.drawable.wicket_b_1);
        } else {
            return null;
        }
    }

    private String buildWormLabel(MatchGraphData matchGraphData) {
        // Same text as the Manhattan label but with the running total in place of the over's runs.
        // Over 12 with a total of 96 and no wickets reads 'Over: 12' and 'Score: 96'.
        String label = "";
        if (matchGraphData.getWicket() != null && matchGraphData.getWicket().size() > 0) {
            String wicket = "";
            for (int i = 0; i < matchGraphData.getWicket().size(); i++) {
                MatchGraphDataWickets mgwickets = matchGraphData.getWicket().get(i);
                if (AppUtils.isNullOrEmpty(wicket)) {
                    wicket = mgwickets.getCommentary();
                } else {
                    wicket = wicket + "\n" + mgwickets.getCommentary();
                }
            }

            label = wicket + "\nScore: " + matchGraphData.getTotalScore();
            return label;
        } else {
            label = "Over: " + matchGraphData.getOver() + "\nScore: " + matchGraphData.getTotalScore();
            return label;
        }
    }

    private ILineDataSet createCircleDataSet(ArrayList<Entry> values, int color) {
        // Marker series. Zero line width and a transparent line colour leave only radius-4 circles
        // in the team colour at each entry, with no value text and an empty label.
        LineDataSet set = new LineDataSet(values, "");
        set.setLineWidth(0f);
        set.setCircleRadius(4f);
        set.setDrawValues(false);
        set.setDrawCircles(true);
        set.setColor(Color.TRANSPARENT);

        set.setCircleColor(color);
        return set;
    }

    private LineDataSet createLineDataSet(ArrayList<Entry> values, String label, int color) {
        // Score or run rate line, 2.5 wide, with no circles or value text, labelled with the team
        // name for the legend.
        LineDataSet set = new LineDataSet(values, label);
        set.setLineWidth(2.5f);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setColor(color);
        return set;
    }

    @Override
    public void onRefresh() {

        // The host must be a ScoreBoardActivity. Only live matches reload, and for any other match
        // the swipe spinner stops at once.
        ScoreBoardActivity activity = (ScoreBoardActivity) getActivity();
        if (activity.isLiveMatch) {
            // Accepted refreshes are at least ten seconds apart. A pull four seconds after the
            // last one only stops the spinner; one after twelve seconds reloads and resets the
            // timer.
            if (lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime) >= 10000L) {
                lastRefreshTime = System.currentTimeMillis();
                loadMatchOverSummary(true);
            } else if (lastRefreshTime == 0) {
                // The first refresh since creation goes through without the time check.
                lastRefreshTime = System.currentTimeMillis();
                loadMatchOverSummary(true);
            } else {
                swipeLayout.setRefreshing(false);
            }
        } else {
            swipeLayout.setRefreshing(false);
        }
    }

    public void reloadData() {
        // Public entry point for a full load that shows the progress bar. It does nothing when the
        // fragment is not attached.
        if (getActivity() != null && isAdded()) {
            loadMatchOverSummary(false);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Dispatches on the spinner's view id. Chart spinners redraw their chart, which reads its
        // own filter field rather than pos.
        switch (parent.getId()) {
            case R.id.spinnerTeamsManhattan:
                drawManhattanChart();
                break;
            case R.id.spinnerTeams:
                drawWormChart();
                break;
            case R.id.spinnerRunRate:
                drawRunRateChart();
                break;
            case R.id.spinnerInnings:
                // Clearing both flags makes the batsman and bowler listeners skip their next
                // callback, which the adapter swap below triggers.
                isBatsmenReady = false;
                isBowlerReady = false;
                // Position 0 after the first selection resets both player spinners to single All
                // placeholders and rebuilds with both teams enabled.
                if (pos == 0 && spinnerSelectionCount > 0) {
                    batsmenTeamA.clear();
                    bowlersTeamA.clear();
                    String batsmenString = "All Batsmen";
                    String bowlerString = "All Bowlers";
                    String[] items = {"Both Teams", batsmenString, bowlerString};

                    Player player = new Player();
                    player.setPlayerName(batsmenString);
                    batsmenTeamA.add(player);
                    player = new Player();
                    player.setPlayerName(bowlerString);
                    bowlersTeamA.add(player);
                    PlayerSpinnerAdapter dataAdapterBatsmen = new PlayerSpinnerAdapter(getActivity(), R.layout.raw_spinner_item_chart, batsmenTeamA);
                    PlayerSpinnerAdapter dataAdapterBowler = new PlayerSpinnerAdapter(getActivity(), R.layout.raw_spinner_item_chart, bowlersTeamA);
                    spinnerBatsmen.setAdapter(dataAdapterBatsmen);
                    bowlerInning.setAdapter(dataAdapterBowler);
                    rebuildTypeOfRunsChart(null, true, true, false, false);
                } else if (pos == 1) {
                    // Position 1 shows team A's filtered player lists and rebuilds with team A
                    // only. The lists are copied from the full lists the first time only.
                    if (!isBatComplted) {
                        batsmenTeamAFiltered.addAll(batsmenTeamA);
                        bowlersTeamAFiltered.addAll(bowlersTeamA);
                    }
                    PlayerSpinnerAdapter dataAdapterBatsmen = new PlayerSpinnerAdapter(getActivity(), R.layout.raw_spinner_item_chart, batsmenTeamAFiltered);
                    PlayerSpinnerAdapter dataAdapterBowler = new PlayerSpinnerAdapter(getActivity(), R.layout.raw_spinner_item_chart, bowlersTeamAFiltered);
                    spinnerBatsmen.setAdapter(dataAdapterBatsmen);
                    bowlerInning.setAdapter(dataAdapterBowler);
                    rebuildTypeOfRunsChart(null, true, false, false, false);
                    isBatComplted = true;
                } else if (pos == 2) {
                    // Position 2 does the same for team B, also copying its lists only on the
                    // first visit.
                    if (!isBowlComplted) {
                        batsmenTeamBFiltered.addAll(batsmenTeamB);
                        bowlersTeamBFiltered.addAll(bowlersTeamB);
                    }
                    PlayerSpinnerAdapter dataAdapterBatsmen = new PlayerSpinnerAdapter(getActivity(), R.layout.raw_spinner_item_chart, batsmenTeamBFiltered);
                    PlayerSpinnerAdapter dataAdapterBowler = new PlayerSpinnerAdapter(getActivity(), R.layout.raw_spinner_item_chart, bowlersTeamBFiltered);
                    spinnerBatsmen.setAdapter(dataAdapterBatsmen);
                    bowlerInning.setAdapter(dataAdapterBowler);
                    rebuildTypeOfRunsChart(null, false, true, false, false);
                    isBowlComplted = true;
                }
                // Counted after the branches, so the first call, the initial selection, never
                // performs the position 0 reset.
                spinnerSelectionCount++;


                // Listeners are attached again on every innings change. A user pick rebuilds with
                // the chosen player and both player-selection flags set.
                spinnerBatsmen.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        // The first callback after a reset comes from the adapter swap rather than
                        // the user, so it is skipped.
                        if (!isBatsmenReady) {
                            isBatsmenReady = true;
                            return;
                        }
                        Player player = (Player) adapterView.getItemAtPosition(i);
                        rebuildTypeOfRunsChart(player, false, false, true, true);
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
                    }
                });
                bowlerInning.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (!isBowlerReady) {
                            isBowlerReady = true;
                            return;
                        }
                        Player player = (Player) adapterView.getItemAtPosition(i);
                        rebuildTypeOfRunsChart(player, false, false, true, true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                break;
            // An innings change on the wagon spinner rebuilds the player spinners before redrawing
            // every shot.
            case R.id.spinnerInningsWagon:
                populateWagonSpinners();
                drawWagonShots(-1);
                break;
            case R.id.spinnerBatsmenWagon:
            case R.id.spinnerBowlerWagon:
                // A player change redraws every shot. drawWagonShots filters by the id fields, not
                // by these spinners' selections.
                drawWagonShots(-1);
                break;
            case R.id.spinnerWickets:
                drawWicketsChart();
                break;
            case R.id.spinnerPartnership:
                drawPartnershipChart();
                break;
            default:
                break;
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void loadWagonWheelData(final boolean isPullToRefresh) {

        if (!isPullToRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Call<JsonObject> getWicketCall = NorviRex.apiWithHeaders.getWagonGraphData(AppUtils.getDeviceId(getHostActivity()),
                NorviRex.getInstance().getAccessToken2(), matchId);

        ApiCallManager.enqueue("get-match-wagon-wheel-data", getWicketCall, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errRes, BaseResponse baseResponse) {

                progressBar.setVisibility(View.GONE);
                // On an error the refresh spinner stops and the card is left as it was.
                if (errRes != null) {
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }
                    Logger.d("err " + errRes);
                    return;
                }
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = baseResponse.getJsonObject();
                    Logger.d("get-match-wagon-wheel-data" + jsonObject.toString());
                    // Gson maps the whole response into the model. The local list declared below
                    // shadows this field's name.
                    wagonWheelData = gson.fromJson(jsonObject.toString(), WagonWheelData.class);


                    // The card is shown only if some item has a placement: degrees or percentage
                    // other than "0", and at least one of the two non-empty.
                    boolean hasWagonWheelData = false;
                    List<WagonWheelDataItem> wagonWheelData = GraphFragment.this.wagonWheelData.getWagonWheelData();
                    for (int i = 0; i < wagonWheelData.size(); i++) {
                        WagonWheelDataItem item = wagonWheelData.get(i);
                        if ((!item.getWagonDegrees().equalsIgnoreCase("0") ||
                                !item.getWagonPercentage().equalsIgnoreCase("0")) &&
                                (!com.norvirex.android.util.AppUtils.isNullOrEmpty(item.getWagonDegrees()) ||
                                !com.norvirex.android.util.AppUtils.isNullOrEmpty(item.getWagonPercentage()))) {
                            hasWagonWheelData = true;
                            break;
                        }
                    }

                    if (hasWagonWheelData) {
                        // isAdded guards the resource and inflater use below against a response
                        // that arrives after detach.
                        if (isAdded()) {
                            carWagon.setVisibility(View.VISIBLE);

                            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                            // The wagon area's height is set to the screen width in pixels, which
                            // makes it square on a full-width card.
                            layWagonData.getLayoutParams().height = displayMetrics.widthPixels;
                            setupWagonInningsSpinner();
                            buildWagonLegend();
                            if (isPullToRefresh) {
                                swipeLayout.setRefreshing(false);
                            }
                            // First draw with no shot filter. The same draw is posted again for
                            // 500 ms later, after the height change has gone through layout.
                            drawWagonShots(-1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawWagonShots(-1);
                                }
                            }, 500);

                        }

                    } else {
                        // No placed shots, so the wagon wheel card is hidden.
                        carWagon.setVisibility(View.GONE);
                        if (isPullToRefresh) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isPullToRefresh) {
                        swipeLayout.setRefreshing(false);
                    }
                }

            }
        });
    }

    private void buildWagonLegend() {
        // The legend is rebuilt from scratch so a reload does not duplicate its rows.
        layLagend.removeAllViews();
        layLagend.setVisibility(View.VISIBLE);

        // Colours and names come from two parallel resource arrays read by the same index. The
        // loop runs for the length of the colours array.
        TypedArray colors = getResources().obtainTypedArray(R.array.wagon_colors);
        TypedArray names = getResources().obtainTypedArray(R.array.wagon_legends);

        for (int i = 0; i < colors.length(); i++) {
            TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.table_row_legend, layLagend, false);

            layLagend.addView(tableRow);
            // Each row is tagged with its name, and the click handler maps that name to a shot
            // code.
            tableRow.setTag(names.getText(i));
            LinearLayout legendColor = (LinearLayout) tableRow.getChildAt(0);
            TextView legendTitle = (TextView) tableRow.getChildAt(1);
            legendTitle.setPadding(10, 0, 5, 0);
            // Names are underlined to show that they can be tapped.
            legendTitle.setPaintFlags(legendTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            legendColor.setBackgroundColor(colors.getColor(i, 0));
            legendTitle.setText(names.getText(i));
            legendTitle.setSelected(true);
            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag names must match these cases exactly after trimming, and a name with no
                    // case does nothing. The codes are 0 dots, 1 singles, 2 twos and threes, 4
                    // fours, 6 sixes and 7 outs.
                    String legendName = v.getTag().toString().trim();

                    switch (legendName) {
                        case "Dots":
                            drawWagonShots(0);
                            break;
                        case "Singles":
                            drawWagonShots(1);
                            break;
                        case "2's and 3's":
                            drawWagonShots(2);
                            break;
                        case "Fours":
                            drawWagonShots(4);
                            break;
                        case "Sixes":
                            drawWagonShots(6);
                            break;
                        case "Out":
                            drawWagonShots(7);
                            break;

                    }
                }
            });
        }
    }

    private void setupWagonInningsSpinner() {
        // Same choice strings as setupFilterSpinners, without FilterModel entries.
        // populateWagonSpinners reads the selected position.
        ArrayList<String> inningsFiltersItem = new ArrayList<>();
        if (matchInningsType == 1) {
            inningsFiltersItem.add(getString(R.string.both_teams));
            inningsFiltersItem.add(teamAName);
            inningsFiltersItem.add(teamBName);
        } else {
            inningsFiltersItem.add(getString(R.string.both_teams) + " 1st innings");
            inningsFiltersItem.add(teamAName + " 1st innings");
            inningsFiltersItem.add(teamBName + " 1st innings");
            inningsFiltersItem.add(getString(R.string.both_teams) + " 2nd innings");
            inningsFiltersItem.add(teamAName + " 2nd innings");
            inningsFiltersItem.add(teamBName + " 2nd innings");
        }
        ArrayAdapter<String> inningsFiltersAdapter = new ArrayAdapter<String>(getHostActivity(),
                R.layout.raw_spinner_item_chart, inningsFiltersItem);
        spinnerInningWagon.setAdapter(inningsFiltersAdapter);
    }

    private void drawWagonShots(int shotType) {
        // Draws shots that pass the wagon filters and, when shotType is 0 or more, match that shot
        // kind. -1 draws every kept shot and clears the count text.
        ivGround.setIsShowPercentage(false);
        List<WagonWheelDataItem> elements = new ArrayList<>();
        wagonWheelData.getMatchInfo();
        boolean addAll = false;

        int batMenId = wagonBatsmanId;
        int bowlerId = wagonBowlerId;
        for (int i = 0; i < wagonWheelData.getWagonWheelData().size(); i++) {
            WagonWheelDataItem item = wagonWheelData.getWagonWheelData().get(i);
            addAll = false;

            // Player filter: an item is accepted when each id is -1 or equals the item's batter or
            // bowler id.
            if ((batMenId == -1 && bowlerId == -1)) {
                addAll = true;
            } else if ((batMenId == item.getBatPlayerId() && bowlerId == item.getBowlPlayerId())) {
                addAll = true;
            } else if ((batMenId == item.getBatPlayerId() && bowlerId == -1)) {
                addAll = true;
            } else if ((batMenId == -1 && bowlerId == item.getBowlPlayerId())) {
                addAll = true;
            }

            if (addAll) {
                // Innings filter: 0 keeps innings 1 and 2 for any team, 1 team A in inning 1, 2
                // team B in inning 2, 3 innings 3 and 4, and 4 and 5 those later innings for team
                // A and team B.
                if (wagonFilter == 0 && (item.getInning() == 1 || item.getInning() == 2)) {
                    elements.add(item);
                } else if (wagonFilter == 1 && item.getInning() == 1 && item.getTeamId() == teamAId) {
                    elements.add(item);
                } else if (wagonFilter == 2 && item.getInning() == 2 && item.getTeamId() == teamBId) {
                    elements.add(item);
                } else if (wagonFilter == 3 && (item.getInning() == 3 || item.getInning() == 4)) {
                    elements.add(item);
                } else if (wagonFilter == 4 && (item.getInning() == 3 || item.getInning() == 4) && item.getTeamId() == teamAId) {
                    elements.add(item);
                } else if (wagonFilter == 5 && (item.getInning() == 3 || item.getInning() == 4) && item.getTeamId() == teamBId) {
                    elements.add(item);
                }
            }
        }

        // With a shot kind, only items that have a placement are kept, using the same test as
        // loadWagonWheelData.
        if (shotType >= 0) {
            List<WagonWheelDataItem> elementsFilter = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {

                WagonWheelDataItem item = elements.get(i);
                if ((!item.getWagonDegrees().equalsIgnoreCase("0") ||
                        !item.getWagonPercentage().equalsIgnoreCase("0")) &&
                        (!com.norvirex.android.util.AppUtils.isNullOrEmpty(item.getWagonDegrees()) ||
                        !com.norvirex.android.util.AppUtils.isNullOrEmpty(item.getWagonPercentage()))) {

                    // Kinds: 7 dismissals, 0 no runs and no extras, 1 one run or one extra, 4 and
                    // 6 boundaries of that value, and 2 more than one run without a boundary. So
                    // four runs taken between the wickets (boundary 0) count under 2, not 4.
                    if (shotType == 7 && elements.get(i).isOut() == 1) {
                        elementsFilter.add(elements.get(i));
                    } else if (shotType == 0 && elements.get(i).getRun() == 0 && elements.get(i).getExtraRun() == 0) {
                        elementsFilter.add(elements.get(i));
                    } else if (shotType == 1 && (elements.get(i).getRun() == 1 || elements.get(i).getExtraRun() == 1)) {
                        elementsFilter.add(elements.get(i));
                    } else if (shotType == 4 && (elements.get(i).getRun() == 4 || elements.get(i).getExtraRun() == 4) && elements.get(i).isBoundary() == 1) {
                        elementsFilter.add(elements.get(i));
                    } else if (shotType == 6 && (elements.get(i).getRun() == 6 || elements.get(i).getExtraRun() == 6) && elements.get(i).isBoundary() == 1) {
                        elementsFilter.add(elements.get(i));
                    } else if (shotType == 2 && (elements.get(i).getRun() > 1 || elements.get(i).getExtraRun() > 1) && elements.get(i).isBoundary() == 0) {
                        elementsFilter.add(elements.get(i));
                    }
                }
            }

            // The count text pairs the kind's label with the number drawn, for example the sixes
            // label followed by ' : 3'.
            ivGround.setDrawDataAll(elementsFilter);
            tvShotsCount.setText(getShotLabel(shotType) + " : " + elementsFilter.size());
        } else {
            ivGround.setDrawDataAll(elements);
            tvShotsCount.setText("");
        }
    }

    public String getShotLabel(int shotType) {
        // Maps the legend's shot codes to label strings. Any other code gives an empty string.
        switch (shotType) {
            case 4:
                return getString(R.string.fours_label);
            case 6:
                return getString(R.string.sixes);
            case 0:
                return getString(R.string.zeores);
            case 1:
                return getString(R.string.singles);
            case 2:
                return getString(R.string._2s);
            case 7:
                return getString(R.string.outs);
        }

        return "";
    }

    private void populateWagonSpinners() {
        // Both lists are cleared and then headed by one shared All players item whose ids are -1.
        wagonBatsmanItems.clear();
        wagonBowlerItems.clear();

        PlayerDataItem playerDataItem = new PlayerDataItem(-1, -1, "All players");
        wagonBatsmanItems.add(playerDataItem);
        wagonBowlerItems.add(playerDataItem);
        List<PlayerDataItem> playerData = wagonWheelData.getPlayerData();
        // Position 0 lists only that item. Position 1 puts team A's players under batsmen and
        // everyone else under bowlers, and any other position does the same with team B batting.
        if (spinnerInningWagon.getSelectedItemPosition() != 0) {
            for (int i = 0; i < playerData.size(); i++) {
                PlayerDataItem player = playerData.get(i);
                if (spinnerInningWagon.getSelectedItemPosition() == 1) {
                    // Team ids are compared with equals, so boxed values match by value rather
                    // than by identity.
                    if (player.getTeamId().equals(wagonWheelData.getMatchInfo().getTeamAId())) {
                        wagonBatsmanItems.add(player);
                    } else {
                        wagonBowlerItems.add(player);
                    }
                } else {
                    if (player.getTeamId().equals(wagonWheelData.getMatchInfo().getTeamBId())) {
                        wagonBatsmanItems.add(player);
                    } else {
                        wagonBowlerItems.add(player);
                    }
                }
            }
        }
        WagonPlayerAdapter dataAdapterBatsmen = new WagonPlayerAdapter(getHostActivity(), R.layout.raw_spinner_item_chart, wagonBatsmanItems);
        WagonPlayerAdapter dataAdapterBowler = new WagonPlayerAdapter(getHostActivity(), R.layout.raw_spinner_item_chart, wagonBowlerItems);
        spinnerBatsmenWagon.setAdapter(dataAdapterBatsmen);
        spinnerBowlerWagon.setAdapter(dataAdapterBowler);
    }

    @Override
    public void onClick(View v) {
        // Each share case sets the name and message fields first, because shareBitmap and
        // buildShareLink read them later, possibly after the permission flow.
        switch (v.getId()) {
            case R.id.ivShareWagonWheel:
                shareGraphName = "Wagon Wheel";
                shareText = getString(R.string.share_msg_wagon_wheel_match, teamAName, teamBName);
                shareViewWithPermission(ivGround);
                break;
            case R.id.ivShareWorm:
                shareGraphName = "Worm";
                shareText = getString(R.string.share_msg_worm, teamAName, teamBName);
                shareViewWithPermission(chartWorm);
                break;
            case R.id.ivShareManhattan:
                shareGraphName = "Manhattan";
                shareText = getString(R.string.share_msg_manhattan, teamAName, teamBName);
                shareViewWithPermission(chartManhattan);
                break;
            case R.id.ivShareRunRate:
                shareGraphName = "Run Rate";
                shareText = getString(R.string.share_msg_run_rate, teamAName, teamBName);
                shareViewWithPermission(chartRunRate);
                break;
            case R.id.ivSharePartnership:
                shareGraphName = "Partnership";
                String teamName = teamBName;
                String oppTeamName = teamAName;
                // Partnership filters 0 and 2 are team A's innings, so team A is named first;
                // otherwise team B is.
                if (partnershipFilter == 0 || partnershipFilter == 2) {
                    teamName = teamAName;
                    oppTeamName = teamBName;
                }
                shareText = getString(R.string.share_msg_partnership, teamName, oppTeamName);
                shareViewWithPermission(chartPartnership);
                break;
            case R.id.ivShareWickets:
                shareGraphName = "Wickets";
                shareText = getShareWicketMessage();
                shareViewWithPermission(chartWickets);
                break;
            case R.id.ivShareTypeOfRuns:
                shareGraphName = "Type Of Runs";
                shareText = getString(R.string.share_msg_types_of_runs, teamAName, teamBName);

                shareViewWithPermission(typeOfRunBarChart);
                break;
            case R.id.ivInfoWagonWheel:
                // For the wagon wheel info icon this handler runs rather than the ButterKnife one,
                // because setupViews attached this fragment as its listener last.
                String msg = getString(R.string.help_playing_wagon_wheel_data);
                showTooltip(ivInfoWagonWheel, msg, 0L);
                break;
            case R.id.btnMatchInsights:
                // The host is cast to ScoreBoardActivity. Live and past matches open insights with
                // different keys and log different analytics values.
                if (((ScoreBoardActivity) getActivity()).isLiveMatch) {
                    ((ScoreBoardActivity) getActivity()).openInsights("LIVE_MATCH_INSIGHTS");
                    try {
                        AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Analysis_To_Match_Insights", "item_name", "LIVE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((ScoreBoardActivity) getActivity()).openInsights("ANALYSYS_MATCH_INSIGHTS");
                    try {
                        AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Analysis_To_Match_Insights", "item_name", "PAST");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;
            default:
                break;
        }

    }

    private String getShareWicketMessage() {
        String name = "";
        // Filters 0 and 3 are both-team views with their own message. Filters 1 and 4 name team A
        // first, and the rest name team B first.
        if (wicketsFilter == 0 || wicketsFilter == 3) {
            name = getString(R.string.share_msg_types_of_wicket_both_team, teamAName, teamBName);
        } else if (wicketsFilter == 1 || wicketsFilter == 4) {
            name = getString(R.string.share_msg_types_of_wicket, teamAName, teamBName);

        } else {
            name = getString(R.string.share_msg_types_of_wicket, teamBName, teamAName);
        }

        return name;
    }

    public void shareViewWithPermission(View view) {
        // Stored so that the permission result can share the same view.
        sharableView = view;
        // Before Android 6.0 storage permission is granted at install time, so the share goes
        // ahead at once.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareBitmap(view);

        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareBitmap(view);

            } else {

                // Only the dialog's positive button requests the permission, with request code
                // 102, which onRequestPermissionsResult checks.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btnPositive) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    102);

                        }
                    }
                };


                AppUtils.showAlertDialog(getActivity(),
                        R.drawable.files_graphic,
                        getString(R.string.permission_title),
                        getString(R.string.file_permission_msg),
                        getString(R.string.im_ok),
                        getString(R.string.not_now),
                        listener);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Logger.d("requestCode " + requestCode);
        if (requestCode == 102) {
            // The permission state is checked again rather than read from grantResults. If
            // granted, the stored view is shared; if not, a toast is shown.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (sharableView != null) {
                    shareBitmap(sharableView);
                }

            } else {
                AppUtils.showToast(getActivity(), getString(R.string.permission_not_granted), 1, false);
            }

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void shareBitmap(View view) {
        try {
            // Renders the view into a bitmap of its current size. A view with zero width or height
            // makes createBitmap throw, and the catch prints the error.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // The image is shared together with the text from buildShareLink and the graph name
            // for tracking.
            AppUtils.shareImage(getActivity(), bitmap, "image/*", "Share Via", buildShareLink(), true, "Graphs share", shareGraphName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String buildShareLink() {
        // The link is built from the match id and the activity's share path segment. It is then
        // placed, after the share text, into the deep_link_common string.
        String shareLink = "http://scores.example/scorecard/" + matchId + "/individual/" + ((ScoreBoardActivity) getActivity()).getSharePathSegment();
        return shareText + " " + getString(R.string.deep_link_common, shareLink);
    }

    @OnClick(R.id.ivInfoWagonWheel)
    void showInfoWagonWheel(View view) {
        // setupViews later makes this fragment the icon's click listener, replacing this binding,
        // so taps go to onClick instead.
        String msg = getString(R.string.manhattan);
        showTooltip(ivInfoWagonWheel, msg, 0L);
    }

    @OnClick(R.id.ivInfoManhattan)
    void showInfoManHattan(View view) {
        // The Manhattan, worm, run rate and partnership info icons all show the same manhattan
        // string in their tooltips.
        String msg = getString(R.string.manhattan);
        showTooltip(ivInfoManhattan, msg, 0L);
    }

    @OnClick(R.id.ivInfoWorm)
    void showInfoWorm(View view) {
        String msg = getString(R.string.manhattan);
        showTooltip(ivInfoWorm, msg, 0L);
    }

    @OnClick(R.id.ivInfoRunRate)
    void showInfoRunRate(View view) {
        String msg = getString(R.string.manhattan);
        showTooltip(ivInfoRunRate, msg, 0L);
    }

    @OnClick(R.id.ivInfoPartnership)
    void showInfoPartnership(View view) {
        String msg = getString(R.string.manhattan);
        showTooltip(ivInfoPartnership, msg, 0L);
    }

    @OnClick(R.id.ivInfoTypeOfRuns)
    void showInfoTypeOfRuns(View view) {
    }

    @OnClick(R.id.ivInfoWickets)
    void showInfoWickets(View view) {
    }

    public void showTooltip(View anchor, String msg, Long duration) {
        // Tooltip below the anchor with an arrow and a fade lasting the given duration. It closes
        // on touch, draws no overlay, and sends its callbacks to this fragment.
        ToolTip.make(getActivity(), new ToolTip.ToolTipBuilder(101)
                .withStyleId(R.style.ToolTipLayout)
                .anchor(anchor, ToolTip.ToolTipPosition.BOTTOM)
                .animation(ToolTip.ToolTipAnimation.FADE, duration)
                .closePolicy(true)
                .text(msg)
                .withOverlay(false)
                .withCallback(this)
                .withArrow(true)
                .typeface(regularTypeface)
                .build()
        ).show();
    }

    @OnClick(R.id.ivFilterMahattan)
    void filterManhattan(View view) {
        // Opens the list filter dialog with the innings choices and the current index. The dialog
        // gets this fragment as target and a filterType string, which onItemSelected2 branches on.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        InsightsFilterDialog2 alertDialog = InsightsFilterDialog2.Companion.newInstance();
        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.manhattan));
        bundle.putString("filterType", "filterManhattan");
        bundle.putParcelableArrayList("filter_data", inningsFilters);
        bundle.putInt("selectedFilter", manhattanFilter);
        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(true);
        alertDialog.setTargetFragment(this, 0);
        alertDialog.show(fragmentManager, "fragment_alert");
    }

    @OnClick(R.id.ivFilterWorm)
    void filterWorm(View view) {
        // Same dialog for the worm chart, with its own title, type string and current index.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        InsightsFilterDialog2 alertDialog = InsightsFilterDialog2.Companion.newInstance();
        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.worm));
        bundle.putString("filterType", "filterWorm");
        bundle.putParcelableArrayList("filter_data", inningsFilters);
        bundle.putInt("selectedFilter", wormFilter);
        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(true);
        alertDialog.setTargetFragment(this, 0);
        alertDialog.show(fragmentManager, "fragment_alert");
    }

    @OnClick(R.id.ivFilterRunRate)
    void filterRunRate(View view) {
        // Same dialog for the run rate chart.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        InsightsFilterDialog2 alertDialog = InsightsFilterDialog2.Companion.newInstance();
        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.run_rate));
        bundle.putString("filterType", "filterRunRate");
        bundle.putParcelableArrayList("filter_data", inningsFilters);
        bundle.putInt("selectedFilter", runRateFilter);
        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(true);
        alertDialog.setTargetFragment(this, 0);
        alertDialog.show(fragmentManager, "fragment_alert");
    }

    @OnClick(R.id.ivFilterPartnership)
    void filterPartnership(View view) {
        // The partnership dialog uses the partnership choice list instead of the innings list.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        InsightsFilterDialog2 alertDialog = InsightsFilterDialog2.Companion.newInstance();
        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.partnership));
        bundle.putString("filterType", "filterPartnership");
        bundle.putParcelableArrayList("filter_data", partnershipFilters);
        bundle.putInt("selectedFilter", partnershipFilter);
        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(true);
        alertDialog.setTargetFragment(this, 0);
        alertDialog.show(fragmentManager, "fragment_alert");
    }

    @OnClick(R.id.ivFilterWickets)
    void filterWickets(View view) {
        // Same dialog for the wickets chart, reported back as filterWickets.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        InsightsFilterDialog2 alertDialog = InsightsFilterDialog2.Companion.newInstance();
        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.wickets));
        bundle.putString("filterType", "filterWickets");
        bundle.putParcelableArrayList("filter_data", inningsFilters);
        bundle.putInt("selectedFilter", wicketsFilter);
        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(true);
        alertDialog.setTargetFragment(this, 0);
        alertDialog.show(fragmentManager, "fragment_alert");
    }

    @OnClick(R.id.ivFilterTypeOfRuns)
    void filterTypeOfRuns(View view) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Type of runs uses the player-aware dialog, given the parsed response and the current
        // ids. Its result arrives in onResult.
        InsightsFilterDialog alertDialog = InsightsFilterDialog.Factory.create();
        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.type_of_runs));
        bundle.putString("filterType", "filterTypeOfRuns");
        bundle.putParcelable("filter_data_list", typeOfRunsData);
        // The second put under selectedFilter replaces the first, so the dialog receives
        // typeOfRunsFilter.
        bundle.putInt("selectedFilter", wicketsFilter);
        bundle.putInt("selectedFilter", typeOfRunsFilter);
        bundle.putInt("selectedFilterBatId", typeOfRunsBatsmanId);
        bundle.putInt("selectedFilterBowlId", typeOfRunsBowlerId);
        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(true);
        alertDialog.setTargetFragment(this, 0);
        alertDialog.show(fragmentManager, "fragment_alert");
    }

    @OnClick(R.id.ivFilterWagonWheel)
    void filterWagonWheel(View view) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The wagon wheel uses the same player-aware dialog with its own data, innings index and
        // player ids.
        InsightsFilterDialog alertDialog = InsightsFilterDialog.Factory.create();
        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", getString(R.string.title_wagon_wheel));
        bundle.putString("filterType", "filterWagonWheel");
        bundle.putParcelable("filter_data_list", wagonWheelData);
        bundle.putInt("selectedFilter", wagonFilter);
        bundle.putInt("selectedFilterBatId", wagonBatsmanId);
        bundle.putInt("selectedFilterBowlId", wagonBowlerId);
        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(true);
        alertDialog.setTargetFragment(this, 0);
        alertDialog.show(fragmentManager, "fragment_alert");
    }


    @Override
    public void onItemSelected2(Integer selectedItemPosition, String filterType) {
        // Stores the chosen index for the chart named by filterType, redraws that chart and tints
        // its filter icon. An unknown type does nothing.
        if (filterType.equalsIgnoreCase("filterManhattan")) {
            manhattanFilter = selectedItemPosition;
            drawManhattanChart();
            setFilterColor(ivFilterMahattan, manhattanFilter);
        } else if (filterType.equalsIgnoreCase("filterWorm")) {
            wormFilter = selectedItemPosition;
            drawWormChart();
            setFilterColor(ivFilterWorm, wormFilter);
        } else if (filterType.equalsIgnoreCase("filterRunRate")) {
            runRateFilter = selectedItemPosition;
            drawRunRateChart();
            setFilterColor(ivFilterRunRate, runRateFilter);
        } else if (filterType.equalsIgnoreCase("filterPartnership")) {
            partnershipFilter = selectedItemPosition;
            drawPartnershipChart();
            setFilterColor(ivFilterPartnership, partnershipFilter);
        } else if (filterType.equalsIgnoreCase("filterWickets")) {
            wicketsFilter = selectedItemPosition;
            drawWicketsChart();
            setFilterColor(ivFilterWickets, wicketsFilter);
        }
    }

    public void setFilterColor(SquaredImageView view, int filter) {
        // Index 0 is the default view and gets the neutral tint. Any other choice gets the orange
        // tint, which marks an active filter.
        if (filter == 0) {
            view.setColorFilter(ContextCompat.getColor(getActivity(), R.color.sub_title_color), PorterDuff.Mode.SRC_IN);
        } else {
            view.setColorFilter(ContextCompat.getColor(getActivity(), R.color.orange), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onResult(Integer selectedItemPosition, String batsmanId, String bowlerId, String filterType, SpannableString label) {
        // Player ids arrive as strings and are parsed, with -1 meaning any player. parseInt throws
        // on text that is not a number.
        if (filterType.equalsIgnoreCase("filterWagonWheel")) {
            wagonFilter = selectedItemPosition;
            wagonBatsmanId = Integer.parseInt(batsmanId);
            wagonBowlerId = Integer.parseInt(bowlerId);
            drawWagonShots(-1);
            // The icon stays neutral only when no innings, batsman or bowler filter is active.
            if (wagonFilter == 0 && wagonBatsmanId == -1 && wagonBowlerId == -1) {
                ivFilterWagonWheel.setColorFilter(ContextCompat.getColor(getActivity(), R.color.sub_title_color), PorterDuff.Mode.SRC_IN);
            } else {
                ivFilterWagonWheel.setColorFilter(ContextCompat.getColor(getActivity(), R.color.orange), PorterDuff.Mode.SRC_IN);
            }

            tvWagonWheelNote.setText(label);
            // If the dialog's label contains the lhb string, the off and leg labels swap sides.
            // The rhb string keeps them as they are, and any other label blanks both.
            if (label.toString().contains(getString(R.string.lhb))) {
                tvOff.setText(getString(R.string.leg_side));
                tvLeg.setText(getString(R.string.off_side));
            } else if (label.toString().contains(getString(R.string.rhb))) {
                tvOff.setText(getString(R.string.off_side));
                tvLeg.setText(getString(R.string.leg_side));
            } else {
                tvOff.setText("");
                tvLeg.setText("");
            }
        } else if (filterType.equalsIgnoreCase("filterTypeOfRuns")) {
            // Same flow for type of runs: store the choice and ids, redraw, tint the icon and show
            // the label as the note.
            typeOfRunsFilter = selectedItemPosition;
            typeOfRunsBatsmanId = Integer.parseInt(batsmanId);
            typeOfRunsBowlerId = Integer.parseInt(bowlerId);
            drawTypeOfRunsChart();
            if (typeOfRunsFilter == 0 && typeOfRunsBatsmanId == -1 && typeOfRunsBowlerId == -1) {
                ivFilterTypeOfRuns.setColorFilter(ContextCompat.getColor(getActivity(), R.color.sub_title_color), PorterDuff.Mode.SRC_IN);
            } else {
                ivFilterTypeOfRuns.setColorFilter(ContextCompat.getColor(getActivity(), R.color.orange), PorterDuff.Mode.SRC_IN);
            }
            tvTypeOfRunsNote.setText(label);
        }
    }


    /**
     * Tooltip lifecycle callbacks required by the listener interface. None of them takes any
     * action.
     */
    @Override
    public void onTooltipShown(ToolTip.ChartData2 chartData) {

    }

    @Override
    public void onTooltipClose(ToolTip.ChartData2 chartData, boolean hideImmediately, boolean isShowing) {

    }

    @Override
    public void onTooltipFailed(ToolTip.ChartData2 chartData) {

    }

    @Override
    public void onTooltipHidden(ToolTip.ChartData2 chartData) {

    }


    private void rebuildTypeOfRunsChart(Player player, boolean isTeamA, boolean isTeamB, boolean isTeamAPlayerSelected, boolean isTeamBPlayerSelected) {
        try {


            // Buckets and their lists are replaced on each call, so counts never carry over from
            // an earlier selection.
            teamARunBuckets = new HashMap<>();
            teamBRunBuckets = new HashMap<>();

            teamBDots = new ArrayList<>();
            teamBSingles = new ArrayList<>();
            teamBTwos = new ArrayList<>();
            teamBThrees = new ArrayList<>();
            teamBFours = new ArrayList<>();
            teamBFives = new ArrayList<>();
            teamBSixes = new ArrayList<>();

            teamADots = new ArrayList<>();
            teamASingles = new ArrayList<>();
            teamATwos = new ArrayList<>();
            teamAThrees = new ArrayList<>();
            teamAFours = new ArrayList<>();
            teamAFives = new ArrayList<>();
            teamASixes = new ArrayList<>();

            // Innings spinner position 0 adds team A and/or team B rows according to isTeamA and
            // isTeamB. Positions 1 and 2 keep one team's rows, filtered by the batsman and bowler
            // spinners, where position 0 in either spinner means all.
            for (int i = 0; i < graphData.size(); i++) {
                GraphData gd = graphData.get(i);
                int runs = gd.getRun();
                if (spinnerInning.getSelectedItemPosition() == 0) {
                    if (gd.getTeamId() == teamAId && isTeamA) {
                        addRunDataTeamA(runs, gd);
                    } else if (gd.getTeamId() == teamBId && isTeamB) {
                        addRunDataTeamB(runs, gd);
                    }
                } else if (spinnerInning.getSelectedItemPosition() == 1) {
                    if (gd.getTeamId() == teamAId && spinnerBatsmen.getSelectedItemPosition() == 0 && bowlerInning.getSelectedItemPosition() == 0) {
                        addRunDataTeamA(runs, gd);
                    } else if (gd.getTeamId() == teamAId && spinnerBatsmen.getSelectedItemPosition() > 0 && bowlerInning.getSelectedItemPosition() == 0) {
                        // When only one player spinner has a choice, the player argument supplies
                        // the id. When both do, the ids come from the spinners' selected items.
                        if (gd.getBatPlayerId() == player.getPkPlayerId()) {
                            addRunDataTeamA(runs, gd);
                        }
                    } else if (gd.getTeamId() == teamAId && spinnerBatsmen.getSelectedItemPosition() == 0 && bowlerInning.getSelectedItemPosition() > 0) {
                        if (gd.getBowlPlayerId() == player.getPkPlayerId()) {
                            addRunDataTeamA(runs, gd);
                        }
                    } else if (gd.getTeamId() == teamAId && spinnerBatsmen.getSelectedItemPosition() > 0 && bowlerInning.getSelectedItemPosition() > 0 && gd.getBowlPlayerId() == ((Player) bowlerInning.getSelectedItem()).getPkPlayerId() && gd.getBatPlayerId() == ((Player) spinnerBatsmen.getSelectedItem()).getPkPlayerId()) {
                        addRunDataTeamA(runs, gd);
                    }
                } else if (spinnerInning.getSelectedItemPosition() == 2) {
                    if (gd.getTeamId() == teamBId && spinnerBatsmen.getSelectedItemPosition() == 0 && bowlerInning.getSelectedItemPosition() == 0) {
                        addRunDataTeamB(runs, gd);
                    } else if (gd.getTeamId() == teamBId && spinnerBatsmen.getSelectedItemPosition() > 0 && bowlerInning.getSelectedItemPosition() == 0) {
                        if (gd.getBatPlayerId() == player.getPkPlayerId()) {
                            addRunDataTeamB(runs, gd);
                        }
                    } else if (gd.getTeamId() == teamBId && spinnerBatsmen.getSelectedItemPosition() == 0 && bowlerInning.getSelectedItemPosition() > 0) {
                        if (gd.getBowlPlayerId() == player.getPkPlayerId()) {
                            addRunDataTeamB(runs, gd);
                        }
                    } else if (gd.getTeamId() == teamBId && spinnerBatsmen.getSelectedItemPosition() > 0 && bowlerInning.getSelectedItemPosition() > 0 && gd.getBowlPlayerId() == ((Player) bowlerInning.getSelectedItem()).getPkPlayerId() && gd.getBatPlayerId() == ((Player) spinnerBatsmen.getSelectedItem()).getPkPlayerId()) {
                        addRunDataTeamB(runs, gd);
                    }
                }
            }

            typeOfRunBarChart.clear();
            typeOfRunBarChart.invalidate();
            // Reset the chart.
            typeOfRunBarChart.resetTracking();

            ChartMarkerView mv = new ChartMarkerView(getHostActivity());
            mv.setChartView(typeOfRunBarChart); // For bounds control
            typeOfRunBarChart.setMarker(mv); // Set the marker to the chart

            ArrayList<BarEntry> valuesTeamA = new ArrayList<>();
            ArrayList<BarEntry> valuesTeamB = new ArrayList<>();

            // Each enabled flag adds six entries for runs 1 to 6 from the buckets, and a missing
            // bucket gives a zero bar. If a team flag and its player flag are both true, that
            // series gets twelve entries.
            if (isTeamA) {

                for (int i = 1; i < 7; i++) {

                    if (teamARunBuckets.get(i) != null) {
                        valuesTeamA.add(new BarEntry(i, teamARunBuckets.get(i).size(),
                                buildShotsLabel(i, teamARunBuckets.get(i).size())));
                    } else {
                        valuesTeamA.add(new BarEntry(i, 0f, ""));
                    }
                }
            }

            if (isTeamAPlayerSelected) {
                for (int i = 1; i < 7; i++) {

                    if (teamARunBuckets.get(i) != null) {
                        valuesTeamA.add(new BarEntry(i, teamARunBuckets.get(i).size(),
                                buildShotsLabel(i, teamARunBuckets.get(i).size())));
                    } else {
                        valuesTeamA.add(new BarEntry(i, 0f, ""));
                    }
                }
            }

            if (isTeamB) {

                for (int i = 1; i < 7; i++) {
                    if (teamBRunBuckets.get(i) != null) {
                        valuesTeamB.add(new BarEntry(i, teamBRunBuckets.get(i).size(),
                                buildShotsLabel(i, teamBRunBuckets.get(i).size())));
                    } else {
                        valuesTeamB.add(new BarEntry(i, 0f, ""));
                    }
                }
            }

            if (isTeamBPlayerSelected) {

                for (int i = 1; i < 7; i++) {
                    if (teamBRunBuckets.get(i) != null) {
                        valuesTeamB.add(new BarEntry(i, teamBRunBuckets.get(i).size(),
                                buildShotsLabel(i, teamBRunBuckets.get(i).size())));
                    } else {
                        valuesTeamB.add(new BarEntry(i, 0f, ""));
                    }
                }
            }

            Logger.d("valuesTeamA " + valuesTeamA.size());
            Logger.d("valuesTeamB " + valuesTeamB.size());

            // When data sets already exist, only the values at indices 0 and 1 are replaced, as in
            // drawTypeOfRunsChart.
            if (typeOfRunBarChart.getData() != null &&
                    typeOfRunBarChart.getData().getDataSetCount() > 0) {

                BarDataSet set1 = (BarDataSet) typeOfRunBarChart.getData().getDataSetByIndex(0);
                BarDataSet set2 = (BarDataSet) typeOfRunBarChart.getData().getDataSetByIndex(1);
                set1.setValues(valuesTeamA);
                set2.setValues(valuesTeamB);
                typeOfRunBarChart.getData().notifyDataChanged();
                typeOfRunBarChart.notifyDataSetChanged();

            } else {
                // create BarDataSet
                BarDataSet set1 = new BarDataSet(valuesTeamA, teamAName);
                BarDataSet set2 = new BarDataSet(valuesTeamB, teamBName);
                set1.setDrawIcons(true);
                set2.setDrawIcons(true);
                set1.setDrawValues(false);
                set2.setDrawValues(false);
                BarData data = new BarData();
                data.setValueTypeface(lightTypeface);
                data.setBarWidth(0.40f);

                set1.setColor(teamColors[0]);
                set2.setColor(teamColors[1]);

                data.addDataSet(set1);
                data.addDataSet(set2);

                // set data
                typeOfRunBarChart.setData(data);
                typeOfRunBarChart.getBarData().setBarWidth(0.40f);

                // Groups start at x = 1 to line up with run values from 1.
                typeOfRunBarChart.getXAxis().setAxisMinimum(1f);

                if (data.getDataSets().size() > 1) {

                    // Same grouping arithmetic as drawTypeOfRunsChart, with a group width of 1.0.
                    // A series of twelve entries makes the maximum 1.0 × 12 + 1 = 13.
                    typeOfRunBarChart.getXAxis().setAxisMaximum((typeOfRunBarChart
                            .getBarData()
                            .getGroupWidth(0.14f, 0.03f)
                            * (valuesTeamA.size() > valuesTeamB.size() ? valuesTeamA.size() : valuesTeamB.size())) + 1f
                    );
                    typeOfRunBarChart.groupBars(1f, 0.14f, 0.03f);
                }

                typeOfRunBarChart.invalidate();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    private void addRunDataTeamB(int runs, GraphData gd) {
        // Adds the row to the list for its run value and maps that value to the list; putting the
        // same list again changes nothing. A row with 4 runs goes into teamBFours under key 4, and
        // runs outside 0 to 6 are dropped.
        if (runs == 0) {
            teamBDots.add(gd);
            teamBRunBuckets.put(0, teamBDots);
        } else if (runs == 1) {
            teamBSingles.add(gd);
            teamBRunBuckets.put(1, teamBSingles);
        } else if (runs == 2) {
            teamBTwos.add(gd);
            teamBRunBuckets.put(2, teamBTwos);
        } else if (runs == 3) {
            teamBThrees.add(gd);
            teamBRunBuckets.put(3, teamBThrees);
        } else if (runs == 4) {
            teamBFours.add(gd);
            teamBRunBuckets.put(4, teamBFours);
        } else if (runs == 5) {
            teamBFives.add(gd);
            teamBRunBuckets.put(5, teamBFives);
        } else if (runs == 6) {
            teamBSixes.add(gd);
            teamBRunBuckets.put(6, teamBSixes);
        }
    }

    private void addRunDataTeamA(int runs, GraphData gd) {
        // Team A counterpart: a row with 2 runs goes into teamATwos, stored under key 2, and runs
        // outside 0 to 6 are dropped.
        if (runs == 0) {
            teamADots.add(gd);
            teamARunBuckets.put(0, teamADots);
        } else if (runs == 1) {
            teamASingles.add(gd);
            teamARunBuckets.put(1, teamASingles);
        } else if (runs == 2) {
            teamATwos.add(gd);
            teamARunBuckets.put(2, teamATwos);
        } else if (runs == 3) {
            teamAThrees.add(gd);
            teamARunBuckets.put(3, teamAThrees);
        } else if (runs == 4) {
            teamAFours.add(gd);
            teamARunBuckets.put(4, teamAFours);
        } else if (runs == 5) {
            teamAFives.add(gd);
            teamARunBuckets.put(5, teamAFives);
        } else if (runs == 6) {
            teamASixes.add(gd);
            teamARunBuckets.put(6, teamASixes);
        }
    }
}
