package com.norvirex.android.util;

/**
 * Names of the app's preference files and keys. The code names the one app preference file under
 * several constants (PREF_NAME, PREF_FILE); they hold the same file name.
 */
public final class PrefKeys {

    private PrefKeys() {
    }

    /** The app's preference file. */
    public static final String PREF_NAME = "norvirex_prefs";
    public static final String PREF_FILE = PREF_NAME;

    /** The booking screens keep the chosen city and the last location in the app's preference file. */
    public static final String ECO_SYSTEM = PREF_NAME;
    public static final String PREF_LOCATION_CITY = PREF_NAME;
    public static final String LOCATION_PREF_NAME = PREF_NAME;
    public static final String PREFS_NAME = PREF_NAME;

    /** Per-match setting, keyed by match id: a no ball's penalty run is not charged. */
    public static final String DONT_COUNT_NOBALL_RUN = "dont_count_noball_run";
    public static final String noBallRunPrefix = DONT_COUNT_NOBALL_RUN;

    /** Whether the insights intro is still shown before the Go Pro page; skipping it turns it off. */
    public static final String KEY_SHOW_INSIGHTS_INTRO = "key_show_insights_intro";
    public static final String INSIGHTS_INTRO_SEEN = KEY_SHOW_INSIGHTS_INTRO;

    /** Set once the intro pager has been left through skip or get started. */
    public static final String KEY_INTRO_SEEN = "key_intro_seen";

    /** The photo picked for the profile: its file path, kept in the media preference file. */
    public static final String MEDIA_PREFS = "media_prefs";
    public static final String KEY_PROFILE_IMAGE_PATH = "key_profile_image_path";
    public static final String KEY_USER_IMAGE_PATH = KEY_PROFILE_IMAGE_PATH;

    /** The scoring screens keep the match settings (wagon wheel) in the app's preferences file. */
    public static final String APP_PREF = PREF_NAME;
    public static final String MATCH_PREFS = PREF_NAME;
    public static final String wagonBoundaries = PREF_NAME;
    public static final String KEY_SCORING_GUIDE_SHOWN = "key_scoring_guide_shown";
    public static final String KEY_SCORING_GUIDE = KEY_SCORING_GUIDE_SHOWN;

    /** The app's preference file under the names the login screens use. */
    public static final String APP_PREFS = PREF_NAME;
    public static final String norvirexPrefKey = PREF_NAME;
    /** The same file, as the background teams download names it. */
    public static final String prefName = PREF_NAME;

    /** Per tournament (the id is appended): its matches have started / its standings are computed automatically. */
    public static final String KEY_HAS_STARTED = "key_has_started_";
    public static final String KEY_IS_AUTO_MODE = "key_is_auto_mode_";

    /** Which first-use help (showcase) screens have been shown. */
    public static final String HELP_PREF = "help_prefs";
}
