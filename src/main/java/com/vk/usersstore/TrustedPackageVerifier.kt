/*
 * Decides whether another installed package is trusted: the app itself, packages the package
 * manager reports as sharing its signature, or packages whose signing certificate digests match a
 * global trusted list or that package's own entry in a per-package map. getTrustedCertsSha256
 * builds the global list from string-array resources, and the caller supplies the map lazily.
 * Digests are compared only after normalizeDigest, and any exception during the lookup yields
 * false.
 */
package com.vk.usersstore

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.vk.jalsavel.JalsaVelInfoUtils
import java.io.IOException
import resources.AddToUserAlbumEffect

object TrustedPackageVerifier {
    fun isPackageTrusted(
        context: Context,
        packageName: String,
        trustedCertsSha256: List<String>,
        trustedPackages: () -> Map<String, Set<String>>,
    ): Boolean {
        if (packageName == context.packageName) return true

        // runCatching turns any failure, such as a lookup of a package that is not installed, into
        // false instead of letting it propagate.
        return runCatching {
            val packageManager = context.packageManager

            if (packageManager.checkSignatures(context.packageName, packageName) == PackageManager.SIGNATURE_MATCH) {
                return@runCatching true
            }

            // From API 28, signers come from signingInfo: all content signers when there are
            // several, otherwise the rotation history, so a match on any past certificate counts.
            // Older APIs use the deprecated signatures field.
            val signatures: Array<Signature> =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo =
                        packageManager.getPackageInfo(
                            packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES,
                        )
                    val signingInfo = packageInfo.signingInfo
                    when {
                        signingInfo == null -> emptyArray()
                        signingInfo.hasMultipleSigners() -> signingInfo.apkContentsSigners ?: emptyArray()
                        else -> signingInfo.signingCertificateHistory ?: emptyArray()
                    }
                } else {
                    @Suppress("DEPRECATION")
                    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    @Suppress("DEPRECATION")
                    packageInfo.signatures ?: emptyArray()
                }

            val callerCertDigests =
                signatures
                    .map { JalsaVelInfoUtils.getSignatureDigest(it) }
                    .map { normalizeDigest(it) }
                    .toSet()

            // With no digest there is nothing to compare, so the caller is rejected before either
            // trust list is consulted.
            if (callerCertDigests.isEmpty()) {
                return@runCatching false
            }

            if (trustedCertsSha256.any { callerCertDigests.contains(normalizeDigest(it)) }) {
                return@runCatching true
            }

            // The map supplier is invoked only here, after the cheaper checks fail. A package
            // absent from the map gets an empty set and therefore false.
            val trustedDigestsForCaller = trustedPackages()[packageName].orEmpty()
            trustedDigestsForCaller.isNotEmpty() &&
                trustedDigestsForCaller.any { callerCertDigests.contains(normalizeDigest(it)) }
        }.getOrDefault(false)
    }

    fun getTrustedCertsSha256(context: Context): List<String> {
        fun readStringArray(resId: Int): List<String> = runCatching { context.resources.getStringArray(resId).toList() }.getOrElse { emptyList() }

        val releaseCerts = readStringArray(AddToUserAlbumEffect.trustedCertsSha256)
        // Release certificates are returned alone unless the FLAG_DEBUGGABLE bit is set. A failure
        // while reading the flags counts as not debuggable.
        val isDebuggable = runCatching { (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 }.getOrDefault(false)
        if (!isDebuggable) return releaseCerts

        // Debuggable builds additionally trust the debug certificates
        val debugCerts = readStringArray(AddToUserAlbumEffect.debugCertsSha256)
        return releaseCerts + debugCerts
    }

    /**
     * Colons and whitespace are stripped and letters uppercased, so "aB:cd 12" becomes "ABCD12"
     * and matches however the digest was formatted.
     */
    @Throws(IOException::class)
    fun normalizeDigest(rawDigest: String): String =
        rawDigest
            .filter { it != ':' && !it.isWhitespace() }
            .uppercase()
}
