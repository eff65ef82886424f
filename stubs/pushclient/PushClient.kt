// Stand-in for the RuStore Push SDK client (served only by RuStore's own repository), under the name the code
// calls it by. No push host is bound here: the availability check answers Failure, a token request fails, and
// deleting a token (there is none) succeeds.
package pushclient

import availability.AvailabilityResult
import ru.rustore.sdk.core.tasks.Task

object PushClient {
    private fun noHost() = IllegalStateException("No RuStore push host")

    fun checkPushAvailability(): Task<AvailabilityResult> = Task.success(AvailabilityResult.Failure(noHost()))

    fun getToken(): Task<String> = Task.failure(noHost())

    fun deleteToken(): Task<Unit> = Task.success(Unit)
}
