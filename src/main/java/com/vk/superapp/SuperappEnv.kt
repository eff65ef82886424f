package com.vk.superapp

import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor

/** Threads the auth library runs its SDK work on. */
object SuperappEnv {

    fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    /** The SDK's shared background executor (the one SuperappApiCore hands out). */
    fun backgroundExecutor(): Executor = SuperappApiCore.executors().background()

    /** Whether the super-app kit runs alone, with no host application of its own; it runs inside the app. */
    fun isSakOnly(): Boolean = false
}
