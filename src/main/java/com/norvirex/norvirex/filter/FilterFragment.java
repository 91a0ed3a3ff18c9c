/*
 * Shows a searchable, checkable list of either a player's teams or of cities, chosen by the
 * "filterMap" argument, and returns the checked ids as a string when applyFilter is called.
 * onCreateView picks the source and starts loading 400 ms later. Teams come from the user cache
 * when the player is the signed-in user; otherwise every list is fetched page by page from the API
 * and appended to the shared models list. Each loader ends in populateList, which sorts rows,
 * moves checked ones to the top and builds or refills the adapter. The search box swaps the
 * adapter's data for a name-filtered subset of models.
 */
package com.norvirex.norvirex.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.RefreshListener;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, but only the search clear icon is registered with it.
 */
public class FilterFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.recycle_filter)
    IndexFastScrollRecyclerView recyclerView;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_tool_cross)
    ImageView imgClear;
    @BindView(R.id.filter_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_filter_error)
    TextView txt_error;

    /**
     * Created by the first populateList call that runs while attached; later loads refill it
     * instead of replacing it. Null means no list has been shown yet, which the search watcher,
     * applyFilter and clearSelection all check.
     */
    FilterAdapter adapter;
    private boolean loading = false;
    /**
     * Full unfiltered list that every loader appends to and populateList reorders. Search results
     * are new lists built from it, so clearing the search shows this list again. It is reset to
     * empty in onCreateView and loadTeams.
     */
    ArrayList<FilterModel> models;
    RefreshListener listener;
    /**
     * Read from the intent only on the teams path, defaulting to 0. It is compared with the
     * signed-in user to choose cache or API, and it is sent with the team request.
     */
    int playerId;
    /**
     * Ids to show as checked; only the city loaders consult it. It stays empty unless the
     * activity's list is non-empty.
     */
    ArrayList<Integer> selectedIds = new ArrayList<>();
    int filterType = 0;
    String filterName = "";
    /**
     * Text shown when a load ends with no rows. Each fetch method sets it before its request, so
     * the message matches the current source.
     */
    String errorMessage = "";
    /**
     * Intent "type" string. It selects which city endpoint runs and is also passed to the services
     * request.
     */
    String locationType;

    public FilterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.filter_fragment, container, false);
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        imgClear.setOnClickListener(this);
        // Requires an arguments bundle holding "filterMap". The value is matched
        // case-insensitively against the teams and location titles below.
        filterName = getArguments().getString("filterMap");
        // The host must be a FilterActivity, or this cast throws.
        filterType = ((FilterActivity) getActivity()).getCurrentPosition();
        models = new ArrayList<>();

        if (getActivity() != null) {
            // An empty list from the activity leaves the fragment's own empty list in place.
            if (((FilterActivity) getActivity()).getTeamIds().size() > 0)
                selectedIds = ((FilterActivity) getActivity()).getTeamIds();
        }
        Logger.d("filterName " + filterName);
        // There are three paths. The teams title loads teams. The location title with a "type"
        // extra loads cities by type. Anything else, including the location title with no type
        // extra, loads ground cities.
        if (filterName.equalsIgnoreCase(getString(R.string.title_teams))) {
            playerId = getActivity().getIntent().getIntExtra("playerId", 0);
            // The load is posted to run on the main thread 400 ms after this method returns the
            // view, not inline.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTeams();
                }
            }, 400);
        } else if (filterName.equalsIgnoreCase(getString(R.string.title_loaction)) && getActivity().getIntent().getStringExtra("type") != null) {
            locationType = getActivity().getIntent().getStringExtra("type");
            Logger.d("TYPE " + locationType);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: type "0" loads coaching center cities, "5" loads shop cities and
                    // "4" loads ground cities.
                    if (locationType.equalsIgnoreCase("0")) {
                        fetchCoachingCenterCities(null, null);
                    } else if (locationType.equalsIgnoreCase("5")) {
                        fetchShopCities(null, null);
                    } else if (locationType.equalsIgnoreCase("4")) {
                        fetchGroundCities(null, null);
                    } else {
                        fetchServicesCities(null, null);
                    }

                }
            }, 400);

        } else {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchGroundCities(null, null);
                }
            }, 400);
        }

        return view;
    }

    @Override
    public void onAttach(Context activity) {
        // The host is kept as the refresh listener. If it is not a RefreshListener, the failure is
        // only logged and listener stays null.
        super.onAttach((Context) activity);
        try {
            listener = (RefreshListener) activity;
        } catch (final ClassCastException ex) {
            Logger.e("TAG", "must implement ApplyFilter");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here rather than in onCreateView; by this point the bound edit text already
        // exists.
        edtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The length check uses trimmed text, but filterByName searches the untrimmed
                // text. So "a " counts as one character and restores the full list, while "ab "
                // filters on "ab " including the space.
                if (edtSearch.getText().toString().trim().length() >= 2) {
                    if (adapter != null) {
                        ArrayList<FilterModel> filteredList = filterByName(edtSearch.getText().toString());
                        adapter.setNewData(filteredList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (adapter != null) {
                        adapter.setNewData(models);
                        adapter.notifyDataSetChanged();
                    }
                    // The clear icon is enabled at one character and disabled when the field is
                    // empty. At two or more characters this branch is skipped, so the icon keeps
                    // its last state.
                    imgClear.setImageResource(R.drawable.ic_clear_enabled);
                    if (edtSearch.getText().toString().trim().length() == 0)
                        imgClear.setImageResource(R.drawable.ic_clear_disabled);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
    }

    /**
     * Matches case-insensitive substrings over the full models list and keeps its order. It
     * returns a new list and leaves models untouched. Example: "ban" matches both "Bangalore" and
     * "Durban".
     */
    private ArrayList<FilterModel> filterByName(String search) {
        search = search.toLowerCase();
        final ArrayList<FilterModel> filteredModelList = new ArrayList<>();
        for (FilterModel model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(search)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onDetach() {
        // Dropped on detach, so onFilterApplied needs the fragment to be attached.
        listener = null;
        super.onDetach();
    }

    /**
     * Cached teams are used only when a user is logged in and playerId is that user's id. In any
     * other case, or when the cache returns nothing, it falls back to the paged API fetch starting
     * with null page and datetime. Cached rows always start unchecked.
     */
    public void loadTeams() {
        models = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<Team> myTeams = new ArrayList<>();
        if (!NorviRex.getInstance().isUserLoggedOut()) {
            if (playerId == NorviRex.getInstance().getCurrentUser().getUserId()) {
                myTeams = NorviRex.getInstance().cache.getTeamsForUser(playerId, 0);
                for (int i = 0; i < myTeams.size(); i++) {
                    FilterModel model = new FilterModel();
                    model.setId(myTeams.get(i).getPk_teamID() + "");
                    model.setName(myTeams.get(i).getName());
                    model.setCheck(false);
                    models.add(model);
                }
            }
        }

        // myTeams stays the empty list from above when the cache branch is skipped, so this test
        // covers both the logged-out case and the other-player case.
        if (myTeams.size() == 0) {
            fetchTeams(null, null);
        } else {
            populateList();
        }
    }

    /**
     * Runs at the end of every load. If the fragment has no activity, the list is not reordered or
     * shown, but the empty-message check at the end still runs.
     */
    private void populateList() {
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            // Example: Zed, Apple, Kochi (checked), Delhi (checked) sorts to Apple, Delhi, Kochi,
            // Zed. The loop below collects Kochi then Delhi, which sort to Delhi, Kochi. The final
            // order is Delhi, Kochi, Apple, Zed.
            sortByName(models);
            ArrayList<FilterModel> selectedModels = new ArrayList<>();

            // The loop walks backwards so that removing row i does not shift the rows still to be
            // visited.
            for (int i = models.size() - 1; i >= 0; i--) {
                if (models.get(i).isCheck()) {
                    selectedModels.add(models.get(i));
                    models.remove(i);
                }
            }
            // Re-sorted because the backward walk collected the checked rows in reverse order.
            sortByName(selectedModels);
            selectedModels.addAll(models);
            // models is refilled in place, not reassigned, so it stays the same list object that
            // was passed to the adapter.
            models.clear();
            models.addAll(selectedModels);

            // The first population creates the adapter and styles the index bar using colour
            // strings from resources. Later populations clear the adapter's data and add models
            // again.
            if (adapter == null) {
                adapter = new FilterAdapter(getActivity(), R.layout.raw_filter, models, true);
                recyclerView.setAdapter(adapter);
                recyclerView.setIndexbarHighLateTextColor(getString(R.string.bar_highlate_text_color));
                recyclerView.setIndexBarHighLateTextVisibility(true);
                recyclerView.setIndexBarTextColor(getString(R.string.bar_text_color));
                recyclerView.setIndexBarColor(getString(R.string.index_bar_color));
                // The index bar is hidden when there are fewer than 40 rows. Nothing here shows it
                // again on later loads.
                if (models.size() < 40)
                    recyclerView.setIndexBarVisibility(false);
                // A row tap toggles selection through the adapter at the tapped position.
                recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        FilterFragment.this.adapter.toggleSelection(position);
                    }
                });
            } else {
                adapter.getData().clear();
                adapter.addData(models);
            }
        }
        // With no rows, the error text is shown using the message set by the last fetch method.
        // For the cached-team path it is still the empty string from the field's initial value.
        if (models.size() == 0) {
            recyclerView.setIndexBarVisibility(false);
            txt_error.setText(errorMessage);
            txt_error.setVisibility(View.VISIBLE);
        } else {
            txt_error.setVisibility(View.GONE);
        }
    }


    /**
     * Sorts the list in place by name, ignoring case, and returns the same list. The callers here
     * ignore the return value.
     */
    public ArrayList<FilterModel> sortByName(ArrayList<FilterModel> array) {
        Collections.sort(array, new Comparator<FilterModel>() {

            @Override
            public int compare(FilterModel lhs, FilterModel rhs) {
                return compareModels(lhs, rhs);
            }

            public int compareModels(FilterModel model1,
                                     FilterModel model2) {
                return model1.getName()
                        .compareToIgnoreCase(model2.getName());
            }
        });
        return array;
    }

    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_teams");
        ApiCallManager.cancelCall("get_ground_cities");
        ApiCallManager.cancelCall("get_services_cities");
        ApiCallManager.cancelCall("get_shop_cities");
        super.onStop();
    }

    /**
     * Fetches one page of the player's teams and appends them to models. It calls itself with the
     * server's next page and datetime until no next page remains, then calls populateList once.
     * Team rows are always unchecked; selectedIds is not consulted.
     */
    private void fetchTeams(Long page, Long datetime) {
        progressBar.setVisibility(View.VISIBLE);
        errorMessage = "No teams found";
        ApiCallManager.enqueue("get_teams", NorviRex.apiWithHeaders.getPlayerTeam(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId + "", page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // The previous error message is hidden before each response is handled, so a later
                // page clears it.
                txt_error.setVisibility(View.GONE);
                // An error keeps any rows collected from earlier pages and shows them through
                // populateList. With no rows, it hides the index bar and shows the message.
                if (null != err) {
                    Logger.d("err " + err);
                    progressBar.setVisibility(View.GONE);
                    if (models.size() > 0) {
                        populateList();
                    } else {
                        recyclerView.setIndexBarVisibility(false);
                        txt_error.setText(errorMessage);
                        txt_error.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    progressBar.setVisibility(View.GONE);
                    JsonArray jArray = (JsonArray) baseResponse.getData();
                    Logger.d("JSON " + jArray);
                    try {
                        // The Gson array is reparsed as org.json so that Team can be built from a
                        // JSONObject. A parse failure is only printed; paging and population still
                        // go ahead with whatever rows were added.
                        JSONArray jsonArray = new JSONArray(jArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Team team = new Team(jsonArray.getJSONObject(i));
                                FilterModel model = new FilterModel();
                                model.setId(team.getPk_teamID() + "");
                                model.setName(team.getName());
                                model.setCheck(false);
                                models.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Example: with three pages, this recurses twice more and populateList runs
                    // only after the third response.
                    if (baseResponse.hasPage() && baseResponse.getPage().hasNextPage()) {
                        fetchTeams(baseResponse.getPage().getNextPage(), baseResponse.getPage().getDatetime());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        populateList();

                    }
                }
            }
        });
    }

    /**
     * Same paged append as fetchTeams, but each row comes from an object's "id" and "text". A
     * missing "id" becomes 0 through optInt, and a missing "text" becomes an empty name through
     * optString.
     */
    private void fetchGroundCities(Long page, Long datetime) {
        errorMessage = "No cities found";
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_ground_cities", NorviRex.apiWithHeaders.getGroundCities(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                txt_error.setVisibility(View.GONE);
                if (null != err) {
                    Logger.d("err " + err);
                    progressBar.setVisibility(View.GONE);
                    if (models.size() > 0) {
                        populateList();
                    } else {
                        recyclerView.setIndexBarVisibility(false);
                        txt_error.setText(errorMessage);
                        txt_error.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    progressBar.setVisibility(View.GONE);
                    JsonArray jArray = (JsonArray) baseResponse.getData();
                    Logger.d("JSON " + jArray);
                    try {
                        JSONArray jsonArray = new JSONArray(jArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mainJSON = jsonArray.getJSONObject(i);
                                FilterModel model = new FilterModel();
                                model.setId(mainJSON.optInt("id") + "");
                                model.setName(mainJSON.optString("text"));
                                model.setCheck(false);
                                // Linear scan over the preselected ids. Example: a row with id 12
                                // and selectedIds [5, 12] is checked on the second pass, and the
                                // break stops the scan.
                                for (int i1 = 0; i1 < selectedIds.size(); i1++) {
                                    if (Integer.parseInt(model.getId()) == selectedIds.get(i1)) {
                                        model.setCheck(true);
                                        break;
                                    }
                                }
                                models.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (baseResponse.hasPage() && baseResponse.getPage().hasNextPage()) {
                        fetchGroundCities(baseResponse.getPage().getNextPage(), baseResponse.getPage().getDatetime());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        populateList();

                    }
                }
            }
        });
    }

    /**
     * Same flow as fetchGroundCities, against the shop endpoint and under its own cancel tag.
     */
    private void fetchShopCities(Long page, Long datetime) {
        errorMessage = "No cities found";
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_shop_cities", NorviRex.apiWithHeaders.getShopCities(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                txt_error.setVisibility(View.GONE);
                if (null != err) {
                    Logger.d("err " + err);
                    progressBar.setVisibility(View.GONE);
                    if (models.size() > 0) {
                        populateList();
                    } else {
                        recyclerView.setIndexBarVisibility(false);
                        txt_error.setText(errorMessage);
                        txt_error.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    progressBar.setVisibility(View.GONE);
                    JsonArray jArray = (JsonArray) baseResponse.getData();
                    Logger.d("JSON " + jArray);
                    try {
                        JSONArray jsonArray = new JSONArray(jArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mainJSON = jsonArray.getJSONObject(i);
                                FilterModel model = new FilterModel();
                                model.setId(mainJSON.optInt("id") + "");
                                model.setName(mainJSON.optString("text"));
                                model.setCheck(false);
                                for (int i1 = 0; i1 < selectedIds.size(); i1++) {
                                    if (Integer.parseInt(model.getId()) == selectedIds.get(i1)) {
                                        model.setCheck(true);
                                        break;
                                    }
                                }

                                models.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (baseResponse.hasPage() && baseResponse.getPage().hasNextPage()) {
                        fetchShopCities(baseResponse.getPage().getNextPage(), baseResponse.getPage().getDatetime());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        populateList();

                    }
                }
            }
        });
    }

    /**
     * Same flow as fetchGroundCities, but locationType is passed to the endpoint. When an error
     * arrives with no rows collected, this branch leaves the index bar as it is.
     */
    private void fetchServicesCities(Long page, Long datetime) {
        errorMessage = "No cities found";
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_services_cities", NorviRex.apiWithHeaders.getServicesCities(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), locationType, page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                txt_error.setVisibility(View.GONE);
                if (null != err) {
                    Logger.d("err " + err);
                    progressBar.setVisibility(View.GONE);
                    if (models.size() > 0) {
                        populateList();
                    } else {
                        txt_error.setText(errorMessage);
                        txt_error.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    progressBar.setVisibility(View.GONE);
                    JsonArray jArray = (JsonArray) baseResponse.getData();
                    Logger.d("JSON " + jArray);
                    try {
                        JSONArray jsonArray = new JSONArray(jArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mainJSON = jsonArray.getJSONObject(i);
                                FilterModel model = new FilterModel();
                                model.setId(mainJSON.optInt("id") + "");
                                model.setName(mainJSON.optString("text"));
                                model.setCheck(false);
                                for (int i1 = 0; i1 < selectedIds.size(); i1++) {
                                    if (Integer.parseInt(model.getId()) == selectedIds.get(i1)) {
                                        model.setCheck(true);
                                        break;
                                    }
                                }
                                models.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (baseResponse.hasPage() && baseResponse.getPage().hasNextPage()) {
                        fetchServicesCities(baseResponse.getPage().getNextPage(), baseResponse.getPage().getDatetime());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        populateList();
                    }
                }
            }
        });
    }

    /**
     * Same flow as fetchGroundCities, enqueued under the services tag.
     */
    private void fetchCoachingCenterCities(Long page, Long datetime) {
        errorMessage = "No cities found";
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_services_cities", NorviRex.apiWithHeaders.getCoachingCenterCities(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // A response that arrives after the fragment is removed is dropped before it
                // touches any view.
                if (!isAdded())
                    return;
                txt_error.setVisibility(View.GONE);
                if (null != err) {
                    Logger.d("err " + err);
                    progressBar.setVisibility(View.GONE);
                    if (models.size() > 0) {
                        populateList();
                    } else {
                        recyclerView.setIndexBarVisibility(false);
                        txt_error.setText(errorMessage);
                        txt_error.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    progressBar.setVisibility(View.GONE);
                    JsonArray jArray = (JsonArray) baseResponse.getData();
                    Logger.d("JSON " + jArray);
                    try {
                        JSONArray jsonArray = new JSONArray(jArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mainJSON = jsonArray.getJSONObject(i);
                                FilterModel model = new FilterModel();
                                model.setId(mainJSON.optInt("id") + "");
                                model.setName(mainJSON.optString("text"));
                                model.setCheck(false);
                                for (int i1 = 0; i1 < selectedIds.size(); i1++) {
                                    if (Integer.parseInt(model.getId()) == selectedIds.get(i1)) {
                                        model.setCheck(true);
                                        break;
                                    }
                                }
                                models.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (baseResponse.hasPage() && baseResponse.getPage().hasNextPage()) {
                        fetchCoachingCenterCities(baseResponse.getPage().getNextPage(), baseResponse.getPage().getDatetime());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        populateList();

                    }
                }
            }
        });
    }

    /**
     * Returns the selection as the string built by the adapter and asks the listener to refresh.
     * Before the adapter exists, it returns an empty string and does not refresh.
     */
    public String applyFilter() {
        if (adapter != null) {
            String ids = adapter.getSelectedIds();
            onFilterApplied();

            return ids;
        }
        return "";
    }

    /**
     * Unchecks every row in models and redraws. It does nothing before the adapter exists.
     * selectedIds is left unchanged, so a later city load checks those ids again.
     */
    public void clearSelection() {
        if (adapter != null) {
            for (int i = 0; i < models.size(); i++)
                models.get(i).setCheck(false);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires an attached host that implements RefreshListener, because listener is dereferenced
     * directly.
     */
    public void onFilterApplied() {
        listener.onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_tool_cross:
                // Emptying the field fires the watcher, which restores the full list and sets the
                // disabled clear icon.
                edtSearch.setText("");
                break;
        }
    }
}
