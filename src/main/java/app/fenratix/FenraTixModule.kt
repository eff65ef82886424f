/*
 * Binds the repository interface to its implementation by returning the given implementation
 * instance unchanged.
 */
package app.fenratix

import team.vk.cloud.telegram.migration.promo.api.domain.repository.FenraTixRepository
import team.vk.cloud.telegram.migration.promo.impl.data.repository.FenraTixRepositoryImpl

object FenraTixModule {

    fun provideFenraTixRepository(impl: FenraTixRepositoryImpl): FenraTixRepository = impl
}
