package com.vk.jalsavel

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.vk.dto.common.id.UserId
import java.security.MessageDigest

/**
 * Builds [JalsaVelInfo] from what a sign-in answer carries, and reads the app's signing digests.
 */
object JalsaVelInfoUtils {

    /** Info for a silent token that comes without a profile: only the token, its uuid and hash. */
    @JvmStatic
    fun createJalsaVelInfo(
        token: String,
        uuid: String,
        trackingHash: String?,
        externalService: String?,
    ): JalsaVelInfo = JalsaVelInfo(
        userId = UserId.DEFAULT,
        uuid = uuid,
        token = token,
        expireTime = 0L,
        serviceInfo = externalService,
        userHash = trackingHash,
    )

    /** SHA-256 of a signing certificate, upper-case hex. */
    @JvmStatic
    fun getSignatureDigest(signature: Signature): String =
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            .joinToString("") { "%02X".format(it) }

    /** The digest of this app's own signing certificate, or null when it can't be read. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getAppSecret(context: Context): String? = runCatching {
        val pm = context.packageManager
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        signatures?.firstOrNull()?.let(::getSignatureDigest)
    }.getOrNull()
}
