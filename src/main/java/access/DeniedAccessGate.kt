package access

/**
 * Answers that access is not allowed for any source; stands where no trial check is bound.
 */
class DeniedAccessGate : AccessGate {
    override fun isAccessAllowed(accessSource: String): Boolean = false
}
