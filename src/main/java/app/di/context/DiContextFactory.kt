/*
 * Hands out new DiContextImpl instances that all share one root context.
 */
package app.di.context

class DiContextFactory(
    private val rootDiContext: RootDiContextInternal,
) {

    fun createContext(name: String? = null): DiContext {
        return DiContextImpl(name, rootDiContext)
    }

}
