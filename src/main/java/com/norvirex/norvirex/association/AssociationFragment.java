/*
 * Shows a paged list of associations in a RecyclerView with swipe-to-refresh and load-more,
 * fetching either by page position or, in child mode, the children of parentId. Every load goes
 * through loadAssociations: onCreateView, onRefresh, loadPosition, loadChildAssociations and
 * onStart pass no nextPage and replace the list, while onLoadMoreRequested passes the last
 * response's next page and datetime and appends. The response callback parses the data into
 * AssociationModel items, builds the adapter on the first success, then replaces or appends, and
 * switches between the list and the empty state. Both API calls share the tag "get_local_news",
 * which onStop cancels.
 */
package com.norvirex.norvirex.association;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.AssociationModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle_news)
    RecyclerView rvAssociation;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;


    private AssociationAdapter adapter;
    /**
     * False from the start of a request until its callback handles the result; onLoadMoreRequested
     * only fetches when it is true, and the progress bar appears only for a load started while it
     * is false, such as the first one.
     */
    private boolean loaded;
    /** True while a request is out; a request cancelled by onStop is sent again in onStart. */
    private boolean requestPending, reloadOnStart;
    /**
     * Most recent successful response; its page info decides whether load-more goes on and
     * supplies the nextPage and datetime for the following request.
     */
    private BaseResponse lastResponse;
    /**
     * List the adapter is first created over; inside the callback a local list of the same name
     * holds only the newest page, so this field is reached as
     * AssociationFragment.this.associations there.
     */
    private ArrayList<AssociationModel> associations;
    private int cityId;
    private boolean childMode = false;
    /**
     * Page index sent to getAssociation, read from the "position" argument;
     * AssociationPagerAdapter sets it to the tab index plus one, so the first tab is 1.
     */
    private int position=0;
    /**
     * Sent only by the child-association call, when childMode is true.
     */
    String parentId="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);
        if (getActivity().getIntent().hasExtra("cityId")) {
            cityId = getActivity().getIntent().getIntExtra("cityId", 1);
        }

        if (getArguments()!=null && getArguments().containsKey("position")) {
            position = getArguments().getInt("position", 0);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);
        rvAssociation.setLayoutManager(new LinearLayoutManager(getActivity()));
        associations = new ArrayList<>();


        // only the first page loads right away; the others load when selected
        if (AppUtils.isNetworkAvailable(getActivity()) && position == 1) {
            loadAssociations(null, null,false);
        }
        else {
            // Without network, or on any page other than 1, nothing is requested here and the list
            // stays empty until a refresh, loadPosition or loadChildAssociations starts a load.
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        reloadOnStart = requestPending;
        // Cancelling by the shared tag stops whichever of the two calls is running.
        ApiCallManager.cancelCall("get_local_news");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            reloadOnStart = false;
            loadAssociations(null, null, true);
        }
    }

    /**
     * Switches this fragment to child associations of parentId and reloads as a first page (no
     * nextPage), replacing the current list.
     */
    public void loadChildAssociations(boolean childMode, String parentId)
    {
        this.childMode = childMode;
        this.parentId = parentId;
        loadAssociations(null, null,true);

    }

    /**
     * Reloads as a first page for the given position; the existing adapter is kept, and results
     * replace the list.
     */
    public void loadPosition(int position)
    {

        this.position = position;
        loadAssociations(null, null,true);

    }

    /**
     * nextPage and datetime are null for a first page; once an adapter exists, refresh selects
     * replace (true) or append (false), while the first successful load builds the adapter
     * whatever refresh is.
     */
    public void loadAssociations(final Long nextPage, Long datetime,final boolean refresh) {
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Cleared before the call so onLoadMoreRequested cannot start another page request while
        // this one is out.
        loaded = false;
        requestPending = true;

        showEmptyState(false, "");
        // childMode picks the call keyed by parentId or the one keyed by position; both send the
        // device id and access token.
        ApiCallManager.enqueue("get_local_news", childMode ? NorviRex.apiWithHeaders.getChildAssociation(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), parentId, nextPage, datetime):NorviRex.apiWithHeaders.getAssociation(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), position, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                requestPending = false;
                progressBar.setVisibility(View.GONE);
                rvAssociation.setVisibility(View.VISIBLE);
                // Flags and progress views are reset before this check, but once the fragment is
                // detached nothing else runs, so loaded stays false.
                if (!isAdded()) {
                    return;
                }
                // On error load-more is marked failed; items already shown stay, and only an empty
                // list is replaced by the error message in the empty state.
                if (err != null) {
                    loaded = true;
                    Logger.d("err " + err);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (adapter != null)
                        adapter.loadMoreFail();
                    if (associations.size() > 0) {
                        return;
                    }
                    showEmptyState(true, err.getMessage());
                    rvAssociation.setVisibility(View.GONE);
                    return;
                }
                lastResponse = response;
                // Holds only this response's items, so appending adds just the new page.
                final ArrayList<AssociationModel> associations = new ArrayList<>();
                Logger.d("getLocalNewsList " + response);

                // The Gson array is re-serialised and parsed with org.json because
                // AssociationModel is built from a JSONObject.
                JsonArray jsonArray = (JsonArray) response.getData();

                showEmptyState(false, "");
                if (jsonArray != null) {
                    JSONArray array;
                    try {
                        array = new JSONArray(jsonArray.toString());

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo = array.getJSONObject(i);
                                AssociationModel association = new AssociationModel(jo);
                                associations.add(association);
                            }
                            // The first page seeds the field list and the adapter is created over
                            // that same list, with the item click and load-more listeners attached
                            // once here.
                            if (adapter == null) {
                                if(getActivity()!=null) {
                                    AssociationFragment.this.associations.addAll(associations);
                                    adapter = new AssociationAdapter(getActivity(), AssociationFragment.this.associations, false);
                                    adapter.setEnableLoadMore(true);
                                    rvAssociation.setAdapter(adapter);
                                    rvAssociation.addOnItemTouchListener(new OnItemClickListener() {
                                        @Override
                                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            Intent intent = new Intent(getActivity(), AssociationDetailActivity.class);
                                            // The extra named "association_id" carries the whole
                                            // AssociationModel at the clicked index of the
                                            // adapter's current data.
                                            intent.putExtra("association_id", (Serializable) ((ArrayList)adapter.getData()).get(position));
                                            startActivity(intent);
                                            AppUtils.animateActivityTransition(getActivity(), true);
                                        }
                                    });

                                    adapter.setOnLoadMoreListener(AssociationFragment.this, rvAssociation);
                                    // A first response with no page info ends load-more at once;
                                    // passing true to loadMoreEnd hides the end footer.
                                    if (lastResponse != null && !lastResponse.hasPage()) {
                                        adapter.loadMoreEnd(true);
                                    }
                                }
                            } else {
                                // Replace: the adapter data and the field list are cleared and
                                // refilled, setNewData swaps in this page, and load-more is turned
                                // on again so scrolling can page once more.
                                if (refresh) {
                                    adapter.getData().clear();
                                    AssociationFragment.this.associations.clear();
                                    AssociationFragment.this.associations.addAll(associations);
                                    adapter.setNewData(associations);
                                    adapter.setEnableLoadMore(true);
                                }
                                else {
                                    // Append: the page is added to the adapter's data and the
                                    // load-more footer returns to idle.
                                    adapter.addData((Collection<AssociationModel>) associations);
                                    adapter.loadMoreComplete();
                                }
                                // A nextPage of 0 marks the last page; for example a response
                                // whose page says nextPage 0 ends load-more right after its items
                                // are shown.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed; the refresh indicator and loaded flag
                        // below are still reset.
                        e.printStackTrace();
                    }
                } else {
                    // A response with no data array shows the no-more-items message.
                    showEmptyState(true, getString(R.string.error_no_more_news));
                }
                mSwipeRefreshLayout.setRefreshing(false);
                loaded = true;
                // Whatever path ran above, an empty field list ends with the no-more-items empty
                // state.
                if(AssociationFragment.this.associations.size()==0){
                    showEmptyState(true, getString(R.string.error_no_more_news));
                }
            }
        });
    }

    /**
     * Hiding touches only the container; showing sets the blank-state image, puts the message in
     * the title and hides the detail text.
     */
    private void showEmptyState(boolean show, String message) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.association_blank_state);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

        // A swipe always restarts from the first page in replace mode.
        loadAssociations( null, null,true);

    }

    @Override
    public void onLoadMoreRequested() {
        Logger.d("LOAD MORE " + loaded);
        // A next page is fetched only when no request is out and the last response reported
        // another page; otherwise the footer is ended after 1500 ms.
        if (loaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadAssociations( lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(),false);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }
}
