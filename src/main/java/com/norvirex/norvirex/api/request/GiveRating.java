/*
 * Holds a float rating with its comment, a type string and an int ecoSystemId, all set once by the
 * constructor.
 */
package com.norvirex.norvirex.api.request;

public class GiveRating {

    /**
     rating:
     type:
     ecoSystemId:
     comment:
     */
    private float rating;
    private int ecoSystemId;
    private String type;
    private String comment;

    public GiveRating(float rating, String type, int ecoSystemId, String comment) {
        this.rating = rating;
        this.ecoSystemId = ecoSystemId;
        this.type = type;
        this.comment = comment;
    }
}
