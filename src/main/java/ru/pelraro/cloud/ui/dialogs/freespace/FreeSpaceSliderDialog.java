/*
 * Shows how much space removing media would free, with an optional slider for choosing part of it,
 * and returns the chosen byte and file counts through onPositiveWithData. onCreateDialog first
 * fills the texts with the full totals from FreeSpaceManager. setupSlider then either gives the
 * media list to the Slider, with this dialog as its listener, or hides the slider when the total
 * is below a remote-config border. showSpaceInfo stores the latest values in fields, which the
 * positive button reads at click time. The negative button marks the offer as declined in
 * FreeSpaceManager before cancelling.
 */
package ru.pelraro.cloud.ui.dialogs.freespace;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.freespace.FreeSpaceManager;
import ru.pelraro.cloud.freespace.model.FreeSpaceInfo;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo;

public class FreeSpaceSliderDialog extends BaseFragmentDialog implements SliderListener {

    private TextView spaceText;
    private TextView filesText;
    /**
     * These hold the last values passed to showSpaceInfo and are what the positive button reports.
     */
    private int filesCount;
    private long bytesToFree;


    private void setupSlider(View view) {
        // With no arguments, the slider is neither filled nor hidden.
        if (getArguments() == null) return;
        FreeSpaceInfo spaceInfo = FreeSpaceManager.getInstance(getContext()).getSpaceInfoResult().getValue().getData();
        long totalSpaceTOFree = spaceInfo.getTotalSize();
        long sliderBorder = FirebaseRemoteConfig.getInstance().getLong("show_slider_border");
        // 1 GB when the remote value is not set
        long minSize = sliderBorder == 0L ? 1073741824L : sliderBorder;
        // For example, with no remote value and a total of 500 MB, 500 MB is below the 1 GB
        // border, so the slider container is hidden and only the full total is offered.
        if (totalSpaceTOFree >= minSize) {
            ArrayList<MediaObjectInfo> photoList = spaceInfo.getMediaObjects().getList();
            long sizePureCount = spaceInfo.getPureSize();
            ((Slider) view.findViewById(R.id.slider)).setData(photoList, sizePureCount, totalSpaceTOFree, this);
        } else {
            view.findViewById(R.id.sliderContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public void showSpaceInfo(long bytesToFree, int filesCount) {
        // The fields are set along with the texts, so a click always reports what is on screen.
        this.bytesToFree = bytesToFree;
        // The unit is chosen from the byte count, and "%.0f" shows the amount as a whole number in
        // that unit.
        spaceText.setText(CloudUtils.formatSize(getContext(), CloudUtils.SizeUnit.fromBytes(bytesToFree), "%.0f", bytesToFree));
        this.filesCount = filesCount;
        // The plurals resource picks the word form for the count, and the count is also formatted
        // into the string.
        filesText.setText(getResources().getQuantityString(R.plurals.files_plural, filesCount, filesCount));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder builder = createThemedAlertBuilder();
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        Bundle args = getArguments();

        // It is inflated with no parent because the builder attaches the view through setView.
        View view = inflater.inflate(R.layout.dialog_free_space_slider, null);
        TextView title = view.findViewById(R.id.titleTextView);
        spaceText = view.findViewById(R.id.spaceTextView);
        filesText = view.findViewById(R.id.filesTextView);
        TextView messageText = view.findViewById(R.id.messageTextView);
        // Without arguments, the texts keep their layout defaults and the buttons fall back to the
        // system OK and Cancel labels.
        if (args != null) {
            FreeSpaceInfo spaceInfo = FreeSpaceManager.getInstance(getContext()).getSpaceInfo();
            ArrayList<MediaObjectInfo> photoList = spaceInfo.getMediaObjects().getList();
            long spaceTotal = spaceInfo.getTotalSize();
            title.setText(args.getInt("BUNDLE_TITLE"));
            messageText.setText(args.getInt("BUNDLE_MESSAGE"));
            // The initial display shows the full total and every media file, before any slider
            // choice.
            showSpaceInfo(spaceTotal, photoList.size());
        }

        setupSlider(view);

        builder.setView(view);
        // On tablets in portrait, the dialog width is fixed at 400 dp, converted to pixels.
        if (DeviceUtils.isTablet(getContext()) && !DeviceUtils.isLandscape(getContext())) {
            builder.setWidth(DimenUtils.dpToPx(getContext(), 400));
        }
        builder.setPositiveButton(args != null ? args.getInt("BUNDLE_POSITIVE") : android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle data = new Bundle();
                data.putLong("BUNDLE_BYTES_TO_FREE", bytesToFree);
                data.putInt("BUNDLE_FILES_COUNT", filesCount);
                onPositiveWithData(data);
            }
        });
        builder.setNegativeButton(args != null ? args.getInt("BUNDLE_NEGATIVE") : android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The declined flag is set before onCancelled, so it is already recorded when
                // cancellation is handled.
                FreeSpaceManager.getInstance(getContext()).setDeclined(true);
                onCancelled();
            }
        });
        // Both the fragment and the built dialog are made non-cancelable, so only the two buttons
        // close it.
        setCancelable(false);

        Dialog dialog = builder.create().getDialog();
        dialog.setCancelable(false);
        return dialog;
    }
}
