/*
 * Runs a quick-settings screen: a header and a horizontal card list that slide in over a parallax
 * background, plus an action button. A view model drives it: observeCommands receives integer
 * commands and either opens another screen, shows a prompt, inserts or removes a card, or forwards
 * the command to the adapter. The adapter calls back through onStorageAccessRequested, which
 * obtains permission or access first and then calls viewModel.performCommand. Answers from started
 * activities, dialogs and permission requests go back to the view model or end in openMainScreen.
 * onCreate fills screenSize and onlyUploading, which onCreateView and the setup steps in
 * onActivityCreated then read.
 */
package ru.pelraro.cloud.ui.quicksettings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q;

import com.schibsted.spain.parallaxlayerlayout.b;

import app.ui.data.binding.QuickSettingsBinding;

import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.AnalyticsEvents;
import ru.pelraro.cloud.base.PermissionsFragment;
import ru.pelraro.cloud.service.network.tasks.AutoSyncTasks;
import ru.pelraro.cloud.ui.dialogs.AlertDialogFactory;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.upload.common.AutoUploadUtils;
import ru.pelraro.cloud.ui.quicksettings.adapter.CardsAdapter;
import ru.pelraro.cloud.ui.quicksettings.adapter.QuickSettingsView;
import ru.pelraro.cloud.ui.quicksettings.model.QuickSettingsCard;
import ru.pelraro.cloud.ui.settings.views.SettingsActivity;
import ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivity;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.ui.views.accesscontrol.AccessControlUtils;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.PermissionUtils;

public class QuickSettingsFragment extends PermissionsFragment implements QuickSettingsView, DialogResultListener {

    /**
     * Argument key read in onCreate; when true, the header shows auto-upload texts and command 3
     * relabels the button and is forwarded without inserting a card.
     */
    public static String KEY_SHOW_ONLY_UPLOADING = "show_only_uploading";

    private QuickSettingsFragmentViewModel viewModel;

    /**
     * Built in setupParallax only when a context exists and handed to the container as its
     * translation updater; onResume and onPause call into it.
     */
    private b parallaxLayout;
    private CardsAdapter adapter;
    /**
     * Recreated on every setupCards call; insertCard uses it to scroll to a newly added card.
     */
    private HorizontalCardsLayoutManager layoutManager;

    private boolean onlyUploading = false;

    private QuickSettingsBinding binding;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment. It defers adapter commands until the current callback returns and schedules the
     * delayed animation steps.
     */
    private Handler handler = new Handler();

    /**
     * The button only notifies the view model; any reaction comes back later as a command.
     */
    private void setupCloseButton() {
        binding.actionButton.setOnClickListener(button -> viewModel.onCloseClicked());
    }

    /**
     * Enlarges the background by a margin and shifts it up and left by half that margin, so it
     * overhangs the screen evenly on all sides and has room to move. Example: if 50dp is 100px on
     * a 1080x1920 screen, offsetY = 1920*100/1080 = 177 with integer division. The container
     * becomes 1180x2097 and is moved 50 left and 88 up. Width is the divisor, so this relies on
     * screenSize having been filled in onCreate.
     */
    private void setupParallax() {
        if (getContext() != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.parallaxContainer.getLayoutParams();
            int offsetX = DimenUtils.dpToPx(getContext(), 50f);
            int offsetY = screenSize[1] * offsetX / screenSize[0];
            params.width = screenSize[0] + offsetX;
            params.height = screenSize[1] + offsetY;
            binding.parallaxContainer.setLayoutParams(params);

            binding.parallaxContainer.setX(binding.parallaxContainer.getX() - offsetX / 2);
            binding.parallaxContainer.setY(binding.parallaxContainer.getY() - offsetY / 2);
            parallaxLayout = new b(getContext());
            binding.parallaxContainer.setTranslationUpdater(parallaxLayout);
        }
    }

    /**
     * Parks the header at 10% of the screen height and the cards at y = screen height, which is
     * just below the visible area, ready for animateCardsIn.
     */
    private void setupInitialPosition() {
        if (getContext() == null) return;

        final int screenHeight = screenSize[1];
        binding.headerLayout.setY((float)(screenHeight * 0.1));
        binding.cardsRecycler.setY(screenHeight);
        // The listener removes itself on the first layout pass, so it runs once per call. It sets
        // the cards' Y again after layout and starts the slide-in 500 ms later.
        binding.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                binding.cardsRecycler.setY(screenHeight);
                handler.postDelayed(() -> animateCardsIn(), 500);
            }
        });
    }

    private void animateCardsIn() {
        // The flag lives in the view model, so the slide-in runs at most once for that view model
        // even if the view is rebuilt. The flag is set before the context check, so a run with no
        // context still counts as shown.
        if (viewModel.isAnimationShown()) return;

        viewModel.setAnimationShown(true);

        if (getContext() == null) return;

        // Header moves to the top in 300 ms. Only when that ends do the cards slide up to the
        // placeholder's Y in 500 ms, and the action button becomes visible 300 ms after the header
        // stops.
        binding.headerLayout.animate()
                .y(0)
                .setDuration(300)
                .withEndAction(() -> {
                    binding.cardsRecycler.animate()
                            .y(binding.cardsPlaceholder.getY())
                            .setDuration(500)
                            .start();

                    handler.postDelayed(() -> binding.actionButton.setVisibility(View.VISIBLE), 300);
                })
                .start();
    }

    private void showAccessControlDialog() {
        // Any exception while showing the message is printed and swallowed, so command 13 still
        // reaches the adapter afterwards.
        try {
            AlertDialogFactory.showMessage(getFragmentManager(), R.string.access_control_turned_on_dialog_title, R.string.access_control_turned_on_dialog_message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the view model's pin code, mode, hint and options to SettingsActivity; the answer
     * comes back under request 339 and goes to onTemporaryPinResult.
     */
    private void openTemporaryPinSettings() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        intent.putExtra("b001", true);
        intent.putExtra("b002", viewModel.getPinCode());
        intent.putExtra("b003", viewModel.getPinMode());
        intent.putExtra("b004", viewModel.getPinHint());
        intent.putExtra("b005", viewModel.getPinOptions());
        intent.setAction("ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT_FOR_TEMPORARY_SET");
        startActivityForResult(intent, 339);
    }

    /**
     * Request 336: onActivityResult maps RESULT_OK to onPinCreated(true) and RESULT_CANCELED to
     * onPinCreated(false).
     */
    private void openPinCreate() {
        if (getActivity() != null) {
            Intent settings = new Intent(getActivity(), SettingsPinEditActivity.class);
            settings.putExtra("B0003", viewModel.getPinCode());
            settings.setAction("V0006");
            startActivityForResult(settings, 336);
        }
    }

    /**
     * Request 333: on RESULT_OK the confirmed pin is read back from the "B0003" extra of the
     * result.
     */
    private void openPinConfirm() {
        if (getActivity() != null) {
            Intent settings = new Intent(getActivity(), SettingsPinEditActivity.class);
            settings.setAction("V0005");
            startActivityForResult(settings, 333);
        }
    }

    private void observeCommands() {
        // The observer is bound to the view lifecycle, so no command reaches a destroyed view. A
        // null command, or any command that arrives before the adapter exists, is dropped.
        viewModel.getCommands().observe(getViewLifecycleOwner(), command -> {
            if (command == null) return;

            if (adapter != null) {
                String message = "1825 aaa bbb subscribe() command " + command;
                switch (command) {
                    // 20 and 19 both leave for the main screen; only 19 also enables auto upload
                    // with this fragment's arguments.
                    case 20:
                        openMainScreen(false);
                        break;
                    case 19:
                        openMainScreen(true);
                        break;
                    // Command 3 always goes through handleCardAdded, which either inserts a card
                    // or only forwards, depending on onlyUploading.
                    case 3:
                        handleCardAdded(command);
                        break;
                    case 8:
                        binding.actionButton.setText(R.string.not_now);
                        removeCard(command);
                        break;
                    // The prompt's answer returns through onDialogConfirmed or onDialogResult with
                    // request 337; 24 does the same with 340.
                    case 18:
                        AlertDialogFactory.PromptDialogHelper.show(QuickSettingsFragment.this, null, getString(R.string.bottom_auto_upload_dialog),
                                getString(R.string.turn_on_auto_upload), getString(R.string.do_not_turn_on), 337, null);
                        break;
                    case 24:
                        AlertDialogFactory.PromptDialogHelper.show(QuickSettingsFragment.this, null, getString(R.string.bottom_disable_auto_upload_dialog),
                                getString(R.string.turn_off), getString(R.string.do_not_turn_off), 340, null);
                        break;
                    case 7:
                        binding.actionButton.setText(R.string.go_to_cloud);
                        insertCard(command);
                        break;
                    // The dialog is shown first; the adapter gets the command on a later loop
                    // turn.
                    case 13:
                        showAccessControlDialog();
                        handler.post(() -> adapter.onCommand(command));
                        break;
                    case 22:
                        openTemporaryPinSettings();
                        break;
                    case 17:
                        openPinCreate();
                        break;
                    case 16:
                        openPinConfirm();
                        break;
                    // The adapter's items are replaced before it handles the command, so it acts
                    // on the view model's current card list.
                    case 23:
                        adapter.setItems(viewModel.getCards());
                        handler.post(() -> adapter.onCommand(command));
                        break;
                    // Every other command is posted rather than run inline, so the adapter handles
                    // it after this observer call has returned.
                    default:
                        handler.post(() -> adapter.onCommand(command));
                }
            }
        });
    }

    /**
     * Arguments are later read for KEY_SHOW_ONLY_UPLOADING, the nested "b0005" bundle and the
     * auto-upload request.
     */
    public static QuickSettingsFragment newInstance(Bundle arguments) {
        QuickSettingsFragment fragment = new QuickSettingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Returns without doing anything if the fragment has no context. Otherwise it marks quick
     * settings as shown before leaving, so that flag is already set when MainActivity starts.
     */
    private void openMainScreen(boolean enableAutoUploadRequested) {
        if (getContext() == null) return;

        AppSettings.getInstance().setQuickSettingsShown(true);
        if (enableAutoUploadRequested) {
            viewModel.enableAutoUpload(getContext(), getArguments());
        }

        Bundle mainArguments = new Bundle();
        mainArguments.putBoolean("b0010", false);
        mainArguments.putBoolean("fromquicksetting", true);

        // putAll copies every key of the nested "b0005" bundle, so a key there named "b0010" or
        // "fromquicksetting" replaces the value set just above.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("b0005")) {
            Bundle advertisingArguments = arguments.getBundle("b0005");
            if (advertisingArguments != null) {
                mainArguments.putAll(advertisingArguments);
            }
        }

        AppSettings.getInstance().putBoolean("EXTRA_TRIAL_OPEN", true);

        // Finishing the host after the start removes this screen from the back stack, so pressing
        // back from the main screen does not return here.
        startMainActivity(mainArguments);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void startMainActivity(Bundle mainArguments) {
        MainActivity.start(getContext(), mainArguments);
    }

    private void handleCardAdded(Integer command) {
        // With onlyUploading no card is inserted; the button is relabelled and the adapter gets
        // the command. Otherwise the label changes only while the view model reports the card list
        // as incomplete.
        if (onlyUploading) {
            binding.actionButton.setText(R.string.go_to_cloud);
            handler.post(() -> adapter.onCommand(command));
        } else {
            if (!viewModel.isCardListComplete()) {
                binding.actionButton.setText(R.string.go_to_cloud);
            }
            insertCard(command);
        }
    }

    private void insertCard(int command) {
        adapter.setItems(viewModel.getCards());
        // The count is taken after setItems, so the new last index is one less. The new card is
        // at position, which is where the scroll goes.
        int position = adapter.getItemCount() - 1;
        adapter.notifyItemInserted(position);

        // The scroll waits for a delay taken from resources, giving the inserted card time to be
        // laid out first.
        handler.postDelayed(() -> layoutManager.smoothScrollToPosition(binding.cardsRecycler, null, position), getResources().getInteger(R.integer.scroll_to_new_card_delay));

        handler.post(() -> adapter.onCommand(command));
    }

    private void removeCard(int command) {
        // The position is read before setItems, so it is the item count of the old list.
        int position = adapter.getItemCount();
        adapter.setItems(viewModel.getCards());
        adapter.notifyItemRemoved(position);
        handler.post(() -> adapter.onCommand(command));
    }

    private void setupCards(List<QuickSettingsCard> all) {
        // The adapter is created only once and kept in the field, while the recycler, layout
        // manager, decoration and snap helper are set up again on each call. The layout manager
        // gets 0.83 when auto upload is on and 0.625 when it is off.
        if (getContext() == null) return;

        boolean autoUploadOn = AppSettings.getInstance().isAutoUploadEnabled();

        if (adapter == null) {
            adapter = new CardsAdapter(all, this);
        }
        binding.cardsRecycler.setAdapter(adapter);

        layoutManager = new HorizontalCardsLayoutManager(autoUploadOn ? 0.83f : 0.625f);
        binding.cardsRecycler.setLayoutManager(layoutManager);

        // Each card gets the same padding on the left and the right: 184dp on tablets and 32dp
        // otherwise. Two neighbouring cards are therefore separated by twice that amount.
        binding.cardsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            int sidePadding = DimenUtils.dpToPx(getContext(), DeviceUtils.isTablet(getContext()) ? 184f : 32f);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = outRect.right = sidePadding;
            }
        });
        q snapHelper = new q();
        snapHelper.a(binding.cardsRecycler);
    }

    /**
     * Returns true only for the codes it handles. For 337 it opens the main screen without auto
     * upload and sends the "skip" event; for 340 it reports to the view model that the disable was
     * declined.
     */
    @Override
    public boolean onDialogResult(int requestCode, Bundle extras) {
        switch (requestCode) {
            case 337:
                openMainScreen(false);
                AnalyticsEvents.getInstance().sendEvent("skip");
                return true;
            case 340:
                viewModel.confirmAutoUploadDisable(false);
                return true;
        }
        return false;
    }

    @Override
    public boolean onDialogTextResult(int requestCode, Bundle extras, String text) {
        return false;
    }

    /**
     * Passes the request on to DialogDispatcher and returns its answer as whether it was handled.
     */
    @Override
    public boolean onDialogRequestResult(int requestCode, Bundle extras) {
        return DialogDispatcher.onDialogRequestResult(this, requestCode, extras);
    }

    @Override
    public boolean onDialogItemResult(int requestCode, int index, Bundle extras) {
        return false;
    }

    /**
     * For 337, auto sync starts at once when storage permission is already held or the API level
     * is below 23. Otherwise both storage permissions are requested with 341 and the method
     * returns before openMainScreen; onPermissionsResult then resumes only if every permission is
     * granted.
     */
    @Override
    public boolean onDialogConfirmed(int requestCode, Bundle extras) {
        switch (requestCode) {
            case 337:
                AnalyticsEvents.getInstance().sendEvent("enable_autosync");
                if (getActivity() != null) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    341);
                            return true;
                        } else {
                            AutoSyncTasks.run(getContext(), true);

                            // The analytics call happens only on this branch: API 23 or higher,
                            // permission already granted, and auto upload requested in the
                            // arguments.
                            if (AutoUploadUtils.isAutoUploadRequested(getArguments())) {
                                Analytics.getInstance().onAutoUploadEnabled();
                            }
                        }
                    } else {
                        AutoSyncTasks.run(getContext(), true);
                    }
                }
                openMainScreen(false);
                return true;
            case 340:
                viewModel.confirmAutoUploadDisable(true);
                return true;
        }
        return false;
    }

    /**
     * Holds width at index 0 and height at index 1. It stays {0, 0} if onCreate had no context.
     */
    int[] screenSize = new int[2];

    /**
     * The view model is scoped to this fragment and built by its factory. observeCommands runs
     * last so that the adapter already exists when the latest pending command is delivered on
     * observe; earlier commands would be dropped.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            viewModel = ViewModelProviders.of(QuickSettingsFragment.this, new QuickSettingsFragmentViewModel.Factory(getContext())).get(QuickSettingsFragmentViewModel.class);
            setupInitialPosition();
            setupParallax();
            setupCards(viewModel.getCards());
            setupCloseButton();
            observeCommands();
        }
    }

    /**
     * Result codes other than OK or CANCELED for 336 and 333 are ignored, and so are unknown
     * request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 336: {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onPinCreated(true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    viewModel.onPinCreated(false);
                }
                break;
            }
            case 333: {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the pin screen's result intent is read directly for the
                    // confirmed pin.
                    String pinForSettings = data.getStringExtra("B0003");
                    viewModel.onPinConfirmed(true, pinForSettings);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    viewModel.onPinConfirmed(false, null);
                }
                break;
            }
            case 339: {
                // data may be null, for example when the screen is left without a result.
                viewModel.onTemporaryPinResult(data != null ? data.getExtras() : null);
                break;
            }
        }
    }

    /**
     * onCreate has already set onlyUploading, so the header texts can be chosen here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = QuickSettingsBinding.inflate(inflater, container, false);
        if (onlyUploading) {
            binding.titleText.setText(R.string.quick_setting_auto_upload_deeplink_header);
            binding.descriptionText.setText(R.string.quick_setting_auto_upload_deeplink_description);
        }

        // The bottom margin of the action button grows by the navigation bar height, so the button
        // sits above the bar.
        int offset = DimenUtils.getNavigationBarHeight(getResources());
        if (offset != 0) {
            ConstraintLayout.LayoutParams closeButtonParams = (ConstraintLayout.LayoutParams) binding.actionButton.getLayoutParams();
            closeButtonParams.bottomMargin += offset;
        }

        return binding.getRoot();
    }

    /**
     * screenSize and onlyUploading must be set here because the view and setup steps read them
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getContext() != null) {
            screenSize = DeviceUtils.getScreenSize(getContext());
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            onlyUploading = arguments.getBoolean(KEY_SHOW_ONLY_UPLOADING, false);
        }
    }

    /**
     * Adapter callback. Command 0 needs storage permission (request 334), and command 4 needs
     * access control (request 335). Below API 23, command 4 only shows a message and is not
     * performed. Any other command goes straight to the view model.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public void onStorageAccessRequested(int command) {
        switch (command) {
            case 0: {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (getActivity() != null && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                334);
                    } else {
                        viewModel.performCommand(command);
                    }
                } else {
                    viewModel.performCommand(command);
                }
                break;
            }
            case 4: {
                // With no activity, command 4 is dropped.
                if (getActivity() == null) return;

                if (Build.VERSION.SDK_INT < 23) {
                    AlertDialogFactory.showMessage(getFragmentManager(), R.string.access_control_settings_update_dialog_title, R.string.access_control_settings_update_dialog_message);
                } else if ((!AccessControlUtils.isAccessGranted(getActivity()))) {
                    AccessControlUtils.requestAccess(QuickSettingsFragment.this,
                            335);
                } else {
                    viewModel.performCommand(command);
                }
                break;
            }
            default: {
                viewModel.performCommand(command);
                break;
            }
        }
    }

    /**
     * allZero passes when every entry equals PERMISSION_GRANTED, which is 0. A denial leaves 341
     * and 335 with no effect, while 334 reports it to the view model. Returns true for these three
     * codes only.
     */
    @Override
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 341:
                if (PermissionUtils.allZero(grantResults)) {
                    AutoSyncTasks.run(getContext(), true);
                    openMainScreen(false);
                }
                return true;
            case 334:
                if (PermissionUtils.allZero(grantResults)) {
                    viewModel.performCommand(0);
                } else {
                    viewModel.onStoragePermissionDenied();
                }
                return true;
            case 335:
                if (PermissionUtils.allZero(grantResults)) {
                    viewModel.performCommand(4);
                }
                return true;
        }
        return false;
    }

    /**
     * The view model is released only when the fragment is destroyed, not when the view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.release();
    }

    /**
     * The adapter is released with the view, but the field keeps it, and setupCards reuses it when
     * the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        parallaxLayout.c();
    }

    @Override
    public void onResume() {
        super.onResume();
        parallaxLayout.b();
    }
}
