/*
 * Gives each grid position the span width stored on the matching TitleValueModel. The items must
 * follow the adapter's order and size.
 */
package com.norvirex.norvirex.insights

import android.support.v7.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvirex.norvirex.model.TitleValueModel

internal class BowlingSpanSizeLookup(private val items: List<TitleValueModel>)
    : BaseQuickAdapter.SpanSizeLookup {

    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, i: Int): Int {
        return items[i].spanSize
    }
}
