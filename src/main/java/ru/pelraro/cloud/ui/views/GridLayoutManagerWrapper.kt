/*
 * Provides a RecyclerView grid layout manager whose child layout pass catches any Throwable and
 * sends it to reportPacket, wrapped by withThrowable.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket

class GridLayoutManagerWrapper(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    // Layout failures are reported instead of crashing the app
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // Catching Throwable also swallows Errors, and after a failure the pass just returns,
            // so children may stay partly laid out.
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            reportPacket(
                withThrowable(e)
            )
        }
    }
}
