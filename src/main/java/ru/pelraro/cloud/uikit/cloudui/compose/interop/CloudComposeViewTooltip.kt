/*
 * Shows a Compose-built tooltip in a separate dialog window placed just below an anchor view of an
 * activity, and hides it on the next touch elsewhere in that activity. The dialog window wraps its
 * content and is pinned to the top-left corner, so the content's margins act as its position.
 * Until the first touch, the activity's window callback is wrapped so that this touch dismisses
 * the dialog, puts the original callback back and is then delivered as usual. The position is
 * computed from the anchor's current screen location before the dialog is shown.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.interop

import android.app.Activity
import android.app.Dialog
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntOffset
import metrics.ButtonMetrics
import theme2.AppTheme

/**
 * Returns without showing anything when the id is not found in the activity. offset is added in
 * pixels to the position under the anchor's bottom-left corner.
 */
fun showCloudComposeViewTooltip(activity: Activity, anchorViewId: Int, offset: IntOffset, content: @Composable (Dialog) -> Unit) {
    // Получаем вьюшку, относительно которой будет отображена подсказка
    val view = activity.findViewById<View>(anchorViewId) ?: return

    // Создаем кастомный диалог на базе AppCompatDialog
    val dialog = AppCompatDialog(activity, ButtonMetrics.tooltipTheme)

    // Создаем ComposeView с контекстом Activity и сразу выставляем в нем контент
    val composeView = ComposeView(activity).apply {
        setContent {
            AppTheme(isSystemInDarkTheme()) {
                // The content receives the dialog, so it can dismiss the tooltip itself, for
                // example from its own close action.
                content.invoke(dialog)
            }
        }
    }

    // Устанавливаем Compose view как контент диалога
    // Это позволит нам отображать подсказку поверх любой UI-иерархии (в любом слое)
    dialog.setContentView(composeView)

    // Устанавливаем содержимому размер по размеру ComposeView
    dialog.window?.apply {
        // This runs before any layout pass, so the window wraps the measured content.
        setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // START or TOP gravity pins the window to the top-left, so the content margins set below
        // count from that corner.
        setGravity(Gravity.START or Gravity.TOP)
    }

    // Мы хотим по клику на любое иное место, помимо подсказки, скрыть её.
    // Поэтому подменяем Callback на экране и перехватываем первый же touch event:
    // скрываем диалог, возвращаем оригинальный callback и dispatch-им событие в него.
    activity.window.callback.apply {
        // The previous callback is captured before the replacement so that every forwarded call,
        // and the restore in dispatchTouchEvent, reach it. If a wrapper from an earlier call is
        // still installed, the wrappers chain.
        val originalCallback = this
        activity.window.callback = object : Window.Callback {
            // Every callback except the touch one forwards unchanged, so keys, menus, focus and
            // accessibility behave as before while the wrapper is installed.
            override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
                return originalCallback.dispatchGenericMotionEvent(event)
            }

            override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
                return originalCallback.dispatchKeyEvent(event)
            }

            override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
                return originalCallback.dispatchKeyShortcutEvent(event)
            }

            override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
                return originalCallback.dispatchPopulateAccessibilityEvent(event)
            }

            // Touches on the tooltip go to the dialog's own window, so this only sees touches in
            // the activity window. The first such touch hides the tooltip, and the same event is
            // still dispatched, so the tap also reaches the screen beneath.
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                // The original callback is restored before dispatching, so this event and all
                // later ones take the original path and the wrapper runs only once.
                activity.window.callback = originalCallback
                return originalCallback.dispatchTouchEvent(event)
            }

            override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
                return originalCallback.dispatchTrackballEvent(event)
            }

            override fun onActionModeFinished(mode: ActionMode?) {
                return originalCallback.onActionModeFinished(mode)
            }

            override fun onActionModeStarted(mode: ActionMode?) {
                return originalCallback.onActionModeStarted(mode)
            }

            override fun onAttachedToWindow() {
                return originalCallback.onAttachedToWindow()
            }

            override fun onContentChanged() {
                return originalCallback.onContentChanged()
            }

            override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
                return originalCallback.onCreatePanelMenu(featureId, menu)
            }

            override fun onCreatePanelView(featureId: Int): View? {
                return originalCallback.onCreatePanelView(featureId)
            }

            override fun onDetachedFromWindow() {
                originalCallback.onDetachedFromWindow()
            }

            override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
                return originalCallback.onMenuItemSelected(featureId, item)
            }

            override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
                return originalCallback.onMenuOpened(featureId, menu)
            }

            override fun onPanelClosed(featureId: Int, menu: Menu) {
                originalCallback.onPanelClosed(featureId, menu)
            }

            override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
                return originalCallback.onPreparePanel(featureId, view, menu)
            }

            override fun onSearchRequested(): Boolean {
                return originalCallback.onSearchRequested()
            }

            override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
                return originalCallback.onSearchRequested(searchEvent)
            }

            override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
               originalCallback.onWindowAttributesChanged(attrs)
            }

            override fun onWindowFocusChanged(hasFocus: Boolean) {
                originalCallback.onWindowFocusChanged(hasFocus)
            }

            override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
                return originalCallback.onWindowStartingActionMode(callback)
            }

            override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
                return originalCallback.onWindowStartingActionMode(callback, type)
            }
        }
    }

    // Получаем координаты якорной view на экране и выставляем отступы ComposeView,
    // чтобы отобразить кастомизированную подсказку под якорной, с учетом offset'а
    val location = IntArray(2)
    // getLocationOnScreen fills the array as x then y, in pixels, matching the units of offset.
    view.getLocationOnScreen(location)
    val params = composeView.layoutParams as ViewGroup.MarginLayoutParams
    // Example: an anchor at screen x=16, y=300 with height 48 and an offset of (0, 8) gives
    // topMargin 356 and leftMargin 16. That places the tooltip 8 pixels below the anchor's bottom
    // edge, aligned with its left edge.
    params.topMargin = location[1] + view.height + offset.y
    params.leftMargin = location[0] + offset.x
    // The params are assigned back so the view picks up the new margins and lays out again.
    composeView.layoutParams = params

    // The dialog is shown last, so the window size, the callback wrapper and the margins are all
    // in place before its first layout.
    dialog.show()
}
