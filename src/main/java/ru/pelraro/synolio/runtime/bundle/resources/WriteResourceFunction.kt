/*
 * Passes the path and bytes to the wrapped manager's writeResource and returns its string result.
 */
package ru.pelraro.synolio.runtime.bundle.resources

private class WriteResourceFunction(private val receiver: AbstractResourcesManager<*>) : (String, ByteArray) -> String {
    override fun invoke(path: String, data: ByteArray): String {
        return receiver.writeResource(path, data)
    }
}
