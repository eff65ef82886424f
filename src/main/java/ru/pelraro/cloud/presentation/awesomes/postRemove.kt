/*
 * Removes the tracked selection through the interactor, clears the tracker, then reports the
 * outcome back to the interactor.
 */
package ru.pelraro.cloud.presentation.awesomes

fun postRemove(model: AwesomesViewModel) {
    val remained = model.interactor.removeItems(model.selectionTracker.selection())
    model.selectionTracker.clear()
    // A non-empty list from removeItems leads to onItemsRemoved, and an empty one leads to
    // onNothingRemoved.
    if (remained.isNotEmpty())
        model.interactor.onItemsRemoved()
    else
        model.interactor.onNothingRemoved()
}
