/*
 * Answers on each call whether the choose-host feature flag is enabled.
 */
package com.vk.auth.main

import com.vk.toggle.anonymous.SakFeatures

internal object ChooseHostProvider : () -> Boolean {
    override fun invoke(): Boolean = SakFeatures.Type.FEATURE_CHOOSE_HOST.isEnabled()
}
