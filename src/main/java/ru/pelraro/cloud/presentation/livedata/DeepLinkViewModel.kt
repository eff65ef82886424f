/*
 * Gives views the Intent LiveData held by DeepLinkBus and a call that resets the bus; both only
 * delegate.
 */
package ru.pelraro.cloud.presentation.livedata

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkBus

class DeepLinkViewModel : ViewModel() {

    fun getDeepLink(): LiveData<Intent> {
        return DeepLinkBus.getIntentLiveData()
    }

    fun clearDeepLink() = DeepLinkBus.reset()
}
