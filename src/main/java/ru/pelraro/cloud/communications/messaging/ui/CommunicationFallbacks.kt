/*
 * Opens a full-screen information activity with one of two fixed descriptors, and does nothing
 * when no activity is given. Each method passes a shared empty Serializable as the purpose and
 * hides the support button.
 */
package ru.pelraro.cloud.communications.messaging.ui

import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable
import ru.pelraro.cloud.communications.messaging.ui.FullScreenInfoFragment.Descriptor

class CommunicationFallbacks {
    /**
     * Single empty marker passed as the purpose. The activity requires some non-null Serializable
     * under that extra, and every event hands this value back.
     */
    private val noPurpose = object : Serializable {}

    fun showDefaultInfo(activity: AppCompatActivity?) {
        activity ?: return
        FullScreenInfoActivity.Launcher.start(
            context = activity,
            purpose = noPurpose,
            descriptor = Descriptor(
                img = 2131231659,
                header = ResourceProvider(2132082978),
                subtitle = ResourceProvider(2132082979),
                button = ResourceProvider(2132082973),
                showSupport = false
            )
        )
    }

    /**
     * Builds the same descriptor as showDefaultInfo, so both calls show an identical screen.
     */
    fun showFallbackInfo(activity: AppCompatActivity?) {
        activity ?: return
        FullScreenInfoActivity.Launcher.start(
            context = activity,
            purpose = noPurpose,
            descriptor = Descriptor(
                img = 2131231659,
                header = ResourceProvider(2132082978),
                subtitle = ResourceProvider(2132082979),
                button = ResourceProvider(2132082973),
                showSupport = false
            )
        )
    }

    /**
     * Differs from the other two only in image, header and subtitle; the button text is shared.
     */
    fun showAlternateInfo(activity: AppCompatActivity?) {
        activity ?: return
        FullScreenInfoActivity.Launcher.start(
            context = activity,
            purpose = noPurpose,
            descriptor = Descriptor(
                img = 2131231660,
                header = ResourceProvider(2132082980),
                subtitle = ResourceProvider(2132082981),
                button = ResourceProvider(2132082973),
                showSupport = false
            )
        )
    }
}
