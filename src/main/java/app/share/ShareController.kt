/*
 * Runs share requests for a web app in AppBrowser and reports each outcome back to the page as a
 * SHARE method result or error. shareMiniApp and openShareUrl start a share and record whether the
 * call came from a native app. The Activity result then arrives in onActivityResult, which turns
 * the returned Intent extras into an items array. shareMiniApp also listens on RxBus for
 * ShareEvent, and the subscription and listening flag are shared by the subscribe, unsubscribe and
 * event-handling code. Each share type that is reported is also passed to the optional
 * sharingCompleteCallback.
 */
package app.share

import android.app.Activity
import android.content.Intent
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.rx.RxBus
import com.vk.superapp.bridges.w_2
import com.vk.superapp.bridges.dto.WebTarget
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.navigation.api.data.AppShareType
import browser.AppBrowser
import model.EventWallPost
import share.ShareMessage
import webapp.bridge.NavigationResult
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject

class ShareController(
    private val browser: AppBrowser,
    private val sharingCompleteCallback: ((AppShareType) -> Unit)? = null,
) {
    /**
     * Holds the current RxBus subscription, which is replaced on each subscribe and disposed when
     * an event is handled or when listening stops.
     */
    private var subscription: Disposable? = null
    /**
     * Guards unsubscribeFromShareEvents so that its work runs only once after each subscribe.
     */
    private var listening = false
    /**
     * Set by each share start; when it is true, a non-OK Activity result sends no error to the
     * page.
     */
    private var fromNativeApp = false

    /**
     * Sends a STORY result with the story id and then stops listening; the request and result
     * codes are not read.
     */
    private val onStoryShared: Function3<Int, Int, String, Unit> =
        { requestCode, resultCode, storyId ->
            val result = JSONObject().apply {
                put("type", AppShareType.STORY.a())
                put("story_id", storyId)
            }
            browser.sendMethodResult(
                JsApiMethodType.SHARE,
                result
            )
            System.currentTimeMillis()

            unsubscribeFromShareEvents()
        }

    /**
     * Works like onStoryShared but for posts; post_id joins the owner and post ids, so owner 5 and
     * post 12 give "5_12".
     */
    private val onPostShared: Function3<Int, Int, EventWallPost, Unit> =
        { requestCode, resultCode, payload ->
            val result = JSONObject().apply {
                put("type", AppShareType.POST.a())
                put("post_id", "${payload.ownerId}_${payload.postId}")
            }
            browser.sendMethodResult(
                JsApiMethodType.SHARE,
                result
            )
            System.currentTimeMillis()

            unsubscribeFromShareEvents()
        }


    /**
     * Disposing the subscription first means no later bus event is handled for this share.
     */
    private fun handleShareResult(event: ShareEvent) {
        subscription?.dispose()
        when (event) {
            is ShareEvent.Success -> {
                val result = JSONObject().apply {
                    put("type", AppShareType.OTHER.a())
                }
                // The callback runs before the page receives the result.
                sharingCompleteCallback?.invoke(AppShareType.OTHER)
                browser.sendMethodResult(
                    JsApiMethodType.SHARE,
                    result
                )
            }

            is ShareEvent.Failure -> {
                // A failure reaches the page as UNKNOWN_ERROR and does not invoke the callback.
                browser.sendMethodError(
                    JsApiMethodType.SHARE,
                    VkAppsErrors.Client.UNKNOWN_ERROR
                )
            }
        }
    }

    private fun subscribeToShareEvents() {
        listening = true
        w_2.o()
        w_2.o()
        // Disposing any earlier subscription keeps at most one bus subscription active at a time.
        subscription?.dispose()
        subscription =
            RxBus.getInstance()
                .asObservable()
                .s0(ShareEvent::class.java)
                .C0 { event ->
                    handleShareResult(event)
                }
    }

    private fun appendShareTypeIfRequested(
        data: Intent?,
        targetsArray: JSONArray,
        type: AppShareType
    ) {
        val key = type.a()
        // Without an Intent, no share type can be marked.
        if (data == null) {
            return
        }
        // Only an extra set to true counts; a missing or false extra adds nothing.
        if (data.hasExtra(key) && data.getBooleanExtra(key, false)) {
            val item = JSONObject().apply {
                put("type", type.a())
            }
            sharingCompleteCallback?.invoke(type)
            targetsArray.put(item)
        }
    }

    private fun unsubscribeFromShareEvents() {
        // Because of this flag, a repeated call, such as release after a shared story, does
        // nothing.
        if (listening) {
            w_2.o()
            w_2.o()
            subscription?.dispose()
            listening = false
        }
    }

    /**
     * A RESULT_OK whose Intent marks no share type sends nothing at all, neither a result nor an
     * error.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val targetsArray = JSONArray()
            val messageKey = AppShareType.MESSAGE.a()
            if (data != null && data.hasExtra(messageKey) && data.getBooleanExtra(messageKey, false)) {
                val messageItem = JSONObject().apply {
                    put("type", AppShareType.MESSAGE.a())
                }
                sharingCompleteCallback?.invoke(AppShareType.MESSAGE)
                val usersArray = JSONArray()
                // Each target is checked on its own; for example, two targets where one has an
                // empty c() give a users array with one entry.
                data.getParcelableArrayListExtra<WebTarget>("targets")?.forEach { target ->
                    // Targets without a first or last name are not reported
                    if (target.a().isEmpty() || target.c().isEmpty()) {
                        return@forEach
                    }
                    usersArray.put(JSONObject().apply {
                        put("id", target.b())
                        put("first_name", target.a())
                        put("last_name", target.c())
                        put("photo", target.d())
                        put("sex", target.e())
                    })
                }
                // When no users are kept, the message item carries only its type.
                if (usersArray.length() > 0) {
                    messageItem.put("users", usersArray)
                }
                targetsArray.put(messageItem)
            }
            // These types follow MESSAGE in a fixed order, so the items array always lists them in
            // this order.
            appendShareTypeIfRequested(data, targetsArray, AppShareType.QR)
            appendShareTypeIfRequested(data, targetsArray, AppShareType.OTHER)
            appendShareTypeIfRequested(data, targetsArray, AppShareType.COPY_LINK)
            appendShareTypeIfRequested(data, targetsArray, AppShareType.STORY)
            appendShareTypeIfRequested(data, targetsArray, AppShareType.POST)
            appendShareTypeIfRequested(data, targetsArray, AppShareType.CREATE_CHAT)
            appendShareTypeIfRequested(data, targetsArray, AppShareType.WALL)

            if (targetsArray.length() > 0) {
                val result = JSONObject().put("items", targetsArray)
                browser.sendMethodResult(JsApiMethodType.SHARE, result)

                browser.applyNavigationResult(NavigationResult.finished())
            }
        } else if (!fromNativeApp) {
            browser.sendMethodError(
                JsApiMethodType.SHARE,
                VkAppsErrors.Client.USER_DENIED
            )
            browser.applyNavigationResult(NavigationResult.finished())
        }
    }

    /**
     * Stops listening for share events, and does nothing if the controller is not listening.
     */
    fun release() {
        unsubscribeFromShareEvents()
    }

    /**
     * Starts a share without subscribing to ShareEvent, so only onActivityResult reports the
     * outcome.
     */
    fun openShareUrl(url: String, requestCode: Int, calledFromNativeApp: Boolean) {
        this.fromNativeApp = calledFromNativeApp
        w_2.u()
            .H(url, requestCode)
    }

    fun shareMiniApp(
        app: WebApiApplication,
        url: String,
        requestCode: Int,
        calledFromNativeApp: Boolean,
        ref: String,
        message: ShareMessage?,
    ) {
        this.fromNativeApp = calledFromNativeApp
        // Subscribes before the share starts, so ShareEvent messages from this share reach
        // handleShareResult.
        subscribeToShareEvents()
        w_2.u()
            .j(app, url, requestCode, message, ref)
    }

    companion object
}
