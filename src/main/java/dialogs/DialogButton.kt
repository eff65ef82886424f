package dialogs

/**
 * Data class representing a button in a dialog.
 * @property name The button's name.
 * @property callback The button's callback.
 * */
data class DialogButton(
    val name: String,
    val callback: ()->Unit = {}
)
