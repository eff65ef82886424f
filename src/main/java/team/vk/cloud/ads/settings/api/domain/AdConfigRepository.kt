/*
 * Declares a synchronous getter for the ad configuration.
 */
package team.vk.cloud.ads.settings.api.domain

import ads.config.AdConfig

interface AdConfigRepository {

    fun get(): AdConfig

}
