package ru.pelraro.cloud.ui.onboarding.vk

import androidx.fragment.app.Fragment
import ru.pelraro.cloud.R

/**
 * Gives the first VK endorsement banner page that VkEndorsementOnBoardingActivity shows.
 */
object BannerV1Provider {
    fun newInstance(): Fragment = VkEndorsementBannerV1Fragment()
}

/**
 * The first banner page: the fragment_vk_endorsement_banner_v1 layout.
 */
class VkEndorsementBannerV1Fragment : Fragment(R.layout.fragment_vk_endorsement_banner_v1)
