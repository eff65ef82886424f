// Stand-in for Yandex DivKit (com.yandex.div, not served).
package com.yandex.div.core.font

import android.graphics.Typeface

interface DivTypefaceProvider {
    val regular: Typeface
    val medium: Typeface
    val bold: Typeface
    val light: Typeface
}
