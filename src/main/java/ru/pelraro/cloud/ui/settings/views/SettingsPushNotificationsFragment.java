/*
 * Shows a settings screen of three notification toggles (uploads, downloads and "this day") in a
 * RecyclerView, each seeded from AppSettings and writing back to it when flipped. Each listener
 * forwards to a setter that acts only when the new value differs from the stored one. That setter
 * saves the value, then either posts an EventBus event or refreshes the this-day promo logic and
 * notifier, and finally reports the change to Analytics. The toolbar's home button pops this
 * fragment off the back stack.
 */
package ru.pelraro.cloud.ui.settings.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.PresenterBackControlFragment;
import ru.pelraro.cloud.service.events.DownloadSettingEvent;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.UploadSettingEvent;
import ru.pelraro.cloud.ui.objects.thisday.notifications.ThisDayNotifier;
import ru.pelraro.cloud.ui.objects.thisday.promo.ThisDayPromoLogic;
import ru.pelraro.cloud.ui.settings.CheckboxItem;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.AdapterItem;
import ru.pelraro.cloud.ui.views.recycler.items.ItemAdapter;
import ru.pelraro.cloud.utils.AppSettings;

public class SettingsPushNotificationsFragment extends PresenterBackControlFragment<SettingsPushPresenter> implements SettingsPushView {
    private RecyclerView recyclerView;
    /**
     * Holds the three checkbox items in the order initSwitches adds them: uploads, downloads, this
     * day.
     */
    private ItemAdapter<AdapterItem> adapter;
    private CheckboxItem uploadsSwitch;
    private CheckboxItem downloadsSwitch;
    private CheckboxItem thisDaySwitch;

    /**
     * Builds the three items and adds them to the adapter, so the adapter must already exist; the
     * on-screen order follows the order of the add calls.
     */
    private void initSwitches() {
        uploadsSwitch = new CheckboxItem(R.string.settings_notification_fragment_uploads, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUploadsEnabled(isChecked);
            }
        });
        // Seeds the checkbox from the stored setting; even if this reaches the listener,
        // setUploadsEnabled sees no difference from the stored value and does nothing.
        uploadsSwitch.setChecked(AppSettings.getInstance().isUploadNotificationsEnabled());
        adapter.add(uploadsSwitch);

        downloadsSwitch = new CheckboxItem(R.string.settings_notification_fragment_downloads, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDownloadsEnabled(isChecked);
            }
        });
        downloadsSwitch.setChecked(AppSettings.getInstance().isDownloadNotificationsEnabled());
        adapter.add(downloadsSwitch);

        // Unlike the other two items, this one also passes a description string resource besides
        // the title.
        thisDaySwitch = new CheckboxItem(R.string.settings_notification_fragment_this_day, R.string.settings_notification_fragment_this_day_description, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setThisDayEnabled(isChecked);
            }
        });
        thisDaySwitch.setChecked(AppSettings.getInstance().isThisDayNotificationsEnabled());
        adapter.add(thisDaySwitch);
    }

    /**
     * Saves the choice, lets ThisDayPromoLogic update from the new setting, and calls
     * ThisDayNotifier.cancel only when turning it off. Example: stored true, isChecked false gives
     * save false, update, cancel, track ("day_in_history", false); stored true, isChecked true
     * does nothing.
     */
    private void setThisDayEnabled(boolean isChecked) {
        if (AppSettings.getInstance().isThisDayNotificationsEnabled() != isChecked) {
            AppSettings.getInstance().setThisDayNotificationsEnabled(isChecked);
            ThisDayPromoLogic.update(getContext());
            if (!isChecked) {
                ThisDayNotifier.cancel(getContext());
            }
            Analytics.getInstance().trackPushSettingChange("day_in_history", isChecked);
        }
    }

    /**
     * Same compare-then-save pattern, but instead of touching services directly it posts a
     * DownloadSettingEvent carrying the new value, so EventBus listeners hear of the change after
     * the setting is already stored.
     */
    private void setDownloadsEnabled(boolean isChecked) {
        if (AppSettings.getInstance().isDownloadNotificationsEnabled() != isChecked) {
            AppSettings.getInstance().setDownloadNotificationsEnabled(isChecked);
            EventBus.post(new DownloadSettingEvent(isChecked));

            Analytics.getInstance().trackPushSettingChange("download", isChecked);
        }
    }

    /**
     * Mirrors setDownloadsEnabled for uploads, posting an UploadSettingEvent and tracking under
     * the "upload" key.
     */
    private void setUploadsEnabled(boolean isChecked) {
        if (AppSettings.getInstance().isUploadNotificationsEnabled() != isChecked) {
            AppSettings.getInstance().setUploadNotificationsEnabled(isChecked);
            EventBus.post(new UploadSettingEvent(isChecked));

            Analytics.getInstance().trackPushSettingChange("upload", isChecked);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_notifications_config, container, false);

        // Assumes the host activity is an AppCompatActivity, since the cast throws otherwise; a
        // missing support action bar is tolerated and the title is simply not set.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_notification_fragment_title);
        }
        // Needed for onOptionsItemSelected below to receive the home (up) button press.
        setHasOptionsMenu(true);

        //adapter
        recyclerView = (RecyclerView) root.findViewById(R.id.list);
        adapter = new ItemAdapter<>();
        // Must run after the adapter is created, since it adds items to it.
        initSwitches();


        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return root;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled, by popping the top entry of the activity's fragment back
        // stack; any other item returns false and is left to other handlers.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
        }
        return false;
    }
}
