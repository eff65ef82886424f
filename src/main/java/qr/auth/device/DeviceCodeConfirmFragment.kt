/*
 * QrAuthFragment subclass for confirming a device code. It supplies resource ids, the
 * DEVICE_CODE_ASK_CONFIRM stats screen and a DeviceCodeConfirmPresenter. In F6 and w1 it calls b0
 * or D on the activity when that activity is a w0_2, then the superclass version. newInstance
 * stores the ModalAuthInfo under "info".
 */
package qr.auth.device

import android.content.Context
import android.os.Bundle
import com.vk.auth.modal.base.H_2
import com.vk.auth.modal.base.ModalAuthInfo
import com.vk.auth.modal.base.w0_2
import com.vk.auth.modal.qr.QrAuthFragment
import com.vk.auth.modal.qr.a_2
import com.vk.stat.sak.scheme.SchemeStatSak
import g8.ResourceIds

class DeviceCodeConfirmFragment : QrAuthFragment() {

    init {
        // Passes Xa a lambda that calls requestConfirm with this fragment.
        Xa { requestConfirm(this) }
    }

    /**
     * The hard cast throws ClassCastException unless xc returns an a_2.
     */
    private fun requestConfirm(fragment: DeviceCodeConfirmFragment) {
        (fragment.xc() as a_2<*>).i0()
    }

    override fun Tb(): Int = ResourceIds.deviceCodeConfirmTitle

    override fun Tc() = false

    override fun Uc(): Int = ResourceIds.deviceCodeConfirmSubtitle

    override fun Sb(): Int? = ResourceIds.deviceCodeConfirmTitle

    override fun q2(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.DEVICE_CODE_ASK_CONFIRM

    override fun Ub(context: Context, view: H_2): a_2<*> {
        return DeviceCodeConfirmPresenter(context, this)
    }

    override fun F6() {
        // as? gives null for an activity that isn't a w0_2, so b0 is skipped and only super.F6
        // runs.
        val listener = (requireActivity() as? w0_2)
        listener?.b0()
        super.F6()
    }

    override fun w1() {
        val listener = (requireActivity() as? w0_2)
        listener?.D()
        super.w1()
    }

    override fun Rc(domain: String) {
        super.Rc(domain)
        // Runs after super.Rc, so this attention text is what qc holds when Rc returns.
        qc().text = getString(ResourceIds.deviceCodeConfirmAttention)
    }

    companion object {
        fun newInstance(authInfo: ModalAuthInfo): DeviceCodeConfirmFragment {
            return DeviceCodeConfirmFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelable("info", authInfo)
                }
            }
        }
    }
}
