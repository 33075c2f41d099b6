/*
 * Mutable learner record with contact details and location ids.
 */
package org.zalrarex.solar.alc.rest.models

/**
 * All fields are defaulted vars, so they can be set after construction.
 */
data class DemoLearner(var districtId: Int = 0,
                            var gender: String = "",
                            var stateId: Int = 0,
                            var appId: Int =0 ,
                            var name: String = "",
                            var mobileNo: String ="",
                            var cityId:  Int = 0)
