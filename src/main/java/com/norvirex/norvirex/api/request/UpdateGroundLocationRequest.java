/*
 * Holds a ground id with its coordinates as strings; the constructor takes longitude before
 * latitude, the reverse of the sample's order.
 */
package com.norvirex.norvirex.api.request;

public class UpdateGroundLocationRequest {


    /**
     groundId:
     Latitude:
     Longitude:
     */

    private String groundId;
    private String longitude;
    private String latitude;

    public UpdateGroundLocationRequest(String groundId, String longitude, String latitude){
        this.groundId = groundId;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
