// Stand-in for the app store's update-provider service interface (an AIDL interface the store app serves over the
// bound IBinder): the store's protocol is not known here, so a request is answered with an error on its callback.
package app.appupdate

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface AppUpdateProvider : IInterface {

    fun completeUpdateFlow(applicationId: String, callback: CompleteUpdateFlowCallbackStub)

    fun startUpdateFlow(applicationId: String, callback: CompleteUpdateFlowCallbackStub)

    fun requestUpdateInfo(applicationId: String, callback: CompleteUpdateFlowCallbackStub)

    abstract class Stub : Binder(), AppUpdateProvider {
        override fun asBinder(): IBinder = this

        companion object {
            /** The provider behind [binder]; without the store's protocol every request fails. */
            @JvmStatic
            fun asInterface(binder: IBinder?): AppUpdateProvider = Unavailable(binder)
        }
    }

    private class Unavailable(private val binder: IBinder?) : AppUpdateProvider {
        override fun asBinder(): IBinder? = binder

        override fun completeUpdateFlow(applicationId: String, callback: CompleteUpdateFlowCallbackStub) {
            callback.onError(0, "no app store update service behind this stand-in")
        }

        override fun startUpdateFlow(applicationId: String, callback: CompleteUpdateFlowCallbackStub) {
            callback.onError(0, "no app store update service behind this stand-in")
        }

        override fun requestUpdateInfo(applicationId: String, callback: CompleteUpdateFlowCallbackStub) {
            callback.onError(0, "no app store update service behind this stand-in")
        }
    }
}
