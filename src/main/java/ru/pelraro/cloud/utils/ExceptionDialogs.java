/*
 * Maps an exception to the dialog shown from the given fragment, testing the known exception types
 * in order and falling back to a generic error dialog.
 */
package ru.pelraro.cloud.utils;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialog;
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.InfectedAvailableException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.SdCardPermissionDialog;

public class ExceptionDialogs {
    public static void showErrorDialog(Fragment fragment, Exception e) {
        // A null exception matches no instanceof test and so reaches the generic dialog.
        if (e instanceof Android5NeedSDCardAccessException) {
            Android5NeedSDCardAccessException exc = (Android5NeedSDCardAccessException) e;
            SdCardPermissionDialog.openDialog(fragment, 3456, exc.sdCardPath);
        } else if (e instanceof NoSpaceException) {
            NoSpaceException exc = (NoSpaceException) e;
            GeneralDialogs.showSizeComparisonDialog(fragment, exc.usedSpace, exc.freeSpace, 0);
        } else if (e instanceof InfectedAvailableException) {
            // requireActivity throws if the fragment is not attached to an activity.
            InfectedFileDialog.show(fragment.requireActivity(), fragment.getString(R.string.infected_files_not_loaded));
        } else {
            // Passes the is_tablet resource flag to the dialog factory and shows an OK dialog with
            // the uoops and check_connection strings.
            GeneralDialogs.create(fragment.getResources().getBoolean(R.bool.is_tablet), false)
                    .showOkDialogFragment(fragment,
                            R.string.uoops,
                            R.string.check_connection);
        }
    }
}
