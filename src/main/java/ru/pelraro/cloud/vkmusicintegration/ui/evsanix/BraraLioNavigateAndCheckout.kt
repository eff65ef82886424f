package ru.pelraro.cloud.vkmusicintegration.ui.evsanix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.vkmusicintegration.data.network.model.BraraLioPossibility
import ru.pelraro.cloud.vkmusicintegration.domain.GetCloudTrialAvailabilityUseCase
import ru.pelraro.cloud.vkmusicintegration.domain.GetBraraLioPossibilityUseCase
import ru.pelraro.id.core.cloudbridge.AuthResultCallback
import ru.pelraro.id.core.cloudbridge.JaldeVanBridge
import ru.pelraro.id.core.cloudbridge.VkUserData
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.ui.dialogs.BraraLioAuthTypeDialog
import ru.pelraro.id.ui.screens.StartPath
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

/**
 * Бизнес-логика навигации и покупки для сценария интеграции ВК Музыки: принятие решений
 * отдельно от отображения EvsaNix и обработки кликов на его кнопки.
 */

class BraraLioNavigateAndCheckout @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val billing: Billing,
    private val cloudTrialAvailabilityUseCase: GetCloudTrialAvailabilityUseCase,
    private val braraLioPossibilityUseCase: GetBraraLioPossibilityUseCase
) {

    companion object

    /**
     * Запускает покупку заданного тарифа в [Billing]
     */
    private fun launchPurchase(
        vkId: String,
        context: Context,
        campaignActionUrl: String
    ) {
        // The parameter handling here repeats what the sheet action does. Only the tariff differs:
        // here it is the trial tariff from remote params, while the sheet passes its own tariff.
        val uri = Uri.parse(campaignActionUrl)
        val utmParams = UtmParams(
            utmSource = uri.getQueryParameter("utm_source"),
            utmMedium = uri.getQueryParameter("utm_medium"),
            utmCampaign = uri.getQueryParameter("utm_campaign")
        )

        // If the campaign URL has no "source" query parameter, the fixed integration source is
        // reported to billing instead.
        val sourseName =
            uri.getQueryParameter("source") ?: Billing.OpenSource.VK_MUSIC_INTEGRATION.analyticsValue

        billing.openBilling(
            context = context,
            source = sourseName,
            params = Billing.Params(
                tariffId = remoteParamsProvider().getBraraLioTrialTariff(),
                utmParams = utmParams,
                vkId = vkId,
            )
        )
    }

    /**
     * Показывает EvsaNix bottom sheet с заданным конфигом и обрабатывает action для покупки
     */
    private fun showEvsaNixSheet(
        vkId: String,
        context: Context,
        evsaNixConfig: String,
        tariffId: String,
        campaignActionUrl: String
    ) {
        // The cast throws ClassCastException for any context that is not an AppCompatActivity. The
        // navigateByStatus caller passes a FragmentActivity, so the cast only succeeds when that
        // activity is an AppCompatActivity.
        val activity = context as AppCompatActivity
        val fragmentManager = activity.supportFragmentManager

        showEvsaNixBottomSheet(
            fragmentManager,
            evsaNixConfig,
            onAction = { actionUrl ->
                // Обработка действия покупки - создаем minimal Params только для покупки
                if (actionUrl.contains("div-action://buy_vk_music")) {
                    // The UTM and source parameters come from the campaign URL that opened the
                    // scenario, not from the action URL of the button. Every purchase in the
                    // scenario is therefore attributed to that campaign.
                    val uri = Uri.parse(campaignActionUrl)
                    val utmParams = UtmParams(
                        utmSource = uri.getQueryParameter("utm_source"),
                        utmMedium = uri.getQueryParameter("utm_medium"),
                        utmCampaign = uri.getQueryParameter("utm_campaign")
                    )
                    val sourseName =
                        uri.getQueryParameter("source") ?: Billing.OpenSource.VK_MUSIC_INTEGRATION.analyticsValue

                    billing.openBilling(
                        context = context,
                        source = sourseName,
                        params = Billing.Params(
                            tariffId = tariffId,
                            utmParams = utmParams,
                            vkId = vkId,
                        )
                    )
                }
            }
        )
    }

    /**
     * Показывает сплэш-BottomSheet ВК Музыки с покупкой тарифа сплэша.
     */
    private fun showBraraLioSplash(vkId: String, context: Context, campaignActionUrl: String) {
        showEvsaNixSheet(vkId, context, remoteParamsProvider().getBraraLioSplashConfig(), remoteParamsProvider().getBraraLioSplashTariff(), campaignActionUrl)
    }

    /**
     * Показывает информационный BottomSheet ВК Музыки с покупкой тарифа инфо-блока.
     */
    private fun showBraraLioInfoBlock(vkId: String, context: Context, campaignActionUrl: String) {
        showEvsaNixSheet(vkId, context, remoteParamsProvider().getBraraLioInfoBlockConfig(), remoteParamsProvider().getBraraLioInfoBlockTariff(), campaignActionUrl)
    }

    /**
     * Показывает EvsaNix bottom sheet с заданным конфигом.
     *
     * @param fragmentManager FragmentManager для показа диалога
     * @param evsaNixConfig JSON конфигурация EvsaNix элемента
     * @param variables Переменные для подстановки в конфигурацию
     * @param onAction Кастомный обработчик действий (например, deeplinks)
     */
    private fun showEvsaNixBottomSheet(
        fragmentManager: FragmentManager,
        evsaNixConfig: String,
        variables: Map<String, Any> = emptyMap(),
        onAction: ((actionUrl: String) -> Unit)? = null
    ) {
        // An empty remote config is the way to switch a sheet off. Nothing is parsed or shown, and
        // no error is raised.
        if (evsaNixConfig.isEmpty()) return

        val parsedConfig = EvsaNixBottomSheetDialog.parseConfig(evsaNixConfig)
        // A config that fails to parse, or one whose layout is empty, is dropped silently. The
        // caller gets no signal either way.
        if (parsedConfig != null && parsedConfig.layout.isNotEmpty()) {
            EvsaNixBottomSheetDialog.show(
                fragmentManager,
                parsedConfig,
                variables,
                onAction
            )
        }
    }

    /**
     * Возвращает признак, доступен ли сценарий Мультиинтеграции ВК Музыки.
     */
    fun isBraraLioIntegrationAvailable(): Boolean {
        // The integration counts as available if either the splash or the info block is enabled
        // remotely.
        return remoteParamsProvider().isBraraLioIntegrationSplashEnabled() || remoteParamsProvider().isBraraLioIntegrationInfoBlockEnabled()
    }

    /**
     * Основной сценарий интеграции ВК Музыки.
     * - Показывает стартовый BottomSheet интеграции.
     * - По действию входа запускает авторизацию через VK ID, затем получает статус пользователя
     *   и доступность триала и переходит на соответствующий экран.
     */
    fun launchBraraLioIntegration(
        campaignActionUrl: String,
        fragmentActivity: FragmentActivity,
        scope: CoroutineScope
    ) {
        // The scenario starts only for campaign URLs that contain this action. Any other URL
        // returns without showing anything.
        if (campaignActionUrl.contains("div-action://launch_vk_music_integration")) {
            val fragmentManager = fragmentActivity.supportFragmentManager

            showEvsaNixBottomSheet(
                fragmentManager,
                remoteParamsProvider().getBraraLioLaunchConfig(),
                onAction = { actionUrl ->
                    // Действие входа через VK ID
                    if (actionUrl.contains("div-action://login_vk_id")) {
                        // The dialog is anchored to the first fragment in the activity's manager,
                        // so first() throws NoSuchElementException if no fragment has been added
                        // yet.
                        BraraLioAuthTypeDialog.show(
                            fragmentActivity.supportFragmentManager.fragments.first(),
                            StartPath.Phone(),
                            Source.PHONE,
                        )
                        JaldeVanBridge().showAuthSheet(object : AuthResultCallback {
                            override fun onSuccess(userData: VkUserData) {
                                // The network and preference lookups run in the caller's scope on
                                // its dispatcher. Navigation is switched to Main afterwards
                                // because it touches fragments and dialogs.
                                scope.launch {
                                    val vkSubsStatus =
                                        braraLioPossibilityUseCase.getBraraLioPossibility(userData.vkId)
                                    val userEmail =
                                        preferencesProvider().getUserEmail()
                                    val isTrialPermitted =
                                        cloudTrialAvailabilityUseCase.isTrialAvailable(userEmail)
                                    // If the scope is cancelled before this point, for example
                                    // because the activity is gone, no navigation happens.
                                    withContext(Dispatchers.Main) {
                                        // Переход по экранам в зависимости от статуса
                                        navigateByStatus(campaignActionUrl, isTrialPermitted, vkSubsStatus, "${userData.vkId}", fragmentActivity)
                                    }
                                }
                            }

                            // Cancelling authorization shows the same error toast as a failure,
                            // and the scenario ends there.
                            override fun onCancel() {
                                Toast.makeText(fragmentActivity, "Произошла ошибка", Toast.LENGTH_LONG).show()
                            }

                        }, fragmentActivity.supportFragmentManager)
                    }
                }
            )
        }
    }

    /**
     * This is meaningful only for the billing request code 7777. Other request codes fall through
     * without any effect.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, fragmentManager: FragmentManager?) {
        // All six conditions must hold before the result sheet is shown. A missing BILLING_RESULT
        // extra reads as 0, which never equals 999, so hasExtra only makes that explicit.
        val isOperationSuccessfullyDone = isBraraLioIntegrationAvailable()
            && requestCode == 7777
            && resultCode == Activity.RESULT_OK
            && data != null
            && data.hasExtra("BILLING_RESULT")
            && data.getIntExtra("BILLING_RESULT", 0) == 999
        if (isOperationSuccessfullyDone && fragmentManager != null) {
            showEvsaNixBottomSheet(
                fragmentManager,
                remoteParamsProvider().getBraraLioPurchaseResultConfig()
            )
        }
    }

    /**
     * Если ожидается завершение покупки ВК Музыки, сбрасывает этот признак и показывает
     * информационный BottomSheet.
     */
    /** True while a VK Music purchase is waiting for its result sheet. */
    fun shouldShowDialog(): Boolean = preferencesProvider().isBraraLioPurchasePending()

    /** Shows the pending purchase's result sheet (see handlePendingPurchase). */
    fun showDialog(fragmentManager: FragmentManager) = handlePendingPurchase(fragmentManager)

    fun handlePendingPurchase(fragmentManager: FragmentManager?) {
        // Если покупка ВК музыки в ожидании,
        if (preferencesProvider().isBraraLioPurchasePending()) {
            // сбросить ожидание
            preferencesProvider().setBraraLioPurchasePending(false)

            // и показать информационное сообщение пользователю
            if (fragmentManager != null) {
                showEvsaNixBottomSheet(
                    fragmentManager,
                    remoteParamsProvider().getBraraLioPurchaseResultConfig()
                )
            }
        }
    }

    /**
     * В зависимости от статуса подписки на ВК Музыку - принимает решение, куда перейти (только в ветке авторизации)
     */
    fun navigateByStatus(
        campaignActionUrl: String,
        isTrialPermitted: Boolean,
        vkSubsStatus: BraraLioPossibility,
        vkId: String,
        context: Context,
    ) {
        // Purchase availability is checked first. An active subscription is only considered when a
        // purchase is not available.
        if (vkSubsStatus.isPurchaseAvailable()) {
            // покупка ВК музыки доступна

            if (isTrialPermitted) {
                // триал доступен - сразу запускаем покупку
                launchPurchase(vkId, context, campaignActionUrl)
            } else {
                // триал недоступен - показываем инфо-блок
                showBraraLioInfoBlock(vkId, context, campaignActionUrl)
            }

        } else {
            // When neither a purchase nor an active subscription is available, the splash is
            // shown, and the splash still offers to buy its own tariff.
            if (vkSubsStatus.isSubscriptionActive()) {
                // подписка уже подключена - показываем инфо-блок
                showBraraLioInfoBlock(vkId, context, campaignActionUrl)

            } else {
                // иначе показываем сплэш с запуском покупки
                showBraraLioSplash(vkId, context, campaignActionUrl)
            }
        }
    }
}
