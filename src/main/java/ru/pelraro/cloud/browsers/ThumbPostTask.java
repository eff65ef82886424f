/*
 * Runs on the looper thread after ThumbLoadTask finishes and hands a non-null thumbnail back to
 * the item that requested it; a null result is only logged.
 */
package ru.pelraro.cloud.browsers;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

import ru.pelraro.cloud.base.FileListFragmentBase;
import ru.pelraro.cloud.utils.cache.CacheEntry;

class ThumbPostTask implements Runnable {
    final CacheEntry result;
    final ThumbLoadTask task;

    ThumbPostTask(ThumbLoadTask task, CacheEntry result) {
        this.task = task;
        this.result = result;
    }


    @Override
    public void run() {

        if (this.result != null) {
            CloudLoggerForJ.cLogT(FileListFragmentBase.class.getName(), () -> "onPostExecute result isn't null!");
            // Delivery goes through the item, which caches the entry and binds it to the holders
            // still showing this path.
            ThumbnailFileItem.deliverThumb(this.task.item, this.task.path, this.result);
        } else {
            CloudLoggerForJ.cLogT(FileListFragmentBase.class.getName(), () -> "onPostExecute result is null!");
        }

    }

}
