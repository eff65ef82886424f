/*
 * Sends each of the four div lifecycle callbacks to every handler whose matches accepts the div.
 * The handlers are called in list order, and every matching handler is called, not only the first.
 * A dispatch does nothing unless the div's r() is neither null nor empty and at least one handler
 * exists. In that case no matches call is made at all.
 */
package div.extension

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.c_2
import com.yandex.div2.l1_2

open class DivExtensionDispatcher(private val extensionHandlers: List<DivExtensionHandler>) {

    /**
     * Both conditions must hold. For example, a div with a non-empty r() but an empty handler list
     * returns false.
     */
    private fun hasExtensions(div: l1_2): Boolean
    {
        return !div.r().isNullOrEmpty() && extensionHandlers.isNotEmpty()
    }

    open fun dispatchBeforeBindView(divView: Div2View, resolver: c_2, view: View, div: l1_2) {
        if (hasExtensions(div)) {
            // matches is checked again for each callback, so a handler's answer can differ between
            // bind and unbind.
            extensionHandlers.forEach {
                if (it.matches(div)) it.beforeBindView(divView, resolver, view, div)
            }
        }
    }

    open fun dispatchBindView(divView: Div2View, resolver: c_2, view: View, div: l1_2) {
        if (hasExtensions(div)) {
            extensionHandlers.forEach {
                if (it.matches(div)) it.bindView(divView, resolver, view, div)
            }
        }
    }

    open fun dispatchUnbindView(divView: Div2View, resolver: c_2, view: View, div: l1_2) {
        if (hasExtensions(div)) {
            extensionHandlers.forEach {
                if (it.matches(div)) it.unbindView(divView, resolver, view, div)
            }
        }
    }

    open fun dispatchPreprocess(div: l1_2, resolver: c_2) {
        if (hasExtensions(div)) {
            extensionHandlers.forEach {
                if (it.matches(div)) it.preprocess(div, resolver)
            }
        }
    }
}
