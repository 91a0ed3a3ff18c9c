/*
 * Binds title/value pairs into rows with a sample button whose visibility is fixed by the mode
 * given at construction.
 */
package com.norvirex.norvirex.insights;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.TitleValueModel;
import com.norvirex.jcc.R;

import java.util.List;

public class TitleValueAdapter extends BaseQuickAdapter<TitleValueModel, BaseViewHolder> {
    private int mode=0;

    public TitleValueAdapter(int layoutResId, List<TitleValueModel> data,int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleValueModel item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvValue, item.getValue());
        helper.setText(R.id.tvSample, item.getButtonText());

        // Only mode 0 shows the sample button; every other mode value hides it.
        if(mode==0) {
            helper.setGone(R.id.tvSample,true);     /*enble sample view*/
        } else {
            helper.setGone(R.id.tvSample,false);    /*disable sample view*/
        }

        // Registered on every row regardless of mode, so taps are reported whenever the button is
        // visible.
        helper.addOnClickListener(R.id.tvSample);
    }
}
