/*
 * Holds the repositories and a one-shot event stream of media items for the media viewer screen.
 * The nested factory builds the view model for ViewModelProvider.
 */
package ru.pelraro.cloud.presentation.cmediaviewer;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import ru.pelraro.cloud.data.settings.SettingsRepository;
import team.vk.cloud.valletix.impl.domain.MediaRepository;
import ru.pelraro.cloud.presentation.livedata.LiveEvent;
import ru.pelraro.cloud.presentation.cmediaviewer.model.MediaViewerItem;

public class CMediaViewerViewModel extends ViewModel {


    private MediaRepository mediaRepository;
    private SettingsRepository settingsRepository;

    /**
     * Public so the screen can observe it; each view model instance gets its own event stream.
     */
    public LiveEvent<MediaViewerItem> items;

    public CMediaViewerViewModel(MediaRepository mediaRepository, SettingsRepository settingsRepository) {
        this.mediaRepository = mediaRepository;
        this.settingsRepository = settingsRepository;
        items = new LiveEvent<>();
    }

    /**
     * Factory that provides parameters to {@link ru.pelraro.cloud.presentation.cmediaviewer.CMediaViewerViewModel}.
     */
    public static final class CMediaViewerViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private MediaRepository mediaRepository = null;
        private SettingsRepository settingsRepository = null;

        @Override
        public final <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a CMediaViewerViewModel whatever modelClass asks for, built from the
            // factory's two repository fields; the cast to T is unchecked.
            return (T) new CMediaViewerViewModel(mediaRepository, settingsRepository);
        }
    }

}
