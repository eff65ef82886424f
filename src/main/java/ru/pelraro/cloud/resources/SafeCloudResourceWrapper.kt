/*
 * Wraps a CloudResourceWrapper so that most resource lookups are run again when they throw
 * Resources.NotFoundException, and each call is still passed to the superclass unchanged. Each
 * retried override hands its super call as a lambda to withRetry, which starts a counter at zero.
 * withRetryCount catches the exception, logs it, pauses for retryDelay milliseconds on the calling
 * thread and calls itself with the counter raised by one. Once the counter reaches maxRetryCount,
 * the lambda runs one last time without a catch, so its result or exception goes straight to the
 * caller. Apart from the two constructor limits the class keeps no state of its own, and loader
 * management and bundle-extra parsing are passed through without retries.
 */
package ru.pelraro.cloud.resources

import android.content.res.AssetFileDescriptor
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.content.res.loader.ResourcesLoader
import android.graphics.Movie
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics
import ru.pelraro.cloud.resources.cache.CacheResourcesProvider
import ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Дополнительно оборачивает действия ресурсов повторными попытками
 * при возникновении [Resources.NotFoundException].
 *
 * @param maxRetryCount - максимально возможное количество попыток
 * @param retryDelay - задержка для вызова функции повторно в миллисекундах
 */
internal class SafeCloudResourceWrapper(
    resources: Resources,
    replacer: ResourcesReplacer,
    analytics: ResourcesAnalytics,
    parser: JsonResourcesParser,
    cacheResourcesProvider: CacheResourcesProvider,
    remoteParamsProvider: Provider<RemoteParams>,
    applicationScope: CoroutineScope,
    private val maxRetryCount: Int = 3,
    private val retryDelay: Long = 100,
) : CloudResourceWrapper(
    resources,
    replacer,
    analytics,
    parser,
    cacheResourcesProvider,
    remoteParamsProvider,
    applicationScope
) {

    /**
     * Entry point for every retried override, with counting starting at zero. With the defaults (3
     * retries, 100 ms), a resource that never appears is requested four times, with three pauses
     * totalling 300 ms, before the last NotFoundException reaches the caller.
     */
    private fun <T> withRetry(block: () -> T) = block.withRetryCount(0)

    /**
     * Recursive step, where retryCount is the number of failed attempts so far. Only
     * Resources.NotFoundException is caught, so any other exception leaves on the first attempt.
     */
    private fun <T> (() -> T).withRetryCount(retryCount: Int): T {
        // At the limit the block runs outside the try, so a final failure propagates instead of
        // recursing forever. If maxRetryCount is zero or negative, this branch is taken at once:
        // the debug message is logged and the block is called once, with no retries.
        if (retryCount >= maxRetryCount) {
            CloudLogger.logDebug("SafeCloudResourceWrapper") { maxRetryMessage() }
            // The debug message is logged before this call, so it appears even when the final
            // attempt succeeds.
            return this()
        }

        return try {
            this()
        } catch (ex: Resources.NotFoundException) {
            // The logged count is the zero-based attempt that just failed, so the first failure
            // reads as try 0.
            Log.e("SafeCloudResourceWrapper", "Failed to get resource with $retryCount try", ex)
            // runBlocking lets the suspending delay be used from this non-suspending method, and
            // it blocks the calling thread for retryDelay milliseconds. Each further retry nests
            // another runBlocking inside this one. The result of the recursive call becomes the
            // result of runBlocking and so of the whole chain.
            runBlocking {
                delay(retryDelay)
                this@withRetryCount.withRetryCount(retryCount + 1)
            }
        }
    }

    private fun maxRetryMessage() = "Reached maximum of retry count: $maxRetryCount"

    /**
     * Loader changes pass straight to the superclass without retries, so a NotFoundException here
     * reaches the caller at once. The same holds for parseBundleExtra, parseBundleExtras and
     * removeLoaders below.
     */
    override fun addLoaders(vararg loaders: ResourcesLoader) =
        super.addLoaders(*loaders)

    override fun getAnimation(id: Int): XmlResourceParser =
        withRetry { super.getAnimation(id) }

    override fun getBoolean(id: Int): Boolean =
        withRetry { super.getBoolean(id) }

    override fun getColor(id: Int): Int =
        withRetry { super.getColor(id) }

    override fun getColorStateList(id: Int): ColorStateList =
        withRetry { super.getColorStateList(id) }

    override fun getConfiguration(): Configuration =
        withRetry { super.getConfiguration() }

    override fun getDimension(id: Int): Float =
        withRetry { super.getDimension(id) }

    override fun getDimensionPixelOffset(id: Int): Int =
        withRetry { super.getDimensionPixelOffset(id) }

    override fun getDimensionPixelSize(id: Int): Int =
        withRetry { super.getDimensionPixelSize(id) }

    override fun getDisplayMetrics(): DisplayMetrics =
        withRetry { super.getDisplayMetrics() }

    override fun getDrawable(id: Int): Drawable =
        withRetry { super.getDrawable(id) }

    override fun getDrawableForDensity(id: Int, density: Int): Drawable? =
        withRetry { super.getDrawableForDensity(id, density) }

    override fun getFloat(id: Int): Float =
        withRetry { super.getFloat(id) }

    override fun getFont(id: Int): Typeface =
        withRetry { super.getFont(id) }

    override fun getFraction(id: Int, base: Int, pbase: Int): Float =
        withRetry { super.getFraction(id, base, pbase) }

    override fun getIdentifier(name: String?, defType: String?, defPackage: String?): Int =
        withRetry { super.getIdentifier(name, defType, defPackage) }

    override fun getIntArray(id: Int): IntArray =
        withRetry { super.getIntArray(id) }

    override fun getInteger(id: Int): Int =
        withRetry { super.getInteger(id) }

    override fun getLayout(id: Int): XmlResourceParser =
        withRetry { super.getLayout(id) }

    override fun getMovie(id: Int): Movie? =
        withRetry { super.getMovie(id) }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        withRetry { super.getQuantityString(id, quantity, *formatArgs) }

    override fun getQuantityText(id: Int, quantity: Int): CharSequence =
        withRetry { super.getQuantityText(id, quantity) }

    override fun getResourceEntryName(resid: Int): String =
        withRetry { super.getResourceEntryName(resid) }

    override fun getResourceName(resid: Int): String =
        withRetry { super.getResourceName(resid) }

    override fun getResourcePackageName(resid: Int): String =
        withRetry { super.getResourcePackageName(resid) }

    override fun getResourceTypeName(resid: Int): String =
        withRetry { super.getResourceTypeName(resid) }

    override fun getString(id: Int): String =
        withRetry { super.getString(id) }

    override fun getStringArray(id: Int): Array<String> =
        withRetry { super.getStringArray(id) }

    override fun getText(id: Int): CharSequence =
        withRetry { super.getText(id) }

    override fun getTextArray(id: Int): Array<CharSequence> =
        withRetry { super.getTextArray(id) }

    /**
     * The superclass call fills outValue, and on a retry the same object is passed again, so
     * afterwards it holds whatever the last attempt wrote into it.
     */
    override fun getValue(id: Int, outValue: TypedValue?, resolveRefs: Boolean) =
        withRetry { super.getValue(id, outValue, resolveRefs) }

    override fun getValueForDensity(id: Int, density: Int, outValue: TypedValue?, resolveRefs: Boolean) =
        withRetry { super.getValueForDensity(id, density, outValue, resolveRefs) }

    override fun getXml(id: Int): XmlResourceParser =
        withRetry { super.getXml(id) }

    override fun obtainAttributes(set: AttributeSet?, attrs: IntArray?): TypedArray? =
        withRetry { super.obtainAttributes(set, attrs) }

    override fun obtainTypedArray(id: Int): TypedArray =
        withRetry { super.obtainTypedArray(id) }

    override fun openRawResource(id: Int, value: TypedValue?): InputStream =
        withRetry { super.openRawResource(id, value) }

    override fun openRawResourceFd(id: Int): AssetFileDescriptor? =
        withRetry { super.openRawResourceFd(id) }

    override fun parseBundleExtra(tagName: String?, attrs: AttributeSet?, outBundle: Bundle?) =
        super.parseBundleExtra(tagName, attrs, outBundle)

    override fun parseBundleExtras(parser: XmlResourceParser?, outBundle: Bundle?) =
        super.parseBundleExtras(parser, outBundle)

    override fun removeLoaders(vararg loaders: ResourcesLoader) =
        super.removeLoaders(*loaders)

    /**
     * Configuration updates are retried too, so for a single call the superclass update may run
     * more than once when it throws NotFoundException.
     */
    override fun updateConfiguration(config: Configuration?, metrics: DisplayMetrics?) =
        withRetry { super.updateConfiguration(config, metrics) }

    override fun getColor(id: Int, theme: Resources.Theme?): Int =
        withRetry { super.getColor(id, theme) }

    override fun getColorStateList(id: Int, theme: Resources.Theme?): ColorStateList =
        withRetry { super.getColorStateList(id, theme) }

    override fun getDrawable(id: Int, theme: Resources.Theme?): Drawable =
        withRetry { super.getDrawable(id, theme) }

    override fun getDrawableForDensity(id: Int, density: Int, theme: Resources.Theme?): Drawable? =
        withRetry { super.getDrawableForDensity(id, density, theme) }

    override fun getQuantityString(id: Int, quantity: Int): String =
        withRetry { super.getQuantityString(id, quantity) }

    /**
     * The vararg array is spread again on each attempt, so every retry formats the string with the
     * same arguments.
     */
    override fun getString(id: Int, vararg formatArgs: Any?): String =
        withRetry { super.getString(id, *formatArgs) }

    override fun getText(id: Int, def: CharSequence?): CharSequence? =
        withRetry { super.getText(id, def) }

    /**
     * Looks up the value by resource name rather than id, and is retried the same way, reusing
     * outValue as the id-based getValue does.
     */
    override fun getValue(name: String?, outValue: TypedValue?, resolveRefs: Boolean) =
        withRetry { super.getValue(name, outValue, resolveRefs) }

    override fun openRawResource(id: Int): InputStream =
        withRetry { super.openRawResource(id) }
}
