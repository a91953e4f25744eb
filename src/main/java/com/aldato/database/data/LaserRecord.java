/*
 * Holds one stored carving as a greenDAO entity. LaserRecordDao maps id, imagePath and createTime
 * to table columns and builds records through the three-argument constructor. Being Serializable
 * lets a record travel as an intent extra, which is how CarvingSetActivity receives it.
 */
package com.aldato.database.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * One carving: the image it carved and when, in milliseconds.
 */
@Entity
public class LaserRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null id tells the DAO the record is not stored yet. On insert, the DAO writes SQLite's row
     * id back into this field.
     */
    @Id
    private Long id;
    private String imagePath;
    /**
     * This is a NOT NULL integer column, so it is a primitive and has no null case.
     */
    private long createTime;

    /**
     * Selection in the record list's check mode; not stored.
     */
    @Transient
    private boolean isChecked;

    public LaserRecord(Long id, String imagePath, long createTime) {
        this.id = id;
        this.imagePath = imagePath;
        this.createTime = createTime;
    }

    /**
     * The no-argument constructor leaves id null and createTime 0.
     */
    public LaserRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
