/*
 * Applies AuthScreen routing events to a FragmentRouter and answers back presses from its route
 * keys. dispatch first offers each event to the routing filters. Only when none accepts it does
 * dispatch build the fragment, adjust the back stack, report the fragment to the visitor and then
 * attach it.
 */
package mail.auth.routing

import app.registration.funnel.FragmentVisitor
import navigation.FragmentRouter
import app.routing2.RoutingFilter
import auth.screens.AuthScreen
import ui.fragment.keys.FragmentKeys

class RouteDispatcher(
    private val routeManager: FragmentRouter,
    private val routerKeyHelper: FragmentKeys,
    private val routingHandlers: List<RoutingFilter>,
    private val mailAuthRouterAnalytics: FragmentVisitor,
) {

	fun handleBack(): Boolean {
		// With one route or none, true is returned before any key is checked.
		val empty = routeManager.routeCount() <= 1
		if (empty) {
			return true
		}
		val currentFragmentKey = routeManager.currentRoute
		if (routerKeyHelper.supportsBack(currentFragmentKey)) {
			routeManager.reset()
		}
		val routeKeys = routeManager.routeKeys
		// Scans keys from newest to oldest; the first key that supports back ends the method with
		// false, and true is returned only when no key does.
		for (i in routeKeys.size - 1 downTo 0) {
			if (routerKeyHelper.supportsBack(routeKeys[i])) {
				val keys = routeManager.routeKeys
				for (j in keys.size - 1 downTo 0) {
					val routeKey = keys[j]
					if (routerKeyHelper.supportsBack(routeKey)) {
						routeManager.containsRoute(routeKey)
						break
					}
				}
				return false
			}
		}
		return true
	}

    fun dispatch(routingEvent: AuthScreen) {
        when {
            // any stops at the first filter that accepts, so later filters never see that event.
            routingHandlers.any { it.accept(routingEvent) } -> {
	            // Handled by one of the routing handlers
            }

            else -> {
                // The fragment is built before the duplicate check, so it is created even when the
                // early return below drops it.
                val fragment = routingEvent.createFragment()
                val key = routerKeyHelper.buildKey(fragment, routingEvent.canBackToScreen)

                if (routingEvent.asRoot) {
                    routeManager.clearBackStack()
                } else {
                    // Example: canBackToScreen true, key already present, isReplace false, so
                    // nothing is attached and the visitor is not called.
                    if (routingEvent.canBackToScreen && routeManager.containsRoute(key) && !routingEvent.isReplace) {
	                    return
                    }
                    if (routingEvent.isReplace) {
                        routeManager.reset()
                    }
                }
	            mailAuthRouterAnalytics.handleFragment(fragment)
	            routeManager.attachFragment(fragment, key)
            }
        }
    }
}
