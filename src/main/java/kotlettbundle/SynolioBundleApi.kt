package kotlettbundle

/**
 * Retrofit service for synolio bundles (SynolioModule builds it on a placeholder base URL with the
 * scalars converter, so requests carry full URLs). No request method is called on it anywhere.
 */
interface SynolioBundleApi
