package team.vk.cloud.family.impl.common.di

import javax.inject.Qualifier

/** Marks the application-wide coroutine scope. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GlobalScope

/** The graph's dispatcher for blocking I/O work (one qualifier for the whole graph). */
typealias IoDispatcher = coroutinesdi.IoDispatcher
