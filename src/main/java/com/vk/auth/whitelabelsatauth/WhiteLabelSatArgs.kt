/*
 * Returns the input SAT only for a white-label flow whose metadata is not promo-ok. Null metadata
 * and other flows give null, and so does a missing SAT, which is also logged.
 */
package com.vk.auth.whitelabelsatauth

import android.os.Bundle
import app.util.AuthLogger
import com.vk.auth.main.getWhiteLabelFlowInputSat
import com.vk.auth.main.isPromoOk
import com.vk.auth.main.isWhiteLabelFlow

/**
 * Helper class to extract SAT launch args from metadata if is whiteLabelFlow
 */
internal class WhiteLabelSatArgs(private val metadata: Bundle?) {

    fun getSat(): String? {
        if (metadata == null) return null

        if (metadata.isWhiteLabelFlow() && !metadata.isPromoOk()) {
            metadata.getWhiteLabelFlowInputSat()?.let { return it }

            AuthLogger.log("White label flow input SAT is null")
        }
        return null
    }

}
