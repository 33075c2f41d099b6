/*
 * Describes one option of a visit info item: its own id, the ids of the info item, the info type
 * and the purpose, the option's name, and two flags, optional and available. The seven-argument
 * constructor builds it whole. Setters can then change it field by field and take their values as
 * given.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class VisitInfoTypeDetails {
    private int centerVisitInfoTypeDtlsId;

    private int centerVisitInfoId;

    /**
     * This field shares its name with the key of VisitInfoTypeMaster, but nothing in these classes
     * checks that a matching master exists.
     */
    private int centerVisitInfoTypeId;

    private String optionName;

    private int centerVisitPurposeId;

    private boolean optional;

    /**
     * available is set separately from optional, and neither flag constrains the other.
     */
    private boolean available;

    /**
     * Arguments come in a fixed order: three ints, the name, the purpose id, then optional before
     * available. Both flags are booleans, so swapping them still compiles but silently changes
     * their meaning.
     */
    public VisitInfoTypeDetails(int centerVisitInfoTypeDtlsId, int centerVisitInfoId, int centerVisitInfoTypeId, String optionName, int centerVisitPurposeId,boolean optional, boolean available) {
        this.centerVisitInfoTypeDtlsId = centerVisitInfoTypeDtlsId;
        this.centerVisitInfoId = centerVisitInfoId;
        this.centerVisitInfoTypeId = centerVisitInfoTypeId;
        this.optionName = optionName;
        this.centerVisitPurposeId=centerVisitPurposeId;
        this.optional =optional;
        this.available = available;
    }

    @Override
    public String toString() {
        return "VisitInfoTypeDetails{" +
                "centerVisitInfoTypeDtlsId=" + centerVisitInfoTypeDtlsId +
                ", centerVisitInfoId=" + centerVisitInfoId +
                ", centerVisitInfoTypeId=" + centerVisitInfoTypeId +
                ", optionName='" + optionName + '\'' +
                ", centerVisitPurposeId='" + centerVisitPurposeId +
                "', optional=" + optional +
                ", available=" + available +
                '}';
    }

    public int getCenterVisitInfoTypeDtlsId() {
        return centerVisitInfoTypeDtlsId;
    }

    public void setCenterVisitInfoTypeDtlsId(int centerVisitInfoTypeDtlsId) {
        this.centerVisitInfoTypeDtlsId = centerVisitInfoTypeDtlsId;
    }

    public int getCenterVisitInfoId() {
        return centerVisitInfoId;
    }

    public void setCenterVisitInfoId(int centerVisitInfoId) {
        this.centerVisitInfoId = centerVisitInfoId;
    }

    public int getCenterVisitInfoTypeId() {
        return centerVisitInfoTypeId;
    }

    public void setCenterVisitInfoTypeId(int centerVisitInfoTypeId) {
        this.centerVisitInfoTypeId = centerVisitInfoTypeId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public int getCenterVisitPurposeId() {
        return centerVisitPurposeId;
    }

    public void setCenterVisitPurposeId(int centerVisitPurposeId) {
        this.centerVisitPurposeId = centerVisitPurposeId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
