/*
 * Exposes the profile repository's Boolean status stream as LiveData; the repository is taken from
 * RepositoryInjection when the view model is built, not passed in.
 */
package ru.pelraro.cloud.presentation.auth;

import androidx.lifecycle.ViewModel;

import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.profile.ProfileRepository;

public class CheckFrozenViewModel extends ViewModel {
    private ProfileRepository profileRepository = RepositoryInjection.provideProfileRepository();

    public ContentLiveData<Boolean> getFrozenStatus() {
        return profileRepository.observeStatus();
    }
}
