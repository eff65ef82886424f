package n6

/**
 * Marks an interface whose getters the application's component answers; [c_2.a] hands it out.
 */
@Target(AnnotationTarget.CLASS)
annotation class b_2
