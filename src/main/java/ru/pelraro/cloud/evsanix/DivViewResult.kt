package ru.pelraro.cloud.evsanix

import com.yandex.div.core.view2.Div2View

/**
 * A built EvsaNix (DivKit) view with access to its variables; [view] is null when the config
 * could not be built, and then the handlers do nothing.
 */
class DivViewResult(
    val view: Div2View?,
    val variableStateHandler: (name: String) -> Any,
    val variableUpdate: (name: String, value: Any) -> Unit,
) {
    val isSuccess: Boolean get() = view != null
}
