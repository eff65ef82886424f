/*
 * A read-only property delegate that observes a fragment's lifecycle. It builds its value in
 * onCreate, clears it in onDestroy, then unregisters and forgets the fragment, so the value exists
 * only between those two events.
 */
package com.vk.mail.auth.impl.core.ui.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Делегат автоматически обновляет значение при пересоздании фрагмента, имеет доступ к жизненному циклу фрагмента
 */
abstract class LifecycleValueDelegate<T>(
    fragment: Fragment?
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

    private var fragment: Fragment? = fragment
    private var value: T? = null

    init {
        // AndroidX lifecycle replays earlier events to an observer added late, so onCreate still
        // fires if the fragment is already created. With a null fragment, no value is ever made.
        fragment?.lifecycle?.addObserver(this)
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws outside the onCreate to onDestroy window. It also throws if createValue returned
        // null.
        return value ?: error("No value!")
    }

    abstract fun createValue(fragment: Fragment): T

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fragment?.let { value = createValue(it) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        value = null
        // The fragment reference is cleared, so this delegate never creates a value again.
        fragment?.lifecycle?.removeObserver(this)
        fragment = null
    }
}
