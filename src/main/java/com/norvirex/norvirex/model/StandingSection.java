package com.norvirex.norvirex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Section list entry for standings: either a group header title or one Standing row.
 */
public class StandingSection extends SectionEntity<Standing> {

    /**
     * @param isHeader Whether this section is a header
     * @param header   The header title of this section
     */
    public StandingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * @param t The item of the section
     */
    public StandingSection(Standing t) {
        super(t);
    }

}
