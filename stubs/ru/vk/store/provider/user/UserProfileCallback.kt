// Stand-in for the app store's user-profile callback (an AIDL interface the store app calls back over binder).
package ru.vk.store.provider.user

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface

interface UserProfileCallback : IInterface {

    fun onUserProfileReceived(userData: Bundle)

    fun onError(errorCode: Int, message: String?)

    /** Local callback object handed to [UserProfileService.requestUserProfile]. */
    abstract class UserProfileCallbackStub : Binder(), UserProfileCallback {
        override fun asBinder(): IBinder = this
    }
}
