/*
 * Holds only string constants, with no logic, so changing a value changes which key is read
 * wherever the constant is used. Each nested class gives a section's key as NAME, plus the keys
 * within that section's rows. Some sections define only NAME.
 */
package com.norvirex.norvirex.api;

/**
 * Key names of the API's answers: the sections of the metadata answer (NAME) and the keys of
 * their rows, and the keys of the update-profile answer.
 */
public class ApiConstant {

    /**
     * Only the section key is defined for countries.
     */
    public static class Countries {
        public static final String NAME = "countries";
    }

    public static class States {
        public static final String NAME = "states";
        /**
         * The same constant name holds different strings in different classes (States.STATE_ID and
         * Cities.STATE_ID differ by prefix), so callers must name the enclosing class.
         */
        public static final String STATE_ID = "pk_stateID";
        public static final String COUNTRY_ID = "fk_countryID";
        public static final String STATE_NAME = "stateName";
        public static final String IS_ACTIVE = "isActive";
    }

    public static class Cities {
        public static final String NAME = "cities";
        public static final String CITY_ID = "pk_cityID";
        /**
         * Unlike States.STATE_ID, this key carries the fk_ prefix.
         */
        public static final String STATE_ID = "fk_stateID";
        public static final String COUNTRY_ID = "fk_countryID";
        public static final String CITY_NAME = "cityName";
        public static final String IS_ACTIVE = "isActive";
    }

    public static class Grounds {
        public static final String NAME = "grounds";
        public static final String GROUND_ID = "pk_groundID";
        public static final String CITY_ID = "fk_cityID";
        public static final String GROUND_NAME = "groundName";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String IS_ACTIVE = "isActive";
    }

    public static class ExtraTypes {
        public static final String NAME = "extra_types";
    }

    public static class BowlingTypes {
        public static final String NAME = "bowling_types";
        public static final String BOWLING_TYPE_ID = "pk_bowlingTypeID";
        public static final String TYPE_CODE = "typeCode";
        public static final String TYPE = "type";
        public static final String IS_ACTIVE = "isActive";
    }

    public static class PlayingRoles {
        public static final String NAME = "playing_roles";
    }

    public static class DismissTypes {
        public static final String NAME = "dismiss_types";
        public static final String DISMISS_TYPE_ID = "pk_dismissTypeID";
        public static final String TYPE = "type";
        public static final String DISPLAY_TEMPLATE = "displayTemplate";
        public static final String IS_ACTIVE = "isActive";
    }

    public static class Skills {
        public static final String NAME = "skills";
    }

    public static class MatchNoteTypes {
        public static final String NAME = "match_note_types";
        public static final String MATCH_NOTE_TYPE_ID = "pk_matchNoteTypeID";
        public static final String TYPE_CODE = "typeCode";
        public static final String TYPE = "type";
        public static final String DISPLAY_TEMPLATE = "displayTemplate";
        public static final String IS_ACTIVE = "isActive";
    }

    /**
     * This key is snake_case, unlike the camelCase keys of the metadata rows.
     */
    public static class UpdateUserProfile {
        public static final String CITY_ID = "city_id";
    }
}
