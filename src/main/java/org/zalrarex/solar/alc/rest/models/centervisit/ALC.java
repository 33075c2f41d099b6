/*
 * Holds one center record that can travel between Android components as a Parcel. Depending on the
 * constructor used, it carries either contact details with a distance and coordinates, or a visit
 * location's name, address and type. Fields the chosen constructor does not set stay null for
 * strings and zero for numbers, and toString, writeToParcel and the Parcel constructor carry them
 * along unchanged. Restoring goes through CREATOR, which calls the Parcel constructor; that
 * constructor reads the twelve fields in exactly the order writeToParcel writes them.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for ALC representation
 */
public class ALC implements Parcelable {

    private int centerId;
    private String partnerCode;
    private String name;
    private String alcMobile;
    private String alcEmail;
    private int roleId;
    private String visitLocationName;
    private String visitLocationAddress;
    private int visitLocationTypeId;
    private double distance;
    private double latitude;
    private double longitude;


    /**
     * Fills the contact, distance and coordinate fields. alcEmail and the three visit-location
     * fields keep their defaults, and alcEmail can only be set later through setAlcEmail.
     */
    public ALC(int centerId, String partnerCode, String name, String alcMobile, int roleId, double distance, double latitude, double longitude) {
        this.centerId = centerId;
        this.partnerCode = partnerCode;
        this.name = name;
        this.alcMobile = alcMobile;
        this.roleId = roleId;
        this.distance = distance;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Fills the visit-location fields instead. partnerCode, name, alcMobile and alcEmail stay
     * null, and distance, latitude and longitude stay 0.0, so new ALC(5, 2, "Depot", "Main Road",
     * 3).getDistance() returns 0.0.
     */
    public ALC(int centerId, int visitLocationTypeId, String visitLocationName, String visitLocationAddress, int roleId) {
        this.centerId = centerId;
        this.visitLocationTypeId = visitLocationTypeId;
        this.visitLocationName = visitLocationName;
        this.visitLocationAddress = visitLocationAddress;
        this.roleId = roleId;
    }

    /**
     * Leaves every field at its default, for code that fills the object through the setters.
     */
    public ALC() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: an int, four strings, an int, two strings,
     * an int, then three doubles. Reordering or adding a field on one side only shifts every later
     * read, so a string lands in the wrong field or an int is read from bytes written as a double.
     */
    protected ALC(Parcel in) {
        centerId = in.readInt();
        partnerCode = in.readString();
        name = in.readString();
        alcMobile = in.readString();
        alcEmail = in.readString();
        roleId = in.readInt();
        visitLocationName = in.readString();
        visitLocationAddress = in.readString();
        visitLocationTypeId = in.readInt();
        distance = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ALC> CREATOR = new Creator<ALC>() {
        @Override
        public ALC createFromParcel(Parcel in) {
            return new ALC(in);
        }

        // Returns an array of the requested size with every slot null.
        @Override
        public ALC[] newArray(int size) {
            return new ALC[size];
        }
    };

    @Override
    public String toString() {
        return "ALC{" +
                "centerId=" + centerId +
                ", partnerCode='" + partnerCode + '\'' +
                ", name='" + name + '\'' +
                ", alcMobile='" + alcMobile + '\'' +
                ", alcEmail='" + alcEmail + '\'' +
                ", roleId=" + roleId +
                ", visitLocationName='" + visitLocationName + '\'' +
                ", visitLocationAddress='" + visitLocationAddress + '\'' +
                ", visitLocationTypeId=" + visitLocationTypeId +
                ", distance=" + distance +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public int getCenterId() {
        return centerId;
    }

    public void setCenterId(int centerId) {
        this.centerId = centerId;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlcMobile() {
        return alcMobile;
    }

    public void setAlcMobile(String alcMobile) {
        this.alcMobile = alcMobile;
    }

    public String getAlcEmail() {
        return alcEmail;
    }

    public void setAlcEmail(String alcEmail) {
        this.alcEmail = alcEmail;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getVisitLocationName() {
        return visitLocationName;
    }

    public void setVisitLocationName(String visitLocationName) {
        this.visitLocationName = visitLocationName;
    }

    public String getVisitLocationAddress() {
        return visitLocationAddress;
    }

    public void setVisitLocationAddress(String visitLocationAddress) {
        this.visitLocationAddress = visitLocationAddress;
    }

    public int getVisitLocationTypeId() {
        return visitLocationTypeId;
    }

    public void setVisitLocationTypeId(int visitLocationTypeId) {
        this.visitLocationTypeId = visitLocationTypeId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Zero means the parcel holds no file descriptors, which matches the fields here: only ints,
     * strings and doubles.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve fields whichever constructor was used, so unset strings go out as null and
     * come back as null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(centerId);
        dest.writeString(partnerCode);
        dest.writeString(name);
        dest.writeString(alcMobile);
        dest.writeString(alcEmail);
        dest.writeInt(roleId);
        dest.writeString(visitLocationName);
        dest.writeString(visitLocationAddress);
        dest.writeInt(visitLocationTypeId);
        dest.writeDouble(distance);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
