/*
 * Looks up a regex group by name, throwing UnsupportedOperationException when the collection lacks
 * named-group support.
 */
package app.text.regex

public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    val jvm = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return jvm.get(name)
}
