// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The view of a card. It builds Android views from the card's data: text (TextView), container and gallery
// (LinearLayout), image (ImageView, loaded from its URL), separator, state (its default state), and custom elements
// (made by the configuration's custom adapter); other kinds show nothing. Sizes, margins, paddings, alpha, a solid
// background and visibility are applied; taps run the element's actions through the action handler; extensions are
// bound to the elements that name them. Texts like "@{name}" show card variables and follow their changes. A patch
// replaces the elements with its ids by its items. r0, t0 and L are the names under which part of the app's code calls
// setData, setVariable and applyPatch.
package com.yandex.div.core.view2

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.div.core.Disposable
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivViewFacade
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.data.Variable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div
import com.yandex.div2.DivBase
import com.yandex.div2.DivData
import com.yandex.div2.DivEdgeInsets
import com.yandex.div2.DivPatch
import com.yandex.div2.DivSize
import com.yandex.div2.DivSizeUnit
import com.yandex.div2.DivVariable
import java.net.URL
import java.util.concurrent.Executors

class Div2View(val divContext: Div2Context) : FrameLayout(divContext), DivViewFacade {

    /** Views of an earlier render that may be reused; none are kept here. */
    class ReusableViews {
        fun find(div: Div): View? = null
    }

    val currentRebindReusableList: ReusableViews? = null

    var actionHandler: DivActionHandler? = divContext.configuration.actionHandler

    private val configuration get() = divContext.configuration
    private var data: DivData? = null
    private var stateId: Long? = null
    private val variables = HashMap<String, Any>()
    private val subscriptions = ArrayList<Pair<List<String>, () -> Unit>>()
    private val patches = HashMap<String, List<Div>>()
    private val bound = ArrayList<Pair<View, DivBase>>()

    private val globalObserver: (Variable) -> Unit = { variable -> post { notifyVariable(variable.name) } }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configuration.m().addObserver(globalObserver)
    }

    override fun onDetachedFromWindow() {
        configuration.m().removeObserver(globalObserver)
        super.onDetachedFromWindow()
    }

    override val expressionResolver: ExpressionResolver = object : ExpressionResolver {
        override fun resolve(rawExpression: String): Any? {
            val whole = Expression.VARIABLE.matchEntire(rawExpression.trim())
            if (whole != null) return variable(whole.groupValues[1].trim())
            return Expression.VARIABLE.replace(rawExpression) { variable(it.groupValues[1].trim())?.toString().orEmpty() }
        }

        override fun subscribeToExpression(rawExpression: String, variableNames: List<String>, callback: () -> Unit): Disposable {
            val subscription = variableNames to callback
            subscriptions.add(subscription)
            return Disposable { subscriptions.remove(subscription) }
        }
    }

    private fun variable(name: String): Any? = variables[name] ?: configuration.m().a(name)?.getValue()

    fun setData(data: DivData, tag: Any?): Boolean {
        this.data = data
        stateId = null
        patches.clear()
        variables.clear()
        data.variables?.forEach { variables[it.name] = value(it) }
        render()
        return true
    }

    fun r0(data: DivData, tag: Any?): Boolean = setData(data, tag)

    override fun setVariable(name: String, value: String): Throwable? {
        val old = variables[name] ?: configuration.m().a(name)?.getValue()
            ?: return IllegalArgumentException("No variable $name")
        val converted: Any = when (old) {
            is Boolean -> value.toBooleanStrictOrNull() ?: (value == "1")
            is Long -> value.toLongOrNull() ?: return IllegalArgumentException("$value is not an integer")
            is Double -> value.toDoubleOrNull() ?: return IllegalArgumentException("$value is not a number")
            else -> value
        }
        if (name in variables) variables[name] = converted else configuration.m().j(Variable.StringVariable(name, value))
        notifyVariable(name)
        return null
    }

    fun t0(name: String, value: String): Throwable? = setVariable(name, value)

    override fun switchToState(stateId: Long) {
        this.stateId = stateId
        render()
    }

    fun applyPatch(patch: DivPatch): Boolean {
        patch.changes.forEach { patches[it.id] = it.items.orEmpty() }
        render()
        return true
    }

    fun L(patch: DivPatch): Boolean = applyPatch(patch)

    /** Makes the view of one element. */
    fun createView(div: Div): View = build(div, DivStatePath("0"))

    fun createView(div: Div, path: DivStatePath): View = build(div, path)

    /** Binds a view made earlier to an element: its common properties, its text, or its custom adapter. */
    fun bindView(view: View, div: Div, path: DivStatePath) {
        if (view is TextView && div is Div.Text) bindText(view, div.value)
        if (div is Div.Custom) configuration.customViewAdapter?.bindView(view, div.value, this, expressionResolver, path)
        applyCommon(view, div.value())
    }

    private fun value(variable: DivVariable): Any = when (variable) {
        is DivVariable.Str -> runCatching { variable.value.value.evaluate(expressionResolver) }.getOrDefault("")
        is DivVariable.Other -> variable.rawValue
    }

    private fun notifyVariable(name: String) {
        subscriptions.filter { name in it.first }.forEach { it.second() }
    }

    private fun render() {
        unbindAll()
        removeAllViews()
        subscriptions.clear()
        val data = data ?: return
        val state = data.states.firstOrNull { it.stateId == stateId } ?: data.states.firstOrNull() ?: return
        addView(build(state.div, DivStatePath(state.stateId.toString())))
        bound.forEach { (view, div) -> div.visibilityActions.forEach { actionHandler?.handleAction(it, this, expressionResolver) } }
    }

    private fun unbindAll() {
        bound.forEach { (view, div) ->
            configuration.extensions.filter { it.matches(div) }.forEach { it.unbindView(this, expressionResolver, view, div) }
            val custom = div as? com.yandex.div2.DivCustom
            if (custom != null) configuration.customViewAdapter?.release(view, custom)
        }
        bound.clear()
    }

    private fun expand(items: List<Div>): List<Div> =
        items.flatMap { item -> item.value().id?.let { patches[it] }?.let(::expand) ?: listOf(item) }

    private fun build(div: Div, path: DivStatePath): View {
        val base = div.value()
        val extensions = configuration.extensions.filter { !base.r().isNullOrEmpty() && it.matches(base) }
        extensions.forEach { it.preprocess(base, expressionResolver) }
        val view: View = when (div) {
            is Div.Text -> TextView(context).also { bindText(it, div.value) }
            is Div.Container -> linear(div.value.orientation, expand(div.value.items), path)
            is Div.Gallery -> HorizontalScrollView(context).apply { addView(linear(div.value.orientation, expand(div.value.items), path)) }
            is Div.Image -> ImageView(context).also { image ->
                image.scaleType = if (div.value.scale == "fit") ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
                div.value.imageUrl?.let { url -> runCatching { url.evaluate(expressionResolver) }.getOrNull() }?.let { load(image, it) }
            }
            is Div.Separator -> View(context).apply { setBackgroundColor(Color.LTGRAY) }
            is Div.State -> {
                val state = div.value.states.firstOrNull { it.first == div.value.defaultStateId } ?: div.value.states.firstOrNull()
                state?.second?.let { build(it, DivStatePath("$path/${base.id}/${state.first}")) } ?: View(context)
            }
            is Div.Custom -> {
                val adapter = configuration.customViewAdapter?.takeIf { it.isCustomTypeSupported(div.value.customType) }
                adapter?.createView(div.value, this, expressionResolver, path)?.also {
                    adapter.bindView(it, div.value, this, expressionResolver, path)
                } ?: View(context)
            }
            is Div.Other -> View(context)
        }
        applyCommon(view, base)
        extensions.forEach { it.beforeBindView(this, expressionResolver, view, base) }
        extensions.forEach { it.bindView(this, expressionResolver, view, base) }
        bound.add(view to base)
        return view
    }

    private fun linear(orientation: String, items: List<Div>, path: DivStatePath): LinearLayout = LinearLayout(context).apply {
        this.orientation = if (orientation == "horizontal") LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        items.forEach { addView(build(it, path)) }
    }

    private fun bindText(view: TextView, div: com.yandex.div2.DivText) {
        observe(div.text) { view.text = it }
        div.fontSize?.let { size -> observe(size) { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) } }
        div.textColor?.let { color -> observe(color) { c -> parseColor(c)?.let(view::setTextColor) } }
        div.maxLines?.let { view.maxLines = it.toInt() }
        view.gravity = when (div.alignment) {
            "center" -> Gravity.CENTER_HORIZONTAL
            "right", "end" -> Gravity.END
            else -> Gravity.START
        }
        val provider = div.fontFamily?.let { configuration.typefaceProviders[it] } ?: configuration.typefaceProvider
        if (provider != null) {
            view.typeface = when (div.fontWeight) {
                "bold" -> provider.bold
                "medium" -> provider.medium
                "light" -> provider.light
                else -> provider.regular
            }
        } else if (div.fontWeight == "bold" || div.fontWeight == "medium") {
            view.typeface = Typeface.DEFAULT_BOLD
        }
    }

    private fun applyCommon(view: View, div: DivBase) {
        val params = ViewGroup.MarginLayoutParams(size(view, div.width), size(view, div.height))
        div.margins?.let { m ->
            params.setMargins(px(view, m, m.left), px(view, m, m.top), px(view, m, m.right), px(view, m, m.bottom))
        }
        view.layoutParams = params
        div.paddings?.let { p -> view.setPadding(px(view, p, p.left), px(view, p, p.top), px(view, p, p.right), px(view, p, p.bottom)) }
        view.alpha = div.alpha.toFloat()
        div.backgroundColor?.let { color -> observe(color) { c -> parseColor(c)?.let(view::setBackgroundColor) } }
        div.visibility?.let { visibility ->
            observe(visibility) {
                view.visibility = when (it) {
                    "gone" -> View.GONE
                    "invisible" -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }
        }
        if (div.actions.isNotEmpty()) {
            view.setOnClickListener { div.actions.forEach { actionHandler?.handleAction(it, this, expressionResolver) } }
        }
    }

    private fun <T> observe(expression: Expression<T>, apply: (T) -> Unit) {
        expression.e(expressionResolver, apply)
    }

    private fun size(view: View, size: DivSize): Int = when (size) {
        is DivSize.Fixed -> runCatching {
            toPx(view, size.value.unit.evaluate(expressionResolver), size.value.value.evaluate(expressionResolver))
        }.getOrDefault(ViewGroup.LayoutParams.WRAP_CONTENT)
        is DivSize.MatchParent -> ViewGroup.LayoutParams.MATCH_PARENT
        is DivSize.WrapContent -> ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun px(view: View, insets: DivEdgeInsets, value: Expression<Long>): Int =
        runCatching { toPx(view, insets.unit.evaluate(expressionResolver), value.evaluate(expressionResolver)) }.getOrDefault(0)

    private fun toPx(view: View, unit: DivSizeUnit, value: Long): Int = when (unit) {
        DivSizeUnit.DP -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), view.resources.displayMetrics).toInt()
        DivSizeUnit.SP -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), view.resources.displayMetrics).toInt()
        DivSizeUnit.PX -> value.toInt()
    }

    private fun parseColor(color: String): Int? = runCatching { Color.parseColor(color) }.getOrNull()

    private fun load(view: ImageView, url: String) {
        loader.execute {
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap != null) view.post { view.setImageBitmap(bitmap) }
        }
    }

    private companion object {
        val loader = Executors.newFixedThreadPool(2)
    }
}
