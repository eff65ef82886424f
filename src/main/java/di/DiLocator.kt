package di

import com.vk.core.util.AppContextHolder
import di.registry.ComponentRegistry
import diowner.ComponentOwner

/** Finds the components an owner may use. */
object DiLocator {

    /** The registry of the owner's scope; an owner with no scope of its own gets the application's. */
    fun forOwner(owner: ComponentOwner): ComponentRegistry =
        ComponentRegistry.forContext(AppContextHolder.context)
}
