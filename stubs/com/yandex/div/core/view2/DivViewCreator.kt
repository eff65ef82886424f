// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Makes the view of an element of a card: L() builds it.
package com.yandex.div.core.view2

import android.view.View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div

class DivViewCreator(private val divView: Div2View) {
    fun L(div: Div, resolver: ExpressionResolver): View = divView.createView(div)
}
