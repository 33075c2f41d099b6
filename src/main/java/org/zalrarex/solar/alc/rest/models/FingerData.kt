/*
 * Mutable finger record of ids, name and tag, with every field defaulted.
 */
package org.zalrarex.solar.alc.rest.models

/**
 * Equality is by reference.
 */
class FingerData(var pklFingerId: Int = 0,
                 var fingerName: String = "",
                 var vsFingerTag: String = "",
                 var fingerImageId: Int = 0,
                 var fingerLLId: Int = 0)
