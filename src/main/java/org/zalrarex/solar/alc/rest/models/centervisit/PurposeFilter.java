/*
 * Carries the ids and names that describe a chosen visit purpose, its center, location and
 * visitor, and lets Android pass it between components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two methods must always be changed together. Outside
 * parceling it is a plain mutable bean, with a no-argument constructor for building it field by
 * field.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

import android.os.Parcel;
import android.os.Parcelable;

public class PurposeFilter implements Parcelable {

    private int purposeId;

    private int roleId;

    private int districtId;

    private int talukaId;

    private int centerId;

    private int purposeInfoId;

    private int purposeDefinationId;

    private String centerName;

    private String purposeName;

    private String centerCode;

    private String purposeInfoName;

    private String visitorName;

    private int visitLocationTypeId;

    private String location;

    private String vsPurposeType;

    /**
     * The accessors for this flag are isDynamic and setDynamic, and it travels in the parcel as a
     * single byte.
     */
    private boolean isDynamic;

    /**
     * Leaves every int at 0, every String null and isDynamic false until the setters fill them in.
     */
    public PurposeFilter() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so reading one value out of turn would shift every later value into the wrong
     * field.
     */
    protected PurposeFilter(Parcel in) {
        purposeId = in.readInt();
        roleId = in.readInt();
        districtId = in.readInt();
        talukaId = in.readInt();
        centerId = in.readInt();
        purposeInfoId = in.readInt();
        purposeDefinationId = in.readInt();
        purposeName = in.readString();
        centerCode = in.readString();
        purposeInfoName = in.readString();
        visitorName = in.readString();
        visitLocationTypeId = in.readInt();
        location = in.readString();
        vsPurposeType = in.readString();
        // centerName is read fifteenth, after vsPurposeType rather than where it is declared, to
        // match its place in writeToParcel.
        centerName = in.readString();
        // Any nonzero byte counts as true here; writeToParcel only ever writes 1 or 0.
        isDynamic = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them; it must
     * stay public, static and named CREATOR for the framework to find it.
     */
    public static final Creator<PurposeFilter> CREATOR = new Creator<PurposeFilter>() {
        @Override
        public PurposeFilter createFromParcel(Parcel in) {
            return new PurposeFilter(in);
        }

        @Override
        public PurposeFilter[] newArray(int size) {
            return new PurposeFilter[size];
        }
    };

    /**
     * flags is not read, so every field is written the same way whatever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(purposeId);
        dest.writeInt(roleId);
        dest.writeInt(districtId);
        dest.writeInt(talukaId);
        dest.writeInt(centerId);
        dest.writeInt(purposeInfoId);
        dest.writeInt(purposeDefinationId);
        dest.writeString(purposeName);
        dest.writeString(centerCode);
        dest.writeString(purposeInfoName);
        dest.writeString(visitorName);
        dest.writeInt(visitLocationTypeId);
        dest.writeString(location);
        dest.writeString(vsPurposeType);
        dest.writeString(centerName);
        // The boolean is sent as one byte, 1 for true and 0 for false, and the Parcel constructor
        // turns it back into a boolean.
        dest.writeByte((byte) (isDynamic ? 1 : 0));
    }

    @Override
    public String toString() {
        // The text runs from purposeId to vsPurposeType; centerName and isDynamic do not appear in
        // it.
        return "PurposeFilter{" +
                "purposeId=" + purposeId +
                ", roleId=" + roleId +
                ", districtId=" + districtId +
                ", talukaId=" + talukaId +
                ", centerId=" + centerId +
                ", purposeInfoId=" + purposeInfoId +
                ", purposeDefinationId=" + purposeDefinationId +
                ", purposeName='" + purposeName + '\'' +
                ", centerCode='" + centerCode + '\'' +
                ", purposeInfoName='" + purposeInfoName + '\'' +
                ", visitorName='" + visitorName + '\'' +
                ", visitLocationTypeId=" + visitLocationTypeId +
                ", location='" + location + '\'' +
                ", vsPurposeType='" + vsPurposeType + '\'' +
                '}';
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getPurposeInfoName() {
        return purposeInfoName;
    }

    public void setPurposeInfoName(String purposeInfoName) {
        this.purposeInfoName = purposeInfoName;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }


    public int getPurposeDefinationId() {
        return purposeDefinationId;
    }

    public void setPurposeDefinationId(int purposeDefinationId) {
        this.purposeDefinationId = purposeDefinationId;
    }

    public int getPurposeInfoId() {
        return purposeInfoId;
    }

    public void setPurposeInfoId(int purposeInfoId) {
        this.purposeInfoId = purposeInfoId;
    }

    public int getCenterId() {
        return centerId;
    }

    public void setCenterId(int centerId) {
        this.centerId = centerId;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getTalukaId() {
        return talukaId;
    }

    public void setTalukaId(int talukaId) {
        this.talukaId = talukaId;
    }

    public int getVisitLocationTypeId() {
        return visitLocationTypeId;
    }

    public void setVisitLocationTypeId(int visitLocationTypeId) {
        this.visitLocationTypeId = visitLocationTypeId;
    }

    public String getVsPurposeType() {
        return vsPurposeType;
    }

    public void setVsPurposeType(String vsPurposeType) {
        this.vsPurposeType = vsPurposeType;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean aDynamic) {
        isDynamic = aDynamic;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which matches the ints,
     * Strings and byte written above.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
