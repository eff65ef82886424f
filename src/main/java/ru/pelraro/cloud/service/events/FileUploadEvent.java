/*
 * Describes one file upload: the source Uri, the target CloudFolder, the name, an overwrite flag
 * and a comment. It can also carry a token, a date, a forced flag and an enabled flag, and it
 * nests three small events that each wrap strings. Each wider constructor calls a narrower one and
 * then sets its own extra field, so every path ends in the six-argument constructor.
 */
package ru.pelraro.cloud.service.events;

import android.net.Uri;

import java.util.Date;

import ru.pelraro.cloud.models.snapshot.CloudFolder;

public class FileUploadEvent {

    /**
     * Stays null unless one of the date-taking constructors is used.
     */
    public Date date;

    /**
     * Defaults to true; only the eight-argument constructor, or a direct write to this public
     * field, changes it.
     */
    public boolean enabled = true;
    public final Uri uri;
    public final CloudFolder folder;
    public final String name;
    public final String token;
    public final String comment;
    public final boolean overwrite;

    /**
     * Defaults to false; it is set only by the constructors that take forced, or by a direct
     * write.
     */
    public boolean forced = false;

    public FileUploadEvent(Uri uri, CloudFolder folder, String name, boolean overwrite, String comment) {
        this(uri, folder, name, overwrite, null, comment);
    }

    /**
     * The hash argument is stored as token; the five-argument constructor passes null here.
     */
    public FileUploadEvent(Uri uri, CloudFolder folder, String name, boolean overwrite, String hash, String comment) {
        this.token = hash;
        this.uri = uri;
        this.folder = folder;
        this.name = name;
        this.overwrite = overwrite;
        this.comment = comment;
    }

    /**
     * forced is assigned after delegation, so it replaces the false default.
     */
    public FileUploadEvent(Uri uri, CloudFolder folder, String name, boolean overwrite, boolean forced, String comment) {
        this(uri, folder, name, overwrite, comment);
        this.forced = forced;
    }

    public FileUploadEvent(Uri uri, CloudFolder folder, String name, Date date, boolean overwrite, boolean forced, String comment) {
        this(uri, folder, name, overwrite, forced, comment);
        this.date = date;
    }

    public FileUploadEvent(Uri uri, CloudFolder folder, String name, Date date, boolean overwrite, boolean forced, boolean enabled, String comment) {
        this(uri, folder, name, date, overwrite, forced, comment);
        this.enabled = enabled;
    }

    public static class NamedPathEvent {

        public final String fullCloudFileName;
        public final String fullLocalFileName;

        public NamedPathEvent(String name, String path) {
            this.fullCloudFileName = name;
            this.fullLocalFileName = path;
        }
    }

    public static class ShareEvent {

        public final String title;

        public ShareEvent(String title) {
            this.title = title;
        }
    }

    public static class LinkEvent {

        public final String link;

        public LinkEvent(String link) {
            this.link = link;
        }

    }
}
