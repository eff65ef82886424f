// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Custom elements of cards: l_2 is the adapter that makes and binds their views; t_2 the preloader whose
// a_2 callback and e_2 ticket preloading uses (e_2.a.c() is the empty ticket). l_2.a.a(divView) gives the factory
// that custom elements use for their items: c() and b() make an item's view, a() binds a view made earlier to an item.
package com.yandex.div.core

import android.view.View
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div
import com.yandex.div2.DivCustom

interface l_2 {
    fun isCustomTypeSupported(type: String): Boolean
    fun createView(div: DivCustom, divView: Div2View, expressionResolver: ExpressionResolver, path: DivStatePath): View
    fun preload(div: DivCustom, callBack: t_2.a_2): t_2.e_2
    fun bindView(view: View, div: DivCustom, divView: Div2View, expressionResolver: ExpressionResolver, path: DivStatePath)
    fun release(view: View, div: DivCustom)

    companion object a {
        fun a(divView: Div2View): ChildFactory = ChildFactory
    }

    object ChildFactory {
        fun c(div: Div, path: DivStatePath, divView: Div2View, resolver: ExpressionResolver): View = divView.createView(div, path)

        fun b(div: Div, path: DivStatePath, divView: Div2View, resolver: ExpressionResolver): View = c(div, path, divView, resolver)

        fun a(view: View, index: Int, div: Div, path: DivStatePath, divView: Div2View, resolver: ExpressionResolver) =
            divView.bindView(view, div, path)
    }
}

class t_2 private constructor() {
    fun interface a_2 {
        fun finish(hasErrors: Boolean)
    }

    fun interface e_2 {
        fun cancel()

        companion object a {
            fun c(): e_2 = e_2 {}
        }
    }
}
