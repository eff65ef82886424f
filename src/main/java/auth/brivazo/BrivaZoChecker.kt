/*
 * A suspending check that takes a login and returns a BrivaZoResult.
 */
package auth.brivazo

interface BrivaZoChecker {

    suspend fun checkBrivaZo(login: String): BrivaZoResult
}
