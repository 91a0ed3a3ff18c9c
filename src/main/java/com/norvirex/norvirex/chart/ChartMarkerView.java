package com.norvirex.norvirex.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.norvirex.jcc.R;

/**
 * Marker shown over a tapped chart entry: the label the chart code attached to the entry (e.g. a
 * partnership's "Total: 70(45)..." lines), or else the entry's value.
 */
public class ChartMarkerView extends MarkerView {
    private TextView tvContent;

    public ChartMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e.getData() != null) {
            tvContent.setText(String.valueOf(e.getData()));
        } else {
            tvContent.setText(String.valueOf((int) e.getY()));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // centred above the tapped point
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
