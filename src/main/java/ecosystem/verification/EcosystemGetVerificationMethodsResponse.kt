/*
 * Holds the list of verification methods returned by a request, with a copy helper.
 */
package ecosystem.verification

/**
 * Ответ на запрос способов верификации.
 */
data class EcosystemGetVerificationMethodsResponse(
  /** Список способов верификации. */
  val verificationMethods: List<VerificationMethodInfo>,
) {
  /**
   * This returns a new response. With no argument, the new response holds the same list object.
   */
  fun copyWith(
    verificationMethods: List<VerificationMethodInfo> = this.verificationMethods,
  ): EcosystemGetVerificationMethodsResponse {
    return EcosystemGetVerificationMethodsResponse(
      verificationMethods = verificationMethods,
    )
  }
}
