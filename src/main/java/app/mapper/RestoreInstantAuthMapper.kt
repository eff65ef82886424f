package app.mapper

import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth

class RestoreInstantAuthMapper {
    /**
     * A null userId becomes 0L, a null status is passed as status code 0, and a null
     * userDescription becomes an empty string.
     */
    fun toInstantAuth(response: RestoreGetInstantAuthByNotifyInfoResponseDto) =
        VkRestoreInstantAuth(
            response.userName,
            response.userId?.toLong() ?: 0L,
            response.userPhoto,
            VkRestoreInstantAuth.Status.a(response.status ?: 0),
            response.deviceModel,
            response.deviceOs,
            response.date,
            response.userDescription ?: "",
        )
}
