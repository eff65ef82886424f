/*
 * Wraps one cache database entry together with the file on disk for its sharded name. The file is
 * looked up once, in the constructor, across the cache's directories, and delete passes the hash
 * and external flag back to DownloadCache.remove.
 */
package app.cache3;

import android.content.Context;

import java.io.File;

import ru.pelraro.cloud.utils.DirsProvider;

import app.files.cache.key.CacheKey;

/**
 * Объект, представляющий кэшированный файл, извлеченный из базы
 */
public class CachedFile {
    private CacheKey info;
    private File file;
    private String name;
    private DownloadCache cache;

    public CachedFile(String name, CacheKey info, DownloadCache cache, DirsProvider source) {
        this.info = info;
        this.name = name;
        this.cache = cache;
        this.file = cache.findFile(name, source);
    }

    //удалить файл хеш-имени
    public void delete(Context context) {
        cache.remove(context, getSha1(), isExternal());
    }

    public File getFile() {
        return file;
    }

    public String getSha1() {
        return info.getSha1();
    }

    public boolean isExternal() {
        return info.isExternal();
    }


    /**
     * Checks the disk again, so a file removed after construction reports false.
     */
    public boolean exists() {
        return file != null && file.exists();
    }
}
