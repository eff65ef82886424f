/*
 * Reports dogfooding dialog dismissals and update clicks as named analytics events, each carrying
 * whether the dialog was forced as the string true or false.
 */
package ru.pelraro.cloud.beta

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

object DogfoodingDialogAnalytics {

    fun trackDismissed(forced: Boolean) {
        ReportDsl.namedWithParams(
            "DogfoodingDialogDismissed_Action",
            mapOf("forced" to forced.toString())
        ).reportPacket()
    }

    fun trackUpdateClicked(forced: Boolean) {
        ReportDsl.namedWithParams(
            "DogfoodingDialogUpdateClicked_Action",
            mapOf("forced" to forced.toString())
        ).reportPacket()
    }
}
