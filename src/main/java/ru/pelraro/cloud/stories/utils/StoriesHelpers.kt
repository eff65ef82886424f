/*
 * Small helpers for the stories code: a SHA-1 hex digest of a string, an installed-app check, a
 * visibility toggle and the analytics content type of a content element.
 */
package ru.pelraro.cloud.stories.utils

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.AndroidViewModel
import logging.LoggerFacade
import ru.pelraro.cloud.stories.analytics.TypeContent
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter

/**
 * Each byte becomes two hex digits, so a 20-byte SHA-1 digest gives 40 characters; for example,
 * the bytes 0x0a and 0xff give "0aff".
 */
private fun toHexString(hash: ByteArray): String {
    val formatter = Formatter()
    for (b in hash) {
        formatter.format("%02x", b)
    }
    val md5Hash = formatter.toString()
    formatter.close()
    return md5Hash.lowercase()
}

internal fun AndroidViewModel.getAppContext(): Context {
    return getApplication()
}

internal fun ContentElementDTO.getTypeContent(): TypeContent {
    return TypeContent.fromIsVideo(isVideo())
}

internal fun ContentElementDTO.getTypeContentName(): String {
    return getTypeContent().analyticName
}

/**
 * getPackageInfo throws NameNotFoundException when the package is absent, and that case is logged
 * and reported as false.
 */
internal fun isVkInstalled(context: Context): Boolean {
    return try {
        context.packageManager.getPackageInfo("com.vkontakte.android", 0)
        true
    } catch (nae: PackageManager.NameNotFoundException) {
        LoggerFacade.errorWithParams("check_vk_is_installed", nae)
        false
    }
}

/**
 * Hiding uses INVISIBLE rather than GONE, so the view keeps its place in the layout.
 */
internal fun View.setViewVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * The input is lowercased first, so strings that differ only in case give the same digest; if
 * hashing fails, the error is logged and an empty string is returned.
 */
internal fun String.sha1Hex(): String {
    try {
        val md1 = MessageDigest.getInstance("SHA-1")
        md1.reset()
        md1.update(lowercase().toByteArray(Charset.forName("UTF-8")))
        val hash = md1.digest()
        return toHexString(hash)
    } catch (e: NoSuchAlgorithmException) {
        LoggerFacade.errorWithParams("string_to_sha_1", e)
    } catch (e: UnsupportedEncodingException) {
        LoggerFacade.errorWithParams("string_to_sha_1", e)
    }

    return ""
}
