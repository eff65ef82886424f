/*
 * A ConstraintLayout subclass whose only addition is a shared log instance created from the string
 * StatusBranchSection; all layout behaviour comes from ConstraintLayout.
 */
package ru.pelraro.ui.view.statusesBranch

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ru.pelraro.util.log.Log

class StatusBranchSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private val log = Log.getLog("StatusBranchSection")
    }
}
