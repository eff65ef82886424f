// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Handles the actions of a card (taps, and visibility and disappearance of elements). Each action carries a URL; the
// handler acts on DivKit's own ones, div-action://set_variable?name=N&value=V and div-action://set_state?state_id=S,
// and answers false for the rest, which subclasses take.
package com.yandex.div.core

import android.net.Uri
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction
import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.t6_2

open class DivActionHandler {
    open fun handleAction(action: DivAction, view: DivViewFacade, resolver: ExpressionResolver): Boolean =
        action.url?.let { handleActionUrl(it.evaluate(resolver), view) } ?: false

    open fun handleAction(action: DivVisibilityAction, view: DivViewFacade, resolver: ExpressionResolver): Boolean =
        action.url?.let { handleActionUrl(it.evaluate(resolver), view) } ?: false

    open fun handleAction(action: t6_2, view: DivViewFacade, resolver: ExpressionResolver): Boolean =
        action.url?.let { handleActionUrl(it.evaluate(resolver), view) } ?: false

    open fun handleActionUrl(uri: Uri?, view: DivViewFacade): Boolean {
        if (uri == null || uri.scheme != "div-action") return false
        return when (uri.authority) {
            "set_variable" -> {
                val name = uri.getQueryParameter("name") ?: return false
                view.setVariable(name, uri.getQueryParameter("value").orEmpty()) == null
            }
            "set_state" -> {
                val state = uri.getQueryParameter("state_id")?.substringAfterLast('/')?.toLongOrNull() ?: return false
                view.switchToState(state)
                true
            }
            else -> false
        }
    }
}
