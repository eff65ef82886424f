/*
 * Contract for loading a document's editor configuration, where null means no config was produced.
 */
package team.vk.cloud.r7office.data

import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import team.vk.cloud.r7office.domain.model.EditorConfigModel

interface IR7WebviewViewerRepository {

    suspend fun getEditorConfig(model: R7OfficeModel): EditorConfigModel?
}
