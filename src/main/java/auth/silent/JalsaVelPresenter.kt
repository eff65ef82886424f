/*
 * A presenter contract with start, hide and cancel calls, plus a suspending onAuthSuccess handler
 * that receives JalsaVelInfo.
 */
package auth.silent

import androidx.fragment.app.FragmentActivity
import com.vk.emailforwarding.AuthFlowCallback
import com.vk.jalsavel.JalsaVelInfo

interface JalsaVelPresenter {
    fun start(params: JalsaVelParams)

    fun hide()

    fun onCancel()

    suspend fun onAuthSuccess(jalsaVelInfo: JalsaVelInfo)

    /**
     * Bundles everything start needs, including the host activity.
     */
    class JalsaVelParams(
        val sat: String,
        val callback: AuthFlowCallback,
        val activity: FragmentActivity,
        val isSoftVkId: Boolean,
    )
}
