package ru.pelraro.cloud.models.deeplink;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deleting items of a public link: the files asked for, the outcome of each and the whole result.
 * Status of a file: 0 not done yet, 1 deleted, 2 failed, 3 access denied (not the owner).
 */
public class DeepLinkDelete {

    public static class File implements Serializable {
        private final String path;
        private final String owner;

        private File(String path, String owner) {
            this.path = path;
            this.owner = owner;
        }

        public static File create(String path, String owner) {
            return new File(path, owner);
        }

        public String getPath() {
            return path;
        }

        public String getOwner() {
            return owner;
        }
    }

    public static class Progress {
        private final File file;
        private final int status;

        private Progress(File file, int status) {
            this.file = file;
            this.status = status;
        }

        public static Progress create(File file, int status) {
            return new Progress(file, status);
        }

        public File getFile() {
            return file;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class Result implements Serializable {
        private final LinkedHashMap<File, Integer> data = new LinkedHashMap<>();

        public static Result create(List<File> files) {
            Result result = new Result();
            for (File file : files) {
                result.data.put(file, 0);
            }
            return result;
        }

        public void setProgress(Progress progress) {
            data.put(progress.getFile(), progress.getStatus());
        }

        public Map<File, Integer> getData() {
            return data;
        }

        public int getTotal() {
            return data.size();
        }

        public int getProcessed() {
            return count(-1);
        }

        public int getDeleted() {
            return count(1);
        }

        public boolean isAnyAccessDenied() {
            return count(3) > 0;
        }

        // status -1 counts every file that has an outcome
        private int count(int status) {
            int n = 0;
            for (int value : data.values()) {
                if (status == -1 ? value != 0 : value == status) {
                    n++;
                }
            }
            return n;
        }
    }

    public static class AccessDeniedException extends Exception {
        public AccessDeniedException(String path) {
            super(path);
        }
    }
}
