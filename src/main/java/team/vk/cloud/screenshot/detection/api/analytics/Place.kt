/*
 * Places passed to screenshot detection; toString maps the name through toLowerCaseUs.
 */
package team.vk.cloud.screenshot.detection.api.analytics

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

enum class Place {
    HOME_VIEWER,
    PUBLIC_VIEWER;

    override fun toString(): String = name.toLowerCaseUs()
}
