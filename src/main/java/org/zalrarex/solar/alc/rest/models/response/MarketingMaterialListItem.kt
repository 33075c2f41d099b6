/*
 * Holds one marketing material entry: ids, text, date strings, media paths and created or modified
 * audit fields, all mutable, with 0 or empty-string defaults.
 */
package org.zalrarex.solar.alc.rest.models.response

data class MarketingMaterialListItem(var marketingMaterialId: Int = 0,
                                     var marketingMaterialTypeId: Int = 0,
                                     var name: String = "",
                                     var description: String = "",
                                     var startDate: String = "",
                                     var endDate: String = "",
                                     var kapotKeyHigh: String = "",
                                     var kapotKeyLight: String = "",
                                     var createdDate: String = "",
                                     var createdBy: Int = 0,
                                     var forRoleId: Int = 0,
                                     var jvId: Int = 0,
                                     var courseId: Int = 0,
                                     var audioPath: String = "",
                                     var videoPath: String = "",
                                     var modifiedDate: String = "",
                                     var modifiedBy: Int = 0)
