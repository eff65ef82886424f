package fabmenu;

/**
 * Screen that owns the upload button and its menu.
 */
public interface FabMenuHost {
    void onCtaButtonClicked();

    void onCtaActionClicked();

    void onCtaMenuToggleRequested();

    void onCtaMenuCloseRequested();

    void onCreateFolderClicked();

    void openGalleryPicker();
}
