/*
 * Activity that lets the user pick files and folders, or a single folder, and returns the choice
 * to the caller in the result intent. It hosts an ExternalFileBrowserFragment under the tag
 * FOLDER_FRAGMENT and pushes a new one onto the back stack for each subfolder. Selections live in
 * the inherited selected-files map, keyed by path. A selected folder's size and file count are
 * computed on a background executor and applied on the UI thread. Selection changes go through
 * onSelectionChanged, which posts a single coalesced refresh of the bottom bar.
 */
package ru.pelraro.cloud.browsers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity;
import ru.pelraro.cloud.feature.protectionandsecurity.pincode.PinCodeLockManager;
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer;
import ru.pelraro.cloud.service.base.LifoQueue;
import ru.pelraro.cloud.ui.views.AppInitHelper;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.FolderSizeCalculator;
import ru.pelraro.components.phonegallerybrowser.base.FileInfo;
import ru.pelraro.components.phonegallerybrowser.base.FolderInfo;

import team.vk.cloud.core.utils.android.view.DimensionUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ExternalFileBrowserActivity extends HiltActivityBase<String,String> implements SelectionListener<String>  {
  /**
   * Two fixed worker threads for folder size jobs; further jobs wait in a LifoQueue. After
   * onDestroy shuts the executor down, new submits are rejected.
   */
  protected final ExecutorService executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LifoQueue());
  /**
   * Comes from the intent on first creation and from saved state after recreation.
   */
  private boolean folderSelectionMode = false;
  /**
   * Read from the "e005" extra, passed to the first fragment's setKeepSelection, and kept across
   * recreation.
   */
  private boolean extraFlag;
  /**
   * Folder currently shown; onUpload returns it in folder mode.
   */
  private String actualFolder = "/";
  /**
   * Bound to the looper of the thread that constructs the activity, and used to post
   * refreshRunnable.
   */
  private Handler handler = new Handler();
  private Button uploadButton;

  /**
   * Lets onCreate reach the singleton XmlResourcesReplacer through the application context before
   * super.onCreate, without relying on this activity's member injection.
   */
  @EntryPoint
  @InstallIn(SingletonComponent.class)
  interface XmlReplacerEntryPoint {
    XmlResourcesReplacer getXmlReplacer();
  }

  /**
   * Redraws the bottom bar. In file mode the summary text is the plural string for the count, a
   * comma and the formatted size, and it is filled in only when the count is above zero. The
   * upload button stays disabled while the count is zero, which includes the time a selected
   * folder's size is still being computed.
   */
  private Runnable refreshRunnable = new Runnable() {
    @Override
    public void run() {
      if (!folderSelectionMode) {
        boolean hasSelection = hasSelection();
        setBottomBarVisible(hasSelection);

        FolderInfo info = getSelectionTotals();
        String text = "";
        int filesCount = info.getFilesCount();
        if (filesCount > 0) {
          text += getResources().getQuantityString(R.plurals.files_selected, filesCount, filesCount) + ", ";
          text += FileUtils.bytesToString(ExternalFileBrowserActivity.this, info.getSize());
        }

        uploadButton.setEnabled(info.getFilesCount() > 0);
        TextView tv = (TextView) findViewById(R.id.selectInfo);
        tv.setText(text);
      } else {
        setBottomBarVisible(true);
        uploadButton.setEnabled(true);
      }
    }
  };

  /**
   * The launcher opens PinCodeCheckerActivity for a result with request code 10123; onPause and
   * onResume drive the guard.
   */
  private PinCodeLockManager pinCodeGuard = new PinCodeLockManager().setLauncher(new PinCodeLockManager.PinCodeLauncher() {
    @Override
    public void launch(Activity activity) {
      activity.startActivityForResult(new Intent(activity, PinCodeCheckerActivity.class), 10123);
    }
  });

  /**
   * Walks up with File.getParent until it meets a selected path or passes the root, whose parent
   * is null. For "/a/b/c" it checks "/a/b", then "/a", then "/".
   */
  private boolean hasSelectedAncestor(String path) {
    String parentPath = new File(path).getParent();
    if (parentPath != null) {
      if (getSelectedFiles().containsKey(parentPath)) {
        return true;
      }
      return hasSelectedAncestor(parentPath);
    } else {
      return false;
    }
  }

  private void applyEdgeToEdge() {
    DimensionUtils.applyToContent(this);
  }

  /**
   * Синхронизируется с внутренним фрагментом после его создания/изменения.
   */
  private void syncWithFolderFragment() {
    // The tag must match the one used in onCreate and onSubfolderSelected; any other fragment, or
    // none, leaves the state unchanged.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("FOLDER_FRAGMENT");
    if (fragment instanceof ExternalFileBrowserFragment) {
      ExternalFileBrowserFragment folderFragment = (ExternalFileBrowserFragment) fragment;
      // Обновляем текущую папку
      actualFolder = folderFragment.getCurrentFolderPath();
      // Обновляем состояние кнопки
      uploadButton.setEnabled(!folderFragment.isPickerMode());
    }
  }

  /**
   * Расчитать структуру и размер папки асинхронно.
   */
  private void computeFolderSizeAsync(final FolderInfo folderInfo) {
    // The size is computed off the UI thread, and the FolderInfo is updated only on the UI thread.
    // If the entry was deselected in the meantime, the update still lands on the detached object,
    // but getSelectionTotals no longer sees it.
    try {
      executor.submit(
              new Runnable() {
                @Override
                public void run() {
                  final FolderSizeCalculator.SizeInfo sizeInfo =
                          FolderSizeCalculator.calculateFolderSize(new File(folderInfo.name), null);
                  runOnUiThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              if (sizeInfo != null) {
                                folderInfo.setFilesCount(sizeInfo.count);
                                folderInfo.setSize(sizeInfo.totalSize);
                                invalidateOptionsMenu();
                              } else {
                                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onPostExecute result is null!");
                              }

                              onSelectionChanged();
                            }
                          });
                }
              });
    } catch (Exception exception) {
      // Catches a rejected submit, for example one made after onDestroy.
      CloudLoggerForJ.cLogT(this.getClass().getName(), exception::toString);
    }
  }

  /**
   * Sums size and file count over the selected entries, skipping any entry that has a selected
   * ancestor, so nested items are not counted twice. Example: with "/a" (3 files, 300 bytes) and
   * "/a/b.txt" (1 file, 50 bytes) selected, the total is 3 files and 300 bytes.
   */
  public FolderInfo getSelectionTotals() {
    FolderInfo totals = new FolderInfo("");
    for (FileInfo<String> info : getSelectedFiles().values()) {
      String path = info.name;

      if (!hasSelectedAncestor(path)) {
        totals.setSize(totals.getSize() + info.getSize());
        totals.setFilesCount(totals.getFilesCount() + info.getFilesCount());
      }
    }
    return totals;
  }

  @Override
  public void onSubfolderSelected(String path) {
    // Each subfolder gets its own back-stack entry, so popping returns to the parent fragment, and
    // the back-stack listener then resyncs actualFolder.
    ExternalFileBrowserFragment fragment = new ExternalFileBrowserFragment();
    fragment.setCurrentFolder(path);
    fragment.setExternalFolderMode(folderSelectionMode);
    getSupportFragmentManager().beginTransaction().replace(R.id.external_folder_container, fragment, "FOLDER_FRAGMENT").addToBackStack(null).commit();
    actualFolder = path;
  }

  @Override
  public boolean isFileSelected(String item) {
    return getSelectedFiles().containsKey(item);
  }

  @Override
  public void setFileSelected(String item, boolean selected, long processedBytes) {
    super.setFileSelected(item, selected, processedBytes);
    onSelectionChanged();
    invalidateOptionsMenu();
  }

  @Override
  public void setItemSelected(String item, boolean added) {
    // In folder mode individual items are not tracked; only the bar is refreshed.
    if (folderSelectionMode) {
      onSelectionChanged();
      return;
    }

    if (added) {
      // The entry goes into the map at once and its stats are filled in when the background size
      // job finishes.
      FolderInfo stats = new FolderInfo(item);
      getSelectedFiles().put(item, stats);
      computeFolderSizeAsync(stats);
    } else {
      getSelectedFiles().remove(item);
    }

    onSelectionChanged();
    invalidateOptionsMenu();
  }


  @Override
  protected int getBottomBarViewId() {
    return R.id.external_folder_container;
  }

  @Override
  public boolean hasSelection() {
    return getSelectedFiles().size() > 0;
  }

  @Override
  public void onSelectionError(Exception nfe) {
    ExceptionReporter.reportException(nfe, this.getClass());
  }

  public void onCancel(View v) {
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 1) Установка xml-replacer при необходимости (до setContentView)
    EntryPoints.get(getApplicationContext(), XmlReplacerEntryPoint.class).getXmlReplacer()
            .installIfBelowQ(this);

    super.onCreate(savedInstanceState);

    DimensionUtils.prepareWindow(this);

    // Runs before setContentView, so the layout is inflated only after this returns.
    AppInitHelper.waitForAppInit();

    setContentView(R.layout.external_file_browser_activity);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Posting defers the sync until after the back-stack callback returns.
    final Handler handler = new Handler();

    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
      @Override
      public void onBackStackChanged() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            syncWithFolderFragment();
          }
        });
      }
    });

    // On recreation the FragmentManager restores the existing fragment, so the root fragment is
    // added only on first creation.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      this.folderSelectionMode = intent.getBooleanExtra("EXT_FOLDER_SELECTION", false);
      this.extraFlag = intent.getBooleanExtra("e005", false);

      ExternalFileBrowserFragment fragment = new ExternalFileBrowserFragment();
      fragment.setExternalFolderMode(this.folderSelectionMode);
      fragment.setKeepSelection(extraFlag);

      getSupportFragmentManager().beginTransaction().add(R.id.external_folder_container, fragment, "FOLDER_FRAGMENT").commit();
    } else {
      folderSelectionMode = savedInstanceState.getBoolean("EXT_FOLDER_MODE");
      actualFolder = savedInstanceState.getString("BUNDLE_ACTUAL_FOLDER");
      extraFlag = savedInstanceState.getBoolean("e005");
    }

    uploadButton = (Button) findViewById(R.id.uploadButton);
    uploadButton.setOnClickListener(this::onUpload);
    if (folderSelectionMode) {
      uploadButton.setText(R.string.select_folder);
    }
  }

  @Override
  public void onDestroy() {
    // Interrupts running size jobs and discards queued ones.
    executor.shutdownNow();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home finishes the activity only when the back stack is empty; otherwise the method returns
    // false and does not handle the item.
    switch (item.getItemId()) {
      case android.R.id.home: {
        int stackSize = getSupportFragmentManager().getBackStackEntryCount();
        if (stackSize < 1) {
          finish();
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    pinCodeGuard.recordPauseTime();
  }

  @Override
  protected void onResume() {
    super.onResume();
    pinCodeGuard.lockIfNeeded(this);
    // Синхронизируемся с фрагментом после восстановления
    syncWithFolderFragment();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Keys must match those read in onCreate's restore branch; note the folder mode key differs
    // from the intent extra "EXT_FOLDER_SELECTION".
    outState.putBoolean("EXT_FOLDER_MODE", folderSelectionMode);
    outState.putString("BUNDLE_ACTUAL_FOLDER", actualFolder);
    outState.putBoolean("e005", extraFlag);
  }

  /**
   * Обработчик нажатия кнопки загрузки.
   */
  public void onUpload(View v) {
    Intent result = new Intent();

    if (folderSelectionMode) {
      result.putExtra("EXT_SELECTED_FOLDER", actualFolder);
    } else {
      // Paths are split by File.isDirectory at click time, and a path that no longer exists lands
      // in the file set. Example: selecting "/a" (a directory) and "/a/b.txt" gives folders {"/a"}
      // and files {"/a/b.txt"}; both are kept even though one is nested in the other.
      Set<String> allSelectedPaths = getSelectedFiles().keySet();
      HashSet<String> files = new HashSet<>();
      HashSet<String> folders = new HashSet<>();

      for (String path : allSelectedPaths) {
        File file = new File(path);
        if (file.isDirectory()) {
          folders.add(path);
        } else {
          files.add(path);
        }
      }

      result.putExtra("EXT_FILE_SET", files);
      result.putExtra("EXT_FOLDER_SET", folders);
    }

    setResult(RESULT_OK, result);
    finish();
  }

  @Override
  public void onSelectionChanged() {
    // Removing before posting keeps at most one refresh pending, so a burst of changes within one
    // loop turn redraws only once.
    handler.removeCallbacks(refreshRunnable);
    handler.post(refreshRunnable);
  }

  @Override
  public void setContentView(View view) {
    // Both overloads reapply DimensionUtils.applyToContent after the content changes.
    super.setContentView(view);
    applyEdgeToEdge();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    applyEdgeToEdge();
  }
}
