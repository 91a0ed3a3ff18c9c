/*
 * Builds one association from a JSON object and exposes its values read-only; there are no
 * setters, so an instance keeps exactly what the JSON held.
 */
package com.norvirex.norvirex.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One cricket association (or club, a child association) of the associations list. It is passed
 * whole to the detail screen, so it is Serializable.
 */
public class AssociationModel implements Serializable {
    private String associationId;
    private String name;
    private String zone;
    private String coverPic;
    private String logo;
    private String tag;
    private int isUnderBCCI;

    /**
     * optString and optInt do not throw on a missing key; it becomes an empty string or 0, so the
     * getters return those rather than null.
     */
    public AssociationModel(JSONObject jsonObject) {
        associationId = jsonObject.optString("association_id");
        name = jsonObject.optString("name");
        zone = jsonObject.optString("zone");
        coverPic = jsonObject.optString("cover_pic");
        logo = jsonObject.optString("logo");
        tag = jsonObject.optString("tag");
        // Kept as the raw integer sent; this class gives its values no meaning.
        isUnderBCCI = jsonObject.optInt("is_under_bcci");
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getName() {
        return name;
    }

    public String getZone() {
        return zone;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getLogo() {
        return logo;
    }

    public String getTag() {
        return tag;
    }

    public int getIsUnderBCCI() {
        return isUnderBCCI;
    }
}
