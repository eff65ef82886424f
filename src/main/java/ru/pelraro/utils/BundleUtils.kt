package ru.pelraro.utils

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Builds a Bundle from key-value pairs, with the value types that androidx.core.os.bundleOf takes.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

/** Fragment arguments from key-value pairs. */
fun args(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

object BundleUtils {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** The Parcelable under [key], when it is of [clazz]; null for a null bundle. */
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? = when {
        bundle == null -> null
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable(key, clazz)
        else -> @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>(key)?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }
    }
}

/** Builds Bundles from pairs: BundleMapper(pairs) or BundleMapper.toBundle(pairs). */
object BundleMapper {
    operator fun invoke(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}

/** Builds the extras of an Intent from pairs. */
object IntentExtras {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
