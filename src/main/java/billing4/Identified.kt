/*
 * Gives an implementing type a read-only string identifier.
 */
package billing4

interface Identified {
    val id: String
}
