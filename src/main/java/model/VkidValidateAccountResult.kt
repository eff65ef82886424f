package model

import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneResult2

/**
 * What the vkid account validation gives the enter-phone screen: a result to send back, or an
 * error to show.
 */
sealed interface VkidValidateAccountResult {

    class ResultEvent(val result: EnterPhoneResult2) : VkidValidateAccountResult

    interface Error : VkidValidateAccountResult
}
