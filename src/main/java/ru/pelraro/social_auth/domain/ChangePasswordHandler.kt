/*
 * Creates a RestoreVkEmailHelperDelegateSDK from an activity and a fragment container id, then
 * forwards calls to the helper's openVkChangePassword.
 */
package ru.pelraro.social_auth.domain

import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import ru.pelraro.social_auth.presentation.unblockvkusers.RestoreVkEmailHelperDelegateSDK

class ChangePasswordHandler(activity: FragmentActivity, @IdRes fragmentContainerId: Int) {

    /**
     * Takes the container view's id. A null container fails at once through error, with an
     * IllegalStateException, before the helper is created.
     */
    constructor(activity: FragmentActivity, container: ViewGroup?) : this(
        activity,
        container?.id ?: error(
            "Can't find fragmentContainerId inside container, probably you forget add id in xml please add it and try again if issue didn't fix use RestoreVkEmailNavigator(fragmentActivity, parentId) instead",
        ),
    )

    private val helper = RestoreVkEmailHelperDelegateSDK(activity, fragmentContainerId)

    fun dispose() {
        helper.openVkChangePassword()
    }
}
