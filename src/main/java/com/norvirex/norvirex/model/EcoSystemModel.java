/*
 * Gson-mapped item with public fields for two titles, a photo and two display flags. isMyDisplay
 * stays 0 when the JSON has no "is_my_display" key, while isDisplay stays null in that case.
 */
package com.norvirex.norvirex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcoSystemModel {

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("photo")
    public String photo;
    @Expose
    @SerializedName("my_title")
    public String myTitle;
    @Expose
    @SerializedName("is_display")
    public Integer isDisplay;
    @Expose
    @SerializedName("is_my_display")
    public Integer isMyDisplay =0;
}
