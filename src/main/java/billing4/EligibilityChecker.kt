/*
 * A suspending eligibility check whose Result holds either the boolean answer or a failure.
 */
package billing4

interface EligibilityChecker {
    suspend fun checkEligibility(): Result<Boolean>
}
