package dialogs

/** Click callback of a dialog button; [which] is one of DialogInterface.BUTTON_*. */
fun interface ButtonClickListener {
    fun onClick(which: Int)
}
