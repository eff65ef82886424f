/*
 * Turns remote configuration values into beta transition screen settings and dogfooding settings.
 * The boolean switches pass straight through from the remote parameters. The two JSON settings are
 * decoded on every property read through parseOrDefault, which falls back to a bundled JSON
 * default when the remote text cannot be decoded. Nothing is cached, so each read calls the
 * provider again and decodes again.
 */
package ru.pelraro.cloud.beta

import app.beta.models.BetaTransitionScreenParams
import app.beta.models.DogfoodingParams
import kotlinx.serialization.json.Json
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class BetaTransitionConfigProviderImpl(
    private val remoteParamsProvider: Provider<RemoteParams>
) : BetaTransitionConfigProvider {

    companion object {
        /**
         * Fallback dogfooding settings: not forced, with an empty domain list, so the interactor's
         * domain check finds no match while this default is in use.
         */
        private const val defaultDogfoodingConfigJson = """{
   "dogfooding_force": false,
   "valid_domain_list": [] 
}"""

        private const val defaultTransitionScreenConfigJson = """{
    "main_text": "Уважаемый друг, пожалуйста перейди на beta версию Облака. Нам очень помогут твоя обратная связь и репорты.\nКнопка вступления в Beta внизу страницы приложения",
    "ok_button_text": "Установить",
    "skip_button_text": "Пропустить",
    "transition_url": "https://play.google.com/store/apps/details?id=ru.pelraro.cloud",
    "releases_info_url": "https://updates.example/app/chart.json",
    "show_dialog_delay": 0
}"""
    }

    /**
     * isLenient and ignoreUnknownKeys let remote JSON carry extra fields or loose formatting
     * without triggering the fallback.
     */
    private val json: Json = Json {
        isLenient = true
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    private fun getClassName(): String = this::class.toString()

    // Parses the remote value and falls back to the bundled default when it can't be parsed
    private fun <T> parseOrDefault(
        currentValue: String,
        defaultValue: String,
        action: (String) -> T
    ) = try {
        action(currentValue)
    } catch (e: Throwable) {
        // Catches any Throwable, not only serialization errors, and logs it tagged with the
        // runtime class name before decoding the default; if decoding the default also fails, that
        // second exception reaches the caller.
        CloudLogger.cLogE(e) { getClassName() }
        action(defaultValue)
    }

    private fun decodeBetaTransitionScreenConfig(text: String) =
        json.decodeFromString(BetaTransitionScreenParams.serializer(), text)

    private fun decodeDogfoodingConfig(text: String) =
        json.decodeFromString(DogfoodingParams.serializer(), text)

    override val betaTransitionScreenConfig: BetaTransitionScreenParams
        get() = with(remoteParamsProvider.get().getBetaTransitionScreenConfig()) {
            parseOrDefault(
                currentValue = this,
                defaultValue = defaultTransitionScreenConfigJson,
                action = { json -> decodeBetaTransitionScreenConfig(json) },
            )
        }

    override val isDogfoodingEnabled: Boolean
        get() = remoteParamsProvider.get().isDogfoodingEnabled()

    override val dogfoodingConfig: DogfoodingParams
        get() = with(remoteParamsProvider.get().getDogfoodingConfig()) {
            parseOrDefault(
                currentValue = this,
                defaultValue = defaultDogfoodingConfigJson,
                action = { json -> decodeDogfoodingConfig(json) },
            )
        }

    override val isBetaForUsersEnabled: Boolean
        get() = remoteParamsProvider.get().isBetaForUsersEnabled()
}
