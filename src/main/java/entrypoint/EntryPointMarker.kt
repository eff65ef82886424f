package entrypoint

/**
 * Marks an interface whose members are read from the application component (an entry point).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EntryPointMarker
