/*
 * Holds one visit location type: its id, an event location string and a description of it, as a
 * mutable bean with an empty and a full constructor.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class VisitLocationTypeMaster {
    private int visitLocationTypeId;

    private String eventLocation;

    private String eventLocationDesc;

    /**
     * Leaves the id at 0 and both strings null until the setters run.
     */
    public VisitLocationTypeMaster() {
    }

    public VisitLocationTypeMaster(int visitLocationTypeId, String eventLocation, String eventLocationDesc) {
        this.visitLocationTypeId = visitLocationTypeId;
        this.eventLocation = eventLocation;
        this.eventLocationDesc = eventLocationDesc;
    }

    @Override
    public String toString() {
        // Wraps both strings in single quotes, so a null value prints as 'null' inside the quotes.
        return "VisitLocationTypeMaster{" +
                "visitLocationTypeId=" + visitLocationTypeId +
                ", eventLocation='" + eventLocation + '\'' +
                ", eventLocationDesc='" + eventLocationDesc + '\'' +
                '}';
    }

    public int getVisitLocationTypeId() {
        return visitLocationTypeId;
    }

    public void setVisitLocationTypeId(int visitLocationTypeId) {
        this.visitLocationTypeId = visitLocationTypeId;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getEventLocationDesc() {
        return eventLocationDesc;
    }

    public void setEventLocationDesc(String eventLocationDesc) {
        this.eventLocationDesc = eventLocationDesc;
    }
}
