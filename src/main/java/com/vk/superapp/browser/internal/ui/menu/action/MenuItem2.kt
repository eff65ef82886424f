/*
 * Models the rows of an action menu as a closed set of item kinds. Each kind passes one of the
 * TYPE_ constants to the sealed parent as its Int type and returns a Long id from itemId().
 */
package com.vk.superapp.browser.internal.ui.menu.action

import miniapp2.MiniAppBanner
import recycler.BaseItem

sealed class MenuItem2(open val type: Int) : BaseItem() {

    /**
     * The header id is the fixed ACTION_HEADER. Any two headers share it, whatever their title,
     * icon or flag.
     */
    data class Header2(
        val title: String,
        val iconUrl: String,
        val canShowMore: Boolean
    ) : MenuItem2(TYPE_HEADER) {
        override fun itemId(): Long {
            return ACTION_HEADER
        }
    }

    data class Recommendations(
        val title: String?,
        val data: List<MenuEntry>
    ) : MenuItem2(TYPE_RECOMMENDATIONS) {
        override fun itemId(): Long {
            return ACTION_RECOMMENDATIONS
        }
    }

    data class Banner(
        val personalBanner: MiniAppBanner
    ) : MenuItem2(TYPE_BANNER) {
        override fun itemId(): Long {
            return ACTION_BANNER
        }
    }

    data class HorizontalActions(
        val actions: List<HorizontalAction>,
        val hideSeparator: Boolean = false
    ) : MenuItem2(TYPE_HORIZONTAL_ACTIONS) {
        override fun itemId(): Long {
            return ACTION_HORIZONTAL_SECTION
        }
    }

    data class OtherActions(
        val action: OtherAction,
        val showHint: Boolean = false
    ) : MenuItem2(TYPE_OTHER_ACTIONS) {
        /**
         * This is the only kind whose id is not a fixed constant. It is taken from the wrapped
         * action, so several OtherActions rows are told apart by their actions' ids.
         */
        override fun itemId(): Long {
            return action.id
        }
    }

    /**
     * As a data object there is a single instance, and every separator row reports
     * ACTION_SEPARATOR as its id.
     */
    data object Separator : MenuItem2(TYPE_SEPARATOR) {
        override fun itemId(): Long {
            return ACTION_SEPARATOR
        }
    }

    companion object {

        /**
         * The six type values 0 to 5 are all distinct. The ACTION_ ids below are the fixed ids of
         * the constant-id kinds.
         */
        const val TYPE_HEADER = 0
        const val TYPE_RECOMMENDATIONS = 1
        const val TYPE_HORIZONTAL_ACTIONS = 2
        const val TYPE_OTHER_ACTIONS = 3
        const val TYPE_BANNER = 4
        const val TYPE_SEPARATOR = 5
        const val ACTION_SEPARATOR = 17L
        const val ACTION_HEADER = 1L
        const val ACTION_RECOMMENDATIONS = 2L
        const val ACTION_HORIZONTAL_SECTION = 3L
        const val ACTION_BANNER = 4L
    }
}
