/*
 * Info-block analytics actions; toString gives the lowercase name, for example "click" for CLICK.
 */
package ru.pelraro.cloud.analytics.models.infoblock

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

enum class InfoBlockAnalyticsAction {
    SHOW,
    CLICK,
    CLOSE;

    companion object {
        const val KEY = "INFO_BLOCK_ANALYTICS_ACTION_KEY"
    }

    override fun toString(): String {
        return this.name.toLowerCaseUs()
    }
}
