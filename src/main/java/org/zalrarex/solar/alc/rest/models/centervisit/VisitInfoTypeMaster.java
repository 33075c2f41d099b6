/*
 * Pairs a visit info type id with its display name. The constructor, the only one, sets both, so
 * every instance starts with both values, though the setters can replace them later.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class VisitInfoTypeMaster {
    private int centerVisitInfoTypeId;

    private String centerVisitInfoTypeName;

    public int getCenterVisitInfoTypeId() {
        return centerVisitInfoTypeId;
    }

    public void setCenterVisitInfoTypeId(int centerVisitInfoTypeId) {
        this.centerVisitInfoTypeId = centerVisitInfoTypeId;
    }

    public String getCenterVisitInfoTypeName() {
        return centerVisitInfoTypeName;
    }

    public void setCenterVisitInfoTypeName(String centerVisitInfoTypeName) {
        this.centerVisitInfoTypeName = centerVisitInfoTypeName;
    }

    public VisitInfoTypeMaster(int centerVisitInfoTypeId, String centerVisitInfoTypeName) {
        this.centerVisitInfoTypeId = centerVisitInfoTypeId;
        this.centerVisitInfoTypeName = centerVisitInfoTypeName;
    }
}
