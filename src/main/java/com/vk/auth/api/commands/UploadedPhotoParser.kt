/*
 * Turns the JSON reply of the photo upload into UploadedPhotoInfo by reading its server, photo and
 * hash strings.
 */
package com.vk.auth.api.commands

import com.vk.api.sdk.J_2
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import org.json.JSONObject

internal object UploadedPhotoParser : J_2<AvatarUploader.UploadedPhotoInfo> {

    override fun a(responseJson: JSONObject) =
        try {
            AvatarUploader.UploadedPhotoInfo(
                server = responseJson.getString("server"),
                photo = responseJson.getString("photo"),
                hash = responseJson.getString("hash")
            )
        } catch (e: Exception) {
            // A missing key or an unreadable value is rethrown as VKApiIllegalResponseException.
            throw VKApiIllegalResponseException(e)
        }

}
