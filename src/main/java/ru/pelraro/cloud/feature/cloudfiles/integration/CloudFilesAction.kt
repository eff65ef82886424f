/*
 * Two bridge events for cloud files: share a named item from a folder path, or close.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import web.bridge.BridgeEvent

sealed interface CloudFilesAction : BridgeEvent {
    data class Share(val folderPath: String, val name: String) : CloudFilesAction

    data object Close : CloudFilesAction
}
