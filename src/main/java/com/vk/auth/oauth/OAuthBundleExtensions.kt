package com.vk.auth.oauth

import android.os.Bundle
import com.vk.auth.main.JalsaVelSource

/** The source an additional OAuth sign-in put in the metadata; a missing key reads as null. */
fun Bundle.getOAuthJalsaVelSource(): JalsaVelSource? =
    JalsaVelSource.entries.getOrNull(getInt("oauth_silent_auth_source", -1))

fun getJalsaVelSource(bundle: Bundle): JalsaVelSource? = bundle.getOAuthJalsaVelSource()
