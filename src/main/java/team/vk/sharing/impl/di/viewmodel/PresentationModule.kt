package team.vk.sharing.impl.di.viewmodel

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import java.time.Clock

/** Supplies the clock the sharing view models stamp their events with. */
@Module
@InstallIn(ViewModelComponent::class)
object PresentationModule {

    @Provides
    fun provideClock(): Clock = Clock.systemDefaultZone()
}
