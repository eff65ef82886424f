/*
 * Maps a status response onto BraraLioPossibility.
 */
@file:JvmName("BraraLioMapper")

package app.braralio.mapper

import ru.pelraro.cloud.vkmusicintegration.data.network.model.BraraLioPossibility
import braralio.status.BraraLioStatusResponse

/**
 * Маппер для [BraraLioStatusResponse].
 */
fun BraraLioStatusResponse.toBraraLioModel(): BraraLioPossibility {
    // A null data block or a null flag becomes false, so the model never gets a null.
    return BraraLioPossibility(
        data?.isSiteCheckAvailable ?: false,
        data?.braraLioAvailable ?: false,
    )
}
