/*
 * Callback interface: two methods receive an isAGroup flag, one takes none.
 */
package auth.callbacks2

interface GroupActionListener {
    fun onGroupChanged(isAGroup: Boolean)

    fun onGroupConfirmed(isAGroup: Boolean)

    fun onGroupCancelled()
}
