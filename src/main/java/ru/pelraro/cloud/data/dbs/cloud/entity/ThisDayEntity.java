/*
 * Plain data holder for a day, month and year together with image node ids, a date, a file
 * extension, a size and a SHA1 digest, all read and written through getters and setters. Gson maps
 * the JSON keys year and inode_ids onto the two annotated fields.
 */
package ru.pelraro.cloud.data.dbs.cloud.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.utils.SHA1;

public class ThisDayEntity extends BaseInfo {

    private Long id;

    private int day;

    private int month;

    /**
     * The annotation fixes the JSON key, so renaming this field does not change how it is
     * serialized.
     */
    @SerializedName("year")
    private int year;

    /**
     * Filled from the inode_ids JSON key; Gson leaves it null when that key is absent.
     */
    @SerializedName("inode_ids")
    private String[] imageNodeIds;

    private Date date;

    private String ext;

    private long size;

    private SHA1 sha1;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns the stored array itself, not a copy, so edits by the caller change this entity.
     */
    public String[] getImageNodeIds() {
        return imageNodeIds;
    }

    public void setImageNodeIds(String[] images) {
        this.imageNodeIds = images;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public SHA1 getSha1() {
        return sha1;
    }

    public void setSha1(SHA1 sha1) {
        this.sha1 = sha1;
    }
}
