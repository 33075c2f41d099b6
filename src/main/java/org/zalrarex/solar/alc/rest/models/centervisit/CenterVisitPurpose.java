/*
 * Describes one reason for a center visit: its id, name and type, descriptive text, the roles of
 * visitor and visitee, a process id, a date range, jvId, a per-day visit count, a completion
 * figure and a dynamic flag. Three constructors fill different subsets of these, and every field
 * not passed in keeps its default of zero, false or null. All fields can also be set afterwards.
 * No value is checked, so nothing here keeps visitStartDate before visitEndDate or completion
 * within any range.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

import java.util.Date;

/**
 * Class for CenterVisitPurpose representation
 */
public class CenterVisitPurpose {

    private int centerVisitPurposeId;
    private String purposeName;
    private String vsPurposeType;
    private String purposeDescription;
    private int visitorRoleId;
    private int visiteeRoleId;
    private int cpnProcessId;
    /**
     * The Date is held by reference. The object passed to the constructor or setter and the one
     * the getter returns are the same instance, so changing it elsewhere changes this purpose's
     * dates.
     */
    private Date visitStartDate;
    private Date visitEndDate;
    private int jvId;
    private int lNoOfVisitsPerDay;
    private float completion;
    private boolean isDynamic;

    public float getCompletion() {
        return completion;
    }

    public void setCompletion(float completion) {
        this.completion = completion;
    }

    /**
     * The accessors for isDynamic are named isDynamic and setDynamic, so bean-style tools see a
     * property called dynamic.
     */
    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public int getlNoOfVisitsPerDay() {
        return lNoOfVisitsPerDay;
    }

    /**
     * Takes vsPurposeType and lNoOfVisitsPerDay as its last two arguments, though those fields are
     * declared near the top. completion and isDynamic are not set here and stay 0.0 and false.
     */
    public CenterVisitPurpose(int centerVisitPurposeId, String purposeName,
                              String purposeDescription, int visitorRoleId, int visiteeRoleId,
                              int cpnProcessId, Date visitStartDate, Date visitEndDate, int jvId, String vsPurposeType, int lNoOfVisitsPerDay) {
        super();
        this.centerVisitPurposeId = centerVisitPurposeId;
        this.purposeName = purposeName;
        this.purposeDescription = purposeDescription;
        this.visitorRoleId = visitorRoleId;
        this.visiteeRoleId = visiteeRoleId;
        this.cpnProcessId = cpnProcessId;
        this.visitStartDate = visitStartDate;
        this.visitEndDate = visitEndDate;
        this.jvId = jvId;
        this.vsPurposeType = vsPurposeType;
        this.lNoOfVisitsPerDay = lNoOfVisitsPerDay;
    }

    public void setlNoOfVisitsPerDay(int lNoOfVisitsPerDay) {
        this.lNoOfVisitsPerDay = lNoOfVisitsPerDay;
    }

    public CenterVisitPurpose() {
        super();
    }

    /**
     * Sets only id, name and type; for example, new CenterVisitPurpose(3, "Audit",
     * "X").getlNoOfVisitsPerDay() returns 0 and both dates are null.
     */
    public CenterVisitPurpose(int centerVisitPurposeId, String purposeName, String vsPurposeType) {
        super();
        this.centerVisitPurposeId = centerVisitPurposeId;
        this.purposeName = purposeName;
        this.vsPurposeType = vsPurposeType;

    }

    public int getCenterVisitPurposeId() {
        return centerVisitPurposeId;
    }

    public void setCenterVisitPurposeId(int centerVisitPurposeId) {
        this.centerVisitPurposeId = centerVisitPurposeId;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getPurposeDescription() {
        return purposeDescription;
    }

    public void setPurposeDescription(String purposeDescription) {
        this.purposeDescription = purposeDescription;
    }

    public int getVisitorRoleId() {
        return visitorRoleId;
    }

    public void setVisitorRoleId(int visitorRoleId) {
        this.visitorRoleId = visitorRoleId;
    }

    public int getVisiteeRoleId() {
        return visiteeRoleId;
    }

    public void setVisiteeRoleId(int visiteeRoleId) {
        this.visiteeRoleId = visiteeRoleId;
    }

    public int getCpnProcessId() {
        return cpnProcessId;
    }

    public void setCpnProcessId(int cpnProcessId) {
        this.cpnProcessId = cpnProcessId;
    }

    public Date getVisitStartDate() {
        return visitStartDate;
    }

    public void setVisitStartDate(Date visitStartDate) {
        this.visitStartDate = visitStartDate;
    }

    public Date getVisitEndDate() {
        return visitEndDate;
    }

    public void setVisitEndDate(Date visitEndDate) {
        this.visitEndDate = visitEndDate;
    }

    public int getJvId() {
        return jvId;
    }

    public void setJvId(int jvId) {
        this.jvId = jvId;
    }

    /**
     * The text covers the id, name, description, both role ids, the process id, the dates and
     * jvId. vsPurposeType, lNoOfVisitsPerDay, completion and isDynamic do not appear in it.
     */
    @Override
    public String toString() {
        return "CenterVisitPurpose [centerVisitPurposeId="
                + centerVisitPurposeId + ", purposeName=" + purposeName
                + ", purposeDescription=" + purposeDescription
                + ", visitorRoleId=" + visitorRoleId + ", visiteeRoleId="
                + visiteeRoleId + ", cpnProcessId=" + cpnProcessId
                + ", visitStartDate=" + visitStartDate + ", visitEndDate="
                + visitEndDate + ", jvId=" + jvId + "]";
    }

    public String getVsPurposeType() {
        return vsPurposeType;
    }

    public void setVsPurposeType(String vsPurposeType) {
        this.vsPurposeType = vsPurposeType;
    }

}
