/*
 * Exposes a single value, read through the getValue delegate operator.
 */
package com.vk.mvi.saver

public interface InstanceDelegate<out Instance> {

    public val value: Instance

}
