package app.filetab2

/**
 * Intent to show properties of selected item inside folder
 */
data class PropertiesIntent(
    val item: Item,
    val folder: Path2.FolderPath,
)
