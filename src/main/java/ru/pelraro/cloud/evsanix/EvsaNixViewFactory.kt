package ru.pelraro.cloud.evsanix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.DivViewFacade
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.lottie.DivLottieExtensionHandler
import com.yandex.div2.DivAction
import com.yandex.div2.DivData
import com.yandex.div2.DivVariable
import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.StrVariable
import com.yandex.div2.t6_2
import ru.pelraro.cloud.utils.DeviceUtils
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.DivDataTag
import imageloader.facade.ImageLoaderFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import com.yandex.div.json.ParsingErrorLogger
import team.vk.cloud.core.arch.provider.Provider

/**
 * Универсальная фабрика для создания Div2View.
 *
 * Позволяет создавать EvsaNix-экраны из любого JSON-конфига с возможностью
 * настройки обработчиков действий, изображений и шрифтов.
 */
object EvsaNixViewFactory {

    /**
     * Обработчик действий EvsaNix.
     * Обрабатывает URL с возможностью закрытия экрана.
     */
    class ActionHandler(
        private val context: Context,
        private val handleDivAction: (url: String) -> Unit,
        private val closeAction: () -> Unit,
        private val handleDeepLink: (url: String) -> Unit,
        private val openInternalBrowser: (url: String) -> Unit,
        private val trackEvent: (action: String, params: Map<String, String>) -> Unit
    ) : DivActionHandler() {

        override fun handleAction(
            action: DivVisibilityAction,
            view: DivViewFacade,
            resolver: ExpressionResolver
        ): Boolean {
            // A missing url becomes the string "null". It matches no route but is still passed to
            // handleDivAction.
            val url = action.url?.evaluate(resolver).toString()
            routeUrl(url)
            return super.handleAction(action, view, resolver)
        }

        override fun handleAction(
            action: t6_2,
            view: DivViewFacade,
            resolver: ExpressionResolver
        ): Boolean {
            val url = action.url?.evaluate(resolver).toString()
            routeUrl(url)
            return super.handleAction(action, view, resolver)
        }

        override fun handleAction(
            action: DivAction,
            view: DivViewFacade,
            resolver: ExpressionResolver
        ): Boolean {
            val url = action.k?.evaluate(resolver).toString()
            routeUrl(url)
            return super.handleAction(action, view, resolver)
        }

        /**
         * The three routes exclude each other, and handleDivAction is called for every url, routed
         * or not.
         */
        private fun routeUrl(url: String) {
            if (url.contains("div-action")) {
                handleDivUrl(url)
            } else if (url.contains("cloud.evsanix")) {
                openWebView(url, openInternalBrowser)
            } else if (url.contains("cloud.pelraro.ru/dl") ||
                url.startsWith("mail-space://request-payment") ||
                url.startsWith("synolio://")
            ) {
                // The screen is closed before the deep link is handed on, so the link opens after
                // the EvsaNix screen is gone.
                closeAction()
                handleDeepLink(url)
            }

            handleDivAction(url)
        }

        private fun handleDivUrl(url: String) {
            // A close url and an analytics url are checked independently, so one url can do both.
            if (url.contains("://close")) {
                closeAction()
            }

            if (url.contains("analytics/event")) {
                sendAnalyticsEvent(url)
            }
        }

        private fun sendAnalyticsEvent(url: String) {
            val uri = Uri.parse(url)
            // For "?area=promo&tags=banner" the name is "event_promo_banner". A missing parameter
            // gives the text "null" in its place.
            val name = "event_${uri.getQueryParameter("area")}_${uri.getQueryParameter("tags")}"
            val paramsMap: MutableMap<String, String> = mutableMapOf()
            val params = uri.getQueryParameter("params")
            // "a:1,b:2" gives {a=1, b=2}. A piece with no colon maps to "null", and a repeated key
            // keeps its last value.
            params?.split(",")?.forEach {
                val param = it.split(":")
                paramsMap[param.getOrNull(0).toString()] = param.getOrNull(1).toString()
            }
            trackEvent(name, paramsMap)
        }

        private fun openWebView(url: String, openInternalBrowser: (link: String) -> Unit) {
            val parsedUrl = Uri.parse(url)
            val isClosable = parsedUrl.getBooleanQueryParameter("divClose", false)
            // Everything after the first "url=" is taken as is, not decoded, so that target may
            // carry its own query. Without "url=" the whole url is used.
            val webUrl = url.substringAfter("url=")
            // The external and internal checks are independent. A url naming both opens in both.
            if (url.contains("externalWebView")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                ContextCompat.startActivity(context, intent, Bundle())
            }


            if (url.contains("internalWebView") && webUrl != null) {
                openInternalBrowser(webUrl)
            }

            // divClose is read from the outer url and applied after any browser has been opened.
            if (isClosable) {
                closeAction()
            }
        }
    }

    /**
     * Возвращает значение переменной по имени или пустую строку.
     */
    private fun resolveVariable(context: Div2Context, name: String): Any {
        // Returns an empty string when no variable has this name.
        return context.c().a(name)?.getValue() ?: ""
    }

    /**
     * Записывает значение переменной в view.
     */
    private fun writeVariable(view: Div2View, name: String, value: Any) {
        // Every value is stored as text.
        view.setVariable(name, value.toString())
    }

    /**
     * Заглушка для чтения переменной.
     */
    private fun noOpStringAction(value: String) {}

    /**
     * Заглушка для записи переменной.
     */
    private fun noOpVariableUpdate(name: String, value: Any) {}

    /**
     * Создаёт конфигурацию EvsaNix с настроенными обработчиками.
     *
     * @param context Контекст активности
     * @param imageLoader Провайдер загрузчика изображений
     * @param isDebug Режим отладки
     * @param handleDivAction Обработчик DivAction действий
     * @param closeAction Обработчик закрытия экрана
     * @param handleDeepLink Обработчик deeplink URL
     * @param openInternalBrowser Обработчик открытия веб-страниц
     * @param trackEvent Обработчик аналитики
     * @param scope Корутин скоуп (по умолчанию main immediate)
     * @param isLottieEnabled Включить поддержку Lottie анимаций
     * @return Настроенная конфигурация EvsaNix
     */
    private fun buildDivConfiguration(
        context: Context,
        imageLoader: Provider<ImageLoaderFacade>,
        isDebug: Boolean,
        handleDivAction: (action: String) -> Unit,
        closeAction: () -> Unit,
        handleDeepLink: (url: String) -> Unit,
        openInternalBrowser: (url: String) -> Unit,
        trackEvent: (action: String, params: Map<String, String>) -> Unit,
        scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate),
        isLottieEnabled: Boolean
    ): DivConfiguration {
        // The action handler, image loader and fonts are built fresh for each configuration, so
        // each screen gets its own callbacks.
        val builder = DivConfiguration
            .Builder(
                DivImageLoaderImpl(
                    context,
                    imageLoader,
                    scope
                )
            )
            .actionHandler(
                ActionHandler(
                    context,
                    handleDivAction,
                    closeAction,
                    handleDeepLink,
                    openInternalBrowser,
                    trackEvent
                )
            )
            .g(true)
            .i(isDebug)
            .typefaceProvider(DivTypefaceProvider(context))

        // Lottie добавляется только если она явно включена.
        if (isLottieEnabled) {
            builder.extension(DivLottieExtensionHandler())
        }

        return builder.build()
    }

    /**
     * Создаёт Div2View из JSON конфигурации.
     *
     * @param activity Контекст активности
     * @param config JSON конфигурация EvsaNix с полями "templates" и "card"
     * @param debug Режим отладки
     * @param layoutParams Параметры layout для view
     * @param handleDivAction Обработчик DivAction
     * @param closeAction Обработчик закрытия
     * @param handleDeepLink Обработчик deeplink
     * @param openInternalBrowser Обработчик веб-страниц
     * @param trackEvent Обработчик аналитики
     * @param imageLoader Провайдер загрузчика изображений
     * @param isLottieEnabled Включить поддержку Lottie анимаций
     * @return Результат с view и обработчиками переменных
     */
    fun createDivView(
        activity: ComponentActivity,
        imageLoader: Provider<ImageLoaderFacade>,
        config: String,
        userInfo: UserInfo,
        debug: Boolean,
        handleDivAction: (action: String) -> Unit,
        layoutParams: ViewGroup.LayoutParams,
        closeAction: () -> Unit,
        handleDeepLink: (url: String) -> Unit,
        openInternalBrowser: (url: String) -> Unit,
        trackEvent: (action: String, params: Map<String, String>) -> Unit,
        isDarkTheme: Boolean,
        isLottieEnabled: Boolean
    ): DivViewResult {
        // Any failure, from bad JSON to binding errors, yields a result with no view and handlers
        // that do nothing. The caller is not told why.
        return try {
            val json = JSONObject(config)
            // Both "templates" and "card" are required. A missing key throws and ends in the empty
            // result.
            val templatesJson = json.getJSONObject("templates")
            val cardJson = json.getJSONObject("card")

            val logger = ParsingErrorLogger.ASSERT
            val templateContext = DivParsingEnvironment(logger)
            // Templates must be parsed before the card, since the card is resolved against this
            // parser.
            templateContext.parseTemplates(templatesJson)

            val deviceConfiguration = getDeviceConfiguration(activity)

            val configuration = buildDivConfiguration(
                context = activity,
                imageLoader = imageLoader,
                isDebug = debug,
                handleDivAction = handleDivAction,
                closeAction = closeAction,
                handleDeepLink = handleDeepLink,
                openInternalBrowser = openInternalBrowser,
                trackEvent = trackEvent,
                isLottieEnabled = isLottieEnabled
            )
            val divContext = Div2Context(activity, configuration, 0, activity)
            // User variables go into the context before the view is created and data is set, so
            // expressions in the card can see them.
            bindUserVariables(divContext, userInfo, isDarkTheme)

            val divView = Div2View(divContext)
            divView.layoutParams = layoutParams
            val data = DivData.fromJson(templateContext, cardJson)
            divView.setData(data, DivDataTag(data.logId))
            // The state is switched only after setData, because states exist only once data is
            // bound.
            divView.switchToState(deviceConfiguration.state.toLong())

            DivViewResult(
                view = divView,
                variableStateHandler = { name -> resolveVariable(divContext, name) },
                variableUpdate = { name, value -> writeVariable(divView, name, value) }
            )
        } catch (e: Throwable) {
            // variableStateHandler returns Unit here, not a value.
            DivViewResult(
                view = null,
                variableStateHandler = { name -> noOpStringAction(name) },
                variableUpdate = { name, value -> noOpVariableUpdate(name, value) }
            )
        }
    }

    /**
     * Создаёт Div2View с поддержкой состояний.
     *
     * @param activity Контекст активности
     * @param config JSON конфигурация EvsaNix с полями "templates" и "card"
     * @param debug Режим отладки
     * @param handleDivAction Обработчик DivAction
     * @param closeAction Обработчик закрытия
     * @param evsaNixStateId ID состояния для переключения
     * @param handleDeepLink Обработчик deeplink
     * @param trackEvent Обработчик аналитики
     * @param onError Обработчик ошибок
     * @param layoutParams Параметры layout
     * @param hasState Если true - переключится на evsaNixStateId,
     *                 если false - останется на начальном состоянии экрана
     * @param openInternalBrowser Обработчик веб-страниц
     * @param imageLoader Провайдер загрузчика изображений
     * @param isLottieEnabled Включить поддержку Lottie анимаций
     * @return Результат с view и обработчиками переменных
     */
    fun createDivViewWithState(
        activity: ComponentActivity,
        imageLoader: Provider<ImageLoaderFacade>,
        config: String,
        userInfo: UserInfo,
        debug: Boolean,
        handleDivAction: (action: String) -> Unit,
        closeAction: () -> Unit,
        evsaNixStateId: String,
        handleDeepLink: (url: String) -> Unit,
        trackEvent: (action: String, params: Map<String, String>) -> Unit,
        onError: (Throwable) -> Unit,
        layoutParams: ViewGroup.LayoutParams,
        hasState: Boolean,
        openInternalBrowser: (String) -> Unit,
        isDarkTheme: Boolean,
        isLottieEnabled: Boolean
    ): DivViewResult {
        // Unlike createDivView, failures here are also reported through onError, wrapped in
        // JsonParsingException.
        return try {
            val json = JSONObject(config)
            val templatesJson = json.getJSONObject("templates")
            val cardJson = json.getJSONObject("card")

            val logger = ParsingErrorLogger.ASSERT
            val templateContext = DivParsingEnvironment(logger)
            templateContext.parseTemplates(templatesJson)

            val configuration = buildDivConfiguration(
                context = activity,
                imageLoader = imageLoader,
                isDebug = debug,
                handleDivAction = handleDivAction,
                closeAction = closeAction,
                handleDeepLink = handleDeepLink,
                openInternalBrowser = openInternalBrowser,
                trackEvent = trackEvent,
                isLottieEnabled = isLottieEnabled
            )
            val divContext = Div2Context(activity, configuration, 0, activity)
            bindUserVariables(divContext, userInfo, isDarkTheme)

            val divView = Div2View(divContext)
            divView.layoutParams = layoutParams

            val data = DivData.fromJson(templateContext, cardJson)
            divView.setData(data, DivDataTag(data.logId))

            if (hasState) {
                val allVariables = data.variables ?: emptyList()
                // The state is the first string variable whose evaluated value equals
                // evsaNixStateId. The variable's name serves as the state id.
                val stateVar = allVariables
                    .filterIsInstance<DivVariable.Str>()
                    .find {
                        val variable = it.value() as? StrVariable
                        variable?.value?.evaluate(divView.expressionResolver) == evsaNixStateId
                    }
                val targetState = stateVar
                    ?.value
                    ?.name

                if (targetState != null) {
                    // The variable name must be numeric. Otherwise toLong throws and the whole
                    // call takes the failure path.
                    divView.switchToState(targetState.toLong())
                } else {
                    // A missing state is reported, but the view is still returned in its initial
                    // state.
                    onError.invoke(MissedStateException("No state for required id=$evsaNixStateId"))
                }
            }

            DivViewResult(
                view = divView,
                variableStateHandler = { name -> resolveStateVariable(divContext, name) },
                variableUpdate = { name, value -> writeStateVariable(divView, name, value) }
            )
        } catch (e: Throwable) {
            onError(JsonParsingException(null, e))
            DivViewResult(
                view = null,
                variableStateHandler = { name -> noOpStateAction(name) },
                variableUpdate = { name, value -> noOpStateUpdate(name, value) }
            )
        }
    }

    /**
     * Возвращает значение переменной по имени или пустую строку.
     */
    private fun resolveStateVariable(context: Div2Context, name: String): Any {
        return context.c().a(name)?.getValue() ?: ""
    }

    /**
     * Записывает значение переменной в view.
     */
    private fun writeStateVariable(view: Div2View, name: String, value: Any) {
        view.setVariable(name, value.toString())
    }

    /**
     * Заглушка для чтения переменной.
     */
    private fun noOpStateAction(value: String) {}

    /**
     * Заглушка для записи переменной.
     */
    private fun noOpStateUpdate(name: String, value: Any) {}

    /**
     * Получает конфигурацию устройства для EvsaNix.
     */
    private fun getDeviceConfiguration(context: Context): DeviceConfiguration {
        // Tablet is checked first, so orientation only matters on phones.
        return if (DeviceUtils.isTablet(context)) {
            DeviceConfiguration.TABLET
        } else if (DeviceUtils.isPortrait(context)) {
            DeviceConfiguration.PHONE_PORTRAIT
        } else {
            DeviceConfiguration.PHONE_HORIZONTAL
        }
    }

    /**
     * Записывает данные пользователя и настройки темы в переменные EvsaNix.
     */
    private fun bindUserVariables(divContext: Div2Context, userInfo: UserInfo, isDarkTheme: Boolean) {
        // Values that are null are not declared at all, so the card sees them as absent rather
        // than empty.
        divContext.setStringVariable("user_name", userInfo.name)
        divContext.setStringVariable("platform", "android")
        divContext.setStringVariable("deviceId", userInfo.deviceId)
        divContext.setStringVariable("locale", userInfo.locale)
        divContext.setBooleanVariable("is_portrait", userInfo.isPortrait)
        divContext.setBooleanVariable("has_no_trial_before", userInfo.hasNoTrialBefore)
        divContext.setStringVariable("user_email", userInfo.email)
        divContext.setStringVariable("quota_used", userInfo.quotaUsed)
        divContext.setStringVariable("quota_total", userInfo.quotaTotal)
        divContext.setLongVariable("overquota_size", userInfo.overquotaSize)
        divContext.setStringVariable("quota_available", userInfo.quotaAvailable)
        divContext.setBooleanVariable("is_pro_status", userInfo.isPaid)
        divContext.setBooleanVariable("is_auto_upload", userInfo.autoUploadOn)
        divContext.setBooleanVariable("is_dark_theme", isDarkTheme)
    }
}
