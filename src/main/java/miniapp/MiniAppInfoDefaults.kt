/*
 * Creates the default info, id -1 with no path, once on first request, without synchronization.
 */
package miniapp

private val defaultInfoLazy = lazy(LazyThreadSafetyMode.NONE) { createDefaultInfo() }

fun getDefaultInfo(): InternalMiniAppInfo = defaultInfoLazy.value

private fun createDefaultInfo() = InternalMiniAppInfo(
    id = -1,
    path = null
)
