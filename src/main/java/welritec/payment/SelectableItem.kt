/*
 * Lets an item be told whether it is currently selected.
 */
package welritec.payment

internal interface SelectableItem {
    fun setSelection(isSelected: Boolean)
}
