package com.norvirex.norvirex.api;

/**
 * Constants of this build of the app: the association it is made for, the tournament chosen last
 * in the tournament list, and the association's social pages.
 */
public class GlobalConstant {

    public static final int ASSOCIATION_ID = 1;
    public static int TOURNAMENT_ID = 0;
    public static final String FACEBOOK_URL = "https://facebook.example/norvirex";
    public static final String TWITTER_URL = "https://twitter.example/norvirex";
    public static final String INSTAGRAM_URL = "https://instagram.example/norvirex";
}
