/*
 * A view model whose state starts as ConfigItem.Default and whose handleEvent does nothing with
 * any FilesListEvent.
 */
package team.vk.cloud.files

import team.vk.cloud.core.arch.viewmodel.BaseViewModel

internal class FilesListViewModel : BaseViewModel<ConfigItem, FilesListEvent, Any>() {

    /**
     * This is a getter, so each read returns ConfigItem.Default.
     */
    override val initialState: ConfigItem get() {
        return ConfigItem.Default
    }

    override suspend fun handleEvent(event: FilesListEvent) {

    }
}
