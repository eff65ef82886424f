package ru.pelraro.cloud.imageviewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.utils.system.Large;

/**
 * A plain list of files handed to the image viewer in place of a cursor. The list is the
 * viewer's own copy: removing a deleted page changes it.
 */
public class ImageViewerDataContainer implements Large {

    private final List<CloudFile> files;

    public ImageViewerDataContainer(List<CloudFile> files) {
        this.files = new ArrayList<>(files);
    }

    public List<CloudFile> getFiles() {
        return files;
    }

    public List<CloudFile> cursorData() {
        return files;
    }

    /** Reads back a list written by saveToFile. */
    @SuppressWarnings("unchecked")
    public static ImageViewerDataContainer load(String path) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return new ImageViewerDataContainer((List<CloudFile>) in.readObject());
        }
    }

    /** Writes the list to a new file under dir and returns its path, or null when it cannot be written. */
    public String saveToFile(File dir) {
        try {
            dir.mkdirs();
            File file = File.createTempFile("viewer", null, dir);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(new ArrayList<>(files));
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
