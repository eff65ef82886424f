/*
 * Shows a ListPopupWindow of services anchored to a view. Picking a row passes its
 * VkOAuthServiceInfo to the listener and then dismisses the popup. While the popup is open, a
 * back-press callback is registered on the host ComponentActivity. Any dismissal clears the popup
 * and releases that callback. The listener is read at click time, so it may be set after show().
 */
package com.vk.auth.ui

import android.content.Context
import android.view.View
import android.widget.ListView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.ListPopupWindow
import g8.DialogTheme
import com.vk.core.extensions.findActivity

class ServicePopupMenu(
    private val context: Context,
    private val anchor: View,
    private val serviceInfos: List<VkOAuthServiceInfo>,
) {

    private var popupWindow: ListPopupWindow? = null
    private var onServiceSelected: ((VkOAuthServiceInfo) -> Unit)? = null
    private var backPressCallback: ServicePopupBackPressedCallback? = null

    fun setOnServiceSelectedListener(listener: (VkOAuthServiceInfo) -> Unit) {
        onServiceSelected = listener
    }

    fun show() {
        val popup = ListPopupWindow(context, null, 0, DialogTheme.listPopupWindowStyle).apply {
            // A new adapter is built on each show(), and click positions map into the same list.
            val serviceListAdapter = ServiceListAdapter(context, serviceInfos)
            setAdapter(serviceListAdapter)
            E(5)
            setAnchorView(anchor)
            D(serviceListAdapter.measureWidestItem())
            H(true)
            setOnItemClickListener { _, _, position, _ ->
                val serviceInfo = serviceListAdapter.getServiceInfo(position)
                onServiceSelected?.invoke(serviceInfo)
                dismiss()
            }
            setOnDismissListener { onDismissed() }
        }
        // If the context does not resolve to a ComponentActivity, no back-press callback is
        // registered and onDismissed has none to release.
        popupWindow = popup
        (context.findActivity() as? ComponentActivity)?.let { activity ->
            ServicePopupBackPressedCallback(this).also { callback ->
                backPressCallback = callback
                activity.onBackPressedDispatcher.addCallback(callback)
            }
        }
        popup.show()
        // The list view exists only once the popup is shown; without it, no layout listener is
        // added.
        val listView = popup.listView ?: return
        listView.viewTreeObserver.addOnGlobalLayoutListener {
            onGlobalLayout(listView)
        }
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    private fun onGlobalLayout(listView: ListView) {}

    /**
     * Runs for every dismissal, including the one after an item click.
     */
    private fun onDismissed() {
        popupWindow = null
        backPressCallback?.h()
        // Cleared after h() so a later dismissal does not call it again.
        backPressCallback = null
    }
}
