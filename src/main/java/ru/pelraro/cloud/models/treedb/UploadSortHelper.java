/*
 * Static helpers that turn integer codes into upload modes, kind names and sort orders for file
 * listings. getSortOrderSql and getSortOrderName switch over the same codes, 2 to 6, and fall back
 * to name ascending for anything else, so a new sort code must be added to both to keep the SQL
 * and its label in step.
 */
package ru.pelraro.cloud.models.treedb;

import android.content.Context;

import app.hilt.entry.EarlyEntryPoints;

import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.ui.views.CloudBaseApplication;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.Preferences;

public class UploadSortHelper {
    private UploadSortHelper() {}

    public interface SortCodeSource {
        int getSortCode();
    }

    /**
     * Returns 4 when cloudPath matches, ignoring case, either auto-upload folder or the upload
     * folder in the cloud settings, and 1 otherwise. Throws if cloudPath is null.
     */
    public static int getUploadMode(Context context, String cloudPath) {
        Preferences prefs = Preferences.getInstance();
        // The settings repository comes from a Hilt early entry point on the application context
        // and is looked up again on every call, so no injected field is needed.
        AutoUploadSettingsRepository settingsRepo = EarlyEntryPoints.get(CloudBaseApplication.appContext,
                CloudBaseApplication.ApplicationEarlyEntryPoint.class
        ).autoUploadSettingsRepository();
        if (cloudPath.equalsIgnoreCase(settingsRepo.getPhotosUploadFolder()) || cloudPath.equalsIgnoreCase(settingsRepo.getVideosUploadFolder()) || cloudPath.equalsIgnoreCase(CloudSettings.getInstance().getUploadFolder())) {
            return 4;
        } else {
            return 1;
        }
    }

    /** The name of a file kind code (as FileUtils.getFileKind gives it): the code as text. */
    public static String getKindName(int kind) {
        return String.valueOf(kind);
    }

    public static String getSortOrderSql(int sortBy) {
        // Every order sorts folders first via isfolder DESC and breaks ties by localized lowercase
        // name, ascending except in the name Z-A order.
        String sortOrder = "isfolder DESC , nameLowcase COLLATE LOCALIZED ASC";
        switch (sortBy) {
            case 2:
                sortOrder = "isfolder DESC , nameLowcase COLLATE LOCALIZED DESC";
                break;
            case 4:
                // Example: code 4 gives newest modified first, with names A to Z among equal
                // times; code 3 is the same but oldest first.
                sortOrder = "isfolder DESC , modified_time DESC, nameLowcase COLLATE LOCALIZED ASC";
                break;
            case 3:
                sortOrder = "isfolder DESC , modified_time ASC, nameLowcase COLLATE LOCALIZED ASC";
                break;
            case 6:
                // Codes 6 and 5 order by size, largest first and smallest first.
                sortOrder = "isfolder DESC , size DESC, nameLowcase COLLATE LOCALIZED ASC";
                break;
            case 5:
                sortOrder = "isfolder DESC , size ASC, nameLowcase COLLATE LOCALIZED ASC";
                break;
            default:
                sortOrder = "isfolder DESC , nameLowcase COLLATE LOCALIZED ASC";
                break;
        }
        return sortOrder;
    }

    public static String getSortOrderName(int sortBy) {
        String sortOrder = "SORT_BY_NAME_AZ";
        switch (sortBy) {
            case 2:
                sortOrder = "SORT_BY_NAME_ZA";
                break;
            case 4:
                sortOrder = "SORT_BY_DATE_91";
                break;
            case 3:
                sortOrder = "SORT_BY_DATE_19";
                break;
            case 6:
                sortOrder = "SORT_BY_SIZE_91";
                break;
            case 5:
                sortOrder = "SORT_BY_SIZE_19";
                break;
            default:
                sortOrder = "SORT_BY_NAME_AZ";
                break;
        }
        return sortOrder;
    }
}
