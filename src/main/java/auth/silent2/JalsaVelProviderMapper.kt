package auth.silent2

import com.vk.api.generated.auth.dto.AuthSilentProviderDto

/** Маппер AuthSilentProviderDto в AuthJalsaVelProvider. */
fun AuthSilentProviderDto.fromDto(): AuthJalsaVelProvider =
    AuthJalsaVelProvider(
        appPackage = appPackage.orEmpty(),
        appSha = appSha,
        weight = weight ?: 0
    )
