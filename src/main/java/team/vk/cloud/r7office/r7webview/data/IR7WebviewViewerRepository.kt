/*
 * Supplies an editor config for a file path, chosen by edit or view mode.
 */
package team.vk.cloud.r7office.r7webview.data

import team.vk.cloud.r7office.domain.model.EditorConfigModel

interface IR7WebviewViewerRepository {
    suspend fun getEditorConfig(path: String, canEdit : Boolean): EditorConfigModel?
}
