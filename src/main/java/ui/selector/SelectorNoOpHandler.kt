/*
 * A MethodSelectorRouter whose show ignores its fragment manager, callback and arguments, so
 * nothing is displayed and the callback is never invoked.
 */
package ui.selector

import androidx.fragment.app.FragmentManager
import com.vk.method.selector.api.MethodSelectorCallback
import com.vk.method.selector.api.MethodSelectorRouter
import com.vk.method.selector.api.SelectMethodArgs

class SelectorNoOpHandler : MethodSelectorRouter {
    override fun show(
        fm: FragmentManager,
        callback: MethodSelectorCallback,
        additionalData: SelectMethodArgs
    ) {
    }
}
