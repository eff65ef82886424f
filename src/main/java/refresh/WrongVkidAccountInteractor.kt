/*
 * Declares one operation, requestRefresh, for implementations to provide.
 */
package refresh

interface WrongVkidAccountInteractor {

    fun requestRefresh()
}
