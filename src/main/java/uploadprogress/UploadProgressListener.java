package uploadprogress;

import ru.pelraro.cloud.models.snapshot.CloudFile;

/**
 * Receives the end of each upload and the uploads stopped for lack of space.
 */
public interface UploadProgressListener {
    void onFileUploaded(String folder, CloudFile file);

    void onUploadNoSpace(String spaceNeeded);
}
