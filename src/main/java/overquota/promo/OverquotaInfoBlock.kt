/*
 * Extends the base info block with a map of variables that are pushed into the block whenever a
 * view holder is built. All constructor callbacks and configuration go straight to
 * EvsaNixInfoBlock. The pipeline data is not used here and is only exposed as a public property.
 */
package overquota.promo

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock

/**
 * Кастомный рендер баннера overquota с подстановкой variables в Div2 state.
 */
class OverquotaInfoBlock(
    onShowAction: () -> Unit,
    onActionListener: (actionName: String) -> Unit,
    onCloseListener: () -> Unit,
    onErrorListener: (error: Throwable) -> Unit,
    activity: ComponentActivity?,
    evsaNixConfig: String,
    viewType: Int,
    openInternalBrowser: (url: String) -> Unit,
    evsaNixCloudHelper: EvsaNixCloudHelper,
    private val variables: Map<String, Any>,
    val overquotaPipelineData: OverquotaPipelineData?,
) : EvsaNixInfoBlock(
    onShowAction,
    onActionListener,
    onCloseListener,
    onErrorListener,
    activity,
    evsaNixConfig,
    viewType,
    openInternalBrowser,
    evsaNixCloudHelper,
) {

    /**
     * The base holder is built first and the variables are applied afterwards. This runs on each
     * createViewHolder call, so every new holder repeats the same setVariable calls. An empty map
     * makes no calls.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.createViewHolder(parent, viewType)
        variables.forEach { (key, value) -> setVariable(key, value) }
        return holder
    }

}
