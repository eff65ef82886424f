/*
 * Delete state for a list of cloud files. The item count is the list's size, so the constructor's
 * list must not be null.
 */
package ru.pelraro.cloud.service.network.tasks.delete;

import java.io.Serializable;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FilesDeleteState extends DeleteState<CloudFile> implements Serializable {
    public List<CloudFile> files;

    public FilesDeleteState(List<CloudFile> fileList) {
        this.files = fileList;
    }

    @Override
    public int getItemsCount() {
        return files.size();
    }

}
