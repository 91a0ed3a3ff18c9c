package com.norvirex.norvirex.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.norvirex.norvirex.model.MatchGraphPartnership;

import java.util.List;

/**
 * Labels of the partnership chart, whose stacked bars hold the first batsman's runs as a negative
 * value and the second's as a positive one: bar values read "runs(balls)" of that batsman (the
 * entry's x is its partnership's index), axis labels read the runs without sign.
 */
public class PartnershipValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private List<MatchGraphPartnership> partnerships;

    public PartnershipValueFormatter(List<MatchGraphPartnership> partnerships) {
        this.partnerships = partnerships;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        int index = entry == null ? -1 : (int) entry.getX();
        if (index < 0 || index >= partnerships.size()) {
            return String.valueOf((int) Math.abs(value));
        }
        MatchGraphPartnership partnership = partnerships.get(index);
        if (value < 0 || value == 0 && partnership.getPlayerRunA() == 0) {
            return partnership.getPlayerRunA() + "(" + partnership.getPlayerBallA() + ")";
        }
        return partnership.getPlayerRunB() + "(" + partnership.getPlayerBallB() + ")";
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) Math.abs(value));
    }
}
