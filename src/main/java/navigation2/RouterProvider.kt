/*
 * Gives access to the router used for error navigation.
 */
package navigation2

interface RouterProvider {

    fun getErrorNavigator() : ErrorRouter
}
