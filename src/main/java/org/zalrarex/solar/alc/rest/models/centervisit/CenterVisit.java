/*
 * Carries the details of one center visit: who visited, which center, when, why, where, any images
 * and related info ids. It declares no constructor, so an instance starts with every int at zero
 * and every reference null, and each value arrives through a setter. Nothing here checks values or
 * links them to each other. Unlike ALC, coordinates and dates are kept as strings, and the class
 * does not implement Parcelable. toString prints all twenty-six fields.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

import java.util.List;

/**
 * Class for center visit representation
 */
public class CenterVisit {

	/**
	 * Every int field defaults to zero, and zero is also a value a setter can store, so the class
	 * cannot tell an unset id from an id of 0.
	 */
	private int id;
	private int visitorId;
	private int visitorRoleId;
	private String visitorName;
	private int centerId;
	private int centerRoleId;
	private String centerCode;
	private String centerName;
	/**
	 * Dates are held as plain strings, so their format is whatever the caller supplies; nothing
	 * here parses or compares them.
	 */
	private String dateOfVisit;
	private String dateOfUpload;
	private String comments;
	/**
	 * Coordinates are strings here, not doubles; converting them to numbers is left to the code
	 * that reads them.
	 */
	private String longitude;
	private String latitude;
	private int centerVisitPurposeDefinitionId;
	/**
	 * Kept apart from images: setImages does not change this count and setNoOfImages does not
	 * touch the list, so the two agree only if both are set.
	 */
	private int noOfImages;
	/**
	 * A string, not a boolean; the class does not restrict which values it holds.
	 */
	private String isInfoPresent;
	/**
	 * Stored and returned by reference, so changes made to the list after setImages, or to the
	 * list that getImages returns, show up in this object.
	 */
	private List<String> images;
	private int deviceConfigId;
	/**
	 * Read and written by two accessor pairs: getCenterVisitPurposeId/setCenterVisitPurposeId and
	 * getPurposeId/setPurposeId.
	 */
	private int centerVisitPurposeId;
	private String locationName;
	private String placeAddress;
	private int visitLocationTypeId;
	private String placeId;
	private int centerVisitInfoId;
	private int centerVisitInfoTypeId;
	private int centerVisitInfoTypeDtlsId;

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

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public int getCenterVisitPurposeId() {
		return centerVisitPurposeId;
	}

	public void setCenterVisitPurposeId(int centerVisitPurposeId) {
		this.centerVisitPurposeId = centerVisitPurposeId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getPlaceAddress() {
		return placeAddress;
	}

	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
	}

	public int getVisitLocationTypeId() {
		return visitLocationTypeId;
	}

	public void setVisitLocationTypeId(int visitLocationTypeId) {
		this.visitLocationTypeId = visitLocationTypeId;
	}

	/**
	 * Returns the same field as getCenterVisitPurposeId, so setCenterVisitPurposeId(4) makes
	 * getPurposeId() return 4.
	 */
	public int getPurposeId() {
		return centerVisitPurposeId;
	}
	
	/**
	 * Writes the same field as setCenterVisitPurposeId; a later call to either one overwrites the
	 * value the other set.
	 */
	public void setPurposeId(int purposeId) {
		this.centerVisitPurposeId = purposeId;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the visitorId
	 */
	public int getVisitorId() {
		return visitorId;
	}

	/**
	 * @param visitorId
	 *            the visitorId to set
	 */
	public void setVisitorId(int visitorId) {
		this.visitorId = visitorId;
	}

	/**
	 * @return the visitorRoleId
	 */
	public int getVisitorRoleId() {
		return visitorRoleId;
	}

	/**
	 * @param visitorRoleId
	 *            the visitorRoleId to set
	 */
	public void setVisitorRoleId(int visitorRoleId) {
		this.visitorRoleId = visitorRoleId;
	}

	/**
	 * @return the visitorName
	 */
	public String getVisitorName() {
		return visitorName;
	}

	/**
	 * @param visitorName
	 *            the visitorName to set
	 */
	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

	/**
	 * @return the centerId
	 */
	public int getCenterId() {
		return centerId;
	}

	/**
	 * @param centerId
	 *            the centerId to set
	 */
	public void setCenterId(int centerId) {
		this.centerId = centerId;
	}

	/**
	 * @return the centerRoleId
	 */
	public int getCenterRoleId() {
		return centerRoleId;
	}

	/**
	 * @param centerRoleId
	 *            the centerRoleId to set
	 */
	public void setCenterRoleId(int centerRoleId) {
		this.centerRoleId = centerRoleId;
	}

	/**
	 * @return the centerCode
	 */
	public String getCenterCode() {
		return centerCode;
	}

	/**
	 * @param centerCode
	 *            the centerCode to set
	 */
	public void setCenterCode(String centerCode) {
		this.centerCode = centerCode;
	}

	public String getCenterName() {
		return centerName;
	}

	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	/**
	 * @return the dateOfVisit
	 */
	public String getDateOfVisit() {
		return dateOfVisit;
	}

	/**
	 * @param dateOfVisit
	 *            the dateOfVisit to set
	 */
	public void setDateOfVisit(String dateOfVisit) {
		this.dateOfVisit = dateOfVisit;
	}

	/**
	 * @return the dateOfUpload
	 */
	public String getDateOfUpload() {
		return dateOfUpload;
	}

	/**
	 * @param dateOfUpload
	 *            the dateOfUpload to set
	 */
	public void setDateOfUpload(String dateOfUpload) {
		this.dateOfUpload = dateOfUpload;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments
	 *            the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the images
	 */
	public List<String> getImages() {
		return images;
	}

	/**
	 * @param images
	 *            the images to set
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}

	public int getCenterVisitPurposeDefinitionId() {
		return centerVisitPurposeDefinitionId;
	}

	public void setCenterVisitPurposeDefinitionId(int centerVisitPurposeDefinitionId) {
		this.centerVisitPurposeDefinitionId = centerVisitPurposeDefinitionId;
	}

	public int getNoOfImages() {
		return noOfImages;
	}

	public void setNoOfImages(int noOfImages) {
		this.noOfImages = noOfImages;
	}

	public String getIsInfoPresent() {
		return isInfoPresent;
	}

	public void setIsInfoPresent(String isInfoPresent) {
		this.isInfoPresent = isInfoPresent;
	}

	public int getDeviceConfigId() {
		return deviceConfigId;
	}

	public void setDeviceConfigId(int deviceConfigId) {
		this.deviceConfigId = deviceConfigId;
	}

	public int getCenterVisitInfoTypeDtlsId() {
		return centerVisitInfoTypeDtlsId;
	}

	public void setCenterVisitInfoTypeDtlsId(int centerVisitInfoTypeDtlsId) {
		this.centerVisitInfoTypeDtlsId = centerVisitInfoTypeDtlsId;
	}

	/**
	 * Date strings are printed without quotes while the other string fields are quoted. images
	 * prints through the list's own toString, so a null list shows as images=null.
	 */
	@Override
	public String toString() {
		return "CenterVisit{" +
				"id=" + id +
				", visitorId=" + visitorId +
				", visitorRoleId=" + visitorRoleId +
				", visitorName='" + visitorName + '\'' +
				", centerId=" + centerId +
				", centerRoleId=" + centerRoleId +
				", centerCode='" + centerCode + '\'' +
				", centerName='" + centerName + '\'' +
				", dateOfVisit=" + dateOfVisit +
				", dateOfUpload=" + dateOfUpload +
				", comments='" + comments + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", centerVisitPurposeDefinitionId=" + centerVisitPurposeDefinitionId +
				", noOfImages=" + noOfImages +
				", isInfoPresent='" + isInfoPresent + '\'' +
				", images=" + images +
				", deviceConfigId=" + deviceConfigId +
				", centerVisitPurposeId=" + centerVisitPurposeId +
				", locationName='" + locationName + '\'' +
				", placeAddress='" + placeAddress + '\'' +
				", visitLocationTypeId=" + visitLocationTypeId +
				", placeId='" + placeId + '\'' +
				", centerVisitInfoId=" + centerVisitInfoId +
				", centerVisitInfoTypeId=" + centerVisitInfoTypeId +
				", centerVisitInfoTypeDtlsId=" + centerVisitInfoTypeDtlsId +
				'}';
	}
}
