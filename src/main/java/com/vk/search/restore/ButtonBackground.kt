package com.vk.search.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * Row of one found user: the name, and the city under it; a tap hands the user to the click
 * listener.
 */
internal class ButtonBackground(
    parent: ViewGroup,
    private val clickListener: (WebUserShortInfo) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
) {

    private val nameView: TextView = itemView.findViewById(android.R.id.text1)
    private val cityView: TextView = itemView.findViewById(android.R.id.text2)
    private var user: WebUserShortInfo? = null

    init {
        itemView.setOnClickListener { user?.let(clickListener) }
    }

    fun bind(user: WebUserShortInfo) {
        this.user = user
        nameView.text = "${user.firstName} ${user.lastName}"
        val city = user.city
        cityView.text = city.orEmpty()
        cityView.visibility = if (city.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
