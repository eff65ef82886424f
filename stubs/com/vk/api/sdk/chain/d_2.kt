// Stand-in for the VK API SDK's chain call (com.vk.api.sdk.chain; minified d_2, as the app's code names it): one step
// of a request that a(args) runs with the API manager it was built with (b()).
package com.vk.api.sdk.chain

import com.vk.api.sdk.N_2

abstract class d_2<T>(private val manager: N_2) {

    /** Runs the step. */
    abstract fun a(args: c_2): T

    /** The API manager the step runs with. */
    fun b(): N_2 = manager
}
