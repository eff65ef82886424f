package com.vk.auth.base

import android.content.Intent
import android.os.Bundle
import com.vk.auth.main.AuthStatSender

/** The presenter of a sign-in screen: it follows the screen's lifecycle and drives its view. */
interface AuthPresenter<V> {

    fun attachView(view: V)

    fun detachView()

    /** The screen reported to [AuthStatSender]. */
    val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.UNKNOWN

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroyView() {}

    fun onDestroy() {}

    fun onSaveState(outBundle: Bundle) {}

    /** @return true when the result was handled here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
