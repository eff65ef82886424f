/*
 * Shows TariffsFragment on a full screen. Callers launch it for a result with request code 13,
 * passing a TariffScreenDescription and message extras. The launching Intent's extras are handed
 * unchanged to the fragment as its arguments. A back press is consumed while the fragment has a
 * dialog open. On each resume, the linked message is marked shown when both an id and a group are
 * present.
 */
package ru.pelraro.cloud.communications.tariffscreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.FragmentHostActivity
import ru.pelraro.cloud.communications.messaging.MessageExtras
import ru.pelraro.cloud.communications.messaging.MessageManager
import ru.pelraro.cloud.communications.messaging.context.MessageContext
import ru.pelraro.cloud.utils.DeviceUtils
import systembar.SystemBarUtils

class TariffsActivity: FragmentHostActivity() {
    companion object {
        /**
         * Callers use this in onActivityResult; 13 must match the request code that start passes.
         */
        fun isRequestOk(requestCode: Int, resultCode: Int): Boolean {
            return requestCode == 13 && resultCode == Activity.RESULT_OK
        }

        fun start(activity: Activity, screenDescription: TariffScreenDescription, messageId: String?, group: String, priority: Int) {
            val intent = Intent(activity, TariffsActivity::class.java)
            // This key, along with the message extras, reaches the fragment through
            // createFragment, which copies intent.extras.
            intent.putExtra("description_key", screenDescription)
            MessageExtras.putMessageExtras(intent, messageId, group, priority)
            activity.startActivityForResult(intent, 13/*request code*/)
        }
    }

    override fun createFragment() = TariffsFragment().apply {
        arguments = intent.extras
    }

    override fun getFragmentTag(): String = "tariffs"

    override fun onBackPressed() {
        supportFragmentManager.findFragmentByTag(fragmentTag)
            ?.let { fragment ->
                if ((fragment as TariffsFragment).hasOpenDialog()) {
                    return
                }
            }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        SystemBarUtils.setLightStatusBar(this, true)
        SystemBarUtils.setLightNavigationBar(this, true)
        window.statusBarColor = ContextCompat.getColor(this, R.color.cloudy_blue)
        // Phones are locked to portrait; tablets keep their default orientation.
        if (!DeviceUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onResume() {
        super.onResume()
        val messageId = intent.extras?.let {
            MessageExtras.getMessageId(it)
        }
        val messageGroup = intent.extras?.let {
            MessageExtras.getMessageGroup(it)
        }

        // Marking is skipped when the id is missing or is the literal "NULL_MESSAGE", or when the
        // group is missing.
        if (messageId != "NULL_MESSAGE" && messageId != null && messageGroup != null) {
            val context = applicationContext
            // The message context is tagged with this activity's simple class name.
            val messageContext = MessageContext(TariffsActivity::class.simpleName!!, false)
            val messagingManager = MessageManager.obtain(context)
            messagingManager.markShown(messageId, messageContext, messageGroup)
        }
    }
}
