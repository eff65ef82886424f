package widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The view the properties panel's move behaviour lays the panel out against; it draws nothing of its own.
 */
class PropertiesDependencyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr)
