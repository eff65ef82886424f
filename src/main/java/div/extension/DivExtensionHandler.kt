/*
 * A contract for one div extension. matches picks the divs it handles, and bindView and unbindView
 * must be implemented. preprocess and beforeBindView default to doing nothing.
 */
package div.extension

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.c_2
import com.yandex.div2.l1_2

interface DivExtensionHandler {
    fun matches(div: l1_2): Boolean
    fun preprocess(div: l1_2, expressionResolver: c_2) {}

    fun beforeBindView(divView: Div2View, expressionResolver: c_2, view: View, div: l1_2) {}
    fun bindView(divView: Div2View, expressionResolver: c_2, view: View, div: l1_2)
    fun unbindView(divView: Div2View, expressionResolver: c_2, view: View, div: l1_2)
}
