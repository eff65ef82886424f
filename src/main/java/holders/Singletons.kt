/*
 * Groups three marker objects; defaultAuth refers to the AuthDefaults object itself.
 */
package holders

object Singletons {
    val defaultAuth: AuthDefaults = AuthDefaults

    object AuthDefaults

    object EmptyHolder

    object NullHolder
}
