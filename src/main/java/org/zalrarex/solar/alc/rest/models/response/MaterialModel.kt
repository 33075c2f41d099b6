/*
 * Holds a material name, quantity and delivery number, and is Serializable, so any added field
 * must be serializable too.
 */
package org.zalrarex.solar.alc.rest.models.response

import java.io.Serializable

data class MaterialModel(var materialName: String = "",
                         var quantity: Int = 0,
                         var deliveryNumber: String = "") : Serializable
