package com.vk.auth.main

/**
 * Why the support screen is opened; [Params] carries whether it comes from sign-in and the
 * session id of the check.
 */
sealed class AlignmentDefaults {
    data class Params(val isAuth: Boolean, val sid: String) : AlignmentDefaults()
}
