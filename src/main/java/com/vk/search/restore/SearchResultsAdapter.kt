/*
 * Builds one ButtonBackground holder per row, handing each the click callback given to the
 * constructor, and binds each holder to the WebUserShortInfo found at its position through
 * getItemAt.
 */
package com.vk.search.restore

import android.view.ViewGroup
import com.vk.lists.Action
import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * Адаптер списка результатов поиска в сервисе.
 */
internal class SearchResultsAdapter(
    private val clickListener: (WebUserShortInfo) -> Unit
) : Action<WebUserShortInfo, ButtonBackground>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonBackground {
        return ButtonBackground(parent, clickListener)
    }

    override fun onBindViewHolder(holder: ButtonBackground, position: Int) {
        holder.bind(getItemAt(position))
    }
}
