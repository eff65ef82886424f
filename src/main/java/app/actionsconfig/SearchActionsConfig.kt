/*
 * Declares the serializable actions config used by search, with JSON keys for file and multiselect
 * actions.
 */
package app.actionsconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the type name used in polymorphic serialization. Neither field
 * has a default value, so both keys are required when decoding.
 */
@Serializable
@SerialName(value = "ru.pelraro.cloud.search.features.actionsconfig.SearchActionsConfig")
data class SearchActionsConfig(
    @SerialName(value = "file_actions")
    val fileActions: FileActions,
    @SerialName(value = "multiselect_actions")
    val multiselectActions: MultiselectActions
)

/** The search screens read this config as ActionsConfig. */
typealias ActionsConfig = SearchActionsConfig
