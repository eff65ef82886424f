package fennonix

import javax.inject.Qualifier

/** Marks the IP billing preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FennoNixDataStore
