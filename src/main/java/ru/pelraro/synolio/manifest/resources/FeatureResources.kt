package ru.pelraro.synolio.manifest.resources

import kotlinx.serialization.Serializable

/**
 * Feature's resources info
 * */
@Serializable
data class FeatureResources(
    val name: String,
    val resources: List<String>
)
