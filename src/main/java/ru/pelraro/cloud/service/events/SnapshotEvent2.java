/*
 * Groups an int id, CloudFile and CloudFolder maps keyed by String, two booleans, a root name, a
 * path and a set of names, plus a nested IndexHolder wrapping one int.
 */
package ru.pelraro.cloud.service.events;

import java.util.HashMap;
import java.util.HashSet;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;

public class SnapshotEvent2 {
    public final int id;
    public final HashMap<String, CloudFile> files;
    public final HashMap<String, CloudFolder> folders;
    public final boolean flag;
    public final String rootName;
    public final String path;
    public final boolean flag2;
    public final HashSet<String> names;

    public SnapshotEvent2(int id, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, boolean flag, String rootName, String path, boolean flag2, HashSet<String> names) {
        // Every collection is stored by reference without copying, so changes the sender makes
        // later are seen by any holder of this object.
        this.id = id;
        this.files = files;
        this.folders = folders;
        this.flag = flag;
        this.rootName = rootName;
        this.path = path;
        this.flag2 = flag2;
        this.names = names;
    }

    public static class IndexHolder {
        public final int index;

        public IndexHolder(int index) {
            this.index = index;
        }
    }
}
