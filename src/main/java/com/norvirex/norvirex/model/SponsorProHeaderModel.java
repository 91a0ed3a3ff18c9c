/*
 * Carries the name for a sponsor header row; the constructor stores the name only when it is
 * non-null and non-empty, so null or "" leaves sponsorName null.
 */
package com.norvirex.norvirex.model;

public class SponsorProHeaderModel {
    private String sponsorName;

    public SponsorProHeaderModel(String name) {
        if (name != null && name.length() > 0)
            setSponsorName(name);
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }
}
