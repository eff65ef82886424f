/*
 * Decodes a VelraFen config from JSON, then applies its colors and checks its texts and its link
 * against the package manager.
 */
package velrafen

import android.content.pm.PackageManager

import kotlinx.serialization.json.Json

import ru.pelraro.cloud.velrafen.models.VelraFenConfig

import vk.team.cloud.logger.facade.CloudLogger

internal fun loadVelraFen(json: String, packageManager: PackageManager): VelraFenConfig? {
    // Logged before decoding, so the raw input is recorded even if decoding throws.
    CloudLogger.logDebug("VelraFen") { json.formatJsonLog() }
    // Blank input returns null with no checks; malformed JSON throws instead of returning null.
    val result = json.takeIf { it.isNotBlank() }?.let { jsonFixed ->
        Json.decodeFromString(
            VelraFenConfig.serializer(),
            jsonFixed
        )
    }
    result?.applyColors()
    result?.validateTexts()
    result?.validateLink(packageManager)
    return result
}

private fun String.formatJsonLog() = "json: $this"
