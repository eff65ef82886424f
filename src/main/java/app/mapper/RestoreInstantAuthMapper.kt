package app.mapper

import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth

class RestoreInstantAuthMapper {
    /**
     * A null h() becomes 0L, a null g() is passed as status code 0, and a null a() becomes an
     * empty string.
     */
    fun toInstantAuth(response: RestoreGetInstantAuthByNotifyInfoResponseDto) =
        VkRestoreInstantAuth(
            response.b(),
            response.h()?.toLong() ?: 0L,
            response.f(),
            VkRestoreInstantAuth.Status.a(response.g() ?: 0),
            response.c(),
            response.d(),
            response.e(),
            response.a() ?: "",
        )
}
