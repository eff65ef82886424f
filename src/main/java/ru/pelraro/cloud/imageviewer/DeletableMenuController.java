package ru.pelraro.cloud.imageviewer;

/**
 * A viewer menu controller that deletes its file itself: ImageViewerActivity tells it when the user
 * confirms the delete dialog (dialog 3242, shown by showDeleteDialog()).
 */
public interface DeletableMenuController {

    void onDeleteConfirmed();
}
