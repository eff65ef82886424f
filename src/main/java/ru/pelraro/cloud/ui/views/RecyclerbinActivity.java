/*
 * Hosts the recycle-bin screen. onCreate inflates the main layout and, on first creation only,
 * puts a RecycleBinFragment in the container. It then sets the toolbar as the action bar with an
 * up arrow, which onOptionsItemSelected maps to back navigation.
 */
package ru.pelraro.cloud.ui.views;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.CallbackListener;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinFragment;

public class RecyclerbinActivity extends HiltSubfolderManipulationActivity<Object> implements CallbackListener<Object> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		initViews();

		// The start fragment is added only on first creation, so a recreated activity
		// does not stack a second copy.
		if (savedInstanceState == null) {
			RecycleBinFragment startFragment = new RecycleBinFragment();

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, startFragment, "MainFragment");
			transaction.commit();
		}
		// Toolbar setup runs on every creation, including recreation, unlike the fragment
		// transaction above it.
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		// Other menu items are reported as not consumed here.
		return false;
	}
}
