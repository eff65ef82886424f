package com.vk.auth.ui.consent

import com.vk.auth.main.TermsLink
import com.vk.superapp.api.dto.auth.VkAuthAppScope

/**
 * What the consent screen shows: the service asking for access and the apps whose scopes the user
 * grants. Scopes and policy links are functions, so they are built only when the screen needs them.
 */
internal interface VkConsentScreenContract {

    data class Data(
        val serviceName: String,
        val serviceIcon: ServiceIcon,
        val apps: List<ConsentApp>,
        val policyLinks: () -> List<TermsLink>,
    ) {
        /** An app of the service; [serviceEndTime] is null when its access does not expire. */
        data class ConsentApp(
            val name: String,
            val serviceEndTime: Long?,
            val scopes: () -> List<VkAuthAppScope>,
        )
    }
}
