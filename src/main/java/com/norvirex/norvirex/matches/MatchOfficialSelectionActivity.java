package com.norvirex.norvirex.matches;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SetMatchOfficialRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.MatchOfficials;
import com.norvirex.norvirex.search.MatchOfficialsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The officials (umpires, scorers) of a match: lists those set, searches officials by name to add
 * one, and removes one after a confirmation.
 */
public class MatchOfficialSelectionActivity extends AppCompatActivity {

    private int matchId;
    private final ArrayList<MatchOfficials> officials = new ArrayList<>();
    private final ArrayList<MatchOfficials> searchResults = new ArrayList<>();
    private MatchOfficialsAdapter officialsAdapter;
    private MatchOfficialsAdapter searchAdapter;
    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_official_selection);
        setTitle(getString(R.string.title_match_officials));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        matchId = getIntent().getIntExtra("match_id", 0);

        RecyclerView rvOfficials = (RecyclerView) findViewById(R.id.rvOfficials);
        rvOfficials.setLayoutManager(new LinearLayoutManager(this));
        officialsAdapter = new MatchOfficialsAdapter(R.layout.raw_match_official, officials, this, false);
        rvOfficials.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                confirmRemove(officials.get(position));
            }
        });
        rvOfficials.setAdapter(officialsAdapter);

        RecyclerView rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new MatchOfficialsAdapter(R.layout.raw_match_official, searchResults, this, true);
        rvSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                setOfficial(searchResults.get(position));
            }
        });
        rvSearch.setAdapter(searchAdapter);

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        ((Button) findViewById(R.id.btnSearch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(edtSearch.getText().toString().trim());
            }
        });

        loadOfficials();
    }

    private void loadOfficials() {
        ApiCallManager.enqueue("get_match_official", NorviRex.apiWithHeaders.getMatchOfficial(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    AppUtils.showToast(MatchOfficialSelectionActivity.this, err.getMessage(), 1, false);
                    return;
                }
                fill(officials, response);
                officialsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void search(String keyword) {
        if (AppUtils.isEmptyString(keyword)) {
            AppUtils.showToast(this, getString(R.string.error_enter_official_name), 1, false);
            return;
        }
        ApiCallManager.enqueue("search_match_official", NorviRex.apiWithHeaders.searchMatchOfficials(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), 1, "name", keyword, null, null, 20), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    AppUtils.showToast(MatchOfficialSelectionActivity.this, err.getMessage(), 1, false);
                    return;
                }
                fill(searchResults, response);
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setOfficial(MatchOfficials official) {
        final Dialog dialog = AppUtils.showProgress(this, true);
        SetMatchOfficialRequest request = new SetMatchOfficialRequest(matchId, official.getServiceType(), official.getServiceId());
        ApiCallManager.enqueue("set_match_official", NorviRex.apiWithHeaders.setMatchOfficial(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(MatchOfficialSelectionActivity.this, err.getMessage(), 1, false);
                    return;
                }
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                loadOfficials();
            }
        });
    }

    private void confirmRemove(final MatchOfficials official) {
        AppUtils.showAlertDialog(this, getString(R.string.title_remove_official), getString(R.string.msg_remove_official, official.getName()),
                "YES", "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            removeOfficial(official);
                        }
                    }
                }, true);
    }

    private void removeOfficial(MatchOfficials official) {
        ApiCallManager.enqueue("remove_match_official", NorviRex.apiWithHeaders.removeMatchOfficial(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), matchId, official.getMatchOfficialId()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    AppUtils.showToast(MatchOfficialSelectionActivity.this, err.getMessage(), 1, false);
                    return;
                }
                loadOfficials();
            }
        });
    }

    private void fill(ArrayList<MatchOfficials> list, BaseResponse response) {
        list.clear();
        try {
            JSONArray array = new JSONArray(String.valueOf(response.getData()));
            for (int i = 0; i < array.length(); i++) {
                list.add(new MatchOfficials(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        ApiCallManager.cancelCall("get_match_official");
        ApiCallManager.cancelCall("search_match_official");
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
