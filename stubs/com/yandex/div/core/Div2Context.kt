// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The context cards are shown in: a themed context with the configuration and the lifecycle owner. b() and c() give
// the configuration's variables.
package com.yandex.div.core

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import com.yandex.div.core.expression.variables.DivVariableController

class Div2Context @JvmOverloads constructor(
    baseContext: Context,
    val configuration: DivConfiguration,
    themeId: Int = 0,
    val lifecycleOwner: LifecycleOwner? = null,
) : ContextThemeWrapper(baseContext, themeId) {
    fun b(): DivVariableController = configuration.m()
    fun c(): DivVariableController = configuration.m()
}
