package filesevents;

/** Events of the cloud files screen that its host activity handles. */
public interface FilesEvent {

    /** The user opened a folder; path is the folder's cloud path. */
    final class FolderSelected implements FilesEvent {
        private final String path;

        public FolderSelected(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
