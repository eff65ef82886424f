/*
 * Animates a div's view whenever a variable named in the div's extension params changes to
 * visible, gone or invisible. The duration and direction can each be fixed or bound to variables.
 * preprocess parses the params into extensionParams, keyed by div id. bindView then subscribes
 * once per id to the visibility variable and hands each change to VisibilityChangesHandler, and
 * unbindView stops the animation and closes the subscription. preprocess has to run before
 * bindView for an id, or bindView finds no params and does nothing.
 */
package ru.pelraro.synolio.runtime.evsanix.extensions.animation

import android.view.View
import com.yandex.div.core.Disposable
import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import com.yandex.div.json.ParsingErrorLogger
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtension

/**
 * EvsaNix extension that animates a view whenever the variable named by
 * "internal_visibility_reference" changes to "visible", "gone" or "invisible"; state is keyed by
 * div id, so divs without an id are ignored.
 */
internal class VisibilityAnimationExtension : EvsaNixExtension {

    override val id: String
        get() = EXTENSION_ID

    companion object {
        const val EXTENSION_ID = "visibility_animation"
        private const val DEFAULT_ANIMATION_DURATION = 500L
        private const val DEFAULT_DIRECTION = "vertical"

        private const val VARIABLE_EXPRESSION_PATTERN = "@{ %s }"

        // Matches a variable reference such as "@{ name }" and captures the name
        private val VARIABLE_NAME_REGEXP = "@\\{\\s*(.+?)\\s*\\}".toRegex()
    }

    /**
     * Parsed params per div id, filled by preprocess and read by bindView; a later preprocess for
     * the same id replaces the entry.
     */
    private val extensionParams = mutableMapOf<String, ExtensionParams>()
    private val visibilityChangesHandler = VisibilityChangesHandler()
    /**
     * Open subscriptions per div id; an entry blocks a second subscription in bindView until
     * unbindView closes and removes it.
     */
    private val observers = mutableMapOf<String, Disposable>()

    override fun matches(div: DivBase): Boolean {
        // True only when one of the div's extensions has this extension's id; a div with no
        // extensions list gives false.
        return div.extensions?.any { it.id == id } ?: return false
    }

    override fun preprocess(div: DivBase, expressionResolver: ExpressionResolver) {
        val viewId = div.id ?: return
        parseAndSaveParams(div, viewId)
    }

    override fun beforeBindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase
    ) {
        super.beforeBindView(divView, expressionResolver, view, div)
    }

    override fun bindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase
    ) {
        val viewId = div.id ?: return
        val params = extensionParams[viewId] ?: return
        // Keeps one subscription per id even if bindView runs again before unbindView.
        if (observers[viewId] != null) return

        // These are wrapped in Property objects so that, when they reference variables, the
        // current value is read at each visibility change rather than once at bind.
        val durationProperty = createDurationVariable(params, expressionResolver)
        val directionProperty = createDirectionVariable(params, expressionResolver)

        val expression = createVisibilityVariableExpression(params)
        observers[viewId] = expressionResolver
            .subscribeToExpression(
                createRawExpressionForVariable(params.visibilityVariable),
                listOf(params.visibilityVariable)
            ) {
                view.post {
                    // Posting defers the work to the view's message queue, and the visibility
                    // expression is evaluated inside the posted block, so it reads the variable's
                    // value as of when the block runs.
                    visibilityChangesHandler.handleNewVisibility(
                        viewId = viewId,
                        div = div,
                        newVisibility = expression.evaluate(expressionResolver),
                        animationDuration = durationProperty.value,
                        animationDirection = directionProperty.value,
                        expressionResolver = expressionResolver,
                        view = view
                    )
                }
            }
    }

    override fun unbindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase
    ) {
        val viewId = div.id ?: return
        // Clearing the handler stops any running animation for this id, and removing the observer
        // entry lets a later bindView for the same id subscribe again.
        visibilityChangesHandler.clear(viewId)
        observers[viewId]?.close()
        observers.remove(viewId)
    }

    private fun createRawExpressionForVariable(variableName: String): String {
        // For example, a variable named anim_state becomes "@{ anim_state }", the form used both
        // for the subscription and for the visibility expression.
        return String.format(VARIABLE_EXPRESSION_PATTERN, variableName)
    }

    private fun createVisibilityVariableExpression(
        params: ExtensionParams
    ): Expression.MutableExpression<String, String> {
        val expressionString = createRawExpressionForVariable(params.visibilityVariable)
        // The raw and evaluable strings are the same variable reference, and the validator accepts
        // only the three values handleNewVisibility acts on.
        return Expression.MutableExpression(
            expressionString,
            expressionString,
            { it: String -> it },
            ValueValidator<String> { it == "gone" || it == "invisible" || it == "visible" },
            ParsingErrorLogger.LOG,
            TYPE_HELPER_STRING
        )
    }

    private fun createDurationVariable(
        params: ExtensionParams,
        expressionResolver: ExpressionResolver
    ): Property<Long> {
        // "@{ anim_duration }" yields two group values (whole match and name) and becomes a
        // Variable; "300" becomes a Const of 300; other non-numeric text falls back to 500.
        val variableName = VARIABLE_NAME_REGEXP.find(params.duration)?.groupValues
        return if (variableName != null && variableName.size > 1) {
            val expression = createDurationVariableExpression(params)
            Property.Variable(expression, expressionResolver)
        } else {
            Property.Const(params.duration.toLongOrNull() ?: DEFAULT_ANIMATION_DURATION)
        }
    }

    private fun createDurationVariableExpression(
        params: ExtensionParams
    ): Expression.MutableExpression<String, Long> {
        // Text that does not parse as a number converts to -1, which the validator rejects because
        // only positive durations pass.
        return Expression.MutableExpression(
            params.duration,
            params.duration,
            { value: String -> value.toLongOrNull() ?: -1L },
            ValueValidator<Long> { it > 0 },
            ParsingErrorLogger.LOG,
            TYPE_HELPER_INT
        )
    }

    private fun createDirectionVariable(
        params: ExtensionParams,
        expressionResolver: ExpressionResolver
    ): Property<String> {
        // Same rule as the duration, except that a constant direction is used as written, without
        // the vertical/horizontal check that applies to variables.
        val variableName = VARIABLE_NAME_REGEXP.find(params.direction)?.groupValues
        return if (variableName != null && variableName.size > 1) {
            val expression = createDirectionVariableExpression(params)
            Property.Variable(expression, expressionResolver)
        } else {
            Property.Const(params.direction)
        }
    }

    private fun createDirectionVariableExpression(
        params: ExtensionParams
    ): Expression.MutableExpression<String, String> {
        return Expression.MutableExpression(
            params.direction,
            params.direction,
            { it: String -> it },
            ValueValidator<String> { it == "vertical" || it == "horizontal" },
            ParsingErrorLogger.LOG,
            TYPE_HELPER_STRING
        )
    }

    private fun parseAndSaveParams(div: DivBase, viewId: String): ExtensionParams? {
        // Returns null when the div has no entry for this extension id or the entry has no params
        // object; otherwise the built params are stored under viewId.
        val extension = div.extensions?.firstOrNull { it.id == id } ?: return null
        val json = extension.params
        return json?.optString("internal_visibility_reference")
            ?.let {
                val durationRawValue = json?.optString("duration_reference")
                val direction = json?.optString("direction_reference", DEFAULT_DIRECTION)
                ExtensionParams(
                    it,
                    durationRawValue ?: DEFAULT_ANIMATION_DURATION.toString(),
                    direction ?: DEFAULT_DIRECTION
                )
            }
            ?.let {
                extensionParams.put(viewId, it)
            }
    }

    private data class ExtensionParams(
        val visibilityVariable: String,
        val duration: String,
        val direction: String
    )

    // A value that is either fixed or resolved from an expression on every read
    private sealed interface Property<T> {

        val value: T

        class Const<T>(override val value: T) : Property<T>

        class Variable<R, T : Any>(
            private val expression: Expression.MutableExpression<R, T>,
            private val expressionResolver: ExpressionResolver
        ) : Property<T> {

            /**
             * Evaluated on every read, so each access goes through the resolver again.
             */
            override val value: T
                get() = expression.evaluate(expressionResolver)
        }
    }
}
