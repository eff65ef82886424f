/*
 * Drives animations of DivKit view properties from variable changes. During preprocess, each
 * matching div's "animator" extension params are parsed into ExtensionParams, keyed by view id and
 * property. bindView then subscribes to the source variable for every key of that view. On each
 * change it evaluates the displayed value, target value, duration and delay, and passes them to
 * AnimatorChangesHandler through the view's UI thread queue. unbindView closes those
 * subscriptions, clears the handler's state for the view and drops its params, so a later bind
 * finds nothing until preprocess runs again.
 */
package ru.pelraro.synolio.runtime.evsanix.extensions.animator

import android.view.View
import com.yandex.div.core.Disposable
import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import java.lang.ref.WeakReference
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtension
import ru.pelraro.synolio.runtime.evsanix.extensions.animator.AnimatorChangesHandler.AnimatorKey
import ru.pelraro.synolio.runtime.evsanix.extensions.animator.AnimatorChangesHandler.ExtensionParams

class AnimatorExtension : EvsaNixExtension {

    /**
     * Parsed params per view id and property key. preprocess fills it and unbindView empties it
     * for a view; a second extension naming the same property on one view replaces the first.
     */
    private val extensionParams = mutableMapOf<AnimatorKey, ExtensionParams>()
    private val animatorsHandler = AnimatorChangesHandler()
    /**
     * Holds at most one live subscription per key. bindView skips keys already present, and
     * unbindView closes and removes them.
     */
    private val observers = mutableMapOf<AnimatorKey, Disposable>()
    private val divViewRefs = mutableMapOf<String, WeakReference<Div2View>>()
    /**
     * Ids of views bound right now. Posted updates check this set, so a change queued just before
     * unbind is dropped.
     */
    private val boundViewIds = mutableSetOf<String>()

    override val id: String
        get() = EXTENSION_ID

    override fun matches(div: DivBase): Boolean {
        // A null extensions list also returns false, because the safe call yields null rather than
        // true.
        if (div.extensions?.any { it.id == id } != true) {
            return false
        }

        return true
    }

    override fun preprocess(div: DivBase, expressionResolver: ExpressionResolver) {
        // A div without an id is ignored, since every key and map entry is indexed by view id.
        div.id?.let { viewId ->
            parseAndSaveParams(div, viewId)
        }
    }

    override fun beforeBindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase
    ) {
        super.beforeBindView(divView, expressionResolver, view, div)
    }

    override fun bindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase) {
        val viewId = div.id ?: return

        divViewRefs[viewId] = WeakReference(divView)
        boundViewIds.add(viewId)
        // The subscription callback captures this reference, so the callback alone does not keep
        // the Div2View reachable.
        val divViewRef = WeakReference(divView)
        extensionParams.entries.filter { it.key.viewId == viewId }.forEach { (key, params) ->
            if (observers[key] != null) {
                return@forEach
            }
            // Duration must be positive. A constant that does not parse as a number falls back to
            // DEFAULT_ANIMATION_DURATION.
            val durationProperty: Property<Long> =
                createLongProperty(
                    variableName = params.durationVariableName,
                    defaultValue = DEFAULT_ANIMATION_DURATION,
                    validator = { it > 0 },
                )
            val delayProperty: Property<Long> =
                createLongProperty(
                    variableName = params.delayVariableName,
                    defaultValue = 0L,
                    validator = { it >= 0 },
                )
            // Any valueType other than "float" is treated as an integer, so both expressions then
            // read Long values.
            val (valueExpression, displayExpression) =
                if (params.valueType == "float") {
                    createVariableExpression<Double>(params.variableName) to
                        createVariableExpression<Double>(params.displayVariableName)
                } else {
                    createVariableExpression<Long>(params.variableName) to
                        createVariableExpression<Long>(params.displayVariableName)
                }
            val triggerRawExpression = createRawExpressionForVariable(params.variableName)
            // The callback ignores the value it receives and re-reads every input inside
            // handleAnimationUpdate.
            val observer =
                expressionResolver
                    .subscribeToExpression(
                        triggerRawExpression,
                        listOf(params.variableName),
                    ) {
                        handleAnimationUpdate(
                            key,
                            divViewRef,
                            params,
                            view,
                            viewId,
                            valueExpression,
                            displayExpression,
                            durationProperty,
                            delayProperty,
                            expressionResolver,
                        )
                    }
            observers[key] = observer
        }
    }

    override fun unbindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase) {
        val viewId = div.id ?: return
        boundViewIds.remove(viewId)
        divViewRefs.remove(viewId)
        // The view id leaves boundViewIds before the handler is cleared, so updates already posted
        // bail out instead of starting new animations.
        animatorsHandler.clearAll(viewId)
        // toList copies the keys, so removing entries does not modify the collection being
        // iterated.
        extensionParams.keys.toList().filter { it.viewId == viewId }.forEach {
            extensionParams.remove(it)
        }
        observers.keys.toList().filter { it.viewId == viewId }.forEach {
            observers[it]?.close()
            observers.remove(it)
        }
    }

    private fun parseAndSaveParams(div: DivBase, viewId: String) {
        div.extensions
            ?.filter { it.id == id }
            ?.forEach { extension ->
                val variableName = extension.params?.optString("animator_variable_reference")
                val displayVariableName =
                    extension.params?.optString("animator_display_variable_reference")
                val durationRef = extension.params?.optString("animator_duration_reference")
                val delayRef = extension.params?.optString("animator_delay_reference")
                val interpolator =
                    extension.params?.optJSONObject("animator_interpolator_reference")

                val propertyRef = extension.params?.optString("animator_property_reference")
                val valueType =
                    extension.params?.optString("animator_value_type_reference") ?: "int"

                // An entry is kept only when the source variable, display variable and property
                // are all non-blank; otherwise it is skipped without any log.
                if (!variableName.isNullOrBlank() &&
                    !displayVariableName.isNullOrBlank() &&
                    !propertyRef.isNullOrBlank()
                ) {
                    // The key uses the property reference, so one view can carry several animators
                    // as long as each targets a different property.
                    val key = AnimatorKey(viewId, propertyRef)
                    val params =
                        ExtensionParams(
                            variableName,
                            displayVariableName,
                            durationRef ?: "300",
                            delayRef ?: "0",
                            interpolator,
                            propertyRef,
                            valueType,
                        )
                    extensionParams[key] = params
                }
            }
    }

    // A reference like "@{ name }" is read from the variable, anything else is parsed as a constant number
    private fun createLongProperty(
        variableName: String,
        defaultValue: Long,
        validator: (Long) -> Boolean,
    ): Property<Long> {
        // For "@{ dur }" the groups are the whole match and "dur", so the size is 2 and a variable
        // property is built. A plain "500" gives no match and becomes Const(500), while "abc"
        // becomes Const(defaultValue).
        val matchResult = VARIABLE_NAME_REGEXP.find(variableName)?.groupValues

        return if (matchResult != null && matchResult.size > 1) {
            // The reference string itself serves as the expression text. A result that is not a
            // number converts to -1, which both validators passed in by bindView reject.
            val variableExpression =
                Expression.MutableExpression<String, Long>(
                    variableName,
                    variableName,
                    { it.toLongOrNull() ?: -1L },
                    validator,
                    ParsingErrorLogger.LOG,
                    TYPE_HELPER_INT,
                )
            Property.Variable(variableExpression)
        } else {
            Property.Const(variableName.toLongOrNull() ?: defaultValue)
        }
    }

    /**
     * Example: "speed" becomes "@{ speed }".
     */
    private fun createRawExpressionForVariable(variableName: String): String =
        String.format(VARIABLE_EXPRESSION_PATTERN, variableName)

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> createVariableExpression(
        variableName: String,
    ): Expression.MutableExpression<String, T> {
        val rawExpression = createRawExpressionForVariable(variableName)
        // bindView requests only Double and Long. Any other type fails at runtime through error,
        // and the final cast is unchecked.
        return when (T::class) {
            Float::class, Double::class ->
                Expression.MutableExpression<String, Double>(
                    rawExpression,
                    rawExpression,
                    { it.toDoubleOrNull() ?: 0.0 },
                    { true },
                    ParsingErrorLogger.LOG,
                    TYPE_HELPER_DOUBLE,
                )
            // Text that does not parse converts to 0, and negative values fail the validator.
            Int::class, Long::class ->
                Expression.MutableExpression<String, Long>(
                    rawExpression,
                    rawExpression,
                    { it.toLongOrNull() ?: 0L },
                    { value -> value >= 0 },
                    ParsingErrorLogger.LOG,
                    TYPE_HELPER_INT,
                )
            else -> error("Unsupported expression type: ${T::class}")
        } as Expression.MutableExpression<String, T>
    }

    private fun handleAnimationUpdate(
        key: AnimatorKey,
        divViewRef: WeakReference<Div2View>,
        params: ExtensionParams,
        view: View,
        viewId: String,
        triggerExpression: Expression.MutableExpression<String, *>,
        displayExpression: Expression.MutableExpression<String, *>,
        durationProperty: Property<Long>,
        delayProperty: Property<Long>,
        expressionResolver: ExpressionResolver,
    ) {
        // The display variable supplies the current value and the source variable the target.
        // Both, plus duration and delay, are read at notification time, not when the posted block
        // runs.
        val currentTrigger = displayExpression.evaluate(expressionResolver)
        val nextTrigger = triggerExpression.evaluate(expressionResolver)
        val duration = durationProperty.getValue(expressionResolver).toLong()
        val delay = delayProperty.getValue(expressionResolver).toLong()
        val interpolator = params.interpolator

        // Posting defers the handler call to the view's UI thread queue. The bound check inside
        // drops it if unbindView ran in between.
        view.post {
            if (boundViewIds.contains(viewId)) {
                if (params.valueType == "float") {
                    animatorsHandler.handleFloatVariableChange(
                        key,
                        divViewRef,
                        params,
                        (currentTrigger as Number).toFloat(),
                        (nextTrigger as Number).toFloat(),
                        duration,
                        delay,
                        interpolator,
                    )
                } else {
                    animatorsHandler.handleVariableChange(
                        key,
                        divViewRef,
                        params,
                        (currentTrigger as Number).toLong(),
                        (nextTrigger as Number).toLong(),
                        duration,
                        delay,
                        interpolator,
                    )
                }
            }
        }
    }

    /**
     * Lets duration and delay be either a fixed number or an expression re-evaluated on every
     * update.
     */
    private interface Property<T> {
        fun getValue(resolver: ExpressionResolver): T

        class Variable<R, T : Any>(private val expression: Expression.MutableExpression<R, T>) : Property<T> {
            override fun getValue(resolver: ExpressionResolver): T = expression.evaluate(resolver)
        }

        class Const<T>(private val value: T) : Property<T> {
            override fun getValue(resolver: ExpressionResolver): T = value
        }
    }

    companion object {

        const val EXTENSION_ID = "animator"
        private const val DEFAULT_ANIMATION_DURATION = 300L
        private const val VARIABLE_EXPRESSION_PATTERN = "@{ %s }"
        /**
         * The lazy group plus the trimming \s* around it capture only the name, so "@{  x }"
         * yields "x".
         */
        private val VARIABLE_NAME_REGEXP = "@\\{\\s*(.+?)\\s*\\}".toRegex()
    }
}
