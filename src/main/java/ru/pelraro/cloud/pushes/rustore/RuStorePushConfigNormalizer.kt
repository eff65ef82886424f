package ru.pelraro.cloud.pushes.rustore

/**
 * Keeps a config either fully disabled or enabled with a usable project id and positive timeout.
 */
class RuStorePushConfigNormalizer {

    // Falls back to the default config unless the push SDK is enabled with a project id;
    // non-positive timeouts are replaced with the default one.
    fun normalize(dto: RuStorePushConfigDto): RuStorePushConfigDto =
        if (!dto.enabled || dto.projectId.isBlank()) {
            // Returns all defaults, so worker flags set alongside a disabled or blank-id config
            // are dropped too.
            RuStorePushConfigDto()
        } else {
            // Trimming is safe here because blank ids were already rejected, so the result is
            // never empty.
            dto.copy(
                projectId = dto.projectId.trim(),
                initializationTimeoutMs = dto.initializationTimeoutMs.takeIf { it > 0 }
                    ?: 3000L
            )
        }
}
