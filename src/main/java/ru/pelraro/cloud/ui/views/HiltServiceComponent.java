/*
 * Dagger subcomponent for Hilt's service scope. It implements the injector interfaces of three
 * services, so each of them can be member-injected from this component.
 */
package ru.pelraro.cloud.ui.views;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.scopes.ServiceScoped;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import ru.pelraro.cloud.music.v2.AudioPlayerService_GeneratedInjector;
import ru.pelraro.cloud.service.notifications.pushes.PushDeleteService_GeneratedInjector;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.SimpleAudioService_GeneratedInjector;

@Subcomponent
@ServiceScoped
public abstract class HiltServiceComponent implements
        ServiceComponent,
        GeneratedComponent,
        AudioPlayerService_GeneratedInjector,
        PushDeleteService_GeneratedInjector,
        SimpleAudioService_GeneratedInjector {
  /**
   * Hilt's ServiceComponentManager creates the component through this builder. A new service
   * needing injection must have its injector interface added to the implements list above.
   */
  @Subcomponent.Builder
  interface Builder extends ServiceComponentBuilder {
  }
}
