/*
 * Keeps a quota as a total string and an optional usage. Equality and hashing delegate to the
 * usage's own equals and hashCode, so two quotas holding content-equal QuotaUsageImpl values
 * compare equal.
 */
package ru.pelraro.synolio.services.userquota

internal data class UserQuotaImpl(
  override val totalBytes: String,
  override val usage: QuotaUsage?,
): UserQuota {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserQuotaImpl) return false
    if (totalBytes != other.totalBytes) return false
    if (usage != other.usage) return false
    return true
  }

  override fun hashCode(): Int {
    var result = totalBytes.hashCode()
    result = 31 * result + (usage?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "UserQuotaImpl(totalBytes=$totalBytes, usage=$usage)"
  }
}
