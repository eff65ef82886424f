/*
 * Carries no state or behaviour of its own beyond handing the Application to AndroidViewModel.
 */
package ru.pelraro.cloud.presentation.albums_main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class AlbumsMainViewModel extends AndroidViewModel {

    public AlbumsMainViewModel(Application application) {
        super(application);
    }
}
