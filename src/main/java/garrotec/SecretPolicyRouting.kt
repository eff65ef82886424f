/*
 * A serializable routing rule keyed by find_in_regex, find_in and secret_regex_replace.
 * createMasker turns it into a SecretLogMasker.
 */
package garrotec

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

@Serializable
@SerialName("vk.team.cloud.logger.logpreprocessing.secretpolicy.SecretPolicyRouting")
data class SecretPolicyRouting(
  @SerialName("find_in_regex")
  val findRegexStr: String,
  @SerialName("find_in")
  val findIn: LogElement,
  @SerialName("secret_regex_replace")
  val secretRegexReplaceStr: String
) {

  /**
   * Each call builds a new masker whose patterns compile again, with findRegexStr as the trigger
   * pattern.
   */
  fun createMasker() = SecretLogMasker(findRegexStr, findIn, secretRegexReplaceStr)
}
