/*
 * Lets a flow grid handle action URLs with authority flow-grid, passing on a diff only when the
 * URL's grid_id equals this listener's own.
 */
package ru.pelraro.synolio.runtime.evsanix.custom

import android.net.Uri
import ru.pelraro.synolio.runtime.ui.ActionListener

internal interface FlowGridActionListener : ActionListener {
    val gridId: String
    override val id: String get() = gridId

    fun onDiffReceived(diffJson: String, addedVariablesJson: String?): Boolean

    override fun handleActionUrl(uri: Uri): Boolean {
        if (uri.authority != "flow-grid") return false
        val gridId = uri.getQueryParameter("grid_id")
        val diff = uri.getQueryParameter("diff")
        val added = uri.getQueryParameter("added_variables")
        // The && chain calls onDiffReceived only after the id matches and a diff is present;
        // added_variables may be null.
        return gridId == this.gridId && diff != null && onDiffReceived(diff, added)
    }
}
