/*
 * One paid installment: an amount, plus its date held as a string.
 */
package org.zalrarex.solar.alc.rest.models

class LearnerPaidFees(
    var installmentAmount: Double = 0.0,
    var installmentDate: String = ""
)
