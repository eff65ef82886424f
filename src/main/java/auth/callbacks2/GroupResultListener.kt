/*
 * Callback interface of eight methods, each receiving the isAGroup flag; onGroupResult,
 * onGroupMode and onGroupError also pass a string.
 */
package auth.callbacks2

interface GroupResultListener {
    fun onGroupResult(isAGroup: Boolean, result: String)

    fun onGroupMode(isAGroup: Boolean, mode: String)

    fun onGroupSkipped(isAGroup: Boolean)

    fun onGroupDeleted(isAGroup: Boolean)

    fun onGroupOpened(isAGroup: Boolean)

    fun onGroupClosed(isAGroup: Boolean)

    fun onGroupRenamed(isAGroup: Boolean)

    fun onGroupError(isAGroup: Boolean, errorCode: String)
}
