/*
 * Holds a custom view's parsed property values, some plain and some expressions. A snapshot
 * evaluates the expressions against the given resolver at that moment, so each call can give fresh
 * results.
 */
package ru.pelraro.synolio.runtime.evsanix.custom

import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import ru.pelraro.synolio.runtime.evsanix.CustomProps
import ru.pelraro.synolio.runtime.evsanix.customPropsSnapshot
import ru.pelraro.synolio.runtime.evsanix.CustomViewDiagnostics
import ru.pelraro.synolio.spec.CustomPropKey
import ru.pelraro.synolio.spec.CustomViewDeclaration
import ru.pelraro.synolio.spec.TwoWayCustomPropKey

/**
 * A key missing from values gives null, which ?. passes through without calling asPropValue. Plain
 * values and evaluated expression results both go through asPropValue.
 */
internal class ParsedCustomProps(
    private val values: Map<CustomPropKey<*>, Any>,
    private val cardPropNames: Set<String>,
    private val diagnostics: CustomViewDiagnostics,
    val variables: Map<TwoWayCustomPropKey<*>, String>,
) {
    /** The property values that are expressions. */
    val expressions: Collection<Expression<*>>
        get() = values.values.filterIsInstance<Expression<*>>()

    /**
     * Resolves the property values with [resolver] into a [CustomProps] snapshot.
     */
    fun snapshot(declaration: CustomViewDeclaration, resolver: ExpressionResolver): CustomProps =
        customPropsSnapshot(declaration, cardPropNames, diagnostics) { key ->
            values[key].let { if (it is Expression<*>) it.evaluate(resolver) else it }
                ?.asPropValue()
        }
}
