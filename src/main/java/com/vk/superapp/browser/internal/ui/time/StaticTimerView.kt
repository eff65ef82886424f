/*
 * A custom view that shows the time left until a given moment as four value fields and two labels,
 * inflated from a layout into itself at construction. updateTime turns the gap between a target
 * time and now into a TimeFormatter result. It writes the two hour parts and the two minute parts
 * into the value views, and pluralized hour and minute words into the labels.
 */
package com.vk.superapp.browser.internal.ui.time

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.quantityString
import resources.ButtonMetrics
import resources.LayoutIds
import resources.ViewIds
import app.time2.TimeFormatter

internal class StaticTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val firstValueView: TextView
    private val secondValueView: TextView
    private val thirdValueView: TextView
    private val fourthValueView: TextView

    private val firstLabelView: TextView
    private val secondLabelView: TextView

    init {
        // The layout must be inflated into this view before the lookups below, because
        // findViewById searches only the children this call adds.
        inflate(context, LayoutIds.static_timer, this)
        firstValueView = findViewById(ViewIds.first_value)
        secondValueView = findViewById(ViewIds.second_value)
        thirdValueView = findViewById(ViewIds.third_value)
        fourthValueView = findViewById(ViewIds.fourth_value)
        firstLabelView = findViewById(ViewIds.first_label)
        secondLabelView = findViewById(ViewIds.second_label)
    }

    fun updateTime(timeInSec: Int) {
        // Target minus current epoch seconds: a target of now + 3900 gives 3900, and a target
        // already past gives a negative value, which is passed on unchanged.
        val diffTimeInSec = timeInSec - (System.currentTimeMillis() / 1000).toInt()

        val formattedTime = TimeFormatter().toTimeResult(diffTimeInSec)

        val hours = formattedTime.hours

        val firstHours = formattedTime.hoursFirstPart
        val secondHours = formattedTime.hoursSecondPart

        firstValueView.text = firstHours.toString()
        secondValueView.text = secondHours.toString()
        // The plural form is chosen from the whole hours count, not from either of the two parts
        // shown above.
        firstLabelView.text = context.quantityString(ButtonMetrics.hours, hours)

        val minutes = formattedTime.minutes

        val firstMinutes = formattedTime.minutesFirstPart
        val secondMinutes = formattedTime.minutesSecondPart

        thirdValueView.text = firstMinutes.toString()
        fourthValueView.text = secondMinutes.toString()
        secondLabelView.text = context.quantityString(ButtonMetrics.minutes, minutes)
    }
}
