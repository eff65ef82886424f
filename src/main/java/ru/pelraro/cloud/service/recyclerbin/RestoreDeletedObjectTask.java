/*
 * Restores one item from the cloud recycle bin and mirrors the result in the local tree database.
 * execute() calls the server first. It then removes the item's recycle-bin row, inserts the target
 * under its parent folder if that folder is cached, and resyncs the bin. Last, it broadcasts a
 * Success or Fail event whose action is this class's canonical name, and start() subscribes
 * callbacks under that same name.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;

import java.io.IOException;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.utils.CloudApiException;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FolderSnapshotDao;
import ru.pelraro.cloud.models.treedb.TreeDatabase;
import ru.pelraro.cloud.models.treedb.TreeDbFolders;
import ru.pelraro.cloud.models.treedb.TreeDbNotifier;
import ru.pelraro.cloud.net.exceptions.ApiException;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.requests.GetObjectRequest;
import ru.pelraro.cloud.net.cloudapi.requests.GetObjectResponse;
import ru.pelraro.cloud.service.CloudServiceTask;
import ru.pelraro.cloud.service.RecyclerBinSync;
import ru.pelraro.cloud.service.RequestCallable;
import ru.pelraro.cloud.service.base.SubactionIntent;
import ru.pelraro.cloud.service.base.events.EventBus;

public class RestoreDeletedObjectTask extends CloudServiceTask {

   final RestoreDeletedObjectTask$Request request;

   /**
    * Only registers the callback with the EventBus; it does not run the task.
    */
   public static void start(final Context context, final Object callerTag, final ResultCallback callback) {
      EventBus.subscribe(context, callerTag, RestoreDeletedObjectTask.class.getCanonicalName(), callback);
   }

   public RestoreDeletedObjectTask(final Context context, final RestoreDeletedObjectTask$Request request) {
      super(context);
      this.request = request;
   }

   @Override
   public void execute() {
      try {
         final ContentResolver resolver = context.getContentResolver();
         final TreeDatabase database = TreeDatabase.getInstance(context);
         final SQLiteDatabase db = database.getWritableDatabase();

         // The server call runs before any local change, so a rejected restore leaves the database
         // untouched.
         final GetObjectResponse response = executeRequest(new RequestCallable() {
            @Override
            public GetObjectResponse call() throws IOException, JSONException, CloudApiException, ApiException {
               return (GetObjectResponse) new GetObjectRequest(request.itemId, request.path).execute();
            }
         });

         // Recycle-bin rows are keyed by the string form of the item id.
         db.delete("recyclerbincontent", "_id=?", new String[]{ request.itemId.toString() });
         long compatibleParentId = TreeDbFolders.getFolderId(db, CloudFile.getParentPath(this.request.path));
         CloudFileSystemObject object = this.request.target;
         // The server may restore the item under a new name, so the cached object is renamed
         // before insertion.
         if (response.newName != null) {
            object = object.withName(response.newName);
         }

         // -1 means the parent folder is not cached locally
         if (compatibleParentId != -1L) {
            FolderSnapshotDao.insert(FolderSnapshotDao.forTable(db, "foldersnapshottable", false), false, object, compatibleParentId);
         }

         // Resync errors are swallowed, so a completed restore is still reported as a success.
         try {
            new RecyclerBinSync(this.context).sync();
         } catch (Exception unused) {
         }

         this.notifySuccess(response.revision);
         TreeDbNotifier.notifyChange(resolver, CloudFilesTreeProvider.TREE_URI);

      } catch (Exception e) {
         this.notifyFailure(e);
      }
   }

   /**
    * Analytics count a CloudFile target as a file and any other target as a folder.
    */
   private void notifySuccess(BaseRevision revData) {
      Intent result = new SubactionIntent(this.getClass().getCanonicalName());
      result.putExtra("E064", new RestoreDeletedObjectTask$Success(revData));
      LocalBroadcastManager.getInstance(this.context).sendBroadcast(result);
      if(this.request.target instanceof CloudFile) {
         Analytics.getInstance().trackRecycleBinRestoreFileSuccess();
      } else {
         Analytics.getInstance().trackRecycleBinRestoreFolderSuccess();
      }
   }

   /**
    * Uses the same action and extra key as notifySuccess, so one receiver gets both outcomes.
    */
   private void notifyFailure(Exception ex) {
      Intent result = new SubactionIntent(this.getClass().getCanonicalName());
      result.putExtra("E064", new RestoreDeletedObjectTask$Fail(ex));
      LocalBroadcastManager.getInstance(this.context).sendBroadcast(result);
      if(this.request.target instanceof CloudFile) {
         Analytics.getInstance().trackRecycleBinRestoreFileFail();
      } else {
         Analytics.getInstance().trackRecycleBinRestoreFolderFail();
      }
   }
}
