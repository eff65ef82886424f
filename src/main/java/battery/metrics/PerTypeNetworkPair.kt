/*
 * Groups one mobile and one wifi value of the same type into a data class.
 */
package battery.metrics

import com.vk.core.tool.view.contentbrightness.ContentBrightnessSubscription

internal data class PerTypeNetworkPair(val mobile: ContentBrightnessSubscription, val wifi: ContentBrightnessSubscription)
