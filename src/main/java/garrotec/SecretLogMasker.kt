/*
 * Masks secrets in log messages. Only when the configured log element matches the trigger pattern
 * is each match of the secret pattern replaced.
 */
package garrotec

import log.filter.matchesElement
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

/**
 * Replaces matches of [secretRegexReplaceStr] in the message with "secret" if [findIn] matches
 * [isPotentialSecretLogMatchRegexStr].
 */
class SecretLogMasker(
  private val isPotentialSecretLogMatchRegexStr: String,
  private val findIn: LogElement,
  private val secretRegexReplaceStr: String
) {

  /**
   * Both patterns compile on first use, so an invalid pattern throws during filtering, not in the
   * constructor.
   */
  private val replaceRegex: Regex by lazy { Regex(secretRegexReplaceStr) }
  private val matchRegex: Regex by lazy { Regex(isPotentialSecretLogMatchRegexStr) }

  fun filterMessage(tag: String, message: String, error: Throwable?): String {
    // When there is no match, the same message object is returned.
    if (!matchesElement(matchRegex, findIn, tag, message, error)) return message

    return replaceRegex.replace(message, "secret")
  }
}
