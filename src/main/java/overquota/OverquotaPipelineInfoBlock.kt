package overquota

import androidx.activity.ComponentActivity
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock

/**
 * EvsaNix info block of the overquota pipeline. It keeps the pipeline data it was built with, so
 * InfoBlocksManager can rebuild it when the controller's data changes, and hands the given
 * variables to the EvsaNix view once it is created.
 */
class OverquotaPipelineInfoBlock(
    onShowAction: () -> Unit,
    onActionListener: (actionUrl: String) -> Unit,
    onCloseListener: () -> Unit,
    onErrorListener: (Throwable) -> Unit,
    activity: ComponentActivity?,
    evsaNixConfig: String,
    viewType: Int,
    openInternalBrowser: (String) -> Unit,
    evsaNixCloudHelper: EvsaNixCloudHelper,
    variables: Map<String, Any>,
    val overquotaData: OverquotaPipelineData?,
) : EvsaNixInfoBlock(
    onShowAction, onActionListener, onCloseListener, onErrorListener, activity, evsaNixConfig, viewType,
    openInternalBrowser, evsaNixCloudHelper,
    onEvsaNixCreated = { result -> variables.forEach { (name, value) -> result.variableUpdate(name, value) } },
)
