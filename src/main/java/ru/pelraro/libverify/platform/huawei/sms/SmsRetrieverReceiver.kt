/*
 * Listens for SMS retrieved broadcasts and ignores null input and any other action. It hands each
 * matching intent, with the application context, to the service set through
 * setSmsRetrieverService, or to the default service when none is set.
 */
package ru.pelraro.libverify.platform.huawei.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import ru.pelraro.libverify.platform.huawei.HuaweiCoreService
import ru.pelraro.libverify.platform.huawei.state.HuaweiState

class SmsRetrieverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if(context == null || intent == null) {
            return
        }
        if("com.huawei.hms.auth.api.phone.SMS_RETRIEVED" != intent.action) {
            return
        }
        HuaweiCoreService.log.v("HuaweiSmsRetrieverReceiver", "sms retrieved action received")
        HuaweiState.smsRetrieverService?.handle(context.applicationContext, intent)
                ?: HuaweiState.defaultSmsRetrieverService.handle(context.applicationContext, intent)
    }

    companion object {
        /**
         * HuaweiCoreService compares incoming status codes against this value to decide whether a
         * message body should be present.
         */
        const val DEFAULT_STATUS: Int = 0
    }
}
