/*
 * Lets any InstanceDelegate back a by-delegated property, returning its value.
 */
package com.vk.mvi.saver

import kotlin.reflect.KProperty

public inline operator fun <Instance> InstanceDelegate<Instance>.getValue(
    thisObj: Any?,
    property: KProperty<*>,
): Instance = value
