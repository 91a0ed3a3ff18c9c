/*
 * Section title list item whose item type 0 sets it apart from FaqsQueAnsModel entries of type 1
 * in the same list.
 */
package com.norvirex.norvirex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FaqsSectionModel implements MultiItemEntity {
    public String title;

    public FaqsSectionModel(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

}
