/*
 * Collects LinkItems under a title, with an enabled flag, a kind that starts as "name" and a
 * priority that starts at 1. Every item accepted by addItem is marked with state 1 before it is
 * stored, so adding an item to a request changes that item. addItems goes through addItem and
 * marks items the same way.
 */
package app.deeplink4;

import java.util.ArrayList;
import java.util.List;

public class PageRequest {
    private int priority;
    private List<LinkItem> items;
    private String title;
    /**
     * The two-argument constructor keeps this empty default. The three-argument one overwrites it
     * with whatever it is given.
     */
    private String description = "";
    private String kind;
    public boolean enabled;

    public PageRequest(String title, boolean enabled) {
        this.title = title;
        this.kind = "name";
        this.priority = 1;
        this.items = new ArrayList();
        this.enabled = enabled;
    }

    public PageRequest(String title, boolean enabled, String description) {
        this.title = title;
        this.kind = "name";
        this.priority = 1;
        this.items = new ArrayList();
        this.enabled = enabled;
        this.description = description;
    }

    public PageRequest addItem(LinkItem item) {
        // A null item is dropped silently, and the request is still returned so calls can be
        // chained.
        if (item == null) return this;
        item.setState(1);
        items.add(item);
        return this;
    }

    public void addItems(List<LinkItem> items) {
        if (items != null) {
            for (LinkItem item : items) {
                addItem(item);
            }
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this request.
     */
    public List<LinkItem> getItems() {
        return items;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getKind() {
        return kind;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // setters

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
