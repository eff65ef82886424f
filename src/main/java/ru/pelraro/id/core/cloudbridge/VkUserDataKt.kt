/*
 * Maps a ProfileShortInfo to VkUserData, taking the id from the caller and the photo from
 * photo200.
 */
package ru.pelraro.id.core.cloudbridge

import app.account.ProfileShortInfo

fun ProfileShortInfo.toVkUserData(uuId: Long) =
    VkUserData(
        vkId = uuId,
        firstName = this.firstName,
        lastName = this.lastName,
        photo = this.photo200,
        phone = this.phone,
    )
