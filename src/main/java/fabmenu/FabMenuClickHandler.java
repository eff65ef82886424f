package fabmenu;

/**
 * Carries out a click on an item of the upload menu by its action id (see FloatingMenuFactory):
 * the menu closes, 0 creates a folder, 2 picks files to upload, 3 picks photos to upload.
 */
public class FabMenuClickHandler {
    private final FabMenuHost host;

    public FabMenuClickHandler(FabMenuHost host) {
        this.host = host;
    }

    public void onItemClick(int actionId) {
        host.onCtaMenuCloseRequested();
        switch (actionId) {
            case 0:
                host.onCreateFolderClicked();
                break;
            case 2:
                host.onCtaActionClicked();
                break;
            case 3:
                host.openGalleryPicker();
                break;
        }
    }
}
