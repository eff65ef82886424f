/*
 * Result event holding a list of CloudFile and an Exception side by side; the class itself
 * requires neither to be non-null.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FilesResultEvent {
    public final List<CloudFile> files;
    public final Exception error;

    public FilesResultEvent(List<CloudFile> files, Exception error) {
        this.files = files;
        this.error = error;
    }
}
