/*
 * Keeps the profile API client, the token interceptor, the user repository, a coroutine scope and
 * the logger as private constructor properties; the class declares no other members.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import domain.AppTokenInterceptor
import domain.UserRepository
import ru.pelraro.cloud.upload.UploadSdkAppLogger
import ru.pelraro.cloud.upload.internal.data.ProfileApiClient

internal class UploadUserDependencies constructor(
    private val cloudUserApi: ProfileApiClient,
    private val userQuotaRepository: AppTokenInterceptor,
    private val userRepository: UserRepository,
    private val scope: CoroutineScope,
    private val appLogger: UploadSdkAppLogger,
) {
}
