/*
 * Holds the Google sign-in dependencies that stay fixed and builds a new URL interactor from them
 * on each request. Only the hint and the migration source change between calls; everything else is
 * passed through unchanged.
 */
package ru.pelraro.authorizationsdk.feature.google.common.domain

import java.io.File

import oauth.OauthParamsProviderFactory

import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleNativeTokenExchange

/**
 * One instance can serve many sign-in attempts, because it keeps no state of its own beyond its
 * constructor arguments.
 */
internal class GoogleAuthUseCase(
    private val filesDirectory: File,
    private val repository: GoogleAccMailAuthRepository,
    private val googleOauthParamsRepositoryFactory: OauthParamsProviderFactory,
    private val googleRepository: GoogleRepository,
    private val isCloudFlavor: Boolean,
    private val nativeTokenExchange: CloudGoogleNativeTokenExchange
) {

    /**
     * Returns a new GoogleAuthUrlInteractorImpl on each call, so no interactor state is shared
     * between attempts.
     */
    fun createInteractor(
        hint: String,
        xmailMigrationFrom: String
    ): GoogleAuthUrlInteractor =
        GoogleAuthUrlInteractorImpl(
            filesDir = filesDirectory,
            hint = hint,
            xmailMigrationFrom = xmailMigrationFrom,
            googleOauthParamsRepositoryFactory = googleOauthParamsRepositoryFactory,
            repository = repository,
            googleRepository = googleRepository,
            isCloudFlavor = isCloudFlavor,
            nativeTokenExchange = nativeTokenExchange,
        )
}
