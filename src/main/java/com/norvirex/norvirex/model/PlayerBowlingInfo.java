/*
 * Holds one player's bowling figures for one innings of a match and converts them between a SQLite
 * cursor row, ContentValues, JSON and an Android Parcel. The Cursor constructor derives the
 * economy rate from runs and overs, while the JSON and Parcel paths carry a stored rate unchanged.
 * During scoring, updateRunGiven and updateWickets charge each delivery to the bowler and
 * updateOvers advances the ball count. The narrow getContentValue* builders then write only the
 * columns each of those steps changed. toJSON uses the database key names for dot balls, fours and
 * sixes, and toJSONForSync uses the alternative keys that the JSON constructor also accepts.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBowlingInfo implements Parcelable {

    /**
     * Overs are kept as text in "overs.balls" form, such as "3.4", and updateOvers edits that text
     * directly; the default empty string means no ball has been recorded yet.
     */
    private String overs = "";
    private int pkPlayerBowlId;
    private int fkTeamId;
    private int fkMatchId;
    private int fkPlayerId;
    private int maidens;
    private int rn0s;
    private int rn4s;
    private int rn6s;
    private int wide;
    private int noBall;
    private int run;
    private int wickets;
    private int inning;
    /**
     * Set only by the Cursor constructor's calculation, the JSON and Parcel constructors, the copy
     * constructor or the setter; scoring updates to runs or overs do not recompute it.
     */
    private float economyRate;
    private String createdDate;
    private String modifiedDate;

    /**
     * Leaves every count at 0, overs at "" and both dates null until setters fill them.
     */
    public PlayerBowlingInfo() {

    }

    /**
     * Initialize all the variable.
     *
     * @param pkPlayerBowlId
     * @param fkTeamId
     * @param fkMatchId
     * @param fkPlayerId
     * @param maidens
     * @param rn0s
     * @param rn4s
     * @param rn6s
     * @param wide
     * @param noBall
     * @param run
     * @param wickets
     * @param overs
     * @param inning
     */
    public PlayerBowlingInfo(int pkPlayerBowlId, int fkTeamId, int fkMatchId, int fkPlayerId, int maidens, int rn0s, int rn4s, int rn6s, int wide, int noBall, int run, int wickets, String overs, int inning) {
        // Economy rate and both dates are not parameters here, so they stay at 0 and null.
        this.pkPlayerBowlId = pkPlayerBowlId;
        this.fkTeamId = fkTeamId;
        this.fkMatchId = fkMatchId;
        this.fkPlayerId = fkPlayerId;
        this.maidens = maidens;
        this.rn0s = rn0s;
        this.rn4s = rn4s;
        this.rn6s = rn6s;
        this.wide = wide;
        this.noBall = noBall;
        this.run = run;
        this.wickets = wickets;
        this.overs = overs;
        this.inning = inning;
    }


    /**
     * Looks up each column by its name, so the column order of the query does not matter; the
     * cursor must already sit on a row.
     */
    public PlayerBowlingInfo(Cursor c) {
        setPkPlayerBowlId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.idColumn)));
        setFkTeamId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.teamIdColumn)));
        setFkMatchId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.matchIdColumn)));
        setFkPlayerId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.playerIdColumn)));
        setOvers(c.getString(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.oversColumn)));
        setMaidens(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.maidensColumn)));
        setRn0s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.dotBallsColumn)));
        setRn4s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.foursRunsColumn)));
        setRn6s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.sixesRunsColumn)));
        setWide(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.widesColumn)));
        setNoBall(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.noBallColumn)));
        setRun(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.runsColumn)));
        setWickets(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.wicketsColumn)));
        setCreatedDate(c.getString(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.createdDateColumn)));
        setModifiedDate(c.getString(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.modifiedDateColumn)));
        setInning(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBowl.inningColumn)));

        // Economy is forced to 0 when overs are empty, parse to 0, or no runs were conceded, so
        // the calculation never receives zero overs; for example, runs 0 with overs "2.3" gives 0.
        if (AppUtils.isEmptyString(getOvers()) || Float.valueOf(getOvers()) == 0 || getRun() == 0)
            setEconomyRate(0);
        else
            setEconomyRate(AppUtils.calculateEconomyRate(getRun(), getOvers()));

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every later value.
     */
    protected PlayerBowlingInfo(Parcel in) {
        pkPlayerBowlId = in.readInt();
        fkTeamId = in.readInt();
        fkMatchId = in.readInt();
        fkPlayerId = in.readInt();
        maidens = in.readInt();
        rn0s = in.readInt();
        rn4s = in.readInt();
        rn6s = in.readInt();
        wide = in.readInt();
        noBall = in.readInt();
        run = in.readInt();
        wickets = in.readInt();
        overs = in.readString();
        economyRate = in.readFloat();
        createdDate = in.readString();
        modifiedDate = in.readString();
        inning = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<PlayerBowlingInfo> CREATOR = new Creator<PlayerBowlingInfo>() {
        @Override
        public PlayerBowlingInfo createFromParcel(Parcel in) {
            return new PlayerBowlingInfo(in);
        }

        @Override
        public PlayerBowlingInfo[] newArray(int size) {
            return new PlayerBowlingInfo[size];
        }
    };

    /**
     * getInt and getString throw JSONException when a key is missing; the catch below only prints
     * it, so every field after the missing key keeps its default value.
     */
    public PlayerBowlingInfo(JSONObject jsonObject) {
        try {
            pkPlayerBowlId = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.idColumn);
            fkTeamId = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.teamIdColumn);
            fkMatchId = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.matchIdColumn);
            fkPlayerId = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.playerIdColumn);
            overs = jsonObject.getString(DatabaseContract.MatchPlayerBowl.oversColumn);
            maidens = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.maidensColumn);
            // Accepts both key sets: dotBallsColumn implies the database names for dot, four and
            // six counts, otherwise the alternative names written by toJSONForSync are read.
            if (jsonObject.has(DatabaseContract.MatchPlayerBowl.dotBallsColumn)) {
                rn0s = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.dotBallsColumn);
                rn4s = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.foursRunsColumn);
                rn6s = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.sixesRunsColumn);
            } else {
                rn0s = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.zerosColumn);
                rn4s = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.foursColumn);
                rn6s = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.sixesColumn);
            }

            wide = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.widesColumn);
            noBall = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.noBallColumn);
            run = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.runsColumn);
            wickets = jsonObject.getInt(DatabaseContract.MatchPlayerBowl.wicketsColumn);
            // The stored rate is taken as given rather than recomputed from runs and overs.
            economyRate = (float) jsonObject.getDouble(DatabaseContract.MatchPlayerBowl.economyRateColumn);
            // The opt* reads tolerate absent keys: dates become an empty string and inning becomes
            // 0 instead of aborting the parse.
            createdDate = jsonObject.optString(DatabaseContract.MatchPlayerBowl.createdDateColumn);
            modifiedDate = jsonObject.optString(DatabaseContract.MatchPlayerBowl.modifiedDateColumn);
            inning = jsonObject.optInt(DatabaseContract.MatchPlayerBowl.inningColumn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every field including the economy rate; the Strings are immutable, so sharing them
     * with the source is harmless.
     */
    public PlayerBowlingInfo(PlayerBowlingInfo playerBowl) {
        pkPlayerBowlId = playerBowl.getPkPlayerBowlId();
        fkTeamId = playerBowl.getFkTeamId();
        fkMatchId = playerBowl.getFkMatchId();
        fkPlayerId = playerBowl.getFkPlayerId();
        maidens = playerBowl.getMaidens();
        rn0s = playerBowl.getRn0s();
        rn4s = playerBowl.getRn4s();
        rn6s = playerBowl.getRn6s();
        wide = playerBowl.getWide();
        noBall = playerBowl.getNoBall();
        run = playerBowl.getRun();
        wickets = playerBowl.getWickets();
        overs = playerBowl.getOvers();
        economyRate = playerBowl.getEconomyRate();
        createdDate = playerBowl.getCreatedDate();
        modifiedDate = playerBowl.getModifiedDate();
        inning = playerBowl.getInning();

    }

    /**
     * Builds a full row including the primary key, for inserts or full replacement; the narrower
     * builders below serve per-delivery updates.
     */
    public ContentValues getContentValues() {

        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.MatchPlayerBowl.idColumn, getPkPlayerBowlId());
        cv.put(DatabaseContract.MatchPlayerBowl.teamIdColumn, getFkTeamId());
        cv.put(DatabaseContract.MatchPlayerBowl.matchIdColumn, getFkMatchId());
        cv.put(DatabaseContract.MatchPlayerBowl.playerIdColumn, getFkPlayerId());
        cv.put(DatabaseContract.MatchPlayerBowl.oversColumn, getOvers());
        cv.put(DatabaseContract.MatchPlayerBowl.maidensColumn, getMaidens());
        cv.put(DatabaseContract.MatchPlayerBowl.dotBallsColumn, getRn0s());
        cv.put(DatabaseContract.MatchPlayerBowl.foursRunsColumn, getRn4s());
        cv.put(DatabaseContract.MatchPlayerBowl.sixesRunsColumn, getRn6s());
        cv.put(DatabaseContract.MatchPlayerBowl.widesColumn, getWide());
        cv.put(DatabaseContract.MatchPlayerBowl.noBallColumn, getNoBall());
        cv.put(DatabaseContract.MatchPlayerBowl.runsColumn, getRun());
        cv.put(DatabaseContract.MatchPlayerBowl.wicketsColumn, getWickets());
        cv.put(DatabaseContract.MatchPlayerBowl.economyRateColumn, getEconomyRate());
        cv.put(DatabaseContract.MatchPlayerBowl.createdDateColumn, getCreatedDate());
        cv.put(DatabaseContract.MatchPlayerBowl.modifiedDateColumn, getModifiedDate());
        cv.put(DatabaseContract.MatchPlayerBowl.inningColumn, getInning());


        return cv;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here defines the Parcel layout read back by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkPlayerBowlId);
        dest.writeInt(fkTeamId);
        dest.writeInt(fkMatchId);
        dest.writeInt(fkPlayerId);
        dest.writeInt(maidens);
        dest.writeInt(rn0s);
        dest.writeInt(rn4s);
        dest.writeInt(rn6s);
        dest.writeInt(wide);
        dest.writeInt(noBall);
        dest.writeInt(run);
        dest.writeInt(wickets);
        dest.writeString(overs);
        dest.writeFloat(economyRate);
        dest.writeString(createdDate);
        dest.writeString(modifiedDate);
        dest.writeInt(inning);
    }

    /**
     * @return the pkPlayerBowlId
     */
    public int getPkPlayerBowlId() {
        return pkPlayerBowlId;
    }

    /**
     * @param pkPlayerBowlId the pkPlayerBowlId to set
     */
    public void setPkPlayerBowlId(int pkPlayerBowlId) {
        this.pkPlayerBowlId = pkPlayerBowlId;
    }

    /**
     * @return the fkTeamId
     */
    public int getFkTeamId() {
        return fkTeamId;
    }

    /**
     * @param fkTeamId the fkTeamId to set
     */
    public void setFkTeamId(int fkTeamId) {
        this.fkTeamId = fkTeamId;
    }

    /**
     * @return the fkMatchId
     */
    public int getFkMatchId() {
        return fkMatchId;
    }

    /**
     * @param fkMatchId the fkMatchId to set
     */
    public void setFkMatchId(int fkMatchId) {
        this.fkMatchId = fkMatchId;
    }

    /**
     * @return the fkPlayerId
     */
    public int getFkPlayerId() {
        return fkPlayerId;
    }

    /**
     * @param fkPlayerId the fkPlayerId to set
     */
    public void setFkPlayerId(int fkPlayerId) {
        this.fkPlayerId = fkPlayerId;
    }

    /**
     * @return the maidens
     */
    public int getMaidens() {
        return maidens;
    }

    /**
     * @param maidens the maidens to set
     */
    public void setMaidens(int maidens) {
        this.maidens = maidens;
    }

    /**
     * @return the rn0s
     */
    public int getRn0s() {
        return rn0s;
    }

    /**
     * @param rn0s the rn0s to set
     */
    public void setRn0s(int rn0s) {
        this.rn0s = rn0s;
    }

    /**
     * @return the rn4s
     */
    public int getRn4s() {
        return rn4s;
    }

    /**
     * @param rn4s the rn4s to set
     */
    public void setRn4s(int rn4s) {
        this.rn4s = rn4s;
    }

    /**
     * @return the rn6s
     */
    public int getRn6s() {
        return rn6s;
    }

    /**
     * @param rn6s the rn6s to set
     */
    public void setRn6s(int rn6s) {
        this.rn6s = rn6s;
    }

    /**
     * @return the wide
     */
    public int getWide() {
        return wide;
    }

    /**
     * @param wide the wide to set
     */
    public void setWide(int wide) {
        this.wide = wide;
    }

    /**
     * @return the noBall
     */
    public int getNoBall() {
        return noBall;
    }

    /**
     * @param noBall the noBall to set
     */
    public void setNoBall(int noBall) {
        this.noBall = noBall;
    }

    /**
     * @return the run
     */
    public int getRun() {
        return run;
    }

    /**
     * @param run the run to set
     */
    public void setRun(int run) {
        this.run = run;
    }

    /**
     * @return the wickets
     */
    public int getWickets() {
        return wickets;
    }

    /**
     * @param wickets the wickets to set
     */
    public void setWickets(int wickets) {
        this.wickets = wickets;
    }

    /**
     * @return the overs
     */
    public String getOvers() {
        return overs;
    }

    /**
     * @param overs the overs to set
     */
    public void setOvers(String overs) {
        this.overs = overs;
    }

    /**
     * Advances overs by one legal ball: "3" becomes "3.1", "3.2" becomes "3.3", and "3.5" becomes
     * "4", so at most five balls appear after the point before the over rolls over.
     */
    public void updateOvers() {

        if (overs.contains(".")) {
            String[] arrOvers = overs.split("\\.");
            int fullOvers = Integer.parseInt(arrOvers[0]);
            int ballCount = Integer.parseInt(arrOvers[1]);
            // A ball count of 5 or more before this ball means this ball completes the over, so
            // the fraction is dropped and the full-over count goes up.
            if (ballCount >= 5) {
                overs = String.valueOf(fullOvers + 1);
            } else {
                overs = fullOvers + "." + (ballCount + 1);
            }
        } else {
            // if there is first ball.
            overs = overs + ".1";
        }

        // Logs the new value at error level through Logger.
        Logger.e("new  over", "= " + overs);

    }

    /**
     * @return the inning
     */
    public int getInning() {
        return inning;
    }

    /**
     * @param inning the inning to set
     */
    public void setInning(int inning) {
        this.inning = inning;
    }

    /**
     * @return the economyRate
     */
    public float getEconomyRate() {
        return economyRate;
    }

    /**
     * @param economyRate the economyRate to set
     */
    public void setEconomyRate(float economyRate) {
        this.economyRate = economyRate;
    }

    /**
     * @return the createdDate
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate the createdDate to set
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * @return the modifiedDate
     */
    public String getModifiedDate() {
        return modifiedDate;
    }

    /**
     * @param modifiedDate the modifiedDate to set
     */
    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }


    /**
     * Charges one delivery to the bowler: the runs come from the rule's run type via
     * ScoringRule.runTypeToRun plus the statistics' extra runs, and the extra type decides which
     * parts count and whether the wide or no-ball tally rises. After that it updates the dot, four
     * or six count. Overs are not touched here; updateOvers is a separate call.
     */
    public void updateRunGiven(ScoringRule rule, BallStatistics ballStatistics) {

        int totalRun = getRun();
        //get the run.
        int run = ScoringRule.runTypeToRun(rule.getRunType(), ballStatistics);
        int extraRuns = ballStatistics.getExtraRun();

        String extraType = rule.getExtraType();

        // Per-match switch stored under the match id as a string key; when true, the one-run
        // no-ball penalty is not charged to the bowler, and it defaults to false.
        boolean isDontCountNoballRun = AppPreferences.getInstance(NorviRex.getInstance().getApplicationContext(), PrefKeys.DONT_COUNT_NOBALL_RUN).getBoolean(getFkMatchId() + "", false);
        Logger.d("isDontCountNoballRun BOWLER " + isDontCountNoballRun);
        // A plain wide adds the one-run penalty plus extra runs but not the batted run value; for
        // example, extraRuns 2 adds 3.
        if ("wide_ball".equalsIgnoreCase(extraType)) {
            wide += 1;
            totalRun += 1;
            totalRun += extraRuns;
        } else if ("wide_ball_bye".equalsIgnoreCase(extraType)) {
            wide += 1;
            totalRun += 1;
            totalRun += run;
            totalRun += extraRuns;
        } else if ("no_ball".equalsIgnoreCase(extraType)) {
            noBall += 1;
            totalRun += run;
            totalRun += extraRuns;
            if (!isDontCountNoballRun)
                totalRun += 1;
        } else if ("no_ball_bye".equalsIgnoreCase(extraType)) {
            noBall += 1;
            if (!isDontCountNoballRun)
                totalRun += 1;
        } else if ("no_ball_leg_bye".equalsIgnoreCase(extraType)) {
            noBall += 1;
            if (!isDontCountNoballRun)
                totalRun += 1;
        } else {
            // Any other delivery, including a legal ball, charges the run value and the extra runs
            // in full.
            totalRun += run;
            totalRun += extraRuns;
        }

        // The local total shadows nothing stored until this point, so the field changes only once
        // per call.
        setRun(totalRun);

        // if no run and no extra type run, update the dots.
        String runType = rule.getRunType();
        // A ball counts as a dot only when no run was scored and no extra-type run applies.
        if ((ScoringRule.RunType.NO_RUN.equalsIgnoreCase(runType) || run == 0) && ballStatistics.getExtraTypeRun() == 0) {
            updateDots();
        } else if (ScoringRule.RunType.BOUNDRY_4.equalsIgnoreCase(runType)) {
            // Boundaries count toward fours and sixes for every extra type except the three bye
            // kinds, whose runs are not hit by the batter.
            if (!"wide_ball_bye".equalsIgnoreCase(extraType) && !"no_ball_bye".equalsIgnoreCase(extraType) && !"no_ball_leg_bye".equalsIgnoreCase(extraType))
                rn4s += 1;
        } else if (ScoringRule.RunType.BOUNDRY_6.equalsIgnoreCase(runType)) {
            if (!"wide_ball_bye".equalsIgnoreCase(extraType) && !"no_ball_bye".equalsIgnoreCase(extraType) && !"no_ball_leg_bye".equalsIgnoreCase(extraType))
                rn6s += 1;
        }

    }

    /**
     * Adds one wicket per call; the rule argument does not affect the count.
     */
    public void updateWickets(ScoringRule rule) {

        wickets += 1;
    }

    /**
     * Holds only the columns updateRunGiven can change: runs, dots, fours, sixes, wides and no
     * balls.
     */
    public ContentValues getContentValueRunGiven() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.MatchPlayerBowl.runsColumn, this.getRun());
        cv.put(DatabaseContract.MatchPlayerBowl.dotBallsColumn, this.getRn0s());
        cv.put(DatabaseContract.MatchPlayerBowl.foursRunsColumn, this.getRn4s());
        cv.put(DatabaseContract.MatchPlayerBowl.sixesRunsColumn, this.getRn6s());
        cv.put(DatabaseContract.MatchPlayerBowl.widesColumn, this.getWide());
        cv.put(DatabaseContract.MatchPlayerBowl.noBallColumn, this.getNoBall());

        return cv;
    }

    /**
     * Pairs with updateOvers to persist just the overs text.
     */
    public ContentValues getContentValueOverUpdate() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.MatchPlayerBowl.oversColumn, this.getOvers());
        return cv;
    }

    /**
     * Sends the wicket count together with dot balls, because a wicket ball may also have been
     * recorded as a dot.
     */
    public ContentValues getContentValueWicketUpdate() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.MatchPlayerBowl.wicketsColumn, this.getWickets());
        cv.put(DatabaseContract.MatchPlayerBowl.dotBallsColumn, this.getRn0s());
        return cv;
    }


    /**
     * Serialises every field under the database key names, the same set the JSON constructor reads
     * first.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DatabaseContract.MatchPlayerBowl.idColumn, getPkPlayerBowlId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.teamIdColumn, getFkTeamId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.matchIdColumn, getFkMatchId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.playerIdColumn, getFkPlayerId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.oversColumn, getOvers());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.maidensColumn, getMaidens());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.dotBallsColumn, getRn0s());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.foursRunsColumn, getRn4s());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.sixesRunsColumn, getRn6s());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.widesColumn, getWide());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.noBallColumn, getNoBall());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.runsColumn, getRun());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.wicketsColumn, getWickets());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.economyRateColumn, getEconomyRate());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.createdDateColumn, getCreatedDate());
            jsonObject.put(DatabaseContract.MatchPlayerBat.modifiedDateColumn, getModifiedDate());
            jsonObject.put(DatabaseContract.MatchPlayerBat.inningColumn, getInning());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Same content as toJSON except that dot, four and six counts use the alternative keys, which
     * the JSON constructor reads when dotBallsColumn is absent.
     */
    public JSONObject toJSONForSync() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DatabaseContract.MatchPlayerBowl.idColumn, getPkPlayerBowlId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.teamIdColumn, getFkTeamId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.matchIdColumn, getFkMatchId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.playerIdColumn, getFkPlayerId());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.oversColumn, getOvers());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.maidensColumn, getMaidens());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.zerosColumn, getRn0s());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.foursColumn, getRn4s());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.sixesColumn, getRn6s());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.widesColumn, getWide());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.noBallColumn, getNoBall());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.runsColumn, getRun());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.wicketsColumn, getWickets());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.economyRateColumn, getEconomyRate());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.createdDateColumn, getCreatedDate());
            jsonObject.put(DatabaseContract.MatchPlayerBat.modifiedDateColumn, getModifiedDate());
            jsonObject.put(DatabaseContract.MatchPlayerBat.inningColumn, getInning());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Persists only the maiden count; no method here changes maidens other than the setter and
     * constructors.
     */
    public ContentValues getContentValuesMaidenUpdate() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.MatchPlayerBowl.maidensColumn, this.getMaidens());
        return cv;
    }

    /**
     * Persists only the modified date, which callers set through setModifiedDate beforehand.
     */
    public ContentValues getContentValueDateUpdate() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.MatchPlayerBowl.modifiedDateColumn, this.getModifiedDate());
        return cv;
    }

    /**
     * Called from updateRunGiven for dot balls; the new count reaches storage through
     * getContentValueRunGiven or getContentValueWicketUpdate.
     */
    public void updateDots() {
        this.rn0s++;
    }

}
