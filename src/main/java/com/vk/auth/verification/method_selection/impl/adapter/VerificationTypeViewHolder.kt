/*
 * Shows one verification method as a list row, with its icon and title. When the item carries a
 * nonzero duration, the row is disabled and shows a countdown plus a spoken description. Otherwise
 * the row is enabled and shows the item's own subtitle. A click maps the item with
 * MethodSelectorMapper and reports it to the callback, if one is given.
 */
package com.vk.auth.verification.method_selection.impl.adapter

import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.verification.method_selection.api.MethodSelectionModel
import com.vk.method.selector.api.MethodSelectorCallback
import com.vk.auth.verification.otp.method_selector.data.MethodSelectorMapper
import format.DurationFormatter
import com.vk.core.util.LazyHelper
import java.util.concurrent.TimeUnit

class VerificationTypeViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.vk_auth_verification_type_item, parent, false)
) {

    private val icon: ImageView = itemView.findViewById(ViewIds.vk_auth_verification_type_iv_icon)
    private val title: TextView = itemView.findViewById(ViewIds.vk_auth_verification_type_tv_title)
    private val subtitle: TextView = itemView.findViewById(ViewIds.vk_auth_verification_type_tv_subtitle)
    private val actionView: View = itemView.findViewById(ViewIds.vk_auth_verification_type_item)

    /**
     * Builds the formatter from the row's context so that LazyHelper can defer creating it.
     */
    private inner class DurationFormatterFactory : Function0<DurationFormatter> {
        override fun invoke(): DurationFormatter {
            return DurationFormatter(itemView.context)
        }
    }

    /**
     * This is only read in the countdown branch, so rows without a countdown never create it.
     */
    private val durationFormatter by LazyHelper.create(DurationFormatterFactory())

    private fun handleClick(callback: MethodSelectorCallback?, type: MethodSelectionModel.Item, view: View) {
        callback?.onMethodSelected(MethodSelectorMapper.map(type))
    }

    fun bind(
        type: MethodSelectionModel.Item,
        callback: MethodSelectorCallback?
    ) {
        // Rows are recycled, so each bind starts disabled and only the no-countdown branch enables
        // it again.
        actionView.isEnabled = false

        icon.setImageResource(type.iconRes)
        title.text = type.title
        actionView.setOnClickListener { handleClick(callback, type, it) }

        val duration = type.duration

        // While a countdown is running the item stays disabled and shows the remaining time
        if (type.duration != 0L) {
            // For example, 125 seconds gives minutes = 2 by truncation and seconds = 125 % 60 = 5.
            val minutes = TimeUnit.SECONDS.toMinutes(duration)
            val seconds = duration % 60

            subtitle.text = itemView.context.getString(StringIds.vk_auth_verification_type_countdown, minutes, seconds)
            // The Long is narrowed to Int for the formatter, and the value is still a count of
            // seconds.
            subtitle.contentDescription = itemView.context.getString(StringIds.vk_auth_verification_type_countdown_description, durationFormatter.format(duration.toInt()))
        } else {
            actionView.isEnabled = true

            subtitle.text = type.subtitle
            subtitle.contentDescription = type.subtitleContentDescription
        }
    }
}
