package com.vk.api.generated.vkidok.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer to starting a VK ID OK registration; passed on to the permissions screen as a whole.
 */
@Parcelize
class VkidokStartRegistrationResponseDto : Parcelable
