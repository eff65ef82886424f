// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Reports an error of a card: e() logs it.
package com.yandex.div.core.actions

import android.util.Log
import com.yandex.div.core.view2.Div2View

object o_2 {
    fun e(divView: Div2View, error: Throwable) {
        Log.e("DivKit", "Error in card", error)
    }
}
