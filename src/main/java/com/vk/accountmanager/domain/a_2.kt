package com.vk.accountmanager.domain

import com.vk.dto.common.id.UserId

/** Signs the account of the given user out of the auth library. */
interface a_2 {

    fun c(uid: UserId)
}
