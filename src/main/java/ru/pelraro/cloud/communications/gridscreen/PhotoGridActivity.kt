/*
 * A grid screen that hosts PhotoGridFragment, styles its system bars and closes itself once the
 * tariffs screen reports success. On each resume it uses MessageManager to record that the message
 * named in its intent extras was shown.
 */
package ru.pelraro.cloud.communications.gridscreen

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.communications.messaging.MessageExtras
import ru.pelraro.cloud.communications.messaging.MessageManager
import ru.pelraro.cloud.communications.messaging.context.MessageContext
import ru.pelraro.cloud.communications.tariffscreen.TariffsActivity
import ru.pelraro.cloud.utils.DeviceUtils
import systembars.SystemBarsUtils

class PhotoGridActivity : BaseGridActivity() {

    /**
     * The fragment receives the activity's own intent extras as its arguments.
     */
    override fun createFragment(): Fragment =
        PhotoGridFragment().apply { arguments = intent.extras }

    override fun getAnalyticsName() = "photo_grid"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes only when TariffsActivity.isRequestOk accepts this request code and result code
        // pair.
        if (TariffsActivity.isRequestOk(requestCode, resultCode)){
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.k()
        window.statusBarColor = ContextCompat.getColor(this, R.color.navigation_bar_color)
        SystemBarsUtils.setLightStatusBars(this, true)
        SystemBarsUtils.setLightNavigationBars(this, true)
        // Portrait is forced on phones only, so tablets keep any orientation.
        if (!DeviceUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onResume() {
        super.onResume()
        val messageId = intent.extras?.let { MessageExtras.getMessageId(it) }
        val actionDeeplink = intent.extras?.let { MessageExtras.getActionDeeplink(it) }
        // Both extras must be present, and the id must not be the "NULL_MESSAGE" marker. Because
        // this runs in onResume, markShown is called again each time the screen returns to the
        // foreground.
        if (messageId != null && messageId != "NULL_MESSAGE" && actionDeeplink != null) {
            MessageManager.obtain(applicationContext)
                .markShown(messageId, MessageContext(PhotoGridActivity::class.simpleName!!, false), actionDeeplink)
        }
    }
}
