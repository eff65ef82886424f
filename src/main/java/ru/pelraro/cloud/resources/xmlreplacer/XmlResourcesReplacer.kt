/*
 * Installs an inflater factory on an activity that hands each created view to every XmlReplacer in
 * the set, but only when the remote flag is on. An AppCompatActivity gets a ChainedFactory2 built
 * from a DelegateCloudFactory and a CloudFactory2, both bound to the activity's lifecycleScope.
 * Other activities get a CloudFactory2 on the constructor scope. Each replacer runs in its own
 * coroutine: it first copies its attributes' resource ids from the view's AttributeSet, then calls
 * replace inside withContext(dispatcher). The coroutines carry a shared handler that reports
 * exceptions.
 */
package ru.pelraro.cloud.resources.xmlreplacer

import android.app.Activity
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.android_utils.SdkUtils
import ru.pelraro.cloud.reporting.reportThrowable
import ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class XmlResourcesReplacer(
    private val scope: CoroutineScope,
    private val replacers: Set<XmlReplacer>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * A single instance, registered under the standard CoroutineExceptionHandler key, is added to
     * the context of every replacer coroutine.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)

    fun installIfEnabled(activity: Activity) {
        // The flag is read on every call; when it is off, nothing is installed.
        if (!remoteParamsProvider.get().isXmlResourcesReplacementEnabled) return
        if (activity is AppCompatActivity) {
            installCloudCompositeFactory(activity)
        } else {
            installCloudFactory(activity)
        }
    }

    /**
     * Installation is attempted only when SdkUtils.hasQ() returns false; otherwise this call does
     * nothing.
     */
    fun installIfBelowQ(activity: Activity) {
        if (!SdkUtils.hasQ()) {
            installIfEnabled(activity)
        }
    }

    private fun installCloudCompositeFactory(activity: AppCompatActivity) {
        val delegate = activity.delegate
        // The callbacks receive the activity's lifecycleScope, so coroutines launched there are
        // cancelled when the activity is destroyed.
        val delegateFactory = DelegateCloudFactory(delegate, activity.lifecycleScope) { view, attributeSet, lifecycleScope ->
            runReplacers(view, attributeSet, lifecycleScope)
        }
        val cloudFactory = CloudFactory2(activity.lifecycleScope) { view, attributeSet, lifecycleScope ->
            runReplacers(view, attributeSet, lifecycleScope)
        }
        val chainedFactory = ChainedFactory2(delegateFactory, cloudFactory)
        installFactory(activity, chainedFactory)
    }

    private fun installCloudFactory(activity: Activity) {
        val cloudFactory = CloudFactory2(scope) { view, attributeSet, lifecycleScope ->
            runReplacers(view, attributeSet, lifecycleScope)
        }
        installFactory(activity, cloudFactory)
    }

    private fun installFactory(activity: Activity, factory: LayoutInflater.Factory2) {
        // A LayoutInflater accepts a factory only once, so an inflater that already has a factory2
        // keeps it and nothing is installed.
        if (activity.layoutInflater.factory2 == null) {
            LayoutInflaterCompat.setFactory2(activity.layoutInflater, factory)
        }
    }

    private fun runReplacers(view: View, attributeSet: AttributeSet, lifecycleScope: CoroutineScope) {
        replacers.forEach { replacer ->
            lifecycleScope.launch(dispatcher + exceptionHandler, CoroutineStart.UNDISPATCHED) {
                applyReplacer(replacer, view, attributeSet)
            }
        }
    }

    private suspend fun applyReplacer(
        replacer: XmlReplacer,
        view: View,
        attributeSet: AttributeSet,
    ) {
        // The TypedArray index i corresponds to replacer.attributes[i], which is why the loop
        // below maps each index back by position.
        val typedArray = view.context.obtainStyledAttributes(attributeSet, replacer.attributes)
        val attributes = typedArray.let { array ->
            SparseIntArray(array.length()).apply {
                for (i in 0 until array.length()) {
                    // An attribute missing from the XML is stored as -1; for example, if
                    // attributes[0] is unset, key attributes[0] maps to -1.
                    this.put(replacer.attributes[i], array.getResourceId(i, -1))
                }
                // The TypedArray is pooled, so it is recycled as soon as its ids are copied into
                // the SparseIntArray.
                array.recycle()
            }
        }
        withContext(dispatcher) { replacer.replace(view, attributes) }
    }

    /**
     * Sends every exception it receives to reportThrowable; it is constructed with the
     * CoroutineExceptionHandler companion key.
     */
    private class ExceptionHandler(
        key: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.reportThrowable()
        }
    }

    companion object
}
