/*
 * Binds a mixed FAQ list of section headings and question rows in one RecyclerView. Each item type
 * gets its own layout in init, and convert fills a row by the item's class. Question rows start
 * collapsed and open or close their answer on tap.
 */
package com.norvirex.norvirex.faq

import android.text.Html
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.FaqsQueAnsModel
import com.norvirex.norvirex.model.FaqsSectionModel

/**
 * FAQ list: section titles (FaqsSectionModel) and questions (FaqsQueAnsModel) whose answer opens
 * and closes when the question is tapped. useLineSpacing gives the text extra line spacing (for
 * scripts such as Hindi).
 */
class FaqsAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Read inside convert, so a change only affects rows bound after it.
     */
    var useLineSpacing = false

    init {
        addItemType(0, R.layout.raw_faq_section)
        addItemType(1, R.layout.raw_faq_que_ans)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item is FaqsSectionModel) {
            helper.setText(R.id.tvFaqSection, item.title)
        } else if (item is FaqsQueAnsModel) {
            val question = helper.getView<TextView>(R.id.tvFaqQuestion)
            val answer = helper.getView<TextView>(R.id.tvFaqAnswer)
            question.text = item.que
            // The answer is parsed as HTML; a null answer becomes empty text.
            answer.text = Html.fromHtml(item.ans ?: "")
            if (useLineSpacing) {
                question.setLineSpacing(0f, 1.3f)
                answer.setLineSpacing(0f, 1.3f)
            }
            // Reset on every bind because rows are recycled; without it, a reused row could show
            // the previous question's open answer. Scrolling a row away and back therefore closes
            // it.
            answer.visibility = View.GONE
            question.setOnClickListener {
                answer.visibility = if (answer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
