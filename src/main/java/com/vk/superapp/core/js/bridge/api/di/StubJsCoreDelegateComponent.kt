/*
 * Component whose bridgeFactory is the shared stub from BridgeFactory.getSTUB.
 */
package com.vk.superapp.core.js.bridge.api.di

class StubJsCoreDelegateComponent internal constructor() : JsCoreDelegateComponent {
    override val bridgeFactory: BridgeFactory = BridgeFactory.getSTUB()
}
