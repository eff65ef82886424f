/*
 * Implements the platform core interface on top of Huawei Mobile Services, keeping its mutable
 * pieces in the shared HuaweiState object. The setters store the log, internal factory and SMS
 * retriever service there, and the companion log reads the log back with a fallback, so logging
 * works even before setLog is called. Services such as utils and jwsService are read from
 * HuaweiState once, when an instance is built. The other methods check service availability, fetch
 * and cache the advertising ID in a SettingsStore, and turn SMS retriever broadcast extras into an
 * SmsResult.
 */
package ru.pelraro.libverify.platform.huawei

import android.content.Context
import android.os.Bundle

import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.support.api.client.Status

import coreapi.InternalFactory
import coreapi.PlatformLog
import coreapi.SmsResult
import coreapi.SmsRetrieverService

import java.io.IOException

import idv2.IDv2Service

import services.AdvertisingHelper
import services.JwsService

import idprovider.IDv2ProviderService
import idprovider.IdProviderService

import smsretriever.SmsRetrieverPlatformManager

import utils.Utils

import ru.pelraro.libverify.platform.core.PlatformCoreService
import ru.pelraro.libverify.platform.core.ServiceType
import ru.pelraro.libverify.platform.huawei.state.HuaweiState
import ru.pelraro.libverify.platform.huawei.sms.SmsRetrieverReceiver

import ru.pelraro.omicron.SettingsStore

import strings.StringHelper

class HuaweiCoreService : PlatformCoreService {

    public override fun setLog(log: PlatformLog?) {
        HuaweiState.log = log
    }

    override val serviceType: ServiceType
        get() = ServiceType.Huawei

    override fun getIDv2ProviderService(context: Context): IDv2Service {
        return IDv2ProviderService(context, HuaweiState.log)
    }

    override fun isServiceAvailable(
        context: Context,
        callback: Function1<String, Unit>?
    ) : Boolean {
        // getErrorString turns the raw result code into text that is used for both the log and the
        // callback; any code not listed below counts as available.
        return HuaweiApiAvailability.getInstance().run {
            val result = isHuaweiMobileServicesAvailable(context)
            val gpResultStatus = getErrorString(result)
            log.v("HuaweiHelper", "play service check result: $gpResultStatus")
            // These result codes mean the services can't be used; the status text goes to the callback
            when (result) {
                1, 3, 9 -> {
                    callback?.invoke(gpResultStatus)
                    false
                }
                else -> true
            }
        }
    }

    /**
     * These initializers run at construction, so each instance keeps what HuaweiState supplied at
     * that moment.
     */
    override val utils: Utils = HuaweiState.utils.value

    override val idProviderService: IdProviderService = HuaweiState.idProviderService.value

    override val smsRetrieverPlatformManager: SmsRetrieverPlatformManager =
        HuaweiState.smsRetrieverPlatformManager.value

    override val jwsService: JwsService = HuaweiState.jwsService.value

    override fun obtainAdvertisingId(context: Context, settings: SettingsStore): String? {
        // The flag is only read here and never set, so once another component marks the ID as
        // queried, this method returns null.
        if (AdvertisingHelper.adIdQueried.get()) {
            return null
        }
        log.v("HuaweiAdvertisingHelper", "getAdvertisingId - query android id")
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // When the user limits ad tracking, null is returned and any previously stored ID is
            // left as it is.
            if (adInfo.isLimitAdTrackingEnabled) {
                log.d("HuaweiAdvertisingHelper", "getAdvertisingId - Huawei Mobile AdvertisingId usage blocked by a user")
                return null
            }
            val id = adInfo.id
            // A fresh non-empty ID is committed under instance_advertising_id before it is
            // returned; an empty or null ID falls back to the value stored by an earlier call.
            if (!id.isNullOrEmpty()) {
                settings.putValue("instance_advertising_id", id).commit()
                return id
            }
            return settings.getValue("instance_advertising_id")
        } catch (e: IOException) {
            log.e(
                "HuaweiAdvertisingHelper",
                "getAdvertisingId - Unrecoverable error connecting to Huawei services (e.g., the old version of the service doesn't support getting AdvertisingId)",
                e
            )
        } catch (e: Exception) {
            log.e("HuaweiAdvertisingHelper", "getAdvertisingId - unknown error", e)
        }
        return null
    }

    override fun setInternalFactory(internalFactory: InternalFactory?) {
        HuaweiState.internalFactory = internalFactory
    }

    override fun getPushSenderId(): String {
        return StringHelper.transform("NzM2NDMwMDc5MjQ0NjY0MDAw")
    }

    override fun setSmsRetrieverService(smsRetrieverService: SmsRetrieverService?) {
        HuaweiState.smsRetrieverService = smsRetrieverService
    }

    override fun smsRetrieverService(extras: Bundle): SmsResult? {
        // Without the status extra there is nothing to report, so null is returned. Example:
        // status 0 with message "123" gives SmsResult(0, "123"), while a non-zero status passes
        // through with an empty body.
        val status = extras.get("com.huawei.hms.auth.api.phone.EXTRA_STATUS") as Status? ?: return null
        var smsBody = ""
        val statusCode = if (status.statusCode == SmsRetrieverReceiver.DEFAULT_STATUS) {
            val message = extras.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")
            if (!message.isNullOrEmpty()) {
                smsBody = message
                status.statusCode
            } else {
                // A successful status without a message body is reported as code 13
                13
            }
        } else {
            status.statusCode
        }
        return SmsResult(statusCode, smsBody)
    }

    companion object {

        val log: PlatformLog
            get() = HuaweiState.log ?: HuaweiState.fallbackLog

        const val SENDER_ID: String = "NzM2NDMwMDc5MjQ0NjY0MDAw"
    }
}
