/*
 * Holds a file list in a ViewModel for a one-time handoff: setFiles stores the reference, and
 * takeFiles returns it and leaves null behind.
 */
package ru.pelraro.cloud.gallery;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class GalleryViewModel extends ViewModel {

    private ArrayList<CloudFile> files;

    public void setFiles(ArrayList<CloudFile> files) {
        this.files = files;
    }

    // Hands the stored files over once and clears them.
    public ArrayList<CloudFile> takeFiles() {
        ArrayList<CloudFile> files = this.files;
        this.files = null;
        return files;
    }
}
