package app.provider3

import javax.inject.Provider

/**
 * Creates a [Provider] instance that returns the given instance when [Provider.get] is
 * called.
 *
 * @param instance the instance to be returned when [Provider.get] is called on the return
 * value
 */
@Suppress("UNUSED")
fun <T> of(instance: T): Provider<T> =
        SimpleProvider(instance)
