/*
 * Shows each StatesModel as a row with its title and value, counting rows straight from the list
 * it was given.
 */
package com.norvirex.norvirex.login;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.StatesModel;
import com.norvirex.jcc.R;

import java.util.List;

public class StatesAdapter extends BaseQuickAdapter<StatesModel, BaseViewHolder> {
    private List<StatesModel> states;

    public StatesAdapter(Context context, int layoutResId, List<StatesModel> statesModels) {
        super(layoutResId,statesModels);
        this.states = statesModels;
    }

    @Override
    protected void convert(BaseViewHolder helper, StatesModel item) {

        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvValue, item.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return states == null ? 0 : states.size();
    }
}
