/*
 * Gathers the items picked for removal and resolves their node ids into cloud files through the
 * interactor.
 */
package ru.pelraro.cloud.presentation.awesomes

import ru.pelraro.cloud.models.awesomes.AwesomesItem
import ru.pelraro.cloud.models.snapshot.CloudFile

suspend fun preRemoveCloudFiles(allItems: Boolean, model: AwesomesViewModel): List<CloudFile> {
    // When allItems is true, every item from the interactor except those flagged isMain is taken;
    // otherwise only the current selection is used.
    val items: Collection<AwesomesItem> =
        if (allItems) model.interactor.getAwesomesItems().filterNot(AwesomesItem::isMain)
        else model.getSelectedItems()
    // Any chosen item with a null nodeId throws.
    val ids = items.map { item ->
        item.nodeId!!
    }

    return model.interactor.nodeIdBytesToCloudFiles(ids)
}
