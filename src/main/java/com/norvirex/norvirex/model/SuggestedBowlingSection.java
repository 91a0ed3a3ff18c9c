package com.norvirex.norvirex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/** A row of the suggested bowling order list: an over-slot header, or one suggested bowler. */
public class SuggestedBowlingSection extends SectionEntity<SuggestedBowlingOrderData> {

    public SuggestedBowlingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SuggestedBowlingSection(SuggestedBowlingOrderData bowler) {
        super(bowler);
    }
}
