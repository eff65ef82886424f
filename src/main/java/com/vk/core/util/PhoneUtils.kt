/*
 * Builds one shared libphonenumber PhoneNumberUtil on first use, with metadata read from app
 * assets, and hands out as-you-type formatters for a default region. The first getPhoneNumberUtil
 * call creates the instance under a lock and takes the region from the SIM country when one is
 * reported. Only then does it publish the instance. getFormatter relies on that call running
 * before it reads the region.
 */
package com.vk.core.util

import android.content.Context
import android.telephony.TelephonyManager
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.MetadataLoader
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.InputStream

object PhoneUtils {

    @Volatile
    private var phoneNumberUtil: PhoneNumberUtil? = null

    @Volatile
    private var defaultRegion: String = "RU"

    private class AssetMetadataLoader(context: Context) : MetadataLoader {
        /**
         * Holds the application context, so the loader does not keep the caller's Activity alive.
         */
        private val context: Context = context.applicationContext
        override fun loadMetadata(metadataFileName: String): InputStream? {
            return try {
                // Metadata files are read by file name from the "phone-metadata" assets folder
                val shortName =
                    metadataFileName
                        .split('/')
                        .last()
                // Only the last path segment is kept, so a request for a/b/Name opens
                // phone-metadata/Name.
                context.assets.open("phone-metadata/$shortName")
            } catch (_: Exception) {
                // If the asset cannot be opened, it falls back to the classpath resource at the
                // full name. This can return null.
                AssetMetadataLoader::class.java.getResourceAsStream(metadataFileName)
            }
        }
    }

    /**
     * The receiver is evaluated before the argument, so initialisation has already set
     * defaultRegion by the time it is read.
     */
    fun getFormatter(context: Context): AsYouTypeFormatter =
        getPhoneNumberUtil(context)
            .getAsYouTypeFormatter(defaultRegion)

    fun getPhoneNumberUtil(context: Context): PhoneNumberUtil {
        return phoneNumberUtil
            ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                phoneNumberUtil
                    ?: PhoneNumberUtil
                        .createInstance(AssetMetadataLoader(context))
                        .also { util ->
                            // The default region follows the SIM country when it is known
                            val simCountryIso =
                                (context.getSystemService(
                                    Context.TELEPHONY_SERVICE
                                ) as? TelephonyManager)
                                    ?.simCountryIso
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.uppercase()
                            if (simCountryIso != null) {
                                defaultRegion = simCountryIso
                            }
                            // Published after defaultRegion is written, so a thread that sees the
                            // instance on the unlocked fast path also sees the chosen region.
                            phoneNumberUtil = util
                        }
            }
    }
}
