/*
 * Extends Presenter over MultipleUploadPreparePresenter with two calls. One passes file and folder
 * name sets, a CloudFolder and a path to show an upload plan. The other hides progress.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import java.util.HashSet;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.ui.base.Presenter;

public interface MultipleUploadPrepareView extends Presenter<MultipleUploadPreparePresenter> {

    void showUploadPlan(HashSet<String> existingFilesNames,
                        HashSet<String> existingFoldersNames,
                        CloudFolder cloudFolder,
                        String path);

    void hideProgress();
}
