/*
 * Bundles optional stack-trace and performance-info lists, each null when absent.
 */
package org.zalrarex.solar.alc.rest.models.response

data class DebugInfo(

    val stackTrace     : List<StackTraceItem>?     = null,
    val performanceInfo: List<PerformanceInfoItem>? = null

                    ) {
}
