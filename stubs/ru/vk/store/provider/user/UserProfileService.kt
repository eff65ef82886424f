// Stand-in for the app store's user-profile service interface (an AIDL interface the store app serves over the
// bound IBinder): the store's protocol is not known here, so a request is answered with an error on its callback.
package ru.vk.store.provider.user

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface UserProfileService : IInterface {

    fun requestUserProfile(applicationId: String, callback: UserProfileCallback)

    abstract class UserProfileServiceStub : Binder(), UserProfileService {
        override fun asBinder(): IBinder = this

        companion object {
            /** The service behind [binder]; without the store's protocol every request fails. */
            @JvmStatic
            fun asInterface(binder: IBinder?): UserProfileService = UnavailableUserProfileService(binder)
        }
    }
}

private class UnavailableUserProfileService(private val binder: IBinder?) : UserProfileService {
    override fun asBinder(): IBinder? = binder

    override fun requestUserProfile(applicationId: String, callback: UserProfileCallback) {
        callback.onError(0, "no app store user profile service behind this stand-in")
    }
}
