// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay, JitPack only, not served here): a plain holder
// of what the app gives it; charts are not drawn. The legend's labels and colours are computed from the
// chart's data as the library's LegendRenderer.computeLegend does.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm {NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mStackSpace = 3f;

    public Legend() {
        // The size is kept as 10 unconverted; the library converts it from dp to pixels here, so
        // getTextSize differs from the library on screens whose density is not 1.
        mTextSize = 10f;
    }

    /** Called by the chart whenever its data is set or changed. */
    public void computeLegend(ChartData<?> data) {
        // Each call discards the earlier labels and colours; the library's LegendRenderer skips
        // this step for a legend given custom entries, and afterwards measures the entries for
        // layout, which this stub does not do.
        mLabels.clear();
        mColors.clear();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> dataSet = data.getDataSetByIndex(i);
            List<Integer> clrs = dataSet.getColors();
            int entryCount = dataSet.getEntryCount();
            if (dataSet instanceof IBarDataSet && ((IBarDataSet) dataSet).isStacked()) {
                IBarDataSet bds = (IBarDataSet) dataSet;
                String[] sLabels = bds.getStackLabels();
                for (int j = 0; j < clrs.size() && j < bds.getStackSize(); j++) {
                    add(sLabels[j % sLabels.length], clrs.get(j));
                }
                if (bds.getLabel() != null) add(dataSet.getLabel(), ColorTemplate.COLOR_SKIP);
            } else if (dataSet instanceof IPieDataSet) {
                IPieDataSet pds = (IPieDataSet) dataSet;
                for (int j = 0; j < clrs.size() && j < entryCount; j++) {
                    PieEntry entry = pds.getEntryForIndex(j);
                    add(entry.getLabel(), clrs.get(j));
                }
                if (pds.getLabel() != null) add(dataSet.getLabel(), ColorTemplate.COLOR_SKIP);
            } else {
                for (int j = 0; j < clrs.size() && j < entryCount; j++) {
                    String label = j < clrs.size() - 1 && j < entryCount - 1 ? null : dataSet.getLabel();
                    add(label, clrs.get(j));
                }
            }
        }
    }

    private void add(String label, int color) {
        mLabels.add(label);
        mColors.add(color);
    }

    public int[] getColors() {
        int[] colors = new int[mColors.size()];
        for (int i = 0; i < colors.length; i++) colors[i] = mColors.get(i);
        return colors;
    }

    public String[] getLabels() {
        return mLabels.toArray(new String[0]);
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getStackSpace() {
        return mStackSpace;
    }

    public void setStackSpace(float space) {
        mStackSpace = space;
    }
}
