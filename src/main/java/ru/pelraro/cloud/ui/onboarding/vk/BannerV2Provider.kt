package ru.pelraro.cloud.ui.onboarding.vk

import androidx.fragment.app.Fragment
import ru.pelraro.cloud.R

/**
 * Gives the second VK endorsement banner page that VkEndorsementOnBoardingActivity shows.
 */
object BannerV2Provider {
    fun newInstance(): Fragment = VkEndorsementBannerV2Fragment()
}

/**
 * The second banner page: the fragment_vk_endorsement_banner_v2 layout.
 */
class VkEndorsementBannerV2Fragment : Fragment(R.layout.fragment_vk_endorsement_banner_v2)
