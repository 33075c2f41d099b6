/*
 * Holds one info entry for a center visit: an id and a name from the only constructor, plus a
 * description and a document type that start null and are set through setters. With no no-argument
 * constructor, every instance must be built with an id and a name.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class CenterVisitInfo {

	private int centerVisitInfoId;
	private String centerVisitInfoName;
	private String centerVisitInfoDescription;
	private String documentType;
	
	
	public CenterVisitInfo(int centerVisitInfoId,String centerVisitInfoName)
	{
		this.centerVisitInfoId=centerVisitInfoId;
		this.centerVisitInfoName=centerVisitInfoName;
	}
	
	public int getCenterVisitInfoId() {
		return centerVisitInfoId;
	}
	public void setCenterVisitInfoId(int centerVisitInfoId) {
		this.centerVisitInfoId = centerVisitInfoId;
	}
	public String getCenterVisitInfoName() {
		return centerVisitInfoName;
	}
	public void setCenterVisitInfoName(String centerVisitInfoName) {
		this.centerVisitInfoName = centerVisitInfoName;
	}
	public String getCenterVisitInfoDescription() {
		return centerVisitInfoDescription;
	}
	public void setCenterVisitInfoDescription(String centerVisitInfoDescription) {
		this.centerVisitInfoDescription = centerVisitInfoDescription;
	}
	public String getDocumentType() {
		return documentType;
	}
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	/**
	 * documentType is printed under the label vsDocumentType, so searches in logged output must
	 * use that label.
	 */
	@Override
	public String toString() {
		return "CenterVisitInfo [centerVisitInfoId=" + centerVisitInfoId
				+ ", centerVisitInfoName=" + centerVisitInfoName
				+ ", centerVisitInfoDescription="
				+ centerVisitInfoDescription + ", vsDocumentType="
				+ documentType + "]";
	}
}
