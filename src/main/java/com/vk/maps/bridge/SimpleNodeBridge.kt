/*
 * A node bridge for the plain node kind: the no-arg constructor creates a fresh native node, and
 * the Long constructor adopts an existing pointer.
 */
package com.vk.maps.bridge

class SimpleNodeBridge : NodeBridge {

    companion object {
        @JvmStatic
        private external fun nativeMapSimpleNodeCreate(): Long
    }

    private val bridgeName4: String = "SimpleNodeBridge"

    constructor() : super(nativeMapSimpleNodeCreate())

    constructor(ptr: Long) : super(ptr)

    override fun getBridgeName(): String {
        return bridgeName4
    }

}
