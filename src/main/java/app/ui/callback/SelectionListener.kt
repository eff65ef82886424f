package app.ui.callback

/**
 * Callback receiving the chosen option's index as an integer.
 */
interface SelectionListener {
    fun onSelected(which: Int)

}
