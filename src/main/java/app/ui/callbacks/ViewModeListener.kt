package app.ui.callbacks

// Слушатель переключения типа просмотра
fun interface ViewModeListener {
    /**
     * Receives true when the grid layout is selected, false otherwise.
     */
    fun onGridViewToggled(isGridView: Boolean)
}
