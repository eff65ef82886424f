/*
 * Mutable task record holding an id, state, type, tag, manual-start flag, owner and an ArgsBundle
 * of extra parameters. The constructor sets the starting state to 0, the type to -1 and the owner
 * to the current login in lower case. The other fields are set through setters.
 */
package ru.pelraro.cloud.freespace.data.entity;

import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.utils.CloudSettings;

public class Task extends BaseInfo {
    private Long   id;
    private int    state;
    private String tag;
    private int    type;

    /**
     * Starts as an empty bundle, so getExtras is non-null unless setExtras(null) is called.
     */
    private ArgsBundle extras = new ArgsBundle();
    private boolean manualStart;
    private String  owner;

    public Task() {
        this.state = 0;
        this.type = -1;
        // Requires CloudSettings to return a non-null login, or toLowerCase throws
        // NullPointerException.
        this.owner = CloudSettings.getInstance().getLogin().toLowerCase();
    }

    public ArgsBundle getExtras() {
        return this.extras;
    }

    public Long getId() {
        return id;
    }

    public String getOwner() {
        return this.owner;
    }

    public int getState() {
        return this.state;
    }

    public String getTag() {
        return this.tag;
    }

    public int getType() {
        return this.type;
    }

    public boolean isManualStart() {
        return this.manualStart;
    }

    public void setExtras(ArgsBundle extras) {
        this.extras = extras;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setManualStart(boolean manualStart) {
        this.manualStart = manualStart;
    }

    /**
     * Stores the value as given, without the lower-casing the constructor applies.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
