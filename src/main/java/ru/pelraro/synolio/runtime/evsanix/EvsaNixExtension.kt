package ru.pelraro.synolio.runtime.evsanix

import div.extension.DivExtensionHandler
import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.l1_2

/**
 * A Div Kit extension handler: a div matcher, bind/unbind wiring to the core's extension
 * interface, and an [id] it is reachable by.
 */
public interface EvsaNixExtension : DivExtensionHandler {
    /**
     * Decides which divs this extension binds to.
     */
    public override fun matches(div: l1_2): Boolean

    /**
     * bindView and unbindView receive the same div as diff and should be paired, so that what bind
     * sets up unbind removes.
     */
    public override fun bindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, diff: l1_2)

    public override fun unbindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, diff: l1_2)

    /** The id the extension is reachable by. */
    public val id: String
}
