package stubs

import androidx.fragment.app.Fragment
import com.vk.auth.smartflow.api.SmartflowFragments

/**
 * Fragments of SmartflowComponent.STUB: each slot gives a new empty fragment.
 */
class StubSmartflowFragments : SmartflowFragments {

    override val otpFragment: Fragment get() = Fragment()

    override val phoneFragment: Fragment get() = Fragment()

    override val passwordFragment: Fragment get() = Fragment()
}
