/*
 * Renders match innings in a spinner, using the same row layout for the closed view and the
 * drop-down. Each row shows the name at the same index in a parallel names list, next to the
 * inning's runs/wickets and overs.
 */
package com.norvirex.norvirex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.MatchInning;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class MatchInningSpinnerAdapter extends ArrayAdapter<MatchInning> {
    Context context;
    ArrayList<MatchInning> matches = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    LayoutInflater inflater;

    /**
     * names is read by position, so it should line up with matches; a shorter list leaves later
     * rows with the layout's default name text.
     */
    public MatchInningSpinnerAdapter(Context context, int textViewResourceId, ArrayList<MatchInning> matches, ArrayList<String> names) {
        super(context, textViewResourceId, matches);
        this.context = context;
        this.matches = matches;
        this.names = names;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The count comes from the matches list, not from names.
     */
    public int getCount() {
        return this.matches.size();
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    private View bindView(View row, int position) {
        MatchInning entry = getItem(position);
        // A fresh row is inflated on every call; the recycled row passed in is not reused.
        row = this.inflater.inflate(R.layout.raw_custom_spinner_item_for_commentary, null);
        TextView tvName = (TextView) row.findViewById(R.id.tvName);
        TextView tvRunStatics = (TextView) row.findViewById(R.id.tvRunStatics);
        TextView tvOverStatics = (TextView) row.findViewById(R.id.tvOverStatics);

        if (position < names.size()) {
            tvName.setText(String.valueOf(names.get(position)));
        }

        if (entry != null) {
            // E.g. 145 runs and 3 wickets show as "145/3", and the overs are wrapped in
            // parentheses such as "(18.2)".
            tvRunStatics.setText(entry.getTotalRun() + "/" + entry.getTotalWicket());
            tvOverStatics.setText("(" + entry.getOverPlayed() + ")");
        }

        return row;
    }
}
