package ru.pelraro.cloud.universalpromo.ui

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import ru.pelraro.cloud.evsanix.DivViewResult
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper

/**
 * Draws a full-screen EvsaNix (DivKit) promo from its config: actions go to [UniversalPromoHelper],
 * the close action to the close callback, and variables set before or after drawing reach the view.
 */
class EvsaNixSplashDelegateImpl {

    private val variables = LinkedHashMap<String, Any>()
    private var result: DivViewResult? = null

    fun setProperty(key: String, value: Any) {
        variables[key] = value
        result?.variableUpdate?.invoke(key, value)
    }

    @Composable
    fun setEvsaNixContent(
        evsaNixConfig: String,
        promoId: String,
        source: String,
        activity: ComponentActivity,
        context: Context,
        alternateBillingAction: () -> Unit,
        onClickActionCallback: (String) -> Unit,
        onCloseCallback: () -> Unit,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        universalPromoHelper: UniversalPromoHelper,
    ) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { viewContext ->
                val divResult = evsaNixCloudHelper.createDivView(
                    activity = activity,
                    config = evsaNixConfig,
                    handleDivAction = { action ->
                        universalPromoHelper.handleDivAction(
                            actionUrl = action,
                            context = context,
                            source = source,
                            promoId = promoId,
                            onClickCallback = onClickActionCallback,
                            alternateBillingAction = alternateBillingAction,
                        )
                    },
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    ),
                    closeAction = onCloseCallback,
                )
                result = divResult
                variables.forEach { (key, value) -> divResult.variableUpdate(key, value) }
                divResult.view ?: FrameLayout(viewContext)
            }
        )
    }

    /** The promo draws edge to edge behind transparent system bars. */
    fun configureSystemBars(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
