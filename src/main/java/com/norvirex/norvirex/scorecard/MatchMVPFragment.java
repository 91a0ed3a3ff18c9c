/*
 * Shows a match's MVP players fetched from the API, along with a help link about the calculation.
 * onCreateView binds the views and reads the match id, but no request is made until loadMvpData()
 * is called. That call fills either the player list or an error message and stores the help link,
 * which onClick opens. onStop cancels the request by its tag. The host activity is cached in
 * onAttach and onActivityCreated, so getContext can still return it after the fragment detaches.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.MVPPLayerModel;
import com.norvirex.jcc.R;
import com.google.gson.Gson;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MatchMVPFragment extends Fragment implements View.OnClickListener{
	@BindView(R.id.tvMvpError)
	TextView tvMvpError;
	@BindView(R.id.layMvpTitle)
	LinearLayout layMvpTitle;
	@BindView(R.id.tvMvpCalculation)
	TextView tvMvpCalculation;
	@BindView(R.id.layHeader)
	LinearLayout layHeader;
	@BindView(R.id.recycle_MVPPlayer)
	RecyclerView recycleMVPPlayer;

	/**
	 * Taken from the "match_id" intent extra. It is 0 when the extra is absent, and that 0 is sent
	 * to the API as it is.
	 */
	private int matchId;
	private Activity activity;
	/**
	 * Set from either the error or the success response. It stays null until a response arrives,
	 * so clicks before then open nothing.
	 */
	private String helpLink;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.match_mvp_frag, container, false);
		ButterKnife.bind(this, rootView);

		// The id comes from the host activity's intent, not from fragment arguments, so the
		// fragment depends on the activity having been started with that extra.
		matchId = getActivity().getIntent().getIntExtra("match_id", 0);

		recycleMVPPlayer.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Turning off nested scrolling stops the list from scrolling on its own inside an
		// enclosing scrolling parent.
		recycleMVPPlayer.setNestedScrollingEnabled(false);
		layMvpTitle.setOnClickListener(this);
		tvMvpCalculation.setOnClickListener(this);
		tvMvpError.setOnClickListener(this);

		return rootView;
	}

	public void loadMvpData(){
		// The "get_mvp_player_data" tag is the same one onStop cancels, so the two strings must
		// stay equal.
		ApiCallManager.enqueue("get_mvp_player_data", NorviRex.apiWithHeaders.getMVPData(AppUtils.getDeviceId(getActivity()),
				NorviRex.getInstance().getAccessToken2(),matchId), new CallbackAdapter() {
			@Override
			public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
				if (errorResponse != null) {
					Logger.d("get_mvp_player_data err "+errorResponse);
					Logger.d("Link "+errorResponse.getHelpLink());
					// On error the list and header are hidden and the server message is shown as
					// HTML in the clickable error text.
					recycleMVPPlayer.setVisibility(View.GONE);
					layHeader.setVisibility(View.GONE);
					tvMvpError.setVisibility(View.VISIBLE);
					tvMvpError.setText(Html.fromHtml(errorResponse.getMessage()));
					helpLink = errorResponse.getHelpLink();
				} else {
					try {
						JSONArray mMVPJsonArray = baseResponse.getJsonArray();
						ArrayList<MVPPLayerModel> mMVPLayerList=new ArrayList<>();
						Logger.d("get_mvp_player_data "+mMVPJsonArray);
						Logger.d("Link "+baseResponse.getHelpLink());
						Gson gson = new Gson();
						MVPPLayerModel mvpPLayerModel;
						helpLink = baseResponse.getHelpLink();
						// Each array element is turned back into a string and parsed by Gson into
						// a model. An element that is not an object throws JSONException, which is
						// caught below, leaving the views unchanged apart from helpLink.
						for (int i=0;i<mMVPJsonArray.length();i++) {
							mvpPLayerModel=gson.fromJson(mMVPJsonArray.getJSONObject(i).toString(),MVPPLayerModel.class);
							mMVPLayerList.add(mvpPLayerModel);
						}
						recycleMVPPlayer.setVisibility(View.VISIBLE);
						tvMvpError.setVisibility(View.GONE);

						final MvpPlayerAdapter mvpAdapter=new MvpPlayerAdapter(R.layout.raw_mvp_player,mMVPLayerList,getActivity());
						recycleMVPPlayer.setAdapter(mvpAdapter);
						// Tapping the player image opens the profile photo, and tapping elsewhere
						// on a row opens the player profile. Both use the adapter's data at the
						// tapped position.
						recycleMVPPlayer.addOnItemTouchListener(new OnItemClickListener() {
							@Override
							public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
								if (view.getId()==R.id.img_player){
									AppUtils.openImage(getActivity(), ((MVPPLayerModel) mvpAdapter.getData().get(position)).getProfilePhoto());
								}
							}

							@Override
							public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
								// The host activity must be an AppCompatActivity, or this cast
								// throws.
								AppUtils.openPlayerProfile((android.support.v7.app.AppCompatActivity) getActivity(), ((MVPPLayerModel) mvpAdapter.getData().get(position)).getPlayerId(), null,null);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

		try {
			// Logged each time loadMvpData runs, right after enqueuing and whatever the response.
			// Any exception is caught so the analytics call cannot stop the load.
			AnalyticsHelper.getInstance(getActivity()).logEvent("Match_MVP_Tab_Visits");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Context getContext() {
		// Returns the live activity while attached, or otherwise the last cached one, instead of
		// the null the base class would give after detach.
		return resolveActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity=getActivity();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Assumes the context passed to onAttach is an Activity, or the cast throws.
		activity = (Activity)context;
	}

	/**
	 * Refreshes the cache from getActivity() when attached. Otherwise it returns the last cached
	 * value, which is null only if the fragment was never attached.
	 */
	public Activity resolveActivity() {
		if(getActivity() != null) {
			activity = getActivity();
			return activity;
		}else {
			return activity;
		}
	}

	@Override
	public void onStop() {
		// Cancels the request that loadMvpData enqueued under the same tag, before the base onStop
		// runs.
		ApiCallManager.cancelCall("get_mvp_player_data");
		super.onStop();
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
			// The calculation text and the error text open the same stored help link. Nothing
			// happens while AppUtils reports the link as empty.
			case R.id.tvMvpCalculation:
			case R.id.tvMvpError:
				if (!AppUtils.isEmptyString(helpLink)) {
					AppUtils.openLink(getActivity(), helpLink);
				}
				break;
		}
	}
}
