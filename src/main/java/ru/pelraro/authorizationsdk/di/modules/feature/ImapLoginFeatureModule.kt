/*
 * Supplies IMAP login helpers: credential-check and login executors built from a logger and
 * resources, a DomainChecker layered on an EmailDomainChecker, the ProviderParserResolver object
 * and the temp directory path. createImapOAuthStateUseCase expects the EmailDomainChecker that
 * createResourcesRepository produces.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import android.content.Context
import auth6.DomainChecker
import emaildomain.EmailDomainChecker
import java.io.File
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ImapLoginRepositoryImpl
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver
import ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials.CheckCredentialsRepositoryImpl
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginExecutor
import ru.pelraro.util.log.InternalLogger

class ImapLoginFeatureModule {
    fun createCheckCredentialsRepository(
        baseLogger: InternalLogger,
    ): CheckCredentialsRepositoryImpl = CheckCredentialsRepositoryImpl(
        baseLogger
    )

    fun createImapLoginRepository(
        baseLogger: InternalLogger,
        resources: Resources,
    ): LoginExecutor = ImapLoginRepositoryImpl(resources, baseLogger)

    fun createResourcesRepository(
        resources: Resources,
    ): EmailDomainChecker = EmailDomainChecker(resources)

    fun createImapOAuthStateUseCase(
        repository: EmailDomainChecker,
    ): DomainChecker = DomainChecker(repository)

    /**
     * Returns the ProviderParserResolver object declaration itself, so every caller gets the same
     * single instance.
     */
    fun createImapDataResolver(): ProviderParserResolver = ProviderParserResolver

    /**
     * Only computes the path of a "temp" folder under the app's private files directory. The
     * folder is not created here.
     */
    fun createTempPath(context: Context): String = File(context.filesDir, "temp").absolutePath
}
