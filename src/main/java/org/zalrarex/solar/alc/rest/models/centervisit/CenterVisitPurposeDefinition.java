/*
 * Holds one link between a visit purpose and an info item, each with an id and a display name,
 * plus an image count and a sequence number. It is a plain mutable bean with only the default
 * constructor. Every field starts at 0 or null until its setter runs, and no setter checks its
 * input.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class CenterVisitPurposeDefinition {

	private int centerVisitPurposeDefinitionId;

	private int centerVisitPurposeId;

	private int centerVisitInfoId;

	private int numberOfImages;

	private String purposeName;

	private String centerVisitInfoName;

	/**
	 * This field is read and written only through getlSequenceNo and setlSequenceNo; the
	 * lower-case l after get and set follows from the field name as it stands.
	 */
	private int lSequenceNo;

	public int getCenterVisitPurposeDefinitionId() {
		return centerVisitPurposeDefinitionId;
	}

	public void setCenterVisitPurposeDefinitionId(
			int centerVisitPurposeDefinitionId) {
		this.centerVisitPurposeDefinitionId = centerVisitPurposeDefinitionId;
	}

	public int getCenterVisitPurposeId() {
		return centerVisitPurposeId;
	}

	public void setCenterVisitPurposeId(int centerVisitPurposeId) {
		this.centerVisitPurposeId = centerVisitPurposeId;
	}

	public int getCenterVisitInfoId() {
		return centerVisitInfoId;
	}

	public void setCenterVisitInfoId(int centerVisitInfoId) {
		this.centerVisitInfoId = centerVisitInfoId;
	}

	public int getNumberOfImages() {
		return numberOfImages;
	}

	public void setNumberOfImages(int numberOfImages) {
		this.numberOfImages = numberOfImages;
	}

	public String getPurposeName() {
		return purposeName;
	}

	public void setPurposeName(String purposeName) {
		this.purposeName = purposeName;
	}

	@Override
	public String toString() {
		// The text covers six fields and leaves out lSequenceNo, so two objects that differ only
		// in that value print the same.
		return "CenterVisitPurposeDefinition [centerVisitPurposeDefinitionId="
				+ centerVisitPurposeDefinitionId + ", centerVisitPurposeId="
				+ centerVisitPurposeId + ", centerVisitInfoId="
				+ centerVisitInfoId + ", numberOfImages=" + numberOfImages
				+ ", purposeName=" + purposeName + ", centerVisitInfoName="
				+ centerVisitInfoName + "]";
	}

	public String getCenterVisitInfoName() {
		return centerVisitInfoName;
	}

	public void setCenterVisitInfoName(String centerVisitInfoName) {
		this.centerVisitInfoName = centerVisitInfoName;
	}

	public int getlSequenceNo() {
		return lSequenceNo;
	}

	public void setlSequenceNo(int lSequenceNo) {
		this.lSequenceNo = lSequenceNo;
	}
}
