/*
 * Wraps a no-argument factory as a LifecycleValueDelegate bound to one fragment. Each call returns
 * a new delegate.
 */
package com.vk.mail.auth.impl.core.ui.delegate

import androidx.fragment.app.Fragment

class FragmentDelegateFactory<T>(
    private val fragment: Fragment,
    private val factory: () -> T
) {
    fun createDelegate(): LifecycleValueDelegate<T> {
        return object : LifecycleValueDelegate<T>(fragment) {
            /**
             * The fragment argument is ignored, and the value comes only from factory.
             */
            override fun createValue(fragment: Fragment): T {
                return factory()
            }
        }
    }
}
