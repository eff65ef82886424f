/*
 * Upcasts concrete implementations to interfaces they already implement. Each function returns its
 * argument unchanged. Each body compiles only while that subtype relation holds.
 */
package settings.mapping

import ads.availability.AdsAvailabilityChecker
import app.accounts3.Stateful
import app.accounts3.Toggleable
import app.accounts3.YearRepository
import elvazo.RemoteParamsConfigSource
import elvazo.ElvaZoRepositoryImpl

public object Converters {
    public fun toToggleable(impl: AdsAvailabilityChecker): Toggleable = impl

    public fun toStateful(impl: RemoteParamsConfigSource): Stateful = impl

    public fun toYearRepository(impl: ElvaZoRepositoryImpl): YearRepository = impl
}
