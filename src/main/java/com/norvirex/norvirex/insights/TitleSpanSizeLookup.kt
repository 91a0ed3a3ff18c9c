/*
 * Lets each grid item span as many columns as its TitleValueModel says. Items are looked up by
 * adapter position in the list given to the constructor.
 */
package com.norvirex.norvirex.insights

import android.support.v7.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvirex.norvirex.model.TitleValueModel

internal class TitleSpanSizeLookup(private val list: List<TitleValueModel>) : BaseQuickAdapter.SpanSizeLookup {

    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, i: Int): Int {
        // The position indexes the list directly, so the list must stay in step with the adapter's
        // items, or this throws IndexOutOfBoundsException.
        return list[i].spanSize
    }
}
