package ru.pelraro.synolio.runtime.evsanix

import android.view.View
import com.yandex.div.core.l_2
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.t_2
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivCustom
import ru.pelraro.synolio.runtime.evsanix.custom.CustomViewAdapter
import ru.pelraro.synolio.runtime.evsanix.custom.fallbackCustomView

/**
 * Routes Div Kit's type-erased create/bind/release calls to the typed [CustomViewAdapter]
 * registered for the custom type, so adapters stay statically typed while the seam is
 * written once.
 */
internal class CustomViewCompositeAdapter(
    adapters: List<CustomViewAdapter<out View>>,
    private val diagnostics: CustomViewDiagnostics,
) : l_2 {

    /**
     * associateBy keeps the last adapter for a type, so a later registration of the same type
     * replaces an earlier one.
     */
    private val byType: Map<String, CustomViewAdapter<out View>> =
        adapters.associateBy { it.type }

    /**
     * Every lookup reports an unregistered type, so one unknown type is reported from each of
     * support, create, bind and release.
     */
    private fun adapterFor(type: String): CustomViewAdapter<out View>? {
        reportUnknownType(type)
        return byType[type]
    }

    /**
     * A type with no adapter reports unsupported here, yet createView still returns a fallback
     * view for it.
     */
    override fun isCustomTypeSupported(type: String): Boolean = adapterFor(type) != null

    /**
     * Builds the view the adapter produces, or a fallback view when no adapter is registered
     * for the type or the adapter produces none.
     */
    override fun createView(
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath,
    ): View = adapterFor(div.customType)?.createView(div, divView, expressionResolver, path)
        ?: fallbackCustomView(divView.context)

    /**
     * Preloading does nothing for any type; it only reports an unregistered type, then returns the
     * no-op result.
     */
    override fun preload(div: DivCustom, callBack: t_2.a_2): t_2.e_2 {
        reportUnknownType(div.customType)
        return t_2.e_2.a.c()
    }

    // Div Kit's type-erased callbacks hand the view as plain View; the adapter casts it back
    override fun bindView(
        view: View,
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath,
    ) {
        // With no adapter for the type, bind and release do nothing, which leaves a fallback view
        // untouched.
        adapterFor(div.customType)?.bind(view, div, divView, expressionResolver, path)
    }

    override fun release(view: View, div: DivCustom) {
        adapterFor(div.customType)?.releaseView(view, div)
    }

    /** Reports a type that has no registered adapter. */
    private fun reportUnknownType(type: String) {
        // Runs on each lookup, so deduplication of the report is left to the reporter behind
        // diagnostics.
        if (!byType.containsKey(type)) diagnostics.unknownType(type)
    }

    // Casts the view to the adapter's view type before binding.
    private fun <T : View> CustomViewAdapter<T>.bind(
        view: View,
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath,
    ) = bindView(castView(view), div, divView, expressionResolver, path)

    /**
     * The cast throws if the view is not the adapter's type, for example a fallback view handed
     * back for a type that gained an adapter.
     */
    private fun <T : View> CustomViewAdapter<T>.releaseView(view: View, div: DivCustom) =
        release(castView(view), div)
}
