// Stand-in for androidx.percentlayout (PercentFrameLayout): the layouts that use it give their children fixed sizes,
// so a plain FrameLayout does its work.
package androidx.percentlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class PercentFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
