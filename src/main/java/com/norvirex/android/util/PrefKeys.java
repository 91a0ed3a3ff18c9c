package com.norvirex.android.util;

/**
 * Names of the app's preference files and keys.
 */
public final class PrefKeys {

    private PrefKeys() {
    }

    /** The app's preference file. */
    public static final String PREF_NAME = "norvirex_prefs";

    /** Per-match setting, keyed by match id: a no ball's penalty run is not charged. */
    public static final String DONT_COUNT_NOBALL_RUN = "dont_count_noball_run";

    /** Whether the insights intro is still shown before the Go Pro page; skipping it turns it off. */
    public static final String KEY_SHOW_INSIGHTS_INTRO = "key_show_insights_intro";

    /** Set once the intro pager has been left through skip or get started. */
    public static final String KEY_INTRO_SEEN = "key_intro_seen";

    /** The photo picked for the profile: its file path, kept in the media preference file. */
    public static final String MEDIA_PREFS = "media_prefs";
    public static final String KEY_PROFILE_IMAGE_PATH = "key_profile_image_path";

    /** Set once the scoring guide has been shown (kept in the app's preference file). */
    public static final String KEY_SCORING_GUIDE_SHOWN = "key_scoring_guide_shown";

    /** Per tournament (the id is appended): its matches have started / its standings are computed automatically. */
    public static final String KEY_HAS_STARTED = "key_has_started_";
    public static final String KEY_IS_AUTO_MODE = "key_is_auto_mode_";

    /** Which first-use help (showcase) screens have been shown. */
    public static final String HELP_PREF = "help_prefs";
}
