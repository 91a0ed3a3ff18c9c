/*
 * Shows a dialog for picking one event option from a radio group and hands the choice to the host
 * activity. onCreateDialog inflates the layout, binds the views, reads a Match from the "match"
 * argument and hides some options depending on the inning. The OK handler checks the network and
 * the selection, dismisses the dialog and calls EventSelectedListener on the activity. Cancel only
 * dismisses.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.norvirex.model.Match;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

public class MatchEventDialogFragment extends DialogFragment {
	/**
	 * Read from the arguments in onCreateDialog. Only its inning is used here.
	 */
	private Match match;

	@BindView(R.id.btnOk)
	Button btnOk;
	@BindView(R.id.btnCancel)
	Button btnCancel;
	@BindView(R.id.edtDesc) EditText edtDesc;
	@BindView(R.id.radioGroup) RadioGroup radioGroup;
	@BindView(R.id.rbLunch) RadioButton rbLunch;
	@BindView(R.id.rbTimeOut) RadioButton rbTimeOut;
	@BindView(R.id.rbRain) RadioButton rbRain;
	@BindView(R.id.rbTea) RadioButton rbTea;
	@BindView(R.id.rbDrink) RadioButton rbDrink;
	@BindView(R.id.rbStumps) RadioButton rbStumps;
	@BindView(R.id.rbOther) RadioButton rbOther;

	/**
	 * Sets no arguments, so the caller must call setArguments with a "match" parcelable before the
	 * dialog is created.
	 */
	public static MatchEventDialogFragment newInstance() {
		return new MatchEventDialogFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle only takes effect before the dialog is built, which is why it sits in onCreate
		// and not in onCreateDialog.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Adds the fragment in a plain transaction. commit() throws IllegalStateException if the
		// host's state has already been saved.
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(this, tag);
		transaction.commit();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.raw_dialog_fragment_match_event, null);
		ButterKnife.bind(this, view);

		// If the arguments or the "match" entry are missing, match is null and the inning check
		// below throws NullPointerException.
		match = getArguments().getParcelable("match");
		// Inning 1 shows lunch, rain and timeout. Any other inning value shows lunch, tea and
		// stumps instead. Drink and Other keep their layout visibility in both cases.
		if (match.getInning() == 1) { //first inning
			rbLunch.setVisibility(View.VISIBLE);
			rbTea.setVisibility(View.GONE);
			rbStumps.setVisibility(View.GONE);
			rbRain.setVisibility(View.VISIBLE);
			rbTimeOut.setVisibility(View.VISIBLE);
		} else {
			rbLunch.setVisibility(View.VISIBLE);
			rbTea.setVisibility(View.VISIBLE);
			rbStumps.setVisibility(View.VISIBLE);
			rbRain.setVisibility(View.GONE);
			rbTimeOut.setVisibility(View.GONE);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The description box is visible only while Other is checked. Switching away hides
				// it but keeps any text already typed.
				if (group.getCheckedRadioButtonId() == rbOther.getId()) {
					edtDesc.setVisibility(View.VISIBLE);
				} else {
					edtDesc.setVisibility(View.GONE);
				}
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (AppUtils.isNetworkAvailable(getActivity())) {
					// Casts the host activity. This throws ClassCastException if the activity does
					// not implement EventSelectedListener.
					EventSelectedListener eventSelectedListener = (EventSelectedListener) getActivity();

					// Stays empty when no button is checked, because the unchecked id falls to
					// default. The validation toast below then reports it.
					String option = "";
					switch (radioGroup.getCheckedRadioButtonId()) {
						case R.id.rbDrink:
							option = rbDrink.getText().toString();
							break;
						case R.id.rbLunch:
							option = rbLunch.getText().toString();
							break;
						case R.id.rbTea:
							option = rbTea.getText().toString();
							break;
						case R.id.rbTimeOut:
							// Timeout is sent as a fixed label, while the other options send the
							// radio button's displayed text.
							option = "Strategic Timeout";
							break;
						case R.id.rbStumps:
							option = rbStumps.getText().toString();
							break;
						case R.id.rbRain:
							option = rbRain.getText().toString();
							break;
						case R.id.rbOther:
							option = rbOther.getText().toString();
							break;
						default:
							break;
					}

					Logger.d("REASON " + option);

					if (AppUtils.isEmptyString(option)) {
						AppUtils.showToast(getActivity(), getString(R.string.event_validation), Toast.LENGTH_LONG, false);
						return;
					} else if (option.equalsIgnoreCase(getString(R.string.opt_event_other))) {
						if (AppUtils.hasText(edtDesc)) {
							// The dialog is dismissed before the listener runs, so the listener is
							// called with the dialog already closing.
							getDialog().dismiss();
							eventSelectedListener.onEventSelected(option, edtDesc.getText().toString());
						} else {
							AppUtils.showToast(getActivity(), getString(R.string.other_event_validation), Toast.LENGTH_LONG, false);
							return;
						}
					} else {
						getDialog().dismiss();
						// Non-Other options still pass the description box text, which may be
						// empty or may be leftover text typed while Other was checked.
						eventSelectedListener.onEventSelected(option, edtDesc.getText().toString());
					}
				} else {
					// Without a network nothing is sent and the dialog stays open.
					AppUtils.showToast(getActivity(), getString(R.string.alert_no_internet_found), Toast.LENGTH_LONG, false);
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				getDialog().dismiss();
			}
		});

		builder.setView(view);
		return builder.create();
	}

	public interface EventSelectedListener {
		public void onEventSelected(String option, String text);
	}
}
