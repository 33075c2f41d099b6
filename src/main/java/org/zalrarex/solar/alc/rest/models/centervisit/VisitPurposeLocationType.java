/*
 * Links a center visit purpose id to a visit location type id under its own id. These match field
 * names in VisitLocationTypeMaster and PurposeFilter, but nothing here checks that either one
 * exists.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class VisitPurposeLocationType {
    private int visitPurposeLocationTypeId;

    private int visitLocationTypeId;

    private int centerVisitPurposeId;

    /**
     * Leaves all three ids at 0 until the setters run.
     */
    public VisitPurposeLocationType() {
    }

    /**
     * All three arguments are ints, so passing them out of order still compiles; the order is own
     * id, location type id, then purpose id.
     */
    public VisitPurposeLocationType(int visitPurposeLocationTypeId, int visitLocationTypeId, int centerVisitPurposeId) {
        this.visitPurposeLocationTypeId = visitPurposeLocationTypeId;
        this.visitLocationTypeId = visitLocationTypeId;
        this.centerVisitPurposeId = centerVisitPurposeId;
    }

    @Override
    public String toString() {
        return "VisitPurposeLocationType{" +
                "visitPurposeLocationTypeId=" + visitPurposeLocationTypeId +
                ", visitLocationTypeId=" + visitLocationTypeId +
                ", centerVisitPurposeId=" + centerVisitPurposeId +
                '}';
    }

    public int getVisitPurposeLocationTypeId() {
        return visitPurposeLocationTypeId;
    }

    public void setVisitPurposeLocationTypeId(int visitPurposeLocationTypeId) {
        this.visitPurposeLocationTypeId = visitPurposeLocationTypeId;
    }

    public int getVisitLocationTypeId() {
        return visitLocationTypeId;
    }

    public void setVisitLocationTypeId(int visitLocationTypeId) {
        this.visitLocationTypeId = visitLocationTypeId;
    }

    public int getCenterVisitPurposeId() {
        return centerVisitPurposeId;
    }

    public void setCenterVisitPurposeId(int centerVisitPurposeId) {
        this.centerVisitPurposeId = centerVisitPurposeId;
    }
}
