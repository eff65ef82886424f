/*
 * BaseFileEvent carrying a list of names. The list constructors pass null key and id to the base,
 * with a count of 1 unless a size is given. The key/id constructor leaves names null.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

public class NameListEvent extends BaseFileEvent {

    public List<String> names;

    public NameListEvent(String key, String id, int count) {
        super(key, id, count);
    }

    public NameListEvent(List<String> names) {
        super(null, null, 1);
        this.names = names;
    }

    public NameListEvent(List<String> names, int size) {
        super(null, null, size);
        this.names = names;
    }

}
