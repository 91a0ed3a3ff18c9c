/*
 * Builds a tournament record from a JSON object using org.json's lenient opt accessors, and makes
 * it Parcelable by hand. The JSON constructor fills every field through its setter. Missing int
 * keys become 0 and missing string keys become empty strings, while grounds stays null unless the
 * key holds an array. writeToParcel writes four ints, ten strings, then a presence byte with the
 * grounds array serialized as text. The Parcel constructor reads these back in the same order and
 * reparses the text into a new JSONArray.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class TournamentModel implements Parcelable {
        /**
         * These ints are primitives, so after JSON parsing an absent key and an explicit 0 look
         * the same.
         */
        private int tournamentId,type, isFavourite,tournamentInning;
        private String name, fromDate, toDate, ballType, cityName, cityId,logo,coverPhoto,about,categoryName;
        /**
         * Held as a raw JSONArray because grounds entries are not turned into model objects here.
         * It is null when the source lacked an array.
         */
        private JSONArray grounds;

        /**
         * optInt and optString never throw on a missing key; they fall back to 0 and to an empty
         * string. Only grounds uses a throwing getter, so it sits inside try.
         */
        public TournamentModel(JSONObject jsonObject) {
            setTournamentId(jsonObject.optInt("tournament_id"));
            // tournament_name takes precedence over name. For example, {"name":"Cup"} yields name
            // "Cup", {"tournament_name":"League","name":"Cup"} yields "League", and if neither key
            // is present the name is an empty string.
            if(jsonObject.has("tournament_name"))
                setName(jsonObject.optString("tournament_name"));
            else
                setName(jsonObject.optString("name"));

            setFromDate(jsonObject.optString("from_date"));
            setToDate(jsonObject.optString("to_date"));
            setBallType(jsonObject.optString("ball_type"));
            setCityName(jsonObject.optString("city_name"));
            setCityId(jsonObject.optString("city_id"));
            setLogo(jsonObject.optString("tournament_logo"));
            setCoverPhoto(jsonObject.optString("tournament_cover"));
            setType(jsonObject.optInt("type"));
            setIsFavourite(jsonObject.optInt("is_favourite"));
            setTournamentInning(jsonObject.optInt("tournament_inning"));
            setCategoryName(jsonObject.optString("tournament_category"));
            setAbout(jsonObject.optString("about_us"));

            try {
                // The has check skips absent keys. If the key exists but does not hold an array,
                // getJSONArray throws, the trace is printed, and grounds stays null while every
                // other field is already set.
                if(jsonObject.has("grounds"))
                    setGrounds(jsonObject.getJSONArray("grounds"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.tournamentId);
            dest.writeInt(this.type);
            dest.writeInt(this.isFavourite);
            dest.writeInt(this.tournamentInning);
            dest.writeString(this.name);
            dest.writeString(this.fromDate);
            dest.writeString(this.toDate);
            dest.writeString(this.ballType);
            dest.writeString(this.cityName);
            dest.writeString(this.cityId);
            dest.writeString(this.logo);
            dest.writeString(this.coverPhoto);
            dest.writeString(this.about);
            dest.writeString(this.categoryName);
            // The marker byte records whether grounds was null, so the reader knows whether a
            // string follows. For example, a grounds value of ["A","B"] is written as byte 1 and
            // then the text ["A","B"], while null is written as byte 0 alone.
            if (this.grounds == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeString(this.grounds.toString());
            }
        }

        /**
         * Reads must follow writeToParcel exactly: four ints, ten strings, then the grounds
         * marker and optional text.
         */
        protected TournamentModel(Parcel in) {
            this.tournamentId = in.readInt();
            this.type = in.readInt();
            this.isFavourite = in.readInt();
            this.tournamentInning = in.readInt();
            this.name = in.readString();
            this.fromDate = in.readString();
            this.toDate = in.readString();
            this.ballType = in.readString();
            this.cityName = in.readString();
            this.cityId = in.readString();
            this.logo = in.readString();
            this.coverPhoto = in.readString();
            this.about = in.readString();
            this.categoryName = in.readString();
            try {
                // A parse failure is only printed and leaves grounds null. The string has already
                // been consumed, so the Parcel position stays consistent.
                this.grounds = in.readByte() == 0 ? null : new JSONArray(in.readString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Android finds this field by name. createFromParcel delegates to the Parcel constructor,
         * and newArray returns an array of nulls of the given size.
         */
        public static final Creator<TournamentModel> CREATOR = new Creator<TournamentModel>() {
            @Override
            public TournamentModel createFromParcel(Parcel source) {
                return new TournamentModel(source);
            }

            @Override
            public TournamentModel[] newArray(int size) {
                return new TournamentModel[size];
            }
        };

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTournamentId() {
            return tournamentId;
        }

        public void setTournamentId(int tournamentId) {
            this.tournamentId = tournamentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getBallType() {
            return ballType;
        }

        public void setBallType(String ballType) {
            this.ballType = ballType;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCoverPhoto() {
            return coverPhoto;
        }

        public void setCoverPhoto(String coverPhoto) {
            this.coverPhoto = coverPhoto;
        }

        public int getIsFavourite() {
            return isFavourite;
        }

        public void setIsFavourite(int isFavourite) {
            this.isFavourite = isFavourite;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
        public JSONArray getGrounds() {
            return grounds;
        }

        /**
         * Stores the caller's array reference as is, so later changes to that array show through
         * getGrounds.
         */
        public void setGrounds(JSONArray grounds) {
            this.grounds = grounds;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
        public int getTournamentInning() {
            return tournamentInning;
        }

        public void setTournamentInning(int tournamentInning) {
            this.tournamentInning = tournamentInning;
        }
}
