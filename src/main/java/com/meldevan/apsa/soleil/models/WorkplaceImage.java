/*
 * Holds one image row tied to a workplace through mWorkplaceId, stored through the sqlitesimple
 * @Column annotations. It keeps no remote id, update time or sync flag: those overrides return 0,
 * null or false, and their setters discard what they are given. JSON conversion is inert, so its
 * fields are set through setWorkplaceId and setImage rather than from a JsonObject.
 */
package com.meldevan.apsa.soleil.models;

import com.google.gson.JsonObject;
import com.cyrifen.models.MCModel;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.util.Date;

public class WorkplaceImage extends MCModel {

    //Properties name
    public static final transient String COLUMN_ID = "id";
    public static final transient String COLUMN_WORKPLACE_ID = "workplace_id";
    public static final transient String COLUMN_IMAGE = "image";

    public static final String KEY_GALLERY = "gallery";

    //Attributes
    @Column(name = COLUMN_ID, type = "INTEGER", isPrimaryKey = true, isAutoincrement = true)
    private long mId;

    @Column(name = COLUMN_WORKPLACE_ID, type = "INTEGER")
    private long mWorkplaceId;

    @Column(name = COLUMN_IMAGE, type = "TEXT")
    private String mImage;

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public void setId(long mId) {
        this.mId = mId;
    }

    @Override
    public long getRemoteID() {
        return 0;
    }

    @Override
    public void setRemoteID(long mRemoteID) {

    }

    @Override
    public Date getUpdatedAt() {
        return null;
    }

    @Override
    public void setUpdatedAt(Date mUpdatedAt) {

    }

    @Override
    public int getSyncUpload() {
        return 0;
    }

    @Override
    public void setSyncUpload(int mSyncUpload) {

    }

    @Override
    public boolean isSyncUpload() {
        return false;
    }

    public long getWorkplaceId() {
        return mWorkplaceId;
    }

    public void setWorkplaceId(long mId) {
        this.mWorkplaceId = mId;
    }

    /**
     * Leaves every field unchanged whatever the JSON holds.
     */
    @Override
    public void fillByJsonObject(JsonObject json) {

    }

    @Override
    public JsonObject toJsonObject() {
        // Callers get null here, not an empty object, and must check before using the result.
        return null;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String url) {
        this.mImage = url;
    }
}
