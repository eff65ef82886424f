/*
 * Builds ActionsConfig values either by decoding JSON with the default kotlinx.serialization Json
 * instance or as a fixed default with every file and multiselect action enabled.
 */
package app.actionsconfig

import kotlinx.serialization.json.Json

object ActionsConfigs {
    /**
     * Malformed JSON throws, and with the default Json so do keys ActionsConfig doesn't declare.
     */
    fun fromJson(actionsConfig: String) = Json.decodeFromString<ActionsConfig>(actionsConfig)

    fun defaultConfig() = ActionsConfig(
        fileActions = FileActions(
            share = true,
            downloadTo = true,
            move = true,
            rename = true,
            copy = true,
            download = true,
            sendFile = true,
            properties = true,
            delete = true
        ),
        multiselectActions = MultiselectActions(
            share = true,
            downloadTo = true,
            move = true,
            rename = true,
            copy = true,
            sendFile = true,
            properties = true,
            delete = true,
        )
    )
}
