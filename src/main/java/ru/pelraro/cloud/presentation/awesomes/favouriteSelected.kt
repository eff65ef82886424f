/*
 * Sets the favourite flag to value for every selected item, addressed by node id; a null nodeId
 * throws.
 */
package ru.pelraro.cloud.presentation.awesomes

suspend fun favouriteSelected(model: AwesomesViewModel, value: Boolean) {
    val ids = model.getSelectedItems().map { item ->
        item.nodeId!!
    }

    model.interactor.changeFavouritesState(ids, value)
}
