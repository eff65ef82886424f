package subscription

import com.vk.superapp.base.js.bridge.JsBridge

/**
 * A subscription presenter with no subscriptions behind it: nothing is offered or bought.
 */
class StubSubscriptionPresenter(private val bridge: JsBridge) : SubscriptionPresenter
