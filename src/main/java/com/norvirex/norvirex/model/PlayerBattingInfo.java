/*
 * Holds one batter's scoring row for one innings of a match and moves it between an SQLite Cursor,
 * ContentValues, a Parcel and JSON. A row is loaded from a Cursor or JSON. It changes during play
 * through updateRunScored, updateBallFaced, updateDotBall and the status setters. It is then
 * written back with the narrow getContentValue…Update methods, each carrying only the columns that
 * one kind of change touches. Status is a short text code that the is… checks compare without
 * regard to case. The read order in the Parcel constructor must stay in step with writeToParcel,
 * field for field.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBattingInfo implements Parcelable {

  /**
   * Android needs this static CREATOR to rebuild instances from a Parcel. It hands reading to the
   * protected Parcel constructor and makes typed arrays for bulk unparcelling.
   */
  public static final Creator<PlayerBattingInfo> CREATOR = new Creator<PlayerBattingInfo>() {
    @Override public PlayerBattingInfo createFromParcel(Parcel in) {
      return new PlayerBattingInfo(in);
    }

    @Override public PlayerBattingInfo[] newArray(int size) {
      return new PlayerBattingInfo[size];
    }
  };
  /**
   * Primary key of this batting row. getContentValues writes it too, so a full write carries the
   * id along with the data.
   */
  private int pkPlayerBatId;
  private int fkTeamId;
  private int fkMatchId;
  private int fkPlayerId;
  /**
   * runScored and ballFaced are the inputs to the strike rate, but only the Cursor constructor
   * derives sr from them. No setter or update method recomputes it.
   */
  private int runScored;
  private int ballFaced;
  private int minutesBatted;
  /**
   * Delivery buckets: rn0s counts deliveries that gave the batter nothing, and rn1s to rn6s count
   * deliveries by runs. updateRunScored decides which of them grows.
   */
  private int rn0s;
  private int rn1s;
  private int rn2s;
  private int rn3s;
  private int rn4s;
  private int rn6s;
  /**
   * Strike rate as runs per hundred balls. The Cursor constructor computes it, the copy, Parcel
   * and JSON constructors take it as stored, and the 14-argument constructor leaves it 0.
   */
  private float sr;
  /**
   * Holds one of the codes written by setStriker, setNonStriker, setOut and setNotOut. It stays
   * null until one of those runs or a row is loaded.
   */
  private String status;
  private String outOther;
  private int fkDismissTypeId;
  private int fkBowlerId;
  /**
   * fkDAP1PlayerId and fkDAP2PlayerId are two further player ids stored with a dismissal. They map
   * to the dismissalPlayer1Id and dismissalPlayer2Id columns.
   */
  private int fkDAP1PlayerId;
  private int fkDAP2PlayerId;
  private String createdDate;
  private String modifiedDate;
  private int inning;
  private int position;

  public PlayerBattingInfo() {
  }

  /**
   * Builds a row from scoring counts only. minutesBatted, sr, status, the dismissal ids and both
   * dates keep Java defaults of 0 or null, so every is… status check returns false until a status
   * setter runs.
   */
  public PlayerBattingInfo(int aPkPlayerBatId, int aFkTeamId, int aFkMatchId, int aFkPlayerId,
      int aRunScored, int aBallFaced, int a0s, int a1s, int a2s, int a3s, int a4s, int a6s,
      int aInning, int aPosition) {
    pkPlayerBatId = aPkPlayerBatId;
    fkTeamId = aFkTeamId;
    fkMatchId = aFkMatchId;
    fkPlayerId = aFkPlayerId;
    runScored = aRunScored;
    ballFaced = aBallFaced;
    rn0s = a0s;
    rn1s = a1s;
    rn2s = a2s;
    rn3s = a3s;
    rn4s = a4s;
    rn6s = a6s;
    inning = aInning;
    position = aPosition;
  }

  /**
   * Reads in exactly the order writeToParcel writes: seventeen ints, then sr, then four strings,
   * then inning and position. A new field must go in at the same place in both methods, or every
   * later value lands in the wrong field.
   */
  protected PlayerBattingInfo(Parcel in) {
    pkPlayerBatId = in.readInt();
    fkTeamId = in.readInt();
    fkMatchId = in.readInt();
    fkPlayerId = in.readInt();
    runScored = in.readInt();
    ballFaced = in.readInt();
    minutesBatted = in.readInt();
    rn0s = in.readInt();
    rn1s = in.readInt();
    rn2s = in.readInt();
    rn3s = in.readInt();
    rn4s = in.readInt();
    rn6s = in.readInt();
    fkDismissTypeId = in.readInt();
    fkBowlerId = in.readInt();
    fkDAP1PlayerId = in.readInt();
    fkDAP2PlayerId = in.readInt();
    sr = in.readFloat();
    status = in.readString();
    outOther = in.readString();
    createdDate = in.readString();
    modifiedDate = in.readString();
    inning = in.readInt();
    position = in.readInt();
  }

  /**
   * Copies every field through the getters, including sr, status and both dates, so the new row
   * matches the source as it stands at that moment.
   */
  public PlayerBattingInfo(PlayerBattingInfo pbi) {
    pkPlayerBatId = pbi.getPkPlayerBatId();
    fkTeamId = pbi.getFkTeamId();
    fkMatchId = pbi.getFkMatchId();
    fkPlayerId = pbi.getFkPlayerId();
    runScored = pbi.getRunScored();
    ballFaced = pbi.getBallFaced();
    minutesBatted = pbi.getMinutesBatted();
    rn0s = pbi.getRn0s();
    rn1s = pbi.getRn1s();
    rn2s = pbi.getRn2s();
    rn3s = pbi.getRn3s();
    rn4s = pbi.getRn4s();
    rn6s = pbi.getRn6s();
    fkDismissTypeId = pbi.getFkDismissTypeId();
    fkBowlerId = pbi.getFkBowlerId();
    fkDAP1PlayerId = pbi.getFkDAP1PlayerId();
    fkDAP2PlayerId = pbi.getFkDAP2PlayerId();
    sr = pbi.getSr();
    status = pbi.getStatus();
    outOther = pbi.getOutOther();
    createdDate = pbi.getCreatedDate();
    modifiedDate = pbi.getModifiedDate();
    inning = pbi.getInning();
    position = pbi.getPosition();
  }

  /**
   * Reads each column by name through getColumnIndex, so column order in the query does not
   * matter, but every named column must be in the cursor's projection. The cursor must already sit
   * on a row.
   */
  public PlayerBattingInfo(Cursor c) {
    setPkPlayerBatId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.idColumn)));
    setFkTeamId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.teamIdColumn)));
    setFkMatchId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.matchIdColumn)));
    setFkPlayerId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn)));
    setRunScored(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.runScoredColumn)));
    setBallFaced(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.ballFacedColumn)));
    setMinutesBatted(
        c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.minutesBattedColumn)));
    setRn0s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.dotBallsColumn)));
    setRn1s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.singlesColumn)));
    setRn2s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.doublesColumn)));
    setRn3s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.triplesColumn)));
    setRn4s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.foursRunsColumn)));
    setRn6s(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.sixesRunsColumn)));
    setStatus(c.getString(c.getColumnIndex(DatabaseContract.MatchPlayerBat.statusColumn)));
    setOutOther(c.getString(c.getColumnIndex(DatabaseContract.MatchPlayerBat.outOtherColumn)));
    setFkDismissTypeId(
        c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.dismissTypeIdColumn)));
    setFkBowlerId(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.bowlerIdColumn)));
    setFkDAP1PlayerId(
        c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.dismissalPlayer1IdColumn)));
    setFkDAP2PlayerId(
        c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.dismissalPlayer2IdColumn)));
    setCreatedDate(c.getString(c.getColumnIndex(DatabaseContract.MatchPlayerBat.createdDateColumn)));
    setModifiedDate(
        c.getString(c.getColumnIndex(DatabaseContract.MatchPlayerBat.modifiedDateColumn)));
    setInning(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.inningColumn)));
    setPosition(c.getInt(c.getColumnIndex(DatabaseContract.MatchPlayerBat.positionColumn)));

    // The strike rate is not read from the row but recomputed from runs and balls. Zero balls
    // would divide by zero, and zero runs gives 0 anyway, so both cases store 0. Example: 45 runs
    // off 30 balls gives 45 × 100 / 30 = 150.0.
    if (getRunScored() == 0 || getBallFaced() == 0) {
      setSr(0f);
    } else {
      // Casting to float before dividing keeps the fraction. For example, 10 runs off 3 balls
      // gives 333.33 rather than the integer 333.
      setSr(((float) getRunScored() * 100.0f) / (float) getBallFaced());
    }
  }

  public int getPkPlayerBatId() {
    return pkPlayerBatId;
  }

  public void setPkPlayerBatId(int aPkPlayerBatId) {
    pkPlayerBatId = aPkPlayerBatId;
  }

  public int getFkTeamId() {
    return fkTeamId;
  }

  public void setFkTeamId(int aFkTeamId) {
    fkTeamId = aFkTeamId;
  }

  public int getFkMatchId() {
    return fkMatchId;
  }

  public void setFkMatchId(int aFkMatchId) {
    fkMatchId = aFkMatchId;
  }

  public int getFkPlayerId() {
    return fkPlayerId;
  }

  public void setFkPlayerId(int aFkPlayerId) {
    fkPlayerId = aFkPlayerId;
  }

  public int getRunScored() {
    return runScored;
  }

  public void setRunScored(int aRunScored) {
    runScored = aRunScored;
  }

  public int getBallFaced() {
    return ballFaced;
  }

  public void setBallFaced(int aBallFaced) {
    ballFaced = aBallFaced;
  }

  /**
   * Adds one delivery in memory only; getContentValueBallUpdate persists it. sr keeps its old
   * value.
   */
  public void updateBallFaced() {
    ++ballFaced;
  }

  public int getMinutesBatted() {
    return minutesBatted;
  }

  public void setMinutesBatted(int aMinutesBatted) {
    minutesBatted = aMinutesBatted;
  }

  public int getRn0s() {
    return rn0s;
  }

  public void setRn0s(int a0s) {
    rn0s = a0s;
  }

  public int getRn1s() {
    return rn1s;
  }

  public void setRn1s(int a1s) {
    rn1s = a1s;
  }

  public int getRn2s() {
    return rn2s;
  }

  public void setRn2s(int a2s) {
    rn2s = a2s;
  }

  public int getRn3s() {
    return rn3s;
  }

  public void setRn3s(int a3s) {
    rn3s = a3s;
  }

  public int getRn4s() {
    return rn4s;
  }

  public void setRn4s(int a4s) {
    rn4s = a4s;
  }

  public int getRn6s() {
    return rn6s;
  }

  public void setRn6s(int a6s) {
    rn6s = a6s;
  }

  public int getFkDismissTypeId() {
    return fkDismissTypeId;
  }

  public void setFkDismissTypeId(int aFkDismissTypeId) {
    fkDismissTypeId = aFkDismissTypeId;
  }

  public int getFkBowlerId() {
    return fkBowlerId;
  }

  public void setFkBowlerId(int aFkBowlerId) {
    fkBowlerId = aFkBowlerId;
  }

  public int getFkDAP1PlayerId() {
    return fkDAP1PlayerId;
  }

  public void setFkDAP1PlayerId(int aFkDAP1PlayerId) {
    fkDAP1PlayerId = aFkDAP1PlayerId;
  }

  public int getFkDAP2PlayerId() {
    return fkDAP2PlayerId;
  }

  public void setFkDAP2PlayerId(int aFkDAP2PlayerId) {
    fkDAP2PlayerId = aFkDAP2PlayerId;
  }

  public float getSr() {
    return sr;
  }

  public void setSr(float aSr) {
    sr = aSr;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String aStatus) {
    status = aStatus;
  }

  public String getOutOther() {
    return outOther;
  }

  public void setOutOther(String aOutOther) {
    outOther = aOutOther;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(String aCreatedDate) {
    createdDate = aCreatedDate;
  }

  public String getModifiedDate() {
    return modifiedDate;
  }

  public void setModifiedDate(String aModifiedDate) {
    modifiedDate = aModifiedDate;
  }

  /**
   * Only status changes here, so getContentValueStrikeUpdate is the matching write. isStriker
   * becomes true and isNonStriker false.
   */
  public void setStriker() {
    status = "SB";
  }

  public int getInning() {
    return inning;
  }

  public void setInning(int aInning) {
    inning = aInning;
  }

  /**
   * Writes the code that isNonStriker tests. Like setStriker, it is persisted through
   * getContentValueStrikeUpdate.
   */
  public void setNonStriker() {
    status = "NSB";
  }

  /**
   * Sets status to OUT and records the dismissal type, bowler, two further player ids and free
   * text together. These are the same six values that getContentValueOutUpdate writes.
   */
  public void setOut(int aDT, int aBowlerId, int aDAP1, int aDAP2, String aOutOther) {
    status = "OUT";
    fkDismissTypeId = aDT;
    fkBowlerId = aBowlerId;
    fkDAP1PlayerId = aDAP1;
    fkDAP2PlayerId = aDAP2;
    outOther = aOutOther;
  }

  /**
   * Stores the same five dismissal values as setOut, exactly as passed, but with status NOTOUT.
   * getContentValueOutUpdate writes them the same way.
   */
  public void setNotOut(int aDT, int aBowlerId, int aDAP1, int aDAP2, String aOutOther) {
    status = "NOTOUT";
    fkDismissTypeId = aDT;
    fkBowlerId = aBowlerId;
    fkDAP1PlayerId = aDAP1;
    fkDAP2PlayerId = aDAP2;
    outOther = aOutOther;
  }

  /**
   * Compares without regard to case, so a stored sb also counts. A null status gives false rather
   * than throwing; isNonStriker, isNotOut and isOut follow the same rule.
   */
  public boolean isStriker() {
    return (status != null) && (status.equalsIgnoreCase("SB"));
  }

  public boolean isNonStriker() {
    return (status != null) && (status.equalsIgnoreCase(
        "NSB"));
  }

  public boolean isNotOut() {
    return (status != null) && (status.equalsIgnoreCase(
        "NOTOUT"));
  }

  public boolean isOut() {
    return (status != null) && (status.equalsIgnoreCase(
        "OUT"));
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order is the contract the Parcel constructor reads back, so the two lists must
    // stay identical.
    dest.writeInt(pkPlayerBatId);
    dest.writeInt(fkTeamId);
    dest.writeInt(fkMatchId);
    dest.writeInt(fkPlayerId);
    dest.writeInt(runScored);
    dest.writeInt(ballFaced);
    dest.writeInt(minutesBatted);
    dest.writeInt(rn0s);
    dest.writeInt(rn1s);
    dest.writeInt(rn2s);
    dest.writeInt(rn3s);
    dest.writeInt(rn4s);
    dest.writeInt(rn6s);
    dest.writeInt(fkDismissTypeId);
    dest.writeInt(fkBowlerId);
    dest.writeInt(fkDAP1PlayerId);
    dest.writeInt(fkDAP2PlayerId);
    dest.writeFloat(sr);
    dest.writeString(status);
    dest.writeString(outOther);
    dest.writeString(createdDate);
    dest.writeString(modifiedDate);
    dest.writeInt(inning);
    dest.writeInt(position);
  }

  /**
   * Adds the delivery's runs to runScored, then raises at most one bucket counter. ballFaced and
   * sr are not touched here, so the ball is counted separately, and getContentValueScoreUpdate
   * persists the result.
   */
  public void updateRunScored(ScoringRule rule, BallStatistics ballStatistics) {
    int currentRun = getRunScored();
    // ScoringRule.runTypeToRun turns the rule's run type and this delivery's statistics into the
    // runs credited to the batter.
    int run = ScoringRule.runTypeToRun(rule.getRunType(), ballStatistics);
    currentRun += run;
    setRunScored(currentRun);

    // Update the 0s, 1s, 2s .... as well
    String runType = rule.getRunType();
    // A zero run value counts as a dot ball even when the run type is not NO_RUN, so a delivery that
    // adds nothing to the batter never lands in another bucket.
    if ((ScoringRule.RunType.NO_RUN.equalsIgnoreCase(runType)) || (run == 0)) {
      // Branches are tested in order, so the dot test wins first. A BOUNDRY_4 run type whose run
      // value is 0 still lands in rn0s.
      ++rn0s;
    } else if (ScoringRule.RunType.BOUNDRY_4.equalsIgnoreCase(runType) || (
        (run == 4) && (ballStatistics.getIsBoundary() == 1))) {
      // Reached by run type BOUNDRY_4, or by a value of 4 on a delivery whose getIsBoundary()
      // returns 1. For example, another run type with run 4 and the boundary flag set lands here.
      ++rn4s;
    } else if (ScoringRule.RunType.BOUNDRY_6.equalsIgnoreCase(runType) || (
        (run == 6) && (ballStatistics.getIsBoundary() == 1))) {
      // Mirrors the fours branch: run type BOUNDRY_6, or a value of 6 with the boundary flag set
      // to 1.
      ++rn6s;
    } else if (run == 1) {
      // Runs of 1, 2 and 3 are bucketed by value alone, whatever the run type.
      ++rn1s;
    } else if (run == 2) {
      ++rn2s;
    } else if (run == 3) {
      ++rn3s;
    }
  }

  public void updateDotBall() {
    // Raises only the dot counter. runScored, ballFaced and sr are unchanged.
    ++rn0s;
  }

  /**
   * Partial update to use after updateRunScored. It holds runs and the six bucket counts, but not
   * ballFaced or the strike rate.
   */
  public ContentValues getContentValueScoreUpdate() {
    ContentValues cv = new ContentValues();
    cv.put(DatabaseContract.MatchPlayerBat.runScoredColumn, getRunScored());
    cv.put(DatabaseContract.MatchPlayerBat.dotBallsColumn, getRn0s());
    cv.put(DatabaseContract.MatchPlayerBat.singlesColumn, getRn1s());
    cv.put(DatabaseContract.MatchPlayerBat.doublesColumn, getRn2s());
    cv.put(DatabaseContract.MatchPlayerBat.triplesColumn, getRn3s());
    cv.put(DatabaseContract.MatchPlayerBat.foursRunsColumn, getRn4s());
    cv.put(DatabaseContract.MatchPlayerBat.sixesRunsColumn, getRn6s());
    return cv;
  }

  /**
   * Holds only the ball count, the one value updateBallFaced changes.
   */
  public ContentValues getContentValueBallUpdate() {
    ContentValues cv = new ContentValues();
    cv.put(DatabaseContract.MatchPlayerBat.ballFacedColumn, getBallFaced());
    return cv;
  }

  /**
   * Holds only the status column, which setStriker and setNonStriker change.
   */
  public ContentValues getContentValueStrikeUpdate() {
    ContentValues cv = new ContentValues();
    cv.put(DatabaseContract.MatchPlayerBat.statusColumn, getStatus());
    return cv;
  }

  /**
   * Holds the status plus the five dismissal columns that setOut and setNotOut set together.
   */
  public ContentValues getContentValueOutUpdate() {
    ContentValues cv = new ContentValues();
    cv.put(DatabaseContract.MatchPlayerBat.statusColumn, getStatus());
    cv.put(DatabaseContract.MatchPlayerBat.dismissTypeIdColumn, getFkDismissTypeId());
    cv.put(DatabaseContract.MatchPlayerBat.bowlerIdColumn, getFkBowlerId());
    cv.put(DatabaseContract.MatchPlayerBat.dismissalPlayer1IdColumn, getFkDAP1PlayerId());
    cv.put(DatabaseContract.MatchPlayerBat.dismissalPlayer2IdColumn, getFkDAP2PlayerId());
    cv.put(DatabaseContract.MatchPlayerBat.outOtherColumn, getOutOther());
    return cv;
  }

  /**
   * Keys are the table's column names, with the buckets under the dotBalls, singles, doubles,
   * triples, foursRuns and sixesRuns names. A JSONException stops filling at that key and is
   * printed, and the partly filled object is still returned.
   */
  public JSONObject toJSON() {
    JSONObject json = new JSONObject();
    try {
      json.put(DatabaseContract.MatchPlayerBat.idColumn, getPkPlayerBatId());
      json.put(DatabaseContract.MatchPlayerBat.teamIdColumn, getFkTeamId());
      json.put(DatabaseContract.MatchPlayerBat.matchIdColumn, getFkMatchId());
      json.put(DatabaseContract.MatchPlayerBat.playerIdColumn, getFkPlayerId());
      json.put(DatabaseContract.MatchPlayerBat.runScoredColumn, getRunScored());
      json.put(DatabaseContract.MatchPlayerBat.ballFacedColumn, getBallFaced());
      json.put(DatabaseContract.MatchPlayerBat.minutesBattedColumn, getMinutesBatted());
      json.put(DatabaseContract.MatchPlayerBat.dotBallsColumn, getRn0s());
      json.put(DatabaseContract.MatchPlayerBat.singlesColumn, getRn1s());
      json.put(DatabaseContract.MatchPlayerBat.doublesColumn, getRn2s());
      json.put(DatabaseContract.MatchPlayerBat.triplesColumn, getRn3s());
      json.put(DatabaseContract.MatchPlayerBat.foursRunsColumn, getRn4s());
      json.put(DatabaseContract.MatchPlayerBat.sixesRunsColumn, getRn6s());
      json.put(DatabaseContract.MatchPlayerBat.strikeRateColumn, getSr());
      json.put(DatabaseContract.MatchPlayerBat.statusColumn, getStatus());
      json.put(DatabaseContract.MatchPlayerBat.outOtherColumn, getOutOther());
      json.put(DatabaseContract.MatchPlayerBat.dismissTypeIdColumn, getFkDismissTypeId());
      json.put(DatabaseContract.MatchPlayerBat.bowlerIdColumn, getFkBowlerId());
      json.put(DatabaseContract.MatchPlayerBat.dismissalPlayer1IdColumn, getFkDAP1PlayerId());
      json.put(DatabaseContract.MatchPlayerBat.dismissalPlayer2IdColumn, getFkDAP2PlayerId());
      json.put(DatabaseContract.MatchPlayerBat.createdDateColumn, getCreatedDate());
      json.put(DatabaseContract.MatchPlayerBat.modifiedDateColumn, getModifiedDate());
      json.put(DatabaseContract.MatchPlayerBat.inningColumn, getInning());
      json.put(DatabaseContract.MatchPlayerBat.positionColumn, getPosition());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Uses the same keys as toJSON except for the six buckets, which use the zeros, ones, twos,
   * threes, fours and sixes names. The JSON constructor reads either layout.
   */
  public JSONObject toJSONForSync() {
    JSONObject json = new JSONObject();
    try {
      json.put(DatabaseContract.MatchPlayerBat.idColumn, getPkPlayerBatId());
      json.put(DatabaseContract.MatchPlayerBat.teamIdColumn, getFkTeamId());
      json.put(DatabaseContract.MatchPlayerBat.matchIdColumn, getFkMatchId());
      json.put(DatabaseContract.MatchPlayerBat.playerIdColumn, getFkPlayerId());
      json.put(DatabaseContract.MatchPlayerBat.runScoredColumn, getRunScored());
      json.put(DatabaseContract.MatchPlayerBat.ballFacedColumn, getBallFaced());
      json.put(DatabaseContract.MatchPlayerBat.minutesBattedColumn, getMinutesBatted());
      json.put(DatabaseContract.MatchPlayerBat.zerosColumn, getRn0s());
      json.put(DatabaseContract.MatchPlayerBat.onesColumn, getRn1s());
      json.put(DatabaseContract.MatchPlayerBat.twosColumn, getRn2s());
      json.put(DatabaseContract.MatchPlayerBat.threesColumn, getRn3s());
      json.put(DatabaseContract.MatchPlayerBat.foursColumn, getRn4s());
      json.put(DatabaseContract.MatchPlayerBat.sixesColumn, getRn6s());
      json.put(DatabaseContract.MatchPlayerBat.strikeRateColumn, getSr());
      json.put(DatabaseContract.MatchPlayerBat.statusColumn, getStatus());
      json.put(DatabaseContract.MatchPlayerBat.outOtherColumn, getOutOther());
      json.put(DatabaseContract.MatchPlayerBat.dismissTypeIdColumn, getFkDismissTypeId());
      json.put(DatabaseContract.MatchPlayerBat.bowlerIdColumn, getFkBowlerId());
      json.put(DatabaseContract.MatchPlayerBat.dismissalPlayer1IdColumn, getFkDAP1PlayerId());
      json.put(DatabaseContract.MatchPlayerBat.dismissalPlayer2IdColumn, getFkDAP2PlayerId());
      json.put(DatabaseContract.MatchPlayerBat.createdDateColumn, getCreatedDate());
      json.put(DatabaseContract.MatchPlayerBat.modifiedDateColumn, getModifiedDate());
      json.put(DatabaseContract.MatchPlayerBat.inningColumn, getInning());
      json.put(DatabaseContract.MatchPlayerBat.positionColumn, getPosition());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Missing keys fall back to optInt's 0 and to optString's default for text, so a sparse object
   * still builds without throwing.
   */
  public PlayerBattingInfo(JSONObject json) {
    pkPlayerBatId = json.optInt(DatabaseContract.MatchPlayerBat.idColumn);
    fkTeamId = json.optInt(DatabaseContract.MatchPlayerBat.teamIdColumn);
    fkMatchId = json.optInt(DatabaseContract.MatchPlayerBat.matchIdColumn);
    fkPlayerId = json.optInt(DatabaseContract.MatchPlayerBat.playerIdColumn);
    runScored = json.optInt(DatabaseContract.MatchPlayerBat.runScoredColumn);
    ballFaced = json.optInt(DatabaseContract.MatchPlayerBat.ballFacedColumn);
    minutesBatted = json.optInt(DatabaseContract.MatchPlayerBat.minutesBattedColumn);
    // Whether the dot-balls key is present decides which naming the six buckets are read under:
    // toJSON's or toJSONForSync's. An object mixing the two is read under one naming only.
    if (json.has(DatabaseContract.MatchPlayerBat.dotBallsColumn)) {
      rn0s = json.optInt(DatabaseContract.MatchPlayerBat.dotBallsColumn);
      rn1s = json.optInt(DatabaseContract.MatchPlayerBat.singlesColumn);
      rn2s = json.optInt(DatabaseContract.MatchPlayerBat.doublesColumn);
      rn3s = json.optInt(DatabaseContract.MatchPlayerBat.triplesColumn);
      rn4s = json.optInt(DatabaseContract.MatchPlayerBat.foursRunsColumn);
      rn6s = json.optInt(DatabaseContract.MatchPlayerBat.sixesRunsColumn);
    } else {
      rn0s = json.optInt(DatabaseContract.MatchPlayerBat.zerosColumn);
      rn1s = json.optInt(DatabaseContract.MatchPlayerBat.onesColumn);
      rn2s = json.optInt(DatabaseContract.MatchPlayerBat.twosColumn);
      rn3s = json.optInt(DatabaseContract.MatchPlayerBat.threesColumn);
      rn4s = json.optInt(DatabaseContract.MatchPlayerBat.foursColumn);
      rn6s = json.optInt(DatabaseContract.MatchPlayerBat.sixesColumn);
    }

    sr = json.optInt(DatabaseContract.MatchPlayerBat.strikeRateColumn);
    status = json.optString(DatabaseContract.MatchPlayerBat.statusColumn);
    outOther = json.optString(DatabaseContract.MatchPlayerBat.outOtherColumn);
    fkDismissTypeId = json.optInt(DatabaseContract.MatchPlayerBat.dismissTypeIdColumn);
    fkBowlerId = json.optInt(DatabaseContract.MatchPlayerBat.bowlerIdColumn);
    fkDAP1PlayerId = json.optInt(DatabaseContract.MatchPlayerBat.dismissalPlayer1IdColumn);
    fkDAP2PlayerId = json.optInt(DatabaseContract.MatchPlayerBat.dismissalPlayer2IdColumn);
    createdDate = json.optString(DatabaseContract.MatchPlayerBat.createdDateColumn);
    modifiedDate = json.optString(DatabaseContract.MatchPlayerBat.modifiedDateColumn);
    inning = json.optInt(DatabaseContract.MatchPlayerBat.inningColumn);
    position = json.optInt(DatabaseContract.MatchPlayerBat.positionColumn);
  }

  /**
   * Full row including the primary key, for writing a complete record. Unlike the partial updates,
   * it also carries the strike rate, both dates and position.
   */
  public ContentValues getContentValues() {
    ContentValues cv = new ContentValues();
    cv.put(DatabaseContract.MatchPlayerBat.idColumn, getPkPlayerBatId());
    cv.put(DatabaseContract.MatchPlayerBat.teamIdColumn, getFkTeamId());
    cv.put(DatabaseContract.MatchPlayerBat.matchIdColumn, getFkMatchId());
    cv.put(DatabaseContract.MatchPlayerBat.playerIdColumn, getFkPlayerId());
    cv.put(DatabaseContract.MatchPlayerBat.runScoredColumn, getRunScored());
    cv.put(DatabaseContract.MatchPlayerBat.ballFacedColumn, getBallFaced());
    cv.put(DatabaseContract.MatchPlayerBat.minutesBattedColumn, getMinutesBatted());
    cv.put(DatabaseContract.MatchPlayerBat.dotBallsColumn, getRn0s());
    cv.put(DatabaseContract.MatchPlayerBat.singlesColumn, getRn1s());
    cv.put(DatabaseContract.MatchPlayerBat.doublesColumn, getRn2s());
    cv.put(DatabaseContract.MatchPlayerBat.triplesColumn, getRn3s());
    cv.put(DatabaseContract.MatchPlayerBat.foursRunsColumn, getRn4s());
    cv.put(DatabaseContract.MatchPlayerBat.sixesRunsColumn, getRn6s());
    cv.put(DatabaseContract.MatchPlayerBat.strikeRateColumn, getSr());
    cv.put(DatabaseContract.MatchPlayerBat.statusColumn, getStatus());
    cv.put(DatabaseContract.MatchPlayerBat.outOtherColumn, getOutOther());
    cv.put(DatabaseContract.MatchPlayerBat.dismissTypeIdColumn, getFkDismissTypeId());
    cv.put(DatabaseContract.MatchPlayerBat.bowlerIdColumn, getFkBowlerId());
    cv.put(DatabaseContract.MatchPlayerBat.dismissalPlayer1IdColumn, getFkDAP1PlayerId());
    cv.put(DatabaseContract.MatchPlayerBat.dismissalPlayer2IdColumn, getFkDAP2PlayerId());
    cv.put(DatabaseContract.MatchPlayerBat.createdDateColumn, getCreatedDate());
    cv.put(DatabaseContract.MatchPlayerBat.modifiedDateColumn, getModifiedDate());
    cv.put(DatabaseContract.MatchPlayerBat.inningColumn, getInning());
    cv.put(DatabaseContract.MatchPlayerBat.positionColumn, getPosition());
    return cv;
  }

  /**
   * Holds only the minutes batted. Within this class that value changes only through
   * setMinutesBatted and the constructors that load it.
   */
  public ContentValues getContentValuesMinutesBated() {
    ContentValues cv = new ContentValues();
    cv.put(DatabaseContract.MatchPlayerBat.minutesBattedColumn, getMinutesBatted());
    return cv;
  }
}
