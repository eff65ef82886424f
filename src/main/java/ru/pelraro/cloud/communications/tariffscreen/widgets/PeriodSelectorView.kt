/*
 * Shows a horizontal row of equal-width TextViews, one for each label/data pair in periods, each
 * themed with the periodItemStyle attribute. Each view carries its data under the period_data tag.
 * Tapping a view calls select, which records the value, notifies the listener and gives the
 * configured background only to the views whose data equals it.
 */
package ru.pelraro.cloud.communications.tariffscreen.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.res.getDrawableOrThrow
import ru.pelraro.cloud.R

class PeriodSelectorView : LinearLayout {
    private lateinit var periodBackground: Drawable
    /**
     * Last value passed to select; null until the first call.
     */
    var selected: Any? = null
        private set
    @StyleRes private var styleRes: Int = 0
    private var onPeriodSelected: ((Any) -> Unit)? = null
    private var periodViews: List<TextView> = emptyList()
    var periods: List<Pair<String, Any>> = emptyList()
        set(value) {
            // An empty list is ignored, and the previous items stay.
            if (value.isEmpty()) {
                return
            }

            field = value
            periodViews = value.map {
                // Uses styleRes, which the constructors read before any periods can be set.
                with(TextView(ContextThemeWrapper(context, styleRes))) {
                    text = it.first

                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT).also {
                        // Weight 1 on every child splits the row width equally.
                        it.weight = 1F
                    }

                    setData(it.second)
                    this
                }
            }

            // Replaces every child view; the highlight is not re-applied, so select must be called
            // again to mark one.
            rebuildViews()
        }


    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        with (context.obtainStyledAttributes(attrs, R.styleable.PeriodSelectorView)) {
            // Throws if the view is inflated without an android:background attribute.
            periodBackground = getDrawableOrThrow(R.styleable.PeriodSelectorView_android_background)
            // Falls back to 0 when the attribute is missing.
            styleRes = getResourceId(R.styleable.PeriodSelectorView_periodItemStyle, 0)
            recycle()
        }
    }

    private fun rebuildViews() {
        removeAllViews()
        periodViews.forEach { text ->
            text.setOnClickListener { select(text.getData()) }
            addView(text)
        }
    }

    private fun TextView.getData() = getTag(R.id.period_data)
    private fun TextView.setData(data: Any?) = setTag(R.id.period_data, data)

    fun setOnSelectedListener(func: (Any) -> Unit) {
        onPeriodSelected = func
    }

    fun select(data: Any) {
        selected = data
        // The listener runs before backgrounds change. Matching uses equals, so every item with
        // equal data is highlighted, and data that matches no item clears all highlights.
        onPeriodSelected?.invoke(data)
        periodViews.forEach{
            if (it.getData() == data) {
                it.background = periodBackground
            } else {
                it.background = null
            }

            it.invalidate()
        }
    }
}
