/*
 * Groups a nullable list of material items under a single materialType string.
 */
package org.zalrarex.solar.alc.rest.models.response

data class MarketingMaterial(var marketingMaterialList: List<MarketingMaterialListItem>?,
                             var materialType: String = "")
