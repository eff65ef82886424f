/*
 * Turns a compound button's checked-state changes into an observable stream of Boolean values.
 */
package com.vk.core.extensions

import android.widget.CompoundButton

import com.vk.rx.CheckedChangeObservable
import com.vk.rx.ValueObservable

fun CompoundButton.checkedChanges(): ValueObservable<Boolean> = CheckedChangeObservable(this)
