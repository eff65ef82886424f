/*
 * Single-method contract that reduces an account validation response to a true or false verdict.
 */
package vkauth2

import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

/**
 * Инструмент проверки валидации аккаунта.
 */
interface AccountValidator {

    fun validate(response: VkAuthValidateAccountResponse): Boolean
}
