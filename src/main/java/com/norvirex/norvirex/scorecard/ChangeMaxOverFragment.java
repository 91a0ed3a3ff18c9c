/*
 * Shows a title-less dialog whose spinner lists over numbers as strings. The list runs from the
 * overs already completed (at least 1) up to 25 beyond the match's scheduled overs, both read from
 * the fragment's arguments. OK passes the chosen over to the host activity, which must implement
 * OverSelectListener, and then closes the dialog. Cancel only closes it.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.jcc.R;

public class ChangeMaxOverFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.spOverPicker)
    Spinner spOverPicker;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    public static ChangeMaxOverFragment newInstance() {

        return new ChangeMaxOverFragment();
    }

    /**
     * Override this to do your own initialization for your DialogFragment.
     * Do not do any creation of views here or call any of the
     * Dialog specific methods as they will not be used!
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_TITLE removes the dialog's title bar, and the custom style supplies the rest of
        // its look.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    /**
     * It is recommended that you place all of your views initialization
     * here and set everything up. Avoid doing stuff in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.raw_change_max_over, container);

        ButterKnife.bind(this, view);

        // The arguments must already be set when the view is created, because getArguments() is
        // used here without a null check.
        int currentOver = getArguments().getInt("over_completed");
        // The list can go past the scheduled length. For example, "match_overs" = 20 gives maxOver
        // = 45.
        int maxOver = getArguments().getInt("match_overs") + 25;

        // With no overs completed, the list starts at 1, so over 0 is never offered.
        if (currentOver == 0) {
            currentOver = 1;
        }

        // The size counts both ends. For example, currentOver 12 and maxOver 45 give 34 entries,
        // "12" through "45".
        String[] emptyArray = new String[maxOver - currentOver + 1];
        int i = 0;
        while (currentOver <= maxOver) {
            emptyArray[i] = String.valueOf(currentOver);
            currentOver++;
            i++;
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, emptyArray);
        spOverPicker.setAdapter(spinnerArrayAdapter);
        spOverPicker.setOnItemSelectedListener(this);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // The selected spinner text goes back through a cast of the host activity, so a host that
        // does not implement OverSelectListener makes this click throw ClassCastException.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OverSelectListener)getActivity()).onOverSelected(String.valueOf(spOverPicker.getSelectedItem().toString()));
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Selection changes are ignored here, because the OK handler reads the spinner's current item
     * directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public interface OverSelectListener {
        void onOverSelected(String over);
    }

    /**
     * Adds the dialog through a single transaction, and commit() schedules it instead of running
     * it at once.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commit();
    }


}
