/*
 * Declares the callbacks a screen raises for cancel, retry, results, status changes, group email
 * choice, refresh and closing.
 */
package app.ui.callbacks2

interface ScreenActionListener {
    fun onCancel()
    fun onRetry()
    fun onResult(result: String)
    fun onSwaStatusChanged(swaStatus: Int)
    fun onContinue()
    fun onClose()
    fun onFinish()
    fun onGroupEmailSelected(isAGroup: Boolean, isXmail: String)
    fun onRefresh()
}
