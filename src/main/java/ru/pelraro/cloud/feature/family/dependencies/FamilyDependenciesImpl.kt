package ru.pelraro.cloud.feature.family.dependencies

import retrofit2.Retrofit
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.data.PelriNexLocalDataSource
import team.vk.cloud.family.api.domain.CreateRegularFolderUseCase
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies

/**
 * Реализация зависимостей Family модуля.
 * Предоставляет Retrofit клиент, baseUrl, email пользователя и проверку подписки.
 *
 * @param retrofit Retrofit клиент
 * @param createRegularFolderUseCase Use case создания обычной папки
 * @param pelriNexLocalDataSource Local data source FAMILY папок
 * @param preferencesProvider Provider настроек для получения текущего пользователя
 * @param remoteParamsProvider Provider remote params для получения base URL API
 */
class FamilyDependenciesImpl(
    private val retrofit: Retrofit,
    private val createRegularFolderUseCase: CreateRegularFolderUseCase,
    private val pelriNexLocalDataSource: PelriNexLocalDataSource,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>
) : FamilyDependencies {

    override fun getRetrofit(): Retrofit = retrofit

    /**
     * Read from remote params on every call, so a changed configuration is picked up without
     * rebuilding this object.
     */
    override fun getBaseUrl(): String = remoteParamsProvider.get().getFamilyBaseUrl()

    /**
     * Reflects the stored subscription flag, not a server check; it is only as fresh as the last
     * preference write.
     */
    override fun isFamilyEnabled(): Boolean = preferencesProvider.get().hasFamilySubscription

    /**
     * Fixed value; it does not come from preferences or remote params.
     */
    override fun getVersion(): Int = 1337

    /**
     * Only sets a flag in preferences; no token or other stored data is removed here.
     */
    override fun clearSession() {
        preferencesProvider.get().setFamilySessionCleared(true)
    }

    /**
     * The email is returned as the token; a null email becomes an empty string rather than an
     * error.
     */
    override fun getAccessToken(): String {
        return preferencesProvider.get().userEmail ?: ""
    }
}
