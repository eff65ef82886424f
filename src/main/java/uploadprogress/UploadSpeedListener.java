package uploadprogress;

/**
 * Receives the current upload speed, in bytes per second, with the time it was measured.
 */
public interface UploadSpeedListener {
    void onUploadProgress(long dataStamp, long bytesUploadSpeed);
}
