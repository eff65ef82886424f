// Stand-in for the VK kit DI's provider: builds a new value on every get().
package provider

class Provider<T>(private val create: () -> T) : javax.inject.Provider<T> {

    override fun get(): T = create()
}
