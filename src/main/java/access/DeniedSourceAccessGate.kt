package access

/**
 * Answers that no source is allowed; stands where no paid-access check is bound.
 */
class DeniedSourceAccessGate : SourceAccessGate {
    override fun isSourceAllowed(accessSource: String): Boolean = false
}
