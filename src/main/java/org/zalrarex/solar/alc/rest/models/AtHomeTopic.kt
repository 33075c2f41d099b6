/*
 * Holds one topic record mapped to and from JSON by Gson; each SerializedName key matches its
 * property name except uuid, which fills vsUUID.
 */
package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property has a default, so a JSON key that is absent leaves its default in place;
 * isFromLocal starts as true.
 */
data class AtHomeTopic(

	@SerializedName("topicId")
	var topicId: Int = 0,

	@SerializedName("vsTopic")
	var vsTopic: String = "",

	@SerializedName("vsSubTopic")
	var vsSubTopic: String = "",

	@SerializedName("urlPath")
	var urlPath: String = "",

	@SerializedName("vsCourseName")
	var vsCourseName: String = "",

	@SerializedName("vsMedium")
	var vsMedium: String = "",

	@SerializedName("uuid")
	var vsUUID: String = "",

	@SerializedName("enablingDate")
	var enablingDate: String = "",

	@SerializedName("vsIconPath")
	var vsIconPath: String = "",

	@SerializedName("vsCDNUrlPath")
	var vsCDNUrlPath: String = "",

	@SerializedName("isFromLocal")
	var isFromLocal: Boolean = true,

	@SerializedName("useForDemo")
	var useForDemo: Int = 0

): Serializable
