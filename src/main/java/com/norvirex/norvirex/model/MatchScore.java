/*
 * Holds one team's score for one inning of a match and moves it between database cursor rows, JSON
 * objects, Parcels and ContentValues, all keyed by the column names in
 * DatabaseContract.MatchScore. Scoring events change the object in place: updateScore adds a
 * delivery's runs and extras, updateOvers advances the over count by one ball, updateWickets adds
 * a wicket, and updateTotalRun applies extra or penalty runs together with the lead and trail.
 * After such a change, a caller can take the matching getContentValue...Update method, which holds
 * only the changed columns for a partial update. getContentValues and toJSON carry the whole
 * record.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

//this model class holds the score of one inning of a team
public class MatchScore implements Parcelable {
	
    /**
     * Row key; getContentValues and toJSON write it with the other columns, and the Cursor and
     * JSON constructors read it back.
     */
    private int pkMatchDetId;
    private int fkMatchId;
    private int fkTeamId;
    private int inning;
    private int totalRun;
    private int totalWicket;
    private int totalExtra;
    private int penaltyRun;
    /**
     * Overs as whole overs, optionally followed by a dot and the balls of the current over, such
     * as "12" or "12.3"; updateOvers parses and rewrites it in this form.
     */
    private String oversPlayed;
    /**
     * The flags are plain ints that this class reads and writes as they are, without checking
     * their range.
     */
    private int isDeclare;
    private int isForfeited;
    private int isFollowOn;
    /**
     * updateTotalRun adjusts leadBy and trailBy together and turns a trail pushed below zero into
     * a lead.
     */
    private int leadBy;
    private int trailBy;
    private String inningStartTime;
    private String inningEndTime;
    private String createdDate;
    private String modifiedDate;
    /**
     * getContentValueForDL writes revisedTarget and revisedOvers as a pair; the JSON constructor
     * falls back to 0 and an empty string when they are absent.
     */
    private int revisedTarget;
    private String revisedOvers;
    private int isAllOut;
    
    /**
     * Only the ids, inning, flags, lead, totals and oversPlayed are assigned here. All other
     * fields keep Java defaults of 0 or null.
     */
    public MatchScore(int pkMatchDetId, int fkMatchId, int fkTeamId,
			int inning, int isDeclare, int isForfeited, int isFollowOn,
			int leadBy, int totalRun, int totalWicket, int totalExtra,
			int penaltyRun, String oversPlayed) {
		
		this.pkMatchDetId = pkMatchDetId;
		this.fkMatchId = fkMatchId;
		this.fkTeamId = fkTeamId;
		this.inning = inning;
		this.isDeclare = isDeclare;
		this.isForfeited = isForfeited;
		this.isFollowOn = isFollowOn;
		this.leadBy = leadBy;

		this.totalRun = totalRun;
		this.totalWicket = totalWicket;
		this.totalExtra = totalExtra;
		this.penaltyRun = penaltyRun;
		this.oversPlayed = oversPlayed;
	}
    
    /**
     * Copies the ids, flags, totals, lead, trail, overs and time stamps field by field through the
     * getters; the String fields share the same instances.
     */
    public MatchScore(MatchScore matchScore) {
		this.pkMatchDetId = matchScore.getPkMatchDetId();
	    this.fkMatchId = matchScore.getFkMatchId();
	    this.fkTeamId = matchScore.getFkTeamId();
	    this.inning = matchScore.getInning();
	    this.isDeclare = matchScore.getIsDeclare();
	    this.isForfeited = matchScore.getIsForfeited();
	    this.isFollowOn = matchScore.getIsFollowOn();
	    this.totalRun = matchScore.getTotalRun();
	    this.totalWicket = matchScore.getTotalWicket();
	    this.totalExtra = matchScore.getTotalExtra();
	    this.penaltyRun = matchScore.getPenaltyRun();
	    this.leadBy = matchScore.getLeadBy();
	    this.trailBy = matchScore.getTrailBy();
	   
	    this.oversPlayed = matchScore.getOversPlayed();
	  
	    this.inningStartTime = matchScore.getInningStartTime();
	    this.inningEndTime = matchScore.getInningEndTime();
	    this.createdDate = matchScore.getCreatedDate();
	    this.modifiedDate = matchScore.getModifiedDate();
	}
	
	/**
	 * Reads the row at the cursor's current position, so the caller must have moved the cursor
	 * onto a row first; each column is found by name through getColumnIndex, so column order in
	 * the query does not matter.
	 */
	public MatchScore(Cursor cursor) {
		setPkMatchDetId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.idColumn)));
		setFkMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.matchIdColumn)));
		setFkTeamId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.teamIdColumn)));
		setInning(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.inningColumn)));
		setIsDeclare(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.isDeclareColumn)));
		setIsForfeited(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.isForfeitedColumn)));
		setIsFollowOn(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.isFollowOnColumn)));
		setTotalRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.totalRunColumn)));
		setTotalWicket(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.totalWicketColumn)));
		setTotalExtra(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.totalExtraColumn)));
		setPenaltyRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.penaltyRunColumn)));
		setLeadBy(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.leadByColumn)));
		setTrailBy(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.trailByColumn)));
		setInningStartTime(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchScore.inningStartTimeColumn)));
		setInningEndTime(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchScore.inningEndTimeColumn)));
		setOversPlayed(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchScore.oversPlayedColumn)));
		setRevisedTarget(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.revisedTargetColumn)));
		setRevisedOvers(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchScore.revisedOversColumn)));
		setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchScore.createdDateColumn)));
		setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchScore.modifiedDateColumn)));
		setIsAllOut(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchScore.isAllOutColumn)));
	}
	

	/**
	 * The first thirteen keys are read with getInt, which throws JSONException when a key is
	 * missing or not numeric; the exception is only printed, so fields after the failing key keep
	 * their defaults and a partly filled object results. The later keys use optString and optInt,
	 * which give an empty string or 0 when absent.
	 */
	public MatchScore(JSONObject inningJsonObject) {
		
		try {
			pkMatchDetId = inningJsonObject.getInt(DatabaseContract.MatchScore.idColumn);
			fkTeamId = inningJsonObject.getInt(DatabaseContract.MatchScore.teamIdColumn);
			fkMatchId = inningJsonObject.getInt(DatabaseContract.MatchScore.matchIdColumn);
			inning = inningJsonObject.getInt(DatabaseContract.MatchScore.inningColumn);
			isDeclare = inningJsonObject.getInt(DatabaseContract.MatchScore.isDeclareColumn);
			isForfeited = inningJsonObject.getInt(DatabaseContract.MatchScore.isForfeitedColumn);
			isFollowOn = inningJsonObject.getInt(DatabaseContract.MatchScore.isFollowOnColumn);
			totalRun = inningJsonObject.getInt(DatabaseContract.MatchScore.totalRunColumn);
			totalWicket = inningJsonObject.getInt(DatabaseContract.MatchScore.totalWicketColumn);
			totalExtra = inningJsonObject.getInt(DatabaseContract.MatchScore.totalExtraColumn);
			penaltyRun = inningJsonObject.getInt(DatabaseContract.MatchScore.penaltyRunColumn);
			leadBy = inningJsonObject.getInt(DatabaseContract.MatchScore.leadByColumn);
			trailBy = inningJsonObject.getInt(DatabaseContract.MatchScore.trailByColumn);
			inningStartTime = inningJsonObject.optString(DatabaseContract.MatchScore.inningStartTimeColumn);
			inningEndTime = inningJsonObject.optString(DatabaseContract.MatchScore.inningEndTimeColumn);
			oversPlayed = inningJsonObject.optString(DatabaseContract.MatchScore.oversPlayedColumn);
			revisedTarget = inningJsonObject.optInt(DatabaseContract.MatchScore.revisedTargetColumn);
			revisedOvers = inningJsonObject.optString(DatabaseContract.MatchScore.revisedOversColumn);
			createdDate = inningJsonObject.optString(DatabaseContract.MatchScore.createdDateColumn);
			modifiedDate = inningJsonObject.optString(DatabaseContract.MatchScore.modifiedDateColumn);
			isAllOut = inningJsonObject.optInt(DatabaseContract.MatchScore.isAllOutColumn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Leaves every field at its default, 0 for ints and null for Strings; oversPlayed must be set
	 * before updateOvers, which dereferences it.
	 */
	public MatchScore() {
		
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them, which differs from the field
	 * declaration order; both methods must change together, or values land in the wrong fields.
	 */
	protected MatchScore(Parcel in) {
		pkMatchDetId = in.readInt();
		fkMatchId = in.readInt();
		fkTeamId = in.readInt();
		inning = in.readInt();
		isDeclare = in.readInt();
		isForfeited = in.readInt();
		isFollowOn = in.readInt();
		totalRun = in.readInt();
		totalWicket = in.readInt();
		totalExtra = in.readInt();
		penaltyRun = in.readInt();
		leadBy = in.readInt();
		trailBy = in.readInt();
		inningStartTime = in.readString();
		inningEndTime = in.readString();
		oversPlayed = in.readString();
		createdDate = in.readString();
		modifiedDate = in.readString();
		revisedTarget = in.readInt();
		revisedOvers = in.readString();
		isAllOut = in.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pkMatchDetId);
		dest.writeInt(fkMatchId);
		dest.writeInt(fkTeamId);
		dest.writeInt(inning);
		dest.writeInt(isDeclare);
		dest.writeInt(isForfeited);
		dest.writeInt(isFollowOn);
		dest.writeInt(totalRun);
		dest.writeInt(totalWicket);
		dest.writeInt(totalExtra);
		dest.writeInt(penaltyRun);
		dest.writeInt(leadBy);
		dest.writeInt(trailBy);
		// The Strings follow the thirteen ints; writeString accepts null and the matching
		// readString gives null back.
		dest.writeString(inningStartTime);
		dest.writeString(inningEndTime);
		dest.writeString(oversPlayed);
		dest.writeString(createdDate);
		dest.writeString(modifiedDate);
		dest.writeInt(revisedTarget);
		dest.writeString(revisedOvers);
		dest.writeInt(isAllOut);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The Parcelable framework calls this to rebuild instances through the Parcel constructor.
	 */
	public static final Creator<MatchScore> CREATOR = new Creator<MatchScore>() {
		@Override
		public MatchScore createFromParcel(Parcel in) {
			return new MatchScore(in);
		}
		
		@Override
		public MatchScore[] newArray(int size) {
			return new MatchScore[size];
		}
	};
	
	public int getPkMatchDetId() {
		return pkMatchDetId;
	}

	public void setPkMatchDetId(int pkMatchDetId) {
		this.pkMatchDetId = pkMatchDetId;
	}

	public int getFkMatchId() {
		return fkMatchId;
	}

	public void setFkMatchId(int fkMatchId) {
		this.fkMatchId = fkMatchId;
	}

	public int getFkTeamId() {
		return fkTeamId;
	}

	public void setFkTeamId(int fkTeamId) {
		this.fkTeamId = fkTeamId;
	}

	public int getInning() {
		return inning;
	}

	public void setInning(int inning) {
		this.inning = inning;
	}

	public int getTotalRun() {
		return totalRun;
	}

	public void setTotalRun(int totalRun) {
		this.totalRun = totalRun;
	}

	public int getTotalWicket() {
		return totalWicket;
	}

	public void setTotalWicket(int totalWicket) {
		this.totalWicket = totalWicket;
	}

	public int getTotalExtra() {
		return totalExtra;
	}

	public void setTotalExtra(int totalExtra) {
		this.totalExtra = totalExtra;
	}

	public int getPenaltyRun() {
		return penaltyRun;
	}

	public void setPenaltyRun(int penaltyRun) {
		this.penaltyRun = penaltyRun;
	}

	public String getInningStartTime() {
		return inningStartTime;
	}

	public void setInningStartTime(String inningStartTime) {
		this.inningStartTime = inningStartTime;
	}

	public String getInningEndTime() {
		return inningEndTime;
	}

	public void setInningEndTime(String inningEndTime) {
		this.inningEndTime = inningEndTime;
	}

	public String getOversPlayed() {
		return oversPlayed;
	}

	public void setOversPlayed(String oversPlayed) {
		this.oversPlayed = oversPlayed;
	}

	public int getIsDeclare() {
		return isDeclare;
	}

	public void setIsDeclare(int isDeclare) {
		this.isDeclare = isDeclare;
	}

	public int getIsForfeited() {
		return isForfeited;
	}

	public void setIsForfeited(int isForfeited) {
		this.isForfeited = isForfeited;
	}

	public int getIsFollowOn() {
		return isFollowOn;
	}

	public void setIsFollowOn(int isFollowOn) {
		this.isFollowOn = isFollowOn;
	}

	public int getLeadBy() {
		return leadBy;
	}

	public void setLeadBy(int leadBy) {
		this.leadBy = leadBy;
	}

	public int getTrailBy() {
		return trailBy;
	}

	public void setTrailBy(int trailBy) {
		this.trailBy = trailBy;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public int getRevisedTarget() {
		return revisedTarget;
	}

	public void setRevisedTarget(int revisedTarget) {
		this.revisedTarget = revisedTarget;
	}

	public String getRevisedOvers() {
		return revisedOvers;
	}

	public void setRevisedOvers(String revisedOvers) {
		this.revisedOvers = revisedOvers;
	}

	public int getIsAllOut() {
		return isAllOut;
	}

	public void setIsAllOut(int isAllOut) {
		this.isAllOut = isAllOut;
	}

	/**
	 * Adds one delivery to totalRun and totalExtra. newRun is what ScoringRule.runTypeToRun
	 * returns for the rule's run type; the extra type then decides how the ball's extraTypeRun and
	 * extraRun are split between extras and total. An extra type that matches no branch, null
	 * included, adds only newRun and leaves extras unchanged.
	 */
	public void updateScore(ScoringRule scoringRule, BallStatistics ballStatistics) {

		int currentRun = getTotalRun();
		int currentExtraRun = getTotalExtra();
		
		Logger.d("currentExtraRun " + currentExtraRun);
		
		int newRun = ScoringRule.runTypeToRun(scoringRule.getRunType(), ballStatistics);
		int newCurrentRun = currentRun + newRun;
		int newExtraRun = currentExtraRun;
		String extraType = scoringRule.getExtraType();

		//the extra type decides how the extra runs are added to extras and total
		if ("no_ball".equalsIgnoreCase(extraType)) {
			
			// For the no-ball kinds, both extraTypeRun and extraRun count as extras, but
			// extraTypeRun alone is certain to reach the total; extraRun joins it only when newRun
			// is 0. Example: total 100, extras 10, newRun 0, extraTypeRun 1, extraRun 2 gives
			// extras 13 and total 103; newRun 4, extraTypeRun 1, extraRun 0 gives extras 11 and
			// total 105.
			newExtraRun = currentExtraRun + ballStatistics.getExtraTypeRun() + ballStatistics.getExtraRun();
			newCurrentRun = newCurrentRun + ballStatistics.getExtraTypeRun();
			
			if (newRun == 0) {
				newCurrentRun = newCurrentRun + ballStatistics.getExtraRun();
			}
			
		} else if ("no_ball_bye".equalsIgnoreCase(extraType)) {
			
			// Same split as the plain no-ball branch.
			newExtraRun = currentExtraRun + ballStatistics.getExtraTypeRun() + ballStatistics.getExtraRun();
			newCurrentRun = newCurrentRun + ballStatistics.getExtraTypeRun();
			
			if (newRun == 0) {
				newCurrentRun = newCurrentRun + ballStatistics.getExtraRun();
			}
			
		} else if ("no_ball_leg_bye".equalsIgnoreCase(extraType)) {
			
			// Same split as the plain no-ball branch.
			newExtraRun = currentExtraRun + ballStatistics.getExtraTypeRun() + ballStatistics.getExtraRun();
			newCurrentRun = newCurrentRun + ballStatistics.getExtraTypeRun();
			
			if (newRun == 0) {
				newCurrentRun = newCurrentRun + ballStatistics.getExtraRun();
			}
			
		} else if ("wide_ball".equalsIgnoreCase(extraType)) {
			
			// A wide splits runs like the no-ball kinds: both parts go to extras, and extraRun
			// reaches the total only when newRun is 0.
			newExtraRun = currentExtraRun + ballStatistics.getExtraRun() + ballStatistics.getExtraTypeRun();
			newCurrentRun = newCurrentRun + ballStatistics.getExtraTypeRun();
			
			if (newRun == 0) {
				newCurrentRun = newCurrentRun + ballStatistics.getExtraRun();
			}
			
		} else if ("wide_ball_bye".equalsIgnoreCase(extraType)) {
			
			newExtraRun = currentExtraRun + ballStatistics.getExtraRun() + ballStatistics.getExtraTypeRun();
			// Here extraRun reaches the total whatever newRun is; example: total 50, newRun 0,
			// extraTypeRun 1, extraRun 2 gives total 53 and extras up by 3.
			newCurrentRun = newCurrentRun + ballStatistics.getExtraRun() + ballStatistics.getExtraTypeRun();
		
		} else if ("bye".equalsIgnoreCase(extraType) || "leg_bye".equalsIgnoreCase(extraType)) {

			// Byes and leg byes add only extraRun to extras and ignore extraTypeRun; extraRun
			// reaches the total only when newRun is 0, so extraRun 2 with newRun 0 adds 2 to both.
			newExtraRun = currentExtraRun  + ballStatistics.getExtraRun();
			if (newRun == 0) {
				newCurrentRun = newCurrentRun + ballStatistics.getExtraRun();
			}

		}

		Logger.d("newExtraRun " + newExtraRun);
		
		// Only the in-memory fields change; getContentValueScoreUpdate carries totalRun and
		// totalExtra to the database.
		setTotalExtra(newExtraRun);
		setTotalRun(newCurrentRun);

	}

	/**
	 * Advances oversPlayed by one ball: "12.3" becomes "12.4", "12.5" rolls to "13", and "12"
	 * becomes "12.1". Any ball count of 5 or more rolls over. oversPlayed must be non-null and
	 * both parts must be integers, or a NullPointerException or NumberFormatException is thrown.
	 */
	public void updateOvers() {

		if (oversPlayed.contains(".")) {
			// split takes a regular expression, so the dot is escaped; a bare dot would match
			// every character.
			String splitArray[] = oversPlayed.split("\\.");
			int over = Integer.parseInt(splitArray[0]);
			int balls = Integer.parseInt(splitArray[1]);

			if (balls >= 5) {
				over = over + 1;
				oversPlayed = String.valueOf(over);
				
			} else {
				oversPlayed = over + "." + (balls + 1);
				
			}
		} else {
			oversPlayed = oversPlayed + ".1";
			
		}
	}

	/**
	 * Changes only the field; getContentValueWicketUpdate carries the new count to the database.
	 */
	public void updateWickets() {
		totalWicket = totalWicket + 1;
	}
	
	/**
	 * Holds only the run, extra, penalty, lead, trail and all-out columns, so an update with it
	 * leaves overs, wickets and identifiers untouched.
	 */
	public ContentValues getContentValueScoreUpdate() {

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseContract.MatchScore.totalRunColumn, getTotalRun());
		contentValues.put(DatabaseContract.MatchScore.totalExtraColumn, getTotalExtra());
		contentValues.put(DatabaseContract.MatchScore.penaltyRunColumn, getPenaltyRun());
		contentValues.put(DatabaseContract.MatchScore.leadByColumn, getLeadBy());
		contentValues.put(DatabaseContract.MatchScore.trailByColumn, getTrailBy());
		contentValues.put(DatabaseContract.MatchScore.isAllOutColumn, getIsAllOut());
		return contentValues;
	}
	
	// this method is used to update the overs played
	public ContentValues getContentValueOverUpdate() {

	   ContentValues contentValues = new ContentValues();
	   contentValues.put(DatabaseContract.MatchScore.oversPlayedColumn, getOversPlayed());
	   return contentValues;
   }
	/**
	 * Holds only the wicket count, pairing with updateWickets.
	 */
	public ContentValues getContentValueWicketUpdate() {

		   ContentValues contentValues = new ContentValues();
		   contentValues.put(DatabaseContract.MatchScore.totalWicketColumn, getTotalWicket());
		   return contentValues;
	   }
	
	/**
	 * Uses the same keys the JSON constructor reads, so the output reads back into a MatchScore.
	 * JSONObject.put with a null value removes the key, so null times, dates or overs are absent
	 * and come back as empty strings through optString.
	 */
	public JSONObject toJSON() {

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put(DatabaseContract.MatchScore.idColumn, getPkMatchDetId());
			jsonObject.put(DatabaseContract.MatchScore.matchIdColumn, getFkMatchId());
			jsonObject.put(DatabaseContract.MatchScore.teamIdColumn, getFkTeamId());
			jsonObject.put(DatabaseContract.MatchScore.inningColumn, getInning());
			jsonObject.put(DatabaseContract.MatchScore.isDeclareColumn, getIsDeclare());
			jsonObject.put(DatabaseContract.MatchScore.isForfeitedColumn, getIsForfeited());
			jsonObject.put(DatabaseContract.MatchScore.isFollowOnColumn, getIsFollowOn());
			jsonObject.put(DatabaseContract.MatchScore.totalRunColumn, getTotalRun());
			jsonObject.put(DatabaseContract.MatchScore.totalWicketColumn, getTotalWicket());
			jsonObject.put(DatabaseContract.MatchScore.totalExtraColumn, getTotalExtra());
			jsonObject.put(DatabaseContract.MatchScore.penaltyRunColumn, getPenaltyRun());
			jsonObject.put(DatabaseContract.MatchScore.leadByColumn, getLeadBy());
			jsonObject.put(DatabaseContract.MatchScore.trailByColumn, getTrailBy());
			jsonObject.put(DatabaseContract.MatchScore.inningStartTimeColumn, getInningStartTime());
			jsonObject.put(DatabaseContract.MatchScore.inningEndTimeColumn, getInningEndTime());
			jsonObject.put(DatabaseContract.MatchScore.oversPlayedColumn, getOversPlayed());
			jsonObject.put(DatabaseContract.MatchScore.revisedTargetColumn, getRevisedTarget());
			jsonObject.put(DatabaseContract.MatchScore.revisedOversColumn, getRevisedOvers());
			jsonObject.put(DatabaseContract.MatchScore.createdDateColumn, getCreatedDate());
			jsonObject.put(DatabaseContract.MatchScore.modifiedDateColumn, getModifiedDate());
			jsonObject.put(DatabaseContract.MatchScore.isAllOutColumn, getIsAllOut());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;

	}
	
	/**
	 * The full row including the primary key, with the same column set as toJSON.
	 */
	public ContentValues getContentValues() {

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseContract.MatchScore.idColumn, getPkMatchDetId());
		contentValues.put(DatabaseContract.MatchScore.matchIdColumn, getFkMatchId());
		contentValues.put(DatabaseContract.MatchScore.teamIdColumn, getFkTeamId());
		contentValues.put(DatabaseContract.MatchScore.inningColumn, getInning());
		contentValues.put(DatabaseContract.MatchScore.isDeclareColumn, getIsDeclare());
		contentValues.put(DatabaseContract.MatchScore.isForfeitedColumn, getIsForfeited());
		contentValues.put(DatabaseContract.MatchScore.isFollowOnColumn, getIsFollowOn());
		contentValues.put(DatabaseContract.MatchScore.totalRunColumn, getTotalRun());
		contentValues.put(DatabaseContract.MatchScore.totalWicketColumn, getTotalWicket());
		contentValues.put(DatabaseContract.MatchScore.totalExtraColumn, getTotalExtra());
		contentValues.put(DatabaseContract.MatchScore.penaltyRunColumn, getPenaltyRun());
		contentValues.put(DatabaseContract.MatchScore.leadByColumn, getLeadBy());
		contentValues.put(DatabaseContract.MatchScore.trailByColumn, getTrailBy());
		contentValues.put(DatabaseContract.MatchScore.inningStartTimeColumn, getInningStartTime());
		contentValues.put(DatabaseContract.MatchScore.inningEndTimeColumn, getInningEndTime());
		contentValues.put(DatabaseContract.MatchScore.oversPlayedColumn, getOversPlayed());
		contentValues.put(DatabaseContract.MatchScore.revisedTargetColumn, getRevisedTarget());
		contentValues.put(DatabaseContract.MatchScore.revisedOversColumn, getRevisedOvers());
		contentValues.put(DatabaseContract.MatchScore.createdDateColumn, getCreatedDate());
		contentValues.put(DatabaseContract.MatchScore.modifiedDateColumn, getModifiedDate());
		contentValues.put(DatabaseContract.MatchScore.isAllOutColumn, getIsAllOut());

		return contentValues;

	}

	   /**
	    * Adds extraScoreRun to totalRun and penaltyRun. With flag 1 nothing else changes. With any
	    * other flag, a positive lead grows, a zero lead with zero trail becomes a lead of
	    * extraScoreRun, and a positive trail shrinks and flips into a lead once it goes below
	    * zero. Example: trailBy 3 with extraScoreRun 5 gives trailBy -2, then leadBy 2 and trailBy
	    * 0; trailBy 5 with 5 leaves both at 0.
	    */
	   public void updateTotalRun(int extraScoreRun,int flag) {
		   	if (flag == 1) {
		   		totalRun += extraScoreRun;
		   		penaltyRun += extraScoreRun;
		   	}else{
		   		totalRun += extraScoreRun;
				penaltyRun += extraScoreRun;
		   	
			if (leadBy > 0) {
				leadBy += extraScoreRun;

			} else if (trailBy == 0 && leadBy == 0) { //when lead and trail both are zero
				leadBy = extraScoreRun;
			}
			if (trailBy > 0) {
				trailBy -= extraScoreRun;
				
				if(trailBy<0){
					// Math.abs turns the overshoot past zero into the new lead.
					leadBy=Math.abs(trailBy);
					trailBy=0;
				}
			}
		}
	}

	   
	   /**
	    * Holds only the revised overs and target columns, so those two can be updated alone.
	    */
	   public ContentValues getContentValueForDL() {

	   		ContentValues contentValues = new ContentValues();
	   		contentValues.put(DatabaseContract.MatchScore.revisedOversColumn, getRevisedOvers());
	   		contentValues.put(DatabaseContract.MatchScore.revisedTargetColumn, getRevisedTarget());

	   		return contentValues;
	   	}
	   
}
