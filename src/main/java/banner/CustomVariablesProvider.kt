package banner

/**
 * Interface for CustomVariablesProviders
 */
interface CustomVariablesProvider {
    /**
     * Null means no custom variables are applied.
     */
    val variables: Map<String, String>?
}
