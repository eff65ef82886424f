/*
 * Shows a dialog that cannot be cancelled by the user and that copies local file URIs into a cloud
 * folder while it reports progress. showLocalCopyDialog packs the URIs, folder and request code
 * into arguments. onCreate attaches the storage permission delegates and onCreateDialog inflates
 * the idle and progress views. onActivityCreated obtains a LocalCopyFilesViewModel, observes it
 * and starts the copy with the current permission status. Each posted state drives the rest: a
 * permission state leads to a request or a retry, copying updates the bar and texts, and
 * completion or cancellation closes the dialog with result 0 or -1.
 */
package ru.pelraro.cloud.ui.localcopy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.auxiliary.LocalCopyFilesViewModel;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.PermissionUtils;

import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class LocalFilesCopyDialog extends LocalFilesCopyDialogBase implements Observer<LocalCopyFilesViewModel.SharePrepareProgress>, DialogResultListener {

    private LocalCopyFilesViewModel viewModel;
    private View idleView;
    private View progressView;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView countText;

    @Inject ReadStoragePermissionsDelegate readStoragePermissionsDelegate;
    @Inject WriteStoragePermissionsDelegate writeStoragePermissionsDelegate;

    public static void showLocalCopyDialog(FragmentManager fragmentManager, int requestCode, List<Uri> uris, CloudFolder folder) {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because Bundle.putParcelableArrayList accepts only that type;
        // the caller's list is not kept.
        ArrayList<Uri> list = new ArrayList<>();
        list.addAll(uris);

        // startCopy and onActivityCreated read these keys back, so a rename has to be made in all
        // three places.
        bundle.putParcelableArrayList("arg0001", list);
        bundle.putSerializable("arg0002", folder);
        bundle.putSerializable("arg05", requestCode);

        BasePresenterDialogFragment.<LocalFilesCopyDialog> createFragment(LocalFilesCopyDialog.class, bundle).show(fragmentManager, "localCopyDialog");
    }

    private boolean hasStoragePermission() {
        // Either delegate reporting all its permissions granted is enough for the copy to proceed.
        return readStoragePermissionsDelegate.allPermissionsGranted(requireActivity()) || writeStoragePermissionsDelegate.allPermissionsGranted(requireActivity());
    }

    private void onStoragePermissionResult(Collection<PermissionState> permissions, int requestCode) {
        boolean allPermissionsGranted = PermissionStatesKt.areAllGranted(permissions);
        // Only request code 1, the one requestStoragePermission uses, is expected; any other code
        // throws IllegalStateException.
        switch (requestCode) {
            case 1:
                if (allPermissionsGranted) {
                    startCopy();
                } else {
                    // On denial the read delegate is asked again with -1 and true, and the copy is
                    // not started.
                    readStoragePermissionsDelegate.requestPermissions(-1, true);
                }
                break;
            default:
                throw new IllegalStateException("Unknown storage permission request code. Code: " + requestCode);
        }
    }

    private void requestStoragePermission() {
        // Request code 1 routes the result to the only case onStoragePermissionResult handles.
        readStoragePermissionsDelegate.request(1, false, null, this::onStoragePermissionResult);
    }

    private void startCopy() {
        Bundle args = getArguments();
        ArrayList<Uri> uris = args.getParcelableArrayList("arg0001");
        CloudFolder folder = (CloudFolder) args.getSerializable("arg0002");
        // Repeats the onActivityCreated call but passes true, since this path is reached only
        // after permission was confirmed.
        viewModel.copyFiles(uris, folder, true);
    }

    @Override
    public boolean onDialogKeyAction(int dialogId, int keyCode, Bundle data) {
        // Dialog id 2 closes this dialog with result -1; any other id is ignored, and false is
        // returned either way.
        if (dialogId == 2) {
            finishWithResult(-1, null);
        }
        return false;
    }

    @Override
    public boolean onDialogCommand(int dialogId, Bundle data) {
        // Same handling as onDialogKeyAction: id 2 finishes with -1, and the method always returns
        // false.
        if (dialogId == 2) {
            finishWithResult(-1, null);
        }
        return false;
    }

    @Override
    public void onChanged(LocalCopyFilesViewModel.SharePrepareProgress sparePrepareProgress) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Receive data update event");
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "test_live: data received in dialog ");
        switch (sparePrepareProgress.state) {
            case COMPLETED:
                finishWithResult(0, null);
                break;
            case CANCELLED:
                // Posted by the view model when the copy fails, so the dialog closes.
                finishWithResult(-1, null);
                break;
            case NEED_STORAGE_ACCESS_PERMISSION:
                // Checked again here because permission may have been granted after the copy was
                // first started without it.
                if (hasStoragePermission()) {
                    startCopy();
                } else {
                    requestStoragePermission();
                }
                break;
            case COPING:
                // The first copying event swaps the idle view for the progress view; later events
                // repeat the swap with no visible change.
                idleView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressBar.setProgress(sparePrepareProgress.current);
                progressBar.setMax(sparePrepareProgress.total);
                // The integer percent is truncated: current 3 of total 8 gives 300 / 8 = 37, shown
                // as "37%". Multiplying before dividing stops integer division from reducing every
                // partial value to 0.
                percentText.setText(String.valueOf(sparePrepareProgress.current * 100 / sparePrepareProgress.total) + "%");
                // Builds a count such as 3 and 8 joined by spaces around the localized
                // R.string.from text.
                countText.setText(String.valueOf(sparePrepareProgress.current) + " " + getString(R.string.from) + " " +String.valueOf(sparePrepareProgress.total));
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes; the factory receives the Application.
        viewModel = ViewModelProviders.of(this, new LocalCopyFilesViewModel.ViewModelFactory2(getActivity().getApplication())).get(LocalCopyFilesViewModel.class);

        Bundle args = getArguments();
        ArrayList<Uri> uris = args.getParcelableArrayList("arg0001");
        CloudFolder folder = (CloudFolder) args.getSerializable("arg0002");

        // With this fragment as lifecycle owner, updates reach onChanged only while it is at least
        // started, and observation ends when it is destroyed.
        viewModel.getState().observe(this, this);
        // The third argument carries the current permission status; startCopy later repeats the
        // call with true.
        viewModel.copyFiles(uris, folder, hasStoragePermission());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = requireActivity();
        Lifecycle lifecycle = getLifecycle();
        FragmentManager fragmentManager = getParentFragmentManager();
        // Attaching needs the injected delegates, which the base class sets in onAttach, before
        // onCreate; both must be attached before onChanged can request permissions.
        readStoragePermissionsDelegate.attach(activity.getActivityResultRegistry(), lifecycle, fragmentManager);
        writeStoragePermissionsDelegate.attach(activity.getActivityResultRegistry(), lifecycle, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        builder.setTitleResource(R.string.local_copy_progress_title);
        // Inflated with no parent because the view is embedded into the alert dialog instead of
        // being added to a container.
        View view = LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.MailRu_TextStyle_Body)).inflate(R.layout.local_files_copy_dialog, null);
        idleView = view.findViewById(R.id.idleView);
        progressView = view.findViewById(R.id.progressView);
        progressBar = view.findViewById(R.id.progressBar);
        percentText = view.findViewById(R.id.percentText);
        countText = view.findViewById(R.id.countText);
        builder.setEmbeddedView(view);
        builder.setNegativeButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button only disposes the view model's work; this handler does not call
                // finishWithResult itself.
                viewModel.disposeWork();
            }
        });

        idleView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        // The max of 100 holds only until the first copying event sets it to the real total.
        progressBar.setMax(100);
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // finishWithResult calls.
        setCancelable(false);
        return builder.create().getDialog();
    }

    @Override
    public boolean onDialogCommandHandled(int dialogId, Bundle data) {
        if (dialogId == 2) {
            // Id 2 opens the app's system settings and reports the command as handled; other ids
            // return false.
            PermissionUtils.openAppSettings(getContext());
            return true;
        }
        return false;
    }

    @Override
    public boolean onDialogTaggedCommand(int dialogId, Bundle data, String tag) {
        // Tagged commands are never handled by this dialog.
        return false;
    }

}
