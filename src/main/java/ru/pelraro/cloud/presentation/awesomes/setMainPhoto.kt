/*
 * Makes the first selected item the main photo; with an empty selection nothing happens.
 */
package ru.pelraro.cloud.presentation.awesomes

suspend fun setMainPhoto(model: AwesomesViewModel) {
    model.getSelectedItems().firstOrNull()?.let { item ->
        model.interactor.setMainPhoto(item.nodeId)
    }
}
