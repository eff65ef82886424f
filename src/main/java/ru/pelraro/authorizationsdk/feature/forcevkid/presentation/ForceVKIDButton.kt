/*
 * Embeds a VkFastLoginButton in Compose. A click reports the email the button was built with. When
 * the button shows a user, a VkUserData is written into the caller's state. The button is built
 * inside remember, and the AndroidView is keyed on it, so a change to any remember key swaps in a
 * new view.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import com.vk.jalsavel.JalsaVelInfo
import viewids.ForceVkIdViewIds
import ru.pelraro.android_utils.extension.setDebouncedListener
import suggest.VkUserData

@Composable
fun ForceVKIDButton(
    modifier: Modifier,
    onAuthClick: (String) -> Unit,
    email: String,
    vkUserDataState: MutableState<VkUserData?>,
) {
    val context = LocalContext.current
    val onUserShown = remember {
        { vkUserData: VkUserData ->
            vkUserDataState.value = vkUserData
        }
    }
    // A change to onAuthClick, email or vkUserDataState builds a new button, so clicks report the
    // current email. A new lambda instance for onAuthClick counts as a change.
    val button = remember(onAuthClick, email, vkUserDataState) {
        createLoginButton(context, onAuthClick, email, onUserShown)
    }
    // AndroidView runs its factory only once. Keying on the button means a newly built button
    // replaces the old view instead of being ignored.
    key(button) {
        AndroidView(
            factory = { button },
            modifier = modifier,
        )
    }
}

private fun createLoginButton(
    context: Context,
    onClick: (String) -> Unit,
    email: String,
    onUserShown: (VkUserData) -> Unit,
): VkFastLoginButton {
    return VkFastLoginButton(context).apply {
        id = ForceVkIdViewIds.loginButton
        setDebouncedListener {
            onClick.invoke(email)
        }
        // The same textGetter is installed on the button and also used below to build the title
        // that is passed out together with avatarUrl.
        val textGetter = VkFastLoginButton.d()
        setTextGetter(textGetter)
        setUserShownCallback(object : VkFastLoginButton.e {
            override fun a(jalsaVelInfo: JalsaVelInfo) {
                val btnTitle = textGetter.b(
                    context,
                    jalsaVelInfo.g(),
                    jalsaVelInfo.h()
                )
                onUserShown.invoke(VkUserData(avatarUrl, btnTitle))
            }
        })
    }
}
