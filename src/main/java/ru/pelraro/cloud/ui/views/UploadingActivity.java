/*
 * Hosts the uploads list: it inflates the uploads layout, adds an UploadsFragment when none
 * exists, sets the toolbar as an action bar with an up arrow, and registers a battery-change
 * receiver built from the pendingLayout view and the injected options controller. The receiver is
 * unregistered and dropped in onDestroy.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.lowbattery.LowBatteryToastReceiver;
import javax.inject.Inject;

import receivers.ReceiverRegistry;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.CallbackListener;
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController;

public class UploadingActivity extends Hilt_UploadingActivity<Object> implements CallbackListener<Object> {

	/**
	 * Must be injected before onCreate ends, because registerLowBatteryReceiver passes it to the
	 * receiver.
	 */
	@Inject LowBatteryOptionsController lowBatteryOptionsController;

	LowBatteryToastReceiver lowBatteryToastReceiver = null;

	/**
	 * Needs the content view set first, since findViewById(R.id.pendingLayout) would otherwise
	 * return null.
	 */
	private void registerLowBatteryReceiver() {
		// Battery state changes are delivered to the low-battery receiver
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		lowBatteryToastReceiver = new LowBatteryToastReceiver((ViewGroup) findViewById(R.id.pendingLayout), lowBatteryOptionsController);
		ReceiverRegistry.register(this, lowBatteryToastReceiver, intentFilter);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, UploadingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.compat_activity_uploads);
		initViews();

		// After recreation the fragment manager restores the earlier fragment, so this check keeps
		// a second one from being added.
		if (getSupportFragmentManager().getFragments().isEmpty()) {
			UploadsFragment mainFragment = new UploadsFragment();
			FragmentTransaction fragmentRdsult = getSupportFragmentManager().beginTransaction();
			fragmentRdsult.replace(R.id.flFragment, mainFragment, "MainFragment");
			fragmentRdsult.commit();
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		registerLowBatteryReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cleared after unregistering so a repeated onDestroy does not unregister twice.
		if (lowBatteryToastReceiver != null) {
			unregisterReceiver(lowBatteryToastReceiver);
			lowBatteryToastReceiver = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		if (i == android.R.id.home) {
			onBackPressed();
			return true;

		}
		// Items other than home are not consumed here and are left for other handlers.
		return false;
	}
}
