/*
 * Resolves the node ids of the currently selected items into cloud files through the interactor.
 */
package ru.pelraro.cloud.presentation.awesomes

import ru.pelraro.cloud.models.snapshot.CloudFile

suspend fun downloadSelectedCloudFiles(model: AwesomesViewModel): List<CloudFile> {
    // A selected item with a null nodeId throws here, before the interactor is called.
    val ids = model.getSelectedItems().map { item ->
        item.nodeId!!
    }
    return model.interactor.nodeIdBytesToCloudFiles(ids)
}
