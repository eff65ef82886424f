/*
 * Declares an empty final class with no members or behaviour.
 */
package billing3;

public final class HashProvider {
}
