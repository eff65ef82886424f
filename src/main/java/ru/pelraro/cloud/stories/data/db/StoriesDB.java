package ru.pelraro.cloud.stories.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import logging.LoggerFacade;

/**
 * Process-wide Room database with lazily built, resettable singleton.
 */
public abstract class StoriesDB extends RoomDatabase {

    private static volatile StoriesDB instance;
    private static final Object lock = new Object();

    public static StoriesDB getInstance(Context context) {
        // Double-checked locking; the volatile field keeps other threads from seeing a
        // half-published instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    LoggerFacade.Companion.debug("[StoriesDB]", "get db start");
                    instance = buildDatabase(context);
                    LoggerFacade.Companion.debug("[StoriesDB]", "get db success");
                }
            }
        }
        return instance;
    }

    private static StoriesDB buildDatabase(Context context) {
        return Room.databaseBuilder(
                context.getApplicationContext(),
                StoriesDB.class,
                "stories_db")
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Takes the same lock as creation so a rebuild cannot race the delete. Callers still holding
     * the old instance keep a closed one.
     */
    public static void clearDatabase(Context context) {
        synchronized (lock) {
            try {
                // Cleared and closed before the delete, so no caller is handed the closed instance.
                StoriesDB old = instance;
                instance = null;
                if (old != null) {
                    old.close();
                }
                context.deleteDatabase("stories_db");
                LoggerFacade.Companion.debug("[StoriesDB]", "remove database success");
            } catch (Throwable th) {
                LoggerFacade.Companion.error("remove_database", th);
            }
        }
    }

    public abstract StoryDao getStoriesDao();
}
