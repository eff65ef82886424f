package com.vk.auth.ui.password.askpassword

import com.vk.api.sdk.ApiCall
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken

/** How the ask-password screen ended. */
sealed class AskPasswordResult

/** The silent token was extended with the entered password. */
class AskPasswordSuccess(val credentials: VkAuthExtendedSilentToken) : AskPasswordResult()

/** The entered password was accepted; [credentials] is the call that extends the token. */
class AskPasswordValid(val credentials: ApiCall) : AskPasswordResult()

/** The entered password was not accepted. */
class AskPasswordInvalid(val credentials: ApiCall) : AskPasswordResult()
