/*
 * Builds a b_2 decoration for a RecyclerView, told whether it spans the full width.
 */
package app.browser.support

import androidx.recyclerview.widget.RecyclerView
import com.vk.lists.decoration.b_2

interface DecorationProvider {
    fun createDecoration(recycler: RecyclerView, fullWidth: Boolean): b_2
}
