package annotations

/** Marks the log filter policy classes that LogFilterRouting deserializes. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Routingg
