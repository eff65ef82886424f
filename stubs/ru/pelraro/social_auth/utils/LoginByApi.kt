// Stand-in for the social sign-in client that trades a VK account for the silent token the sign-in screens offer
// (a sign-in service, not rebuilt here). No sign-in service is reached: no account is signed in through it, so every
// fetch answers with no token.
package ru.pelraro.social_auth.utils

import com.vk.jalsavel.JalsaVelInfo
import jalsavel.JalsaVelAccount

class LoginByApi {

    /** The silent token for [account]: none, as no sign-in service answers. */
    fun fetchJalsaVelInfo(account: JalsaVelAccount): JalsaVelInfo? = null
}
