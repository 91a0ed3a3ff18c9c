/*
 * Pairs an int image id with a name through plain getters and setters. The class has no other
 * logic.
 */
package com.norvirex.norvirex.model;

public class TopMenu {

   private int  resImageId;
    private String name;

    public int getResImageId() {
        return resImageId;
    }

    public void setResImageId(int resImageId) {
        this.resImageId = resImageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
