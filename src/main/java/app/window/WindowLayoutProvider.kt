/*
 * A contract for subscribing a callback to window layout updates for a context on a given
 * executor, and for unsubscribing it later.
 */
package app.window

import functions.Consumer2
import android.content.Context
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

interface WindowLayoutProvider {
    fun removeLayoutListener(callback: Consumer2<WindowLayoutInfo>)
    fun addLayoutListenerForContext(context: Context, executor: Executor, callback: Consumer2<WindowLayoutInfo>)
}
