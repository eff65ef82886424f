/*
 * Presenter-backed fragment base that also serves as an MVP view and a dialog listener, sending
 * dialog actions to the permission-result handling in FileActions.
 */
package ru.pelraro.cloud.base;

import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.utils.FileActions;

public abstract class BaseFragment2<P extends Presenter>
        extends PresenterFragment<P>
        implements MvpView<P>
        ,DialogResultListener {

    /**
     * Returns whatever FileActions.handlePermissionResult reports for the request id;
     * FileListFragmentBase calls this first and stops dispatching on true.
     */
    public boolean onDialogAction(int requestId, Bundle data) {
        return FileActions.handlePermissionResult(getContext(), requestId);
    }

    /** An activity result handed to the fragment; nothing is done with it here. */
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
    }
}
