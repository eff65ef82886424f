/*
 * Runs a paged introduction before the main screen. A ViewPager shows the pages array, a row of
 * ImageViews mirrors the selected page, and the skip and next buttons move through the pages. The
 * selected page is saved to preferences so a later launch reopens it. The last page carries a
 * checkbox that requests storage read permission; the grant result is held in
 * pendingPermissionResult and checked in onPostResume, which unchecks the box if permission was
 * refused. finishTutorial marks the tutorial as shown, opens MainActivity with the bundle carried
 * under "b001" and closes this activity.
 */
package ru.pelraro.cloud.ui.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseMvpActivity;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.service.tracking.events.TutorialFinishedTracker;
import ru.pelraro.cloud.ui.permissions.PermissionResult;
import ru.pelraro.cloud.ui.dialogs.DialogActionListener;

public class TutorialActivity extends BaseMvpActivity<TutorialPresenter> implements DialogActionListener, TutorialView
{
	/**
	 * Launches the tutorial with a null bundle under "b001", so on this path arguments stays null
	 * and MainActivity later receives null.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, TutorialActivity.class);
		intent.putExtra("b001", (Bundle) null);
		context.startActivity(intent);
	}

	/**
	 * Bundle handed on to MainActivity when the tutorial finishes. It is read from the intent on
	 * first creation and from the saved state after recreation, so it survives configuration
	 * changes.
	 */
	private Bundle arguments;
	/**
	 * Mirrors the last page's checkbox and is passed to the tracker when next finishes the
	 * tutorial. It is still false when pages is built, so the checkbox is handed that initial
	 * value.
	 */
	boolean storagePermissionChecked = false;

	/**
	 * Page order is fixed by this array. Index 3 is the last page and the only one with a
	 * checkbox, and the pager, the indicators and both buttons find it through pages.length - 1.
	 */
	TutorialPage[] pages = new TutorialPage[] {
			new TutorialPage(R.drawable.image_tutorial3, R.string.tutorial_page1_title, R.string.tutorial_page1_message),
			new TutorialPage(R.drawable.image_tutorial1, R.string.tutorial_page2_title, R.string.tutorial_page2_message),
			new TutorialPage(R.drawable.image_tutorial2, R.string.tutorial_page3_title, R.string.tutorial_page3_message),
			new TutorialPage(
					R.drawable.image_tutorial4,
					R.string.tutorial_page5_title,
					R.string.tutorial_page5_message,
					R.string.tutorial_page5_checkbox_title,
					storagePermissionChecked,
					new CompoundButton.OnCheckedChangeListener()
							{
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
								{
									storagePermissionChecked = isChecked;
									if (isChecked)
									{
										// The box is remembered before the request so that a
										// refusal can uncheck it in onPostResume. Below API M, or
										// when permission is already granted, no request is made
										// and the box stays checked.
										permissionCheckBox = buttonView;
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
										{
											//Permission has not been granted and must be requested.
											requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_PERMISSION);
										}
									}
								}
							}
			)
	};

	private final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 123;

	Button skipButton;
	Button nextButton;
	CompoundButton permissionCheckBox;
	ViewGroup indicatorContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature must be requested before content is set, so this call comes before
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_activity);
		if (Build.VERSION.SDK_INT < 11)
		{
			ActionBar suppActionbar = getSupportActionBar();
			if (suppActionbar != null)
				suppActionbar.hide();
		}

		if (savedInstanceState != null)
			this.arguments = savedInstanceState.getBundle("b001");
		else
			this.arguments = getIntent().getBundleExtra("b001");

		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(), pages));

		indicatorContainer = (ViewGroup) findViewById(R.id.pagerIndicatorContainer);

		// Adds one indicator per page in page order, so child i of the container matches page i.
		// The first indicator starts selected to match the pager's initial item.
		for(int i = 0; i < pages.length; i++)
		{
			ImageView selector = new ImageView(this);
			LinearLayout.LayoutParams selectorLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			selector.setScaleType(ImageView.ScaleType.CENTER);
			selector.setLayoutParams(selectorLp);

			indicatorContainer.addView(selector);
			if(i != 0)
				selector.setImageResource(R.drawable.tutorial_page_indicator);
			else
				selector.setImageResource(R.drawable.tutorial_page_selected_indicator);
		}

		skipButton = (Button) findViewById(R.id.skipButton);

		skipButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// On the last page, skip finishes the tutorial. On any other page it jumps
				// straight to the last page (index 3 of 4), unless the tutorial is locked, in
				// which case the click does nothing.
				if(pager.getCurrentItem() == pages.length - 1)
				{
					finishTutorial();
				}
				else if(!AppSettings.getInstance().isTutorialLocked())
				{
					pager.setCurrentItem(pages.length - 1);
				}
			}
		});

		nextButton = (Button) findViewById(R.id.nextButton);

		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// On the last page, next reports whether the storage box was checked and then
				// finishes. On any other page it moves forward by one.
				if(pager.getCurrentItem() == pages.length - 1)
				{
					TutorialFinishedTracker.track(TutorialActivity.this, storagePermissionChecked);
					finishTutorial();
				}
				else
				{
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				}
			}
		});

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// Each selection is saved under the prefixed key so a later launch can resume at
				// the same page.
				AppSettings.getPreferences(TutorialActivity.this).edit().putInt(AppSettings.getInstance().keyPrefix + "PREF_TUTORIAL_LAST_PAGE", position).apply();
				for(int i = 0; i < pages.length; i++)
				{
					ImageView selector = (ImageView) indicatorContainer.getChildAt(i);
					if(i != position)
						selector.setImageResource(R.drawable.tutorial_page_indicator);
					else
						selector.setImageResource(R.drawable.tutorial_page_selected_indicator);
				}
				// The last page hides skip and relabels next as the start button; moving back to
				// an earlier page restores both.
				if(position == pages.length - 1)
				{
					skipButton.setVisibility(View.GONE);
					nextButton.setText(R.string.tutorial_start_work_button);
				}
				else
				{
					skipButton.setVisibility(View.VISIBLE);
					nextButton.setText(R.string.tutorial_next_button);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});

		// When the tutorial is not locked and was already shown, the pager opens on the last page;
		// otherwise it resumes at the saved page, defaulting to 0. The page listener is attached
		// first, so a page change made here also updates the indicators and buttons.
		if(!AppSettings.getInstance().isTutorialLocked() && AppSettings.getInstance().tutorialWasShown)
			pager.setCurrentItem(pages.length-1);
		else
			pager.setCurrentItem(AppSettings.getPreferences(this).getInt(AppSettings.getInstance().keyPrefix + "PREF_TUTORIAL_LAST_PAGE", 0));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keeps the bundle across recreation; onCreate reads it back under the same key.
		outState.putBundle("b001", arguments);
	}

	void finishTutorial()
	{
		// Persists the shown flag and also sets the in-memory copy, so the start-page check in
		// onCreate sees it without rereading preferences.
		AppSettings.getPreferences(TutorialActivity.this).edit().putBoolean(AppSettings.getInstance().keyPrefix + "PREF_TUTORIAL_WAS_SHOWED", true).apply();
		AppSettings.getInstance().tutorialWasShown = true;
		MainActivity.start(TutorialActivity.this, arguments);
		finish();
	}

	/**
	 * Holds a storage permission result until onPostResume, or null when none is waiting. Only the
	 * storage request code is stored; other codes are ignored.
	 */
	PermissionResult pendingPermissionResult = null;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
	{
		switch (requestCode)
		{
			case REQUEST_EXTERNAL_STORAGE_PERMISSION:
			{
				pendingPermissionResult = new PermissionResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		if(pendingPermissionResult !=null)
		{
			switch (pendingPermissionResult.requestCode)
			{
				case REQUEST_EXTERNAL_STORAGE_PERMISSION:
					// The result counts as refused if either array is empty, the first permission
					// is not storage read, or its grant is not PERMISSION_GRANTED. Unchecking the
					// box then also clears storagePermissionChecked through the box's listener.
					if(pendingPermissionResult.permissions.length <= 0 || pendingPermissionResult.grantResults.length <= 0
							|| !pendingPermissionResult.permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
							|| pendingPermissionResult.grantResults[0] != PackageManager.PERMISSION_GRANTED)
					{
						permissionCheckBox.setChecked(false);
					}
					break;
			}
			// Cleared after handling so a later resume does not process the same result again.
			pendingPermissionResult = null;
		}
	}

	@Override
	public boolean onTutorialAction(int ACTION_ID, Bundle arguments)
	{
		switch (ACTION_ID)
		{
			// Action 122 finishes the tutorial here and in onTutorialNeutralAction. Any other id
			// returns false, meaning it was not handled.
			case 122:
				finishTutorial();
				return true;
		}
		return false;
	}

	@Override
	public boolean onTutorialIntAction(int ACTION_ID)
	{
		return false;
	}

	@Override
	public boolean onTutorialStringAction(int ACTION_ID, Bundle arguments, String item)
	{
		return false;
	}

	@Override
	public boolean onTutorialNeutralAction(int ACTION_ID, Bundle arguments)
	{
		switch (ACTION_ID)
		{
			case 122:
				finishTutorial();
				return true;
		}
		return false;
	}
}
