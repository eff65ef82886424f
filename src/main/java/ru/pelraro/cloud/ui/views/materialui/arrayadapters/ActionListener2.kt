package ru.pelraro.cloud.ui.views.materialui.arrayadapters

/**
 * Position and arg are passed through as given, so arg may be null.
 */
interface ActionListener2 {
    /**
     * Called when an action is triggered on the item at the given position.
     */
    fun onItemAction(action: Int, position: Int, arg: Any?)
}
