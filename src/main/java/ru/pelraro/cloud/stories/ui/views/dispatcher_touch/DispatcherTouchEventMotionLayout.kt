package ru.pelraro.cloud.stories.ui.views.dispatcher_touch

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The story viewer's motion layouts; their touches are routed to them by the root
 * DispatcherTouchEventFrameLayout's dispatcher.
 */
class DispatcherTouchEventMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr)
