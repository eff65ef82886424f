/*
 * Produces the JavaScript that loads and initialises the mobile-web ads library, and reports
 * whether the feature is supported.
 */
package com.vk.superapp.browser.internal.bridges.js.features.mobweb

import kotlin.Lazy
import kotlin.collections.joinToString

internal object InjectMobWebFeature {
    /**
     * MobWebSupportCheck runs on the first isSupported call, and its answer is cached for the life
     * of the process.
     */
    private val supportedLazy: Lazy<Boolean> = lazy(MobWebSupportCheck)

    fun isSupported(): Boolean = supportedLazy.value

    data class ScriptParams(
        val js: String,
        val appId: Long,
        val userId: String,
        val configId: Int,
        val sign: String,
        val signTimestamp: Int,
        val slotIds: List<Int>,
        val timeoutMs: Int,
        val url: String? = null,
        val testMode: Boolean
    )

    /**
     * The block is skipped once window.MiniAppsMvk exists, so running it again does nothing. Sign
     * and url are placed in single quotes, while the other values are inserted as bare literals. A
     * null url becomes '', and slotIds 1, 2 becomes [1, 2].
     */
    fun buildScript(params: ScriptParams): String {
        return """
        if (!window.MiniAppsMvk) {
            ${params.js}
    
            window.MiniAppsMvk.init({
                appId: ${params.appId},
                userId: ${params.userId},
                advertisementConfig: {
                    id: ${params.configId},
                    sign: '${params.sign}',
                    sign_timestamp: ${params.signTimestamp},
                    mobweb_interstitial: {
                        timeout_ms: ${params.timeoutMs},
                        url: '${params.url.orEmpty()}',
                        slot_ids: ${params.slotIds.joinToString(prefix = "[", postfix = "]")}
                    },
                    test_mode: ${params.testMode}
                }
            })
        }
    """.trimIndent()
    }
}
