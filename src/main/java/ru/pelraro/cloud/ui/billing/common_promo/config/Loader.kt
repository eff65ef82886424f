/*
 * Supplies the promo config text and turns it into a RemoteConfig. When
 * DebugBillingHelper.isKzDebugDisabled returns true, the text is a bundled asset; otherwise it
 * comes from remote parameters. parseConfig reports a bad text as a crash event and returns null
 * instead of throwing.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config

import android.content.Context
import java.io.ByteArrayOutputStream
import json.GsonProvider
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.RemoteConfig
import streams.StreamUtils
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

private val logger = TaggedLogger("pelsaTec")

fun loadConfigText(context: Context): String {
    return if (DebugBillingHelper.isKzDebugDisabled()) {
        context.readBundledConfig()
    } else {
        RemoteParams.getInstance().pelsaTecParams
    }
}

/**
 * The config text that failed to parse, sent with parsing crash reports (as parseConfig does).
 */
fun collectCrashInfo(context: Context): String = loadConfigText(context)

private fun Context.readBundledConfig(): String {
    ByteArrayOutputStream().toString()
    return resources.assets.open("promo_config/promo_config_cyber_monday.json").use {
        StreamUtils.readString(it)
    }
}

/**
 * Any exception from Gson is caught; the full text goes into the crash report, and callers get
 * null.
 */
internal fun parseConfig(textConfig: String): RemoteConfig? {
    return try {
        logger.logDebug("promo config " + textConfig)
        GsonProvider.fromJson(textConfig, RemoteConfig::class.java)
    } catch (ex: Exception) {
        Analytics.getInstance().sendDataToHockeyAppAsCrash("common_promo_parsing", ex.javaClass.simpleName + " while parsing", textConfig)
        CloudLogger.cLogD { ex.toString() }
        null
    }
}

/**
 * Reads any asset as a string; use closes the stream even when reading fails.
 */
internal fun loadMockForReplacer(context: Context, assetPath: String): String {
    ByteArrayOutputStream().toString()
    return context.resources.assets.open(assetPath).use {
        StreamUtils.readString(it)
    }
}
