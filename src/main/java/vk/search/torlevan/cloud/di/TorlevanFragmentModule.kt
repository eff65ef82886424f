/*
 * Declares what a torlevan fragment reads from its host and offers create(), which returns a
 * fallback implementation. That fallback supplies real values only for preferences, queryProvider,
 * fileMenuHandler and multiselectController. The last three are built lazily on first read and
 * then reused within the same instance. Every other member, including getViewModelFactory, throws,
 * so code built on create() must touch only those four members.
 */
package vk.search.torlevan.cloud.di

import androidx.lifecycle.ViewModelProvider
import ru.pelraro.cloud.search.di.ActivityGate
import ru.pelraro.cloud.search.di.ComposeTheme
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.ImageLoader2
import ru.pelraro.cloud.search.di.SearchResultFormatter
import ru.pelraro.cloud.search.di.SettingsStore
import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController
import vk.search.torlevan.cloud.utils.ViewUtils2

/**
 * Dependencies a torlevan fragment needs; fileMenuHandler and appHelper are nullable in the
 * contract, the rest must be supplied by implementations.
 */
interface TorlevanFragmentModule {
    //search related dependencies
    val fileMenuHandler: ICloudFileMenuHandler?
    val preferences: SettingsStore
    val activityHelper: ActivityGate
    val imageLoader: ImageLoader2
    val cloudDrawableProvider: SearchResultFormatter
    val queryProvider: CurrentQueryProvider
    val searchUtils: ViewUtils2
    val appHelper: ComposeTheme?
    val multiselectController: MultiselectController

    fun getViewModelFactory(
        openedFrom: OpenedFrom
    ): ViewModelProvider.Factory

    companion object FragmentModuleFactory {

        /**
         * Builds a fresh module on each call, so two calls never share a query provider or
         * multiselect controller.
         */
        fun create() : TorlevanFragmentModule{
                return DefaultFragmentModule()
        }

        class DefaultFragmentModule : TorlevanFragmentModule {
            /**
             * Backed by a lazy, so repeated reads return the one handler made by
             * ICloudFileMenuHandler.Factory.create().
             */
            override val fileMenuHandler: ICloudFileMenuHandler?
                get() = fileMenuHandlerLazy.value

            override
            val preferences: SettingsStore
                get() = SettingsStore.EmptySettingsStore
            /**
             * Throws IllegalStateException on every read, as do the other error()-backed members
             * below.
             */
            override val activityHelper: ActivityGate
                get() = error("Not supported in Default implementation")
            override val imageLoader: ImageLoader2
                get() = error("Not supported in Default implementation")
            override val cloudDrawableProvider: SearchResultFormatter
                get() = error("Not supported in Default implementation")
            override val queryProvider: CurrentQueryProvider
                get() = queryProviderLazy.value
            override val searchUtils: ViewUtils2
                get() = error("Not supported in Default implementation")
            /**
             * Narrowed to non-null ComposeTheme, which the nullable contract allows; reading it
             * still throws.
             */
            override val appHelper: ComposeTheme
                get() = error("Not supported in Default implementation")
            override val multiselectController: MultiselectController
                get() = multiselectControllerLazy.value

            override fun getViewModelFactory(
                openedFrom: OpenedFrom
            ): ViewModelProvider.Factory {
                // The default module has no ViewModel factory, so callers that need view models
                // must supply their own implementation.
                error("Not supported in default implementation")
            }

            private val multiselectControllerLazy  = lazy {
               createMultiselectController()
            }

            private val queryProviderLazy  = lazy {
                createQueryProvider()
            }

            private val fileMenuHandlerLazy  = lazy {
                createFileMenuHandler()
            }

            private fun createFileMenuHandler(): ICloudFileMenuHandler{
                return ICloudFileMenuHandler.Factory.create()
            }

            private fun createMultiselectController(): MultiselectController{
                return MultiselectController()
            }

            private fun createQueryProvider(): CurrentQueryProvider{
                return CurrentQueryProvider()
            }

        }
    }

}
