/*
 * Hosts the VK Pay web app in the browser fragment. Builder fills the arguments with a resolved
 * url and app id, plus an optional for_result flag that onAttach reads to choose how the screen
 * closes. The presenter is exposed to page scripts as AndroidBridge, and the callback keeps VK Pay
 * hosts inside the page while sending other urls out. A file pick starts with pickFile and ends in
 * onActivityResult, where storage permission is asked before the picked uri reaches the picker.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import com.vk.core.util.unsafeLazy
import com.vk.permission.PermissionHelper
import com.vk.permission.PermissionTexts
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsInterfaceProvider
import com.vk.superapp.browser.internal.bridges.js.JsInterface
import com.vk.superapp.browser.internal.bridges.js.JsVkPayBridge
import com.vk.superapp.browser.internal.delegates.presenters.VkPayPresenter
import com.vk.superapp.browser.internal.delegates.presenters.VkUiDataProvider
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.utils.BrowserUtils
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject
import payment.VkPayView

open class VKPaySuperAppFragment : VkBrowserFragment(), VkPayView {

    /**
     * Stays false unless Builder.forResult put for_result in the arguments.
     */
    private var isForResult = false

    private val callback by lazy { VkPayCallback(this) }

    /**
     * The as cast throws on first access if presenter() does not hold a VkPayPresenter.
     */
    private val vkPayJsProvider by unsafeLazy { createJsInterfaceProvider(presenter() as VkPayPresenter) }

    private val filePicker by lazy { FilePickDelegate(FilePickCallback(this)) }

    override fun requestStoragePermission(grantCallback: () -> Unit) {
        PermissionHelper.requestPermissions(
            activity,
            PermissionHelper.storagePermissions(),
            PermissionTexts.storageRationale,
            PermissionTexts.storageSettings,
            grantCallback,
            { }
        )
    }

    /**
     * In result mode the activity is finished so a result set earlier is returned to the caller;
     * otherwise it acts as a back press.
     */
    open fun closeScreen() {
        if (isForResult) {
            activity?.finish()
        } else {
            activity?.onBackPressed()
        }
    }

    override fun pickFile() {
        filePicker.pick(this)
    }

    override fun createCallback(): VkPayCallback = callback

    protected open fun createJsInterfaceProvider(presenter: VkPayPresenter): JsInterfaceProvider =
        VkPayJsInterfaceProvider(presenter)

    override fun createPresenter(dataProvider: VkUiDataProvider): VkPayPresenter = VkPayPresenter(this, dataProvider)

    protected open fun lockPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun setResultCode(resultCode: Int) {
        activity?.setResult(resultCode)
    }

    fun setResultWithData(resultCode: Int, data: Intent) {
        activity?.setResult(resultCode, data)
    }

    /**
     * A null data sets only the code; closing is posted to the main thread whatever thread calls
     * this, since it touches the activity.
     */
    override fun finishWithResult(resultCode: Int, data: Intent?) {
        if (data == null) {
            setResultCode(resultCode)
        } else {
            setResultWithData(resultCode, data)
        }
        ThreadUtils.runOnMainThread { closeScreen() }
    }

    override fun jsProvider(): JsInterfaceProvider = vkPayJsProvider

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 21 is the one handled here as a file-pick result; OK with data asks storage
        // permission first, and any other outcome for 21, including OK without data, cancels the
        // pick.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK && data != null) {
            PermissionHelper.requestPermissions(
                activity,
                PermissionHelper.storagePermissions(),
                PermissionTexts.storageRationale,
                PermissionTexts.storageSettings,
                {
                    // The !! throws if the returned intent carries no uri.
                    filePicker.onFilePicked(requireActivity(), data.data!!)
                }
            )
        } else if (requestCode == 21) {
            filePicker.cancel("Cancelled")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments also give false.
        isForResult = arguments?.getBoolean("for_result", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockPortraitOrientation()
    }

    override fun onResume() {
        super.onResume()
        // Each resume sends UPDATE_INFO with an empty payload, but only once the app reports
        // ready.
        if (isAppReady()) {
            browser().jsBridge().sendEvent(JsApiEvent.UPDATE_INFO, JSONObject())
        }
    }

    override fun onTokenReceived(token: String) {
    }

    class Builder(url: String?) {
        val args = Bundle()

        init {
            val id = VkUiAppIds.APP_ID_VK_PAY.id
            val resolvedUrl = resolveUrl(url)
            // When the VK Pay app id is 0, the default app's id is stored instead; the url is the
            // same in both branches.
            if (id != 0L) {
                args.putString("key_url", resolvedUrl)
                args.putLong("key_application_id", id)
            } else {
                args.putString("key_url", resolvedUrl)
                args.putLong("key_application_id", VkUiAppIds.defaultApp().id)
            }
        }

        // An empty url falls back to the configured base url; a "vkpay" prefix is replaced with it
        private fun resolveUrl(url: String?): String {
            val baseUrl = SuperAppBridge.config().settings.vkPayUrl()
            if (url.isNullOrEmpty()) {
                return baseUrl
            }
            if (url.startsWith("vkpay")) {
                return Uri.parse(url.z("vkpay", baseUrl)).buildUpon().toString()
            }
            return url
        }

        fun build(): VKPaySuperAppFragment {
            val fragment = VKPaySuperAppFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns the builder for chaining; the flag only takes effect in a fragment built
         * afterwards from these args.
         */
        fun forResult(): Builder {
            args.putBoolean("for_result", true)
            return this
        }
    }

    companion object

    /**
     * Every get call builds a new JsVkPayBridge around the same presenter.
     */
    class VkPayJsInterfaceProvider(private val presenter: VkPayPresenter) : JsInterfaceProvider {
        override fun get(): JsInterface = JsInterface("AndroidBridge", JsVkPayBridge(presenter))
    }

    protected open class VkPayCallback(fragment: VKPaySuperAppFragment) : VkBrowserFragment.Callback(fragment) {
        /**
         * A VK Pay host returns false; any other url, including one with no host, is opened
         * through BrowserUtils and true is returned.
         */
        override fun shouldOverrideUrl(url: String): Boolean {
            val host = Uri.parse(url).host
            if (host != null && isVkPayHost(host)) {
                return false
            }
            BrowserUtils.openUrl(fragment().requireContext(), SuperAppBridge.linksBridge(), url)
            return true
        }

        /**
         * If vkPayUrl has host pay.example.com, then pay.example.com and a.pay.example.com match,
         * but xpay.example.com does not, because the suffix needs a leading dot. A missing or
         * empty base host means no url matches.
         */
        private fun isVkPayHost(host: String): Boolean {
            val baseHost = Uri.parse(SuperAppBridge.config().settings.vkPayUrl()).host
            if (baseHost.isNullOrEmpty()) {
                return false
            }
            return host.equals(baseHost, ignoreCase = true) ||
                host.endsWith(".$baseHost", ignoreCase = true)
        }
    }
}
