// Stand-in for Yandex DivKit (com.yandex.div, not served).
// What an action handler sees of the card view it acts on.
package com.yandex.div.core

import com.yandex.div.json.expressions.ExpressionResolver

interface DivViewFacade {
    val expressionResolver: ExpressionResolver

    /** Sets a card variable; null when it was set, else the error. */
    fun setVariable(name: String, value: String): Throwable?

    fun switchToState(stateId: Long)
}
