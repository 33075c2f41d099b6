/*
 * Pairs a button label with a mutable clicked flag, initially false.
 */
package org.zalrarex.solar.alc.rest.models

class YearButton(
    var buttonName : String = "",
    var isClicked : Boolean = false
)
