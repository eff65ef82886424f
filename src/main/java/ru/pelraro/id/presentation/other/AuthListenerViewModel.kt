/*
 * Turns local broadcasts with the action used by sendSuccessEvent into AuthSuccess values on
 * authSuccessEvent. The receiver is registered in init and removed in onCleared, so only
 * broadcasts sent while the view model lives are seen.
 */
package ru.pelraro.id.presentation.other

import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent as AddToUserAlbumEvent
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.pelraro.id.models.authresult.AuthSuccess

class AuthListenerViewModel(application: Application) : AndroidViewModel(application) {

    private val _authSuccessEvent: AddToUserAlbumEvent<AuthSuccess> = AddToUserAlbumEvent(true)
    val authSuccessEvent: LiveData<AuthSuccess>
        get() = _authSuccessEvent

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads the extra key that sendSuccessEvent writes; a broadcast without it throws
            // IllegalStateException from error().
            val authSuccess = intent.getSerializableExtra("extra_auth_success") as AuthSuccess?
                ?: error("authSuccess == null")
            _authSuccessEvent.value = authSuccess
        }
    }

    init {
        LocalBroadcastManager.getInstance(application)
            .registerReceiver(receiver, IntentFilter("ru.pelraro.id.presentation.other.AuthSuccess"))
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering drops the manager singleton's reference to the receiver, which would
        // otherwise keep this cleared view model reachable.
        LocalBroadcastManager.getInstance(getApplication())
            .unregisterReceiver(receiver)
    }
}
