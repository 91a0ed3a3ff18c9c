/*
 * Bundles the values a tournament registration needs, covering tournament details, the organizer's
 * name and contact number, and two int flags, so the bundle can be passed between Android
 * components as a Parcelable. The full constructor sets every field. writeToParcel writes them in
 * a fixed order that differs from declaration order, and the Parcel constructor reads them in that
 * same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TournamentRegistrationRequest implements Parcelable {
    private int tournamentId,isActive,canContact,tournamentInning;
    private String tournamentName,organizerCountryCode,organizerName, organizerContactNumber,fromDate, toDate, ballType, aboutUs;

    /**
     * The parameters take toDate before fromDate, and the organizer's name before the country
     * code. Callers must pass arguments in this order, because the two dates are both Strings and
     * a swap would compile without error.
     */
    public TournamentRegistrationRequest(int tournamentId, int tournamentInning,String tournamentName, String organizerName,String organizerCountryCode, String organizerContactNumber, String toDate, String fromDate, String ballType, String aboutUs,int isActive,int canContact) {
        this.tournamentId = tournamentId;
        this.tournamentInning = tournamentInning;
        this.tournamentName = tournamentName;
        this.organizerName = organizerName;
        this.organizerCountryCode = organizerCountryCode;
        this.organizerContactNumber = organizerContactNumber;
        this.ballType = ballType;
        this.aboutUs = aboutUs;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.isActive = isActive;
        this.canContact = canContact;
    }

    /**
     * Leaves every int at 0 and every String null. writeString accepts null, so an empty instance
     * can still be parcelled.
     */
    public TournamentRegistrationRequest() {
    }

    /**
     * Mirrors writeToParcel line for line: an int, five strings, three ints, then three strings.
     * Moving one read or write alone shifts every later field, and swapping two neighbouring
     * string reads exchanges their values without any error.
     */
    protected TournamentRegistrationRequest(Parcel in) {
        tournamentId = in.readInt();
        tournamentName = in.readString();
        toDate = in.readString();
        fromDate = in.readString();
        ballType = in.readString();
        aboutUs = in.readString();
        isActive = in.readInt();
        canContact = in.readInt();
        tournamentInning = in.readInt();
        organizerName = in.readString();
        organizerCountryCode = in.readString();
        organizerContactNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tournamentId);
            dest.writeString(tournamentName);
            dest.writeString(toDate);
            dest.writeString(fromDate);
            dest.writeString(ballType);
            dest.writeString(aboutUs);
            dest.writeInt(isActive);
            dest.writeInt(canContact);
            dest.writeInt(tournamentInning);
            dest.writeString(organizerName);
            dest.writeString(organizerCountryCode);
            dest.writeString(organizerContactNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TournamentRegistrationRequest> CREATOR = new Creator<TournamentRegistrationRequest>() {
        @Override
        public TournamentRegistrationRequest createFromParcel(Parcel in) {
            return new TournamentRegistrationRequest(in);
        }

        @Override
        public TournamentRegistrationRequest[] newArray(int size) {
            return new TournamentRegistrationRequest[size];
        }
    };
}
