/*
 * Lists Team objects in a spinner, replacing the closed spinner view with a CheckedTextView row
 * that shows the team name.
 */
package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;

import java.util.List;

public class TeamSpinnerAdapter extends ArrayAdapter<Team> {

    LayoutInflater inflater;

    public TeamSpinnerAdapter(Activity activity, int resource, int textViewResourceId, List<Team> teams) {
        super(activity, resource, textViewResourceId, teams);
        // Cache the LayoutInflater.
        inflater = activity.getLayoutInflater();
    }

    /**
     * Only the closed view is customized here. Drop-down rows fall back to ArrayAdapter's own
     * handling of resource and textViewResourceId. A new row is inflated on every call with a null
     * root, so the true attachToRoot flag has no effect.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate a view template
        Team designation = getItem(position);

        View itemView = inflater.inflate(R.layout.raw_simple_spinner_dropdown_item, null, true);

        // set simple data
        CheckedTextView textView = (CheckedTextView) itemView.findViewById(android.R.id.text1);
        textView.setText(designation.getName());
        return itemView;
    }
}
