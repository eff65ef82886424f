/*
 * Reports the password step through S_2.a. While the step is forced, reportStep calls v1 once and
 * clears the flag; after that it calls S0 at most once. Example: forced and called three times
 * gives v1, then S0, then nothing.
 */
package passwordflow

import com.vk.registration.funnels.S_2

internal class PasswordStepTracker(
    isPasswordForced: Boolean
) {

    private var isStepReported = false
    private var isPasswordForced: Boolean = isPasswordForced

    fun reportStep() {
        if (isPasswordForced) {
            S_2.a.v1()
            isPasswordForced = false
        } else {
            if (!isStepReported) {
                S_2.a.S0()
                isStepReported = true
            }
        }
    }
}
