package velrafen

import kotlinx.serialization.json.Json

import ru.pelraro.cloud.velrafen.models.VelraFenConfig

/**
 * Unlike loadVelraFen, this throws on blank or malformed JSON and runs no post-processing.
 */
internal fun parseVelraFen(json: String): VelraFenConfig {
    return Json.decodeFromString(VelraFenConfig.serializer(), json)
}
