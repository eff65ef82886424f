/*
 * Attach and detach callbacks for a view and its context, plus a flag saying whether the hook is
 * available.
 */
package lego.screen

import android.content.Context
import android.view.View

interface ViewLifecycleHook {
    fun onAttach(context: Context, view: View)
    fun onDetach(context: Context, view: View)

    val isAvailable: Boolean
}
