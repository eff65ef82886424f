package ru.pelraro.cloud.models.treedb;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

/**
 * Runs the cookie after an update when it is a Runnable; other cookies are ignored.
 */
public class RunnableQueryHandler extends AsyncQueryHandler {
    /**
     * Create a new AsyncQueryHandler.
     *
     * @param cr The ContentResolver to use for queries
     */
    public RunnableQueryHandler(ContentResolver cr) {
        super(cr);
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        if (cookie instanceof Runnable) {
            ((Runnable)cookie).run();
        }
    }
}
