/*
 * Question-and-answer list item whose item type 1 sets it apart from FaqsSectionModel's type 0 in
 * a multi-type adapter.
 */
package com.norvirex.norvirex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FaqsQueAnsModel implements MultiItemEntity {
    public String ans, que;

    public FaqsQueAnsModel(String que, String ans) {
        this.ans = ans;
        this.que = que;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
