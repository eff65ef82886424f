/*
 * Builds an indefinite snackbar whose default look is replaced by an inflated custom layout with a
 * title, a body and an optional action button. Texts come from remote parameters for the requested
 * language, with string resources as fallback. The caller's onAction runs on a button or card tap
 * only when the remote button flag is on. The snackbar is returned without being shown, so the
 * caller must show it and, because it is indefinite, dismiss it.
 */
package team.vk.cloud.vpn.detect.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.library.extensions.view.setVisible
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal object VpnSnackbar {

    // Текст из RemoteParams на нужном языке, иначе строка по умолчанию.
    private fun pickLocalizedText(
        ruText: String,
        enText: String,
        isRussian: Boolean,
        defaultText: String
    ): String =
        when {
            isRussian && ruText.isNotBlank() -> ruText
            !isRussian && enText.isNotBlank() -> enText
            else -> defaultText // фолбэк
        }

    fun buildSnackbar(
        parent: ViewGroup,
        remoteParams: RemoteParams,
        isRussian: Boolean,
        onAction: (() -> Unit)?
    ): Snackbar {
        // The empty text keeps the built-in message blank, and LENGTH_INDEFINITE keeps the
        // snackbar on screen until it is dismissed.
        val snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_INDEFINITE)

        val context = parent.context
        val title = pickLocalizedText(
            ruText = remoteParams.vpnSnackbarTitleRu(),
            enText = remoteParams.vpnSnackbarTitleEn(),
            isRussian = isRussian,
            defaultText = context.getString(ModalStrings.snackbarTitle)
        )
        val body = pickLocalizedText(
            ruText = remoteParams.vpnSnackbarBodyRu(),
            enText = remoteParams.vpnSnackbarBodyEn(),
            isRussian = isRussian,
            defaultText = context.getString(ModalStrings.snackbarBody)
        )
        val hasOk = remoteParams.vpnSnackbarButtonEnabled()
        val ok = pickLocalizedText(
            ruText = remoteParams.vpnSnackbarButtonRu(),
            enText = remoteParams.vpnSnackbarButtonEn(),
            isRussian = isRussian,
            defaultText = context.getString(ModalStrings.snackbarButton),
        )

        // Свой layout инфлейтим вручную и кладём в Snackbar.SnackbarLayout.
        val root = LayoutInflater.from(parent.context)
            .inflate(VpnModalLayoutResources.layoutId, parent, false)

        root.findViewById<TextView>(VpnModalIdResources.titleId).text = title
        root.findViewById<TextView>(VpnModalIdResources.bodyId).text = body
        val okButton = root.findViewById<TextView>(VpnModalIdResources.buttonId)
        okButton.text = ok
        // The button is visible only when the flag is on and a callback exists; with hasOk true
        // but onAction null, it is hidden and card taps do nothing.
        okButton.setVisible(hasOk && onAction != null)
        okButton.setOnClickListener {
            onAction?.invoke()
        }
        // Тап по карточке тоже вызывает действие, если кнопка включена
        root.setOnClickListener {
            // Checking hasOk here means that turning the button off in remote params also turns
            // off the tap on the card.
            if (hasOk) onAction?.invoke()
        }

        // Убираем фон Snackbar
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)

        // snackbar.view — это Snackbar.SnackbarLayout: убираем его отступы
        // и вставляем наш root первым
        val wrapperLayout = snackbar.view as Snackbar.SnackbarLayout
        wrapperLayout.setPadding(0, 0, 0, 0)
        // Index 0 places the custom view ahead of the built-in content view, which stays in the
        // layout with empty text.
        wrapperLayout.addView(root, 0)
        return snackbar
    }
}
