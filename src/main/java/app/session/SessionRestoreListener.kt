/*
 * Callbacks for when a restore is shown or scheduled; each one passes the same four values as
 * strings.
 */
package app.session

interface SessionRestoreListener {
    fun onRestoreShown(
        timeTillShow: String, restoreType: String,
        isRestore: String, moreThanOne: String
    )

    fun onRestoreScheduled(
        timeTillShow: String, restoreType: String,
        isRestore: String, moreThanOne: String
    )
}
