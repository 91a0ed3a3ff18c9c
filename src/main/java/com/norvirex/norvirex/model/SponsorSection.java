/*
 * Wraps either a header title or one SponsorModel for a sectioned list through the library's
 * SectionEntity, and adds an isMore flag and a separate title that stay false and null until their
 * setters run.
 */
package com.norvirex.norvirex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SponsorSection extends SectionEntity<SponsorModel> {
    private boolean isMore;
    private String title;

    public SponsorSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SponsorSection(SponsorModel t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
