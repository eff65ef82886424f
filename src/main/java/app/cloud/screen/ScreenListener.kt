/*
 * Declares fifteen callbacks for screen visibility, user input, reload and load-state changes.
 * None has a default body, so implementers override every one.
 */
package app.cloud.screen

interface ScreenListener {
    fun onStart()
    fun onShow()
    fun onHide()
    fun onReload(needLoadAgain: Boolean)
    fun onRefresh()
    fun onUpdate()
    fun onResultReceived(result: String)
    fun onTap()
    fun onSwipe()
    fun onLoaded()
    fun onEmpty()
    fun onEmptyToken()
    fun onError()
    fun onLoading()
    fun onDismiss()
}
