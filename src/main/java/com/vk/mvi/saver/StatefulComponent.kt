/*
 * Supplies the current state that SavedStateInstanceHolder saves as a Parcelable.
 */
package com.vk.mvi.saver

public interface StatefulComponent<out State> {

    public fun getState(): State

}
