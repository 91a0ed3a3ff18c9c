/*
 * Binds each string of the list into the tvFeature text of its row, and null items leave that
 * row's text as it was inflated.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.jcc.R

class FeatureAdapter(mContext: Context, layoutResId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (item != null) {
            helper!!.setText(R.id.tvFeature, item)
        }
    }
}
