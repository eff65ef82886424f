package com.vk.auth.main

import com.vk.dto.common.id.UserId

/** The auth library's screen events the client listens to. */
interface ScreenState {

    /** Keeps the auth hash of the user who has just signed in. */
    fun saveHash(userId: UserId, hash: String)
}
