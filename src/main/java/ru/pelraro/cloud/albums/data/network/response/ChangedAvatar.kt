package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

/** Reply of setting a face avatar: status 200 means done, with the avatar now in use. */
@Serializable
class ChangedAvatar(val status: Int, val avatar: Avatar)
