/*
 * Embeds the native VK fast-login button in Compose and wires it to the host screen. VkLoginButton
 * remembers one button built by createButton and wraps it in FastLoginCallbacks. That callbacks
 * object is registered with VkClientAuthLib while it stays in composition, and the view is hosted
 * through AndroidView. createButton sets the text, typeface and screen-specific behaviour. It
 * reports each shown VK user upward as VkUserData, formatted with the same text getter the button
 * uses.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements

import android.content.Context
import android.graphics.Typeface
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import authsdk.R
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import com.vk.jalsavel.JalsaVelInfo
import auth.config.VkConfig
import suggest.VkUserData
import ru.pelraro.credentialsexchanger.FromScreen
import uikit.R as UiKitR

/**
 * onBeforeClick is used only on the login screen, onUserShown receives each user the button shows,
 * and onVkBtnShown runs once for each button created.
 */
@Composable
internal fun VkLoginButton(
    modifier: Modifier,
    vkConfig: VkConfig,
    fromScreen: FromScreen,
    onBeforeClick: () -> Unit,
    onUserShown: (VkUserData) -> Unit,
    onVkBtnShown: () -> Unit
) {
    val vkBtnBlock = modifier
        .fillMaxWidth()

    val context = LocalContext.current

    // createButton reads this state once while it builds the button, so it gets the lambda current
    // at that composition.
    val onVkBtnShownState by rememberUpdatedState(onVkBtnShown)

    // Создаем кнопку VK
    val vkAuthBtn = remember(fromScreen, vkConfig.isOneTapEnabled) {
        // A new button is created only when fromScreen or isOneTapEnabled changes; other vkConfig
        // fields and the lambdas captured here do not cause a rebuild.
        createButton(
            context = context,
            isOneTapEnabled = vkConfig.isOneTapEnabled,
            fromScreen = fromScreen,
            onBeforeClick = onBeforeClick,
            onUserShown = onUserShown,
            onVkBtnShown = onVkBtnShownState
        )
    }

    // Keyed by the button, so each new button gets its own callbacks object, and that object
    // restarts the effect below.
    val callbacks = remember(vkAuthBtn) { FastLoginCallbacks(vkAuthBtn) }

    // When the key changes, Compose disposes the old effect before it runs the new one. The old
    // callbacks are therefore removed before the next ones are added, so this composable keeps at
    // most one registration.
    DisposableEffect(callbacks) {
        VkClientAuthLib.addAuthCallback(callbacks)
        // Returning the handle ties removal to leaving composition or to a key change.
        FastLoginListenerHandle(callbacks)
    }

    // отображаем кнопку ВКонтакте
    key(vkAuthBtn) {
        // AndroidView runs its factory only once per node. Without key, a rebuilt button would
        // never replace the one already shown.
        AndroidView(
            modifier = vkBtnBlock,
            factory = { vkAuthBtn }
        )
    }
}

// кнопка ВКонтакте
private fun createButton(
    context: Context,
    isOneTapEnabled: Boolean,
    fromScreen: FromScreen,
    onBeforeClick: () -> Unit,
    onUserShown: (VkUserData) -> Unit,
    onVkBtnShown: () -> Unit
): VkFastLoginButton {
    return VkFastLoginButton(context).apply {
        id = R.id.vk_login_button

        // A single getter instance formats the button's own texts and the user text built in
        // setUserShownCallback, so both use the same wording.
        val textGetter: VkFastLoginButton.d_2 =
            createTextGetter()

        // Enable the Vkid ui terms of service.
        setTermsAreShown(isOneTapEnabled)

        // Установить размер текста кнопки
        setOneLineTextSize(16.sp.value * context.resources.displayMetrics.density)

        // Изменить конвертер для отображения информации о пользователе
        setTextGetter(textGetter)

        // This runs inside the remember block, so the screen is notified each time a button is
        // created, not on every recomposition.
        onVkBtnShown()

        // Установить кастомный шрифт
        val face: Typeface? =
            ResourcesCompat.i(context, UiKitR.font.button_font)
        // If the font resource yields null, both text lines keep the button's default typeface.
        face?.let {
            setOneLineTypeface(it)
            setSecondLineTypeface(it)
        }

        // авторизация
        if (fromScreen == FromScreen.LOGIN) {
            // Only the login screen registers this pre-click hook; on any other screen
            // onBeforeClick is never called.
            setCallbacks(
                object : VkFastLoginButton.a_2 {

                    override fun a() {
                        onBeforeClick()
                    }
                }
            )
        }

        // на регистрации меняем параметры нижнего листа быстрого входа
        if (fromScreen == FromScreen.REGISTRATION) {
            // Only registration installs this sheet modifier; the other screens leave the sheet
            // builder untouched.
            setFastLoginBottomSheetModifier(
                object : VkFastLoginButton.b_2 {
                    override fun a(
                        builder: com.vk.auth.ui.fastlogin.l_2.a_2
                    ): com.vk.auth.ui.fastlogin.l_2.a_2 {
                        return builder.r(true)
                    }
                }
            )
        }

        // This callback is set for every screen, so each user the button shows is reported through
        // onUserShown.
        setUserShownCallback(object : VkFastLoginButton.e_2 {
            override fun a(jalsaVelInfo: JalsaVelInfo) {
                // Text comes from the two jalsaVelInfo values, formatted by the same getter the
                // button uses.
                val vkUserInfo: String =
                    textGetter.b(
                        context,
                        jalsaVelInfo.g(),
                        jalsaVelInfo.h()
                    )

                val vkProfile =
                    VkUserData(avatarUrl, vkUserInfo)

                // The caller is notified before the style change, so on registration it sees the
                // user before the button turns blue.
                onUserShown(vkProfile)

                // на регистрации кнопка синего стиля
                if (fromScreen == FromScreen.REGISTRATION) {
                    // On registration the button keeps its initial style until a user is shown.
                    buttonStyle = VkFastLoginButton.ButtonStyle.BLUE
                }
            }
        })
    }
}

// тексты кнопки VK берутся из реализации по умолчанию
private fun createTextGetter() = object : VkFastLoginButton.d_2() {

    // Passes the same arguments to the inherited implementation and returns its result unchanged.
    override fun a(
        context: Context,
        firstName: String,
        lastName: String,
        actionTextSize: VkFastLoginButton.ActionTextSize
    ): String {
        return super.a(context, firstName, lastName, actionTextSize)
    }

    // Also delegates unchanged, so this getter produces the default texts.
    override fun e(
        context: Context,
        actionTextSize: VkFastLoginButton.ActionTextSize
    ): String {
        return super.e(context, actionTextSize)
    }
}
