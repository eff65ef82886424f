/*
 * Exposes Dispatchers.IO through a function compiled into the JVM class BillingService_jsKt.
 */
@file:JvmName("BillingService_jsKt")

package ru.pelraro.synolio.services.billing

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
