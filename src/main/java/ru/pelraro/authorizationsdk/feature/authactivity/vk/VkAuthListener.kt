/*
 * Callback contract taking one string for a result and one for the previous mode.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.vk

interface VkAuthListener {

    fun onResult(result: String)

    fun onModeChanged(previousMode: String)
}
