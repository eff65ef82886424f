package ru.pelraro.synolio.runtime.evsanix.custom

import android.view.View
import com.yandex.div.core.Disposable
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivCustom

/**
 * Adapter contract for a custom view kind recognized by Synolio.
 *
 * Every concrete adapter is supposed to:
 * - advertise itself via [type]
 * - handle view creation with [createView]
 * - fill view with data with [onBindView], called on every [bindView]
 * - clean up (by default - just close subscriptions) the view when it
 *   should be removed from the tree via [release]
 *
 * @param T the View implementation this adapter creates and binds to
 */
public abstract class CustomViewAdapter<T : View> {
    // Reactive subscriptions held while this view is bound, keyed by the View.
    private val subscriptions = mutableMapOf<T, Set<Disposable>>()

    /**
     * The custom type string this adapter handles, used to pick the adapter for a card's custom
     * element.
     */
    public abstract val type: String

    public abstract fun createView(
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath
    ): T

    protected abstract fun onBindView(
        view: T,
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath
    )

    // Binds to the view, discarding subscriptions taken for an older binding,
    // then lets the adapter subscribe again via observe()
    public fun bindView(
        view: T,
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath
    ) {
        // Closing first means values from a previous binding can never drive the view after it is
        // rebound.
        closeSubscriptions(view)
        onBindView(view, div, divView, expressionResolver, path)
    }

    // Subscribes [callback] to this expression and tracks the subscription
    // against [view], so it is closed on the next bind or on release
    protected fun <V> Expression<V>.observe(
        view: T,
        resolver: ExpressionResolver,
        callback: (V) -> Unit
    ) {
        // The subscriptions are stored per view, so one adapter instance can bind several views at
        // once without mixing their subscriptions.
        val subscription = e(resolver, callback)
        subscriptions[view] = subscriptions[view].orEmpty() + subscription
    }

    // Called when this view is about to leave the tree. Closes every
    // subscription taken for the current binding. Override (calling super) to
    // release other resources.
    public open fun release(
        view: T,
        div: DivCustom
    ) {
        // An override that skips super leaves these subscriptions open and keeps the view as a map
        // key.
        closeSubscriptions(view)
    }

    /**
     * Removing the entry also drops the map's reference to the view; a view with no subscriptions
     * is a no-op.
     */
    private fun closeSubscriptions(view: T) = subscriptions.remove(view)?.forEach { it.close() }

    // Unchecked cast of an opaque [View] to the type this adapter creates
    @Suppress("UNCHECKED_CAST")
    public fun castView(view: View): T = view as T
}
