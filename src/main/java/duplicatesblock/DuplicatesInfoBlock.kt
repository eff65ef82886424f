package duplicatesblock

import androidx.activity.ComponentActivity
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock

/**
 * Duplicates entry point info block: an EvsaNix block whose layout gets the given analytics
 * params (duplicates count, place) as its variables once the view is created.
 */
class DuplicatesInfoBlock(
    onAction: (String) -> Unit,
    onError: (Throwable) -> Unit,
    activity: ComponentActivity?,
    evsaNixConfig: String,
    viewType: Int,
    evsaNixCloudHelper: EvsaNixCloudHelper,
    analyticsParams: Map<String, Any>
) : EvsaNixInfoBlock(
    onShowAction = {},
    onActionListener = onAction,
    onCloseListener = {},
    onErrorListener = onError,
    activity = activity,
    evsaNixConfig = evsaNixConfig,
    viewType = viewType,
    evsaNixCloudHelper = evsaNixCloudHelper,
    onEvsaNixCreated = { result -> analyticsParams.forEach { (key, value) -> result.variableUpdate(key, value) } }
)
