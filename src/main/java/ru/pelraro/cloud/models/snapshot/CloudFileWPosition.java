/*
 * Copies every field of a given CloudFile into a new file and adds its position in a list.
 */
package ru.pelraro.cloud.models.snapshot;

public class CloudFileWPosition extends CloudFile {
    public final int position; // позиция в списке

    public CloudFileWPosition(CloudFile file, int position) {
        super(file.flags, file.name, file.date, file.folder, file.size, file.data, file.kind, file.hash);
        this.position = position;
    }
}
