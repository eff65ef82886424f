/*
 * Extends the info block so that a fixed map of variables is applied each time a view holder is
 * created. The other three listener slots get empty lambdas, so only action and error events reach
 * the caller.
 */
package evsanix

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock

class EvsaNixPromoBlock(
    onActionListener: (String) -> Unit,
    onErrorListener: (throwable: Throwable) -> Unit,
    activity: ComponentActivity?,
    evsaNixConfig: String,
    viewType: Int,
    evsaNixCloudHelper: EvsaNixCloudHelper,
    private val variables: Map<String, Any>
) : EvsaNixInfoBlock(
    {},
    onActionListener,
    {},
    onErrorListener,
    activity,
    evsaNixConfig,
    viewType,
    {},
    evsaNixCloudHelper
) {
    companion object {
        const val DEFAULT_SIZE = 8
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.createViewHolder(parent, viewType)
        // Variables are set after the parent has built the holder. Entries apply in the map's
        // iteration order, and an empty map sets nothing.
        variables.forEach { variableEntry -> setVariable(variableEntry.key, variableEntry.value) }
        return holder
    }
}
