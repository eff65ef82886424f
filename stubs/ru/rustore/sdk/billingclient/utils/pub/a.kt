// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// BillingApi.a(context): whether payments through the store are available. The store is not reached here, so the
// check fails as when RuStore is not installed; only while a test's own call gives the store products (the
// ProductsUseCase stand-in's catalogue) is it available. The result type is the app's availability result.
package ru.rustore.sdk.billingclient.utils.pub

import android.content.Context
import app.billing2.BillingApi
import app.rustore.availability.AvailabilityResult
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.tasks.Task

fun BillingApi.Companion.a(context: Context?): Task<Any> =
    if (ProductsUseCase.catalogue.isEmpty()) Task.failure(RuStoreNotInstalledException()) else Task.success(AvailabilityResult.Available)
