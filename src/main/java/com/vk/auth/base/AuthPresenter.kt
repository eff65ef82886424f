package com.vk.auth.base

import android.content.Intent
import android.os.Bundle

/** The presenter of a sign-in screen: it follows the screen's lifecycle and drives its view. */
interface AuthPresenter<V> {

    fun attachView(view: V)

    fun detachView()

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
