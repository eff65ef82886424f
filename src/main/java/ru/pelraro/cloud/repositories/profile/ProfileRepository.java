/*
 * Forwards profile freeze operations to a FreezeRepository: unfreezing, observing the frozen
 * status as live data, and reading the freeze day count.
 */
package ru.pelraro.cloud.repositories.profile;

import io.reactivex.Single;

import ru.pelraro.cloud.data.sources.profile.FreezeRepository;
import ru.pelraro.cloud.models.profile.network.UnFreezeResult;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;

public class ProfileRepository {
    private FreezeRepository profileSource;

    public ProfileRepository(FreezeRepository profileSource) {
        this.profileSource = profileSource;
    }

    public Single<UnFreezeResult> unfreeze() {
        return profileSource.unfreeze();
    }

    public ContentLiveData<Boolean> observeStatus() {
        return profileSource.observeFrozen();
    }

    /**
     * The count returned is the source's freeze days value.
     */
    public Single<Integer> getCountLetters() {
        return profileSource.getFreezeDays();
    }
}
