// Stand-in for Yandex DivKit (com.yandex.div, not served).
// An element with the resolver of its expressions: c() the element, d() the resolver.
package com.yandex.div.internal.core

import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div

class a_2(private val div: Div, private val resolver: ExpressionResolver) {
    fun c(): Div = div
    fun d(): ExpressionResolver = resolver
}
