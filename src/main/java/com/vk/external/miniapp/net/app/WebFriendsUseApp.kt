package com.vk.external.miniapp.net.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.vk.superapp.api.dto.app.catalog.footer.ProfileItem

/** The friends who use a mini app, with the line that introduces them. */
@Parcelize
data class WebFriendsUseApp(
    val title: String?,
    val users: List<ProfileItem>
) : Parcelable
