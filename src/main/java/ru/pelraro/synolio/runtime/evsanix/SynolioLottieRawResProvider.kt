package ru.pelraro.synolio.runtime.evsanix

import android.content.Context
import com.eygraber.uri.Uri
import com.yandex.div.lottie.DivLottieRawResProvider

/**
 * Resolves Lottie URLs to asset files by authority and path, and to raw
 * resources by the last path segment (or the authority) without its extension.
 */
public open class SynolioLottieRawResProvider(
    private val context: Context
) : DivLottieRawResProvider {
    override fun provideAssetFile(url: String): String? {
        val uri = Uri.parse(url)
        // A url without an authority yields no asset file.
        val host = uri.authority?.takeIf { it.isNotEmpty() } ?: return null
        // The path keeps its leading slash, so host "anim" and path "/a.json" give "anim/a.json".
        val path = uri.path?.takeIf { it.isNotEmpty() }.orEmpty()
        return buildString {
            append(host)
            if (path.isNotEmpty()) {
                append(path)
            }
        }
    }

    override fun provideRes(url: String): Int? {
        val uri = Uri.parse(url)
        // Without an authority no resource is looked up.
        val host = uri.authority?.takeIf { it.isNotEmpty() } ?: return null
        val path = uri.pathSegments.lastOrNull()?.takeIf { it.isNotEmpty() }
        // Drops everything from the first dot, so "intro.v2.json" becomes "intro".
        val resourceName = (path ?: host).substringBefore('.')

        // getIdentifier returns 0 when no raw resource matches, which becomes null.
        return context.resources.getIdentifier(
            resourceName,
            "raw",
            context.packageName
        ).takeIf { it != 0 }
    }
}
