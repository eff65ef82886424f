package coroutinesdi

import javax.inject.Qualifier

/** Marks the dispatcher for blocking I/O work. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher

/** Marks the main-thread dispatcher. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher

/** Marks the immediate main-thread dispatcher. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainImmediateDispatcher
