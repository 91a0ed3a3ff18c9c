/*
 * Binds the graph screen's layout views to fields on a GraphFragment and routes taps on its filter
 * and info icons to that fragment's handler methods. The constructor runs once against an inflated
 * view tree. It first assigns plain view fields. It then finds each clickable icon, stores it on
 * the fragment, keeps the untyped View in this binder and attaches a debounced click listener that
 * forwards to the fragment. unbind() reverses this: it nulls every fragment field, detaches each
 * listener and drops the retained views. unbind() may run only once per binder.
 */
package com.norvirex.norvirex.scorecard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.SquaredImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.android.view.WagonWheelImageView;
import com.norvirex.jcc.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class GraphFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binder fills. unbind() sets it to null, and that null is how a
   * second unbind() is detected.
   */
  private GraphFragment target;

  /**
   * The fourteen views below are the clickable icons. The binder keeps them so that unbind() can
   * call setOnClickListener(null) on each one, even after the fragment's own fields have been
   * nulled.
   */
  private View filterManhattanView;
  private View filterRunRateView;
  private View filterPartnershipView;
  private View filterTypeOfRunsView;
  private View filterWicketsView;
  private View filterWagonWheelView;
  private View filterWormView;
  private View infoWagonWheelView;
  private View infoManhattanView;
  private View infoWormView;
  private View infoRunRateView;
  private View infoPartnershipView;
  private View infoWicketsView;
  private View infoTypeOfRunsView;

  /**
   * Every lookup uses the findRequired variants, so the constructor stops with an exception at the
   * first id that is absent from source or has an incompatible type. The fragment is then left
   * partly bound. The quoted field text in each call only feeds that exception's message.
   */
  public GraphFragment_ViewBinding(final GraphFragment target, View source) {
    this.target = target;

    // A reused scratch slot. For each clickable icon it holds the raw View, which is needed both
    // for the typed cast and for attaching the listener.
    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The field name and the layout id differ here: spinnerWorm is read from R.id.spinnerTeams.
    // Renaming the id in the layout requires changing this line, not the field.
    target.spinnerWorm = Utils.findRequiredViewAsType(source, R.id.spinnerTeams, "field 'spinnerWorm'", Spinner.class);
    target.spinnerRunRate = Utils.findRequiredViewAsType(source, R.id.spinnerRunRate, "field 'spinnerRunRate'", Spinner.class);
    // spinnerManhattan comes from R.id.spinnerTeamsManhattan, another case where the id does not
    // follow the field name.
    target.spinnerManhattan = Utils.findRequiredViewAsType(source, R.id.spinnerTeamsManhattan, "field 'spinnerManhattan'", Spinner.class);
    target.spinnerPartnership = Utils.findRequiredViewAsType(source, R.id.spinnerPartnership, "field 'spinnerPartnership'", Spinner.class);
    target.spinnerWickets = Utils.findRequiredViewAsType(source, R.id.spinnerWickets, "field 'spinnerWickets'", Spinner.class);
    target.layManhattan = Utils.findRequiredViewAsType(source, R.id.layManhattan, "field 'layManhattan'", LinearLayout.class);
    target.layRunRate = Utils.findRequiredViewAsType(source, R.id.layRunRate, "field 'layRunRate'", LinearLayout.class);
    target.ivShareManhattan = Utils.findRequiredViewAsType(source, R.id.ivShareManhattan, "field 'ivShareManhattan'", SquaredImageView.class);
    target.ivShareWorm = Utils.findRequiredViewAsType(source, R.id.ivShareWorm, "field 'ivShareWorm'", SquaredImageView.class);
    target.ivShareRunRate = Utils.findRequiredViewAsType(source, R.id.ivShareRunRate, "field 'ivShareRunRate'", SquaredImageView.class);
    target.ivShareWagonWheel = Utils.findRequiredViewAsType(source, R.id.ivShareWagonWheel, "field 'ivShareWagonWheel'", SquaredImageView.class);
    target.ivShareTypeOfRuns = Utils.findRequiredViewAsType(source, R.id.ivShareTypeOfRuns, "field 'ivShareTypeOfRuns'", SquaredImageView.class);
    target.ivSharePartnership = Utils.findRequiredViewAsType(source, R.id.ivSharePartnership, "field 'ivSharePartnership'", SquaredImageView.class);
    // Unlike the other share icons, ivShareWickets is cast only to ImageView. The fragment field
    // must therefore be declared as ImageView or a supertype, or the assignment will not compile.
    target.ivShareWickets = Utils.findRequiredViewAsType(source, R.id.ivShareWickets, "field 'ivShareWickets'", ImageView.class);
    // The singular field spinnerInning is read from the plural id R.id.spinnerInnings.
    target.spinnerInning = Utils.findRequiredViewAsType(source, R.id.spinnerInnings, "field 'spinnerInning'", Spinner.class);
    target.spinnerBatsmen = Utils.findRequiredViewAsType(source, R.id.spinnerBatsmen, "field 'spinnerBatsmen'", Spinner.class);
    // bowlerInning is a Spinner bound from R.id.spinnerBowler. The field name does not match the
    // id.
    target.bowlerInning = Utils.findRequiredViewAsType(source, R.id.spinnerBowler, "field 'bowlerInning'", Spinner.class);
    // The chart fields take chart classes from the MPAndroidChart library. Worm and run rate are
    // line charts, Manhattan is a bar chart, partnership and type of runs are horizontal bar
    // charts, and wickets is a pie chart.
    target.chartWorm = Utils.findRequiredViewAsType(source, R.id.chartWorm, "field 'chartWorm'", LineChart.class);
    target.chartRunRate = Utils.findRequiredViewAsType(source, R.id.chartRunRate, "field 'chartRunRate'", LineChart.class);
    target.chartManhattan = Utils.findRequiredViewAsType(source, R.id.chartManhattan, "field 'chartManhattan'", BarChart.class);
    target.chartPartnership = Utils.findRequiredViewAsType(source, R.id.chartPartnership, "field 'chartPartnership'", HorizontalBarChart.class);
    target.chartWickets = Utils.findRequiredViewAsType(source, R.id.chartWickets, "field 'chartWickets'", PieChart.class);
    target.typeOfRunBarChart = Utils.findRequiredViewAsType(source, R.id.typeOfRunBarChart, "field 'typeOfRunBarChart'", HorizontalBarChart.class);
    target.layWagonData = Utils.findRequiredViewAsType(source, R.id.layWagonData, "field 'layWagonData'", RelativeLayout.class);
    target.layLagend = Utils.findRequiredViewAsType(source, R.id.layLagend, "field 'layLagend'", LinearLayout.class);
    target.layWagonSpin = Utils.findRequiredViewAsType(source, R.id.layWagonSpin, "field 'layWagonSpin'", LinearLayout.class);
    target.layInsights = Utils.findRequiredViewAsType(source, R.id.layInsights, "field 'layInsights'", LinearLayout.class);
    // The wagon-wheel section has its own innings, batsman and bowler spinners, separate from
    // spinnerInning, spinnerBatsmen and bowlerInning above.
    target.spinnerInningWagon = Utils.findRequiredViewAsType(source, R.id.spinnerInningsWagon, "field 'spinnerInningWagon'", Spinner.class);
    target.spinnerBatsmenWagon = Utils.findRequiredViewAsType(source, R.id.spinnerBatsmenWagon, "field 'spinnerBatsmenWagon'", Spinner.class);
    target.spinnerBowlerWagon = Utils.findRequiredViewAsType(source, R.id.spinnerBowlerWagon, "field 'spinnerBowlerWagon'", Spinner.class);
    // ivGround must be the project's WagonWheelImageView. A plain ImageView at R.id.ivGround would
    // fail the type check.
    target.ivGround = Utils.findRequiredViewAsType(source, R.id.ivGround, "field 'ivGround'", WagonWheelImageView.class);
    // For views that carry both a field and a click method, the lookup and the cast are split.
    // findRequiredView fetches the untyped View for the listener, then castView checks the type
    // for the field. The description names both the field and the method so that a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.ivFilterMahattan, "field 'ivFilterMahattan' and method 'filterManhattan'");
    // castView throws if the view at R.id.ivFilterMahattan is not a SquaredImageView. The field
    // spelling ivFilterMahattan is kept as the fragment declares it.
    target.ivFilterMahattan = Utils.castView(view, R.id.ivFilterMahattan, "field 'ivFilterMahattan'", SquaredImageView.class);
    // The raw View is saved before the listener is attached. unbind() reads this copy, not
    // target.ivFilterMahattan, which it nulls first.
    filterManhattanView = view;
    // The library's DebouncingOnClickListener calls doClick only when its debounce permits. A
    // quick repeat tap does not reach the fragment until the first click's re-enable has run on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the tapped view. target is the final constructor parameter, not
        // this.target, so the lambda keeps calling the fragment even after unbind() clears the
        // binder's field. unbind() removes the listener to stop that.
        target.filterManhattan(clicked);
      }
    });
    // The run rate filter icon repeats the Manhattan pattern: a typed field, a retained raw view
    // and a debounced forward to filterRunRate.
    view = Utils.findRequiredView(source, R.id.ivFilterRunRate, "field 'ivFilterRunRate' and method 'filterRunRate'");
    target.ivFilterRunRate = Utils.castView(view, R.id.ivFilterRunRate, "field 'ivFilterRunRate'", SquaredImageView.class);
    filterRunRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterRunRate(clicked);
      }
    });
    // The partnership filter icon uses the same lookup, cast, retain and listen sequence. Its
    // listener forwards to filterPartnership.
    view = Utils.findRequiredView(source, R.id.ivFilterPartnership, "field 'ivFilterPartnership' and method 'filterPartnership'");
    target.ivFilterPartnership = Utils.castView(view, R.id.ivFilterPartnership, "field 'ivFilterPartnership'", SquaredImageView.class);
    filterPartnershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterPartnership(clicked);
      }
    });
    // The type-of-runs filter icon forwards taps to filterTypeOfRuns through the same debounced
    // listener pattern.
    view = Utils.findRequiredView(source, R.id.ivFilterTypeOfRuns, "field 'ivFilterTypeOfRuns' and method 'filterTypeOfRuns'");
    target.ivFilterTypeOfRuns = Utils.castView(view, R.id.ivFilterTypeOfRuns, "field 'ivFilterTypeOfRuns'", SquaredImageView.class);
    filterTypeOfRunsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterTypeOfRuns(clicked);
      }
    });
    // The wickets filter icon is cast to SquaredImageView, unlike ivShareWickets above, and its
    // taps go to filterWickets.
    view = Utils.findRequiredView(source, R.id.ivFilterWickets, "field 'ivFilterWickets' and method 'filterWickets'");
    target.ivFilterWickets = Utils.castView(view, R.id.ivFilterWickets, "field 'ivFilterWickets'", SquaredImageView.class);
    filterWicketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterWickets(clicked);
      }
    });
    // The wagon-wheel filter icon forwards to filterWagonWheel.
    view = Utils.findRequiredView(source, R.id.ivFilterWagonWheel, "field 'ivFilterWagonWheel' and method 'filterWagonWheel'");
    target.ivFilterWagonWheel = Utils.castView(view, R.id.ivFilterWagonWheel, "field 'ivFilterWagonWheel'", SquaredImageView.class);
    filterWagonWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterWagonWheel(clicked);
      }
    });
    // The worm filter is the last of the seven filter icons. Each of the seven has a matching
    // retained View field cleared in unbind().
    view = Utils.findRequiredView(source, R.id.ivFilterWorm, "field 'ivFilterWorm' and method 'filterWorm'");
    target.ivFilterWorm = Utils.castView(view, R.id.ivFilterWorm, "field 'ivFilterWorm'", SquaredImageView.class);
    filterWormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterWorm(clicked);
      }
    });
    // The info icons start here. There are seven of them, and each forwards to a showInfo method
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.ivInfoWagonWheel, "field 'ivInfoWagonWheel' and method 'showInfoWagonWheel'");
    target.ivInfoWagonWheel = Utils.castView(view, R.id.ivInfoWagonWheel, "field 'ivInfoWagonWheel'", SquaredImageView.class);
    infoWagonWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showInfoWagonWheel(clicked);
      }
    });
    // The handler name uses the fragment's own casing, showInfoManHattan. Changing it on only one
    // side breaks compilation here.
    view = Utils.findRequiredView(source, R.id.ivInfoManhattan, "field 'ivInfoManhattan' and method 'showInfoManHattan'");
    target.ivInfoManhattan = Utils.castView(view, R.id.ivInfoManhattan, "field 'ivInfoManhattan'", SquaredImageView.class);
    infoManhattanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showInfoManHattan(clicked);
      }
    });
    // The worm info icon forwards to showInfoWorm.
    view = Utils.findRequiredView(source, R.id.ivInfoWorm, "field 'ivInfoWorm' and method 'showInfoWorm'");
    target.ivInfoWorm = Utils.castView(view, R.id.ivInfoWorm, "field 'ivInfoWorm'", SquaredImageView.class);
    infoWormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showInfoWorm(clicked);
      }
    });
    // The run rate info icon forwards to showInfoRunRate.
    view = Utils.findRequiredView(source, R.id.ivInfoRunRate, "field 'ivInfoRunRate' and method 'showInfoRunRate'");
    target.ivInfoRunRate = Utils.castView(view, R.id.ivInfoRunRate, "field 'ivInfoRunRate'", SquaredImageView.class);
    infoRunRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showInfoRunRate(clicked);
      }
    });
    // The partnership info icon forwards to showInfoPartnership.
    view = Utils.findRequiredView(source, R.id.ivInfoPartnership, "field 'ivInfoPartnership' and method 'showInfoPartnership'");
    target.ivInfoPartnership = Utils.castView(view, R.id.ivInfoPartnership, "field 'ivInfoPartnership'", SquaredImageView.class);
    infoPartnershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showInfoPartnership(clicked);
      }
    });
    // The wickets info icon forwards to showInfoWickets.
    view = Utils.findRequiredView(source, R.id.ivInfoWickets, "field 'ivInfoWickets' and method 'showInfoWickets'");
    target.ivInfoWickets = Utils.castView(view, R.id.ivInfoWickets, "field 'ivInfoWickets'", SquaredImageView.class);
    infoWicketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showInfoWickets(clicked);
      }
    });
    // The type-of-runs info icon is the last click binding. Any new clickable view also needs a
    // retained field and a matching pair of lines at the end of unbind().
    view = Utils.findRequiredView(source, R.id.ivInfoTypeOfRuns, "field 'ivInfoTypeOfRuns' and method 'showInfoTypeOfRuns'");
    target.ivInfoTypeOfRuns = Utils.castView(view, R.id.ivInfoTypeOfRuns, "field 'ivInfoTypeOfRuns'", SquaredImageView.class);
    infoTypeOfRunsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showInfoTypeOfRuns(clicked);
      }
    });
    // From here on, the text fields use the project's own com.norvirex.android.view.TextView,
    // imported in place of the platform class. A plain android.widget.TextView in the layout fails
    // the type check.
    target.tvPartnershipTeam = Utils.findRequiredViewAsType(source, R.id.tvPartnershipTeam, "field 'tvPartnershipTeam'", TextView.class);
    target.tvTypeOfRunsNote = Utils.findRequiredViewAsType(source, R.id.tvTypeOfRunsNote, "field 'tvTypeOfRunsNote'", TextView.class);
    target.tvWagonWheelNote = Utils.findRequiredViewAsType(source, R.id.tvWagonWheelNote, "field 'tvWagonWheelNote'", TextView.class);
    target.tvShotsCount = Utils.findRequiredViewAsType(source, R.id.tvShotsCount, "field 'tvShotsCount'", TextView.class);
    // These ten labels, from tvOff through tvLongOn, are named after field regions. They are bound
    // only as fields, with no listeners attached.
    target.tvOff = Utils.findRequiredViewAsType(source, R.id.tvOff, "field 'tvOff'", TextView.class);
    target.tvLeg = Utils.findRequiredViewAsType(source, R.id.tvLeg, "field 'tvLeg'", TextView.class);
    target.tvThirdMan = Utils.findRequiredViewAsType(source, R.id.tvThirdMan, "field 'tvThirdMan'", TextView.class);
    target.tvFineLag = Utils.findRequiredViewAsType(source, R.id.tvFineLag, "field 'tvFineLag'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvSquareLeg = Utils.findRequiredViewAsType(source, R.id.tvSquareLeg, "field 'tvSquareLeg'", TextView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tvCover, "field 'tvCover'", TextView.class);
    target.tvMidWicket = Utils.findRequiredViewAsType(source, R.id.tvMidWicket, "field 'tvMidWicket'", TextView.class);
    target.tvLongOff = Utils.findRequiredViewAsType(source, R.id.tvLongOff, "field 'tvLongOff'", TextView.class);
    target.tvLongOn = Utils.findRequiredViewAsType(source, R.id.tvLongOn, "field 'tvLongOn'", TextView.class);
    // btnMatchInsights is cast to the project TextView, not to a Button, and gets no click
    // listener from this binder.
    target.btnMatchInsights = Utils.findRequiredViewAsType(source, R.id.btnMatchInsights, "field 'btnMatchInsights'", TextView.class);
    // carWagon must be a support-library CardView.
    target.carWagon = Utils.findRequiredViewAsType(source, R.id.carWagon, "field 'carWagon'", CardView.class);
    target.layTop = Utils.findRequiredViewAsType(source, R.id.layTop, "field 'layTop'", LinearLayout.class);
    target.layTopCenter = Utils.findRequiredViewAsType(source, R.id.layTopCenter, "field 'layTopCenter'", LinearLayout.class);
    target.layBottomCenter = Utils.findRequiredViewAsType(source, R.id.layBottomCenter, "field 'layBottomCenter'", LinearLayout.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.layBottom, "field 'layBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GraphFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared before any other work, so an exception later in this
    // method still leaves the binder marked as unbound.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order. A field added to
    // the constructor needs a matching line here.
    target.progressBar = null;
    target.swipeLayout = null;
    target.spinnerWorm = null;
    target.spinnerRunRate = null;
    target.spinnerManhattan = null;
    target.spinnerPartnership = null;
    target.spinnerWickets = null;
    target.layManhattan = null;
    target.layRunRate = null;
    target.ivShareManhattan = null;
    target.ivShareWorm = null;
    target.ivShareRunRate = null;
    target.ivShareWagonWheel = null;
    target.ivShareTypeOfRuns = null;
    target.ivSharePartnership = null;
    target.ivShareWickets = null;
    target.spinnerInning = null;
    target.spinnerBatsmen = null;
    target.bowlerInning = null;
    target.chartWorm = null;
    target.chartRunRate = null;
    target.chartManhattan = null;
    target.chartPartnership = null;
    target.chartWickets = null;
    target.typeOfRunBarChart = null;
    target.layWagonData = null;
    target.layLagend = null;
    target.layWagonSpin = null;
    target.layInsights = null;
    target.spinnerInningWagon = null;
    target.spinnerBatsmenWagon = null;
    target.spinnerBowlerWagon = null;
    target.ivGround = null;
    target.ivFilterMahattan = null;
    target.ivFilterRunRate = null;
    target.ivFilterPartnership = null;
    target.ivFilterTypeOfRuns = null;
    target.ivFilterWickets = null;
    target.ivFilterWagonWheel = null;
    target.ivFilterWorm = null;
    target.ivInfoWagonWheel = null;
    target.ivInfoManhattan = null;
    target.ivInfoWorm = null;
    target.ivInfoRunRate = null;
    target.ivInfoPartnership = null;
    target.ivInfoWickets = null;
    target.ivInfoTypeOfRuns = null;
    target.tvPartnershipTeam = null;
    target.tvTypeOfRunsNote = null;
    target.tvWagonWheelNote = null;
    target.tvShotsCount = null;
    target.tvOff = null;
    target.tvLeg = null;
    target.tvThirdMan = null;
    target.tvFineLag = null;
    target.tvPoint = null;
    target.tvSquareLeg = null;
    target.tvCover = null;
    target.tvMidWicket = null;
    target.tvLongOff = null;
    target.tvLongOn = null;
    target.btnMatchInsights = null;
    target.carWagon = null;
    target.layTop = null;
    target.layTopCenter = null;
    target.layBottomCenter = null;
    target.layBottom = null;

    // Each retained icon has its listener removed before the reference is dropped. Without this,
    // the view would keep a listener whose doClick still calls the captured fragment.
    filterManhattanView.setOnClickListener(null);
    filterManhattanView = null;
    filterRunRateView.setOnClickListener(null);
    filterRunRateView = null;
    filterPartnershipView.setOnClickListener(null);
    filterPartnershipView = null;
    filterTypeOfRunsView.setOnClickListener(null);
    filterTypeOfRunsView = null;
    filterWicketsView.setOnClickListener(null);
    filterWicketsView = null;
    filterWagonWheelView.setOnClickListener(null);
    filterWagonWheelView = null;
    filterWormView.setOnClickListener(null);
    filterWormView = null;
    infoWagonWheelView.setOnClickListener(null);
    infoWagonWheelView = null;
    infoManhattanView.setOnClickListener(null);
    infoManhattanView = null;
    infoWormView.setOnClickListener(null);
    infoWormView = null;
    infoRunRateView.setOnClickListener(null);
    infoRunRateView = null;
    infoPartnershipView.setOnClickListener(null);
    infoPartnershipView = null;
    infoWicketsView.setOnClickListener(null);
    infoWicketsView = null;
    infoTypeOfRunsView.setOnClickListener(null);
    infoTypeOfRunsView = null;
  }
}
