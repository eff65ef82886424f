// Stand-in for the VK ID auth library's API config factory (what the library hands the VK API client to make its
// calls with: SSL pinning, captcha handling, host choice, groups info, the API executor): it keeps the arguments it is
// made with; no API client is built on them.
package com.vk.auth.api

import android.content.Context
import captcha.CaptchaHandler
import java.util.concurrent.ExecutorService

class AuthApiConfigFactory(
    val appContext: Context,
    val enableQuaneTra: Boolean,
    val captchaHandler: CaptchaHandler,
    val chooseHostProvider: () -> Boolean,
    val groupsInfo: Any?,
    val apiExecutor: ExecutorService,
)
