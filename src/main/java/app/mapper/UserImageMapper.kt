/*
 * Builds a WebImage from a user DTO. A photo object is handed to WebImage.CREATOR. Otherwise an
 * image is assembled from the separate photo URL fields, labelled 50, 100, 200 and 400 pixels
 * square.
 */
package app.mapper

import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize

class UserImageMapper {
    fun toImage(generated: UsersUserFullDto): WebImage {
        // Falls back to the four fixed photo sizes when no photo object can be parsed
        return generated.photo?.let {
            // If c(it) returns null, the elvis also falls back to the size list. Missing URLs
            // become empty strings, so all four sizes are always present.
            WebImage.CREATOR.c(it)
        } ?: WebImage(
            listOf(
                WebImageSize(
                    generated.photo50.orEmpty(),
                    50,
                    50
                ),
                WebImageSize(
                    generated.photo100.orEmpty(),
                    100,
                    100
                ),
                WebImageSize(
                    generated.photo200.orEmpty(),
                    200,
                    200
                ),
                WebImageSize(
                    generated.photoMax.orEmpty(),
                    400,
                    400
                )
            )
        )
    }
}
