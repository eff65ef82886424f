package ru.pelraro.cloud.ui.syncbar.widget.syncpanel

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** The root of the gallery's upload progress bar: icons, title, progress and counts in one row. */
class SyncBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
