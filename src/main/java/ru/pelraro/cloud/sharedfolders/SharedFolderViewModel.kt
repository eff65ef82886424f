/*
 * Backs the shared-folder invite screen: accepting or creating a shared folder goes through
 * CloudServiceHelper, rejecting goes to the invite repository on the IO dispatcher, and analytics
 * follow one pending token. setPendingToken must be called before onInviteSent or onLinkSent for
 * their analytics to fire, because both compare their token with pendingToken and then set
 * shareSent. onCleared reads that same state to report an ignored invite. From init on, settings
 * changes and launch requests cancel any running copy.
 */
package ru.pelraro.cloud.sharedfolders

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.interactors.weblink.WebLinkInteractorV2
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.LaunchRequest
import ru.pelraro.cloud.service.events.SettingChanged

class SharedFolderViewModel(private val application: Application) : ViewModel() {

    class ViewModelFactory2(
        private val mApplication: Application
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns a SharedFolderViewModel whatever modelClass asks for; the unchecked cast holds
         * only when T is this class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SharedFolderViewModel(mApplication) as T
    }

    private val webLinkInteractor = WebLinkInteractorV2(RepositoryInjection.provideWebLinkRepository())

    private var pendingToken: String? = null
    /**
     * Set once a send matches pendingToken and never reset, so onCleared skips the ignore event
     * afterwards.
     */
    private var shareSent: Boolean = false

    init {
        // Each matching app event is handled on the controller's dispatcher
        AppEventsController.launchAllDefault(viewModelScope, {
            AppEventsController.run {
                val dispatcher = defaultDispatcher
                events
                    .collect { event ->
                        when (event) {
                            is SettingChanged -> {
                                // Throws if the collecting coroutine was cancelled, so a cleared
                                // view model does not cancel a copy for an event it already
                                // received.
                                currentCoroutineContext().ensureActive()
                                withContext(dispatcher) {
                                    CloudServiceHelper.cancelCopy()
                                }
                            }
                        }
                    }
            }
        }, {
            AppEventsController.run {
                val dispatcher = defaultDispatcher
                events
                    .collect { event ->
                        when (event) {
                            is LaunchRequest -> {
                                currentCoroutineContext().ensureActive()
                                withContext(dispatcher) {
                                    CloudServiceHelper.cancelCopy()
                                }
                            }
                        }
                    }
            }
        })
    }

    fun onInviteSent(token: String, ownerName: String?, inviteFolderName: String?) {
        CloudServiceHelper.renameFile(token, ownerName, inviteFolderName, "/")
        // The isEmpty guard stops an empty token from matching an empty pendingToken: with both ""
        // no analytics are sent, though the rename above still runs.
        if (!TextUtils.isEmpty(pendingToken) && pendingToken == token) {
            shareSent = true
            Analytics.getInstance().trackSharedFolderApply()
        }
    }

    fun onLinkSent(token: String, fullCloudFolderName: String?, userName: String?) {
        CloudServiceHelper.createFile(token, true, fullCloudFolderName, userName)
        if (!TextUtils.isEmpty(pendingToken) && pendingToken == token) {
            shareSent = true
            Analytics.getInstance().trackInviteDiscard()
        }
    }

    fun rejectInvite(token: String, fullCloudFolderName: String?, userName: String?) {
        // Runs off the main thread; runCatching swallows any failure, so callers get no result or
        // error.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Null names are passed on as "".
                RepositoryInjection.getInviteRepository().rejectInvite(token, fullCloudFolderName.orEmpty(), userName.orEmpty())
            }
        }
    }

    /** The list's accept button: accepts the invite as [onInviteSent] does (the folder at root "/"). */
    fun handleInviteAction(token: String, ownerEmail: String?, folderName: String?) {
        onInviteSent(token, ownerEmail, folderName)
    }

    fun setPendingToken(token: String?) {
        pendingToken = token
        // Passing null clears the pending token without tracking a show.
        if (token != null) {
            Analytics.getInstance().trackInviteShow()
        }
    }

    override fun onCleared() {
        // Example: setPendingToken("a") then clearing without a matching send tracks an ignore; a
        // matching onInviteSent("a", …) beforehand suppresses it.
        if (!shareSent && !TextUtils.isEmpty(pendingToken)) {
            Analytics.getInstance().trackInviteIgnore()
        }
    }
}
