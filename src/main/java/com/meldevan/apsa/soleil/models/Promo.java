/*
 * Holds one promotion with a title and an image string, mapped to local columns through @Column
 * and to JSON through the KEY constants. fillByJsonObject takes the server's "id" as the remote
 * id, resets the local id to 0 and copies the two texts. toJsonObject writes the local id under
 * "id", then the texts, the remote id and the update time. Outside serialization, only the image
 * is exposed, alongside the base model's accessors for id, date and upload status.
 */
package com.meldevan.apsa.soleil.models;

import com.google.gson.JsonObject;
import com.cyrifen.models.MCModel;
import com.cyrifen.utils.DateUtil;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.util.Date;

public class Promo extends MCModel{

    // Columnas de la base de datos
    public static final transient String COLUMN_ID = "id";
    public static final transient String COLUMN_REMOTE_ID = "remote_id";
    public static final transient String COLUMN_UPDATED_AT = "updated_at";
    public static final transient String COLUMN_SYNC_UPLOAD = "sync_upload";

    public static final transient String COLUMN_TITLE = "title";
    public static final transient String COLUMN_IMAGE = "image";

    // Llaves respuesta json
    public static final String KEY_ID = "id";
    public static final String KEY_REMOTE_ID = "remote_id";
    public static final String KEY_UPDATED_AT = "updated_at";

    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE = "image";

    // Variables enteras
    @Column(name = COLUMN_ID, type = "INTEGER", isPrimaryKey = true, isAutoincrement = true)
    private long mId;
    @Column(name = COLUMN_REMOTE_ID, type = "INTEGER")
    private long mRemoteID;
    @Column(name = COLUMN_UPDATED_AT)
    private Date mUpdatedAt;
    /**
     * isSyncUpload treats only 1 as true, and any other value, 0 included, is false.
     */
    @Column(name = COLUMN_SYNC_UPLOAD, type = "INTEGER")
    private int mSyncUpload;

    // Textos
    @Column(name = COLUMN_TITLE, type = "TEXT")
    private String mTitle;

    @Column(name = COLUMN_IMAGE, type = "TEXT")
    private String mImage;

    @Override
    public void fillByJsonObject(JsonObject object) {
        // ID remoto
        mRemoteID = object.get(KEY_ID).getAsLong();
        // Seteo la fecha
        mUpdatedAt = DateUtil.secondsToDate(object.get(KEY_UPDATED_AT).getAsLong());
        // Id Local
        mId = 0;

        // Seteo los textos
        mTitle = object.get(KEY_TITLE).getAsString();
        // Four keys are read in all: id, updated_at, title and image. A missing one makes get
        // return null and this method throw.
        mImage = object.get(KEY_IMAGE).getAsString();
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();

        // The local id goes under "id", which fillByJsonObject reads back as the remote id, not
        // the local one.
        object.addProperty(KEY_ID, getId());
        object.addProperty(KEY_TITLE, mTitle);
        object.addProperty(KEY_IMAGE, mImage);

        object.addProperty(KEY_REMOTE_ID, getRemoteID());
        // Throws if mUpdatedAt is null. The value written is in seconds, as fillByJsonObject reads it.
        object.addProperty(KEY_UPDATED_AT, DateUtil.dateToSeconds(mUpdatedAt));

        return object;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public void setId(long id) {
        this.mId = id;
    }

    @Override
    public long getRemoteID() {
        return mRemoteID;
    }

    @Override
    public void setRemoteID(long remoteID) {
        this.mRemoteID = remoteID;
    }

    public String getImage(){
        return mImage;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public void setUpdatedAt(Date date) {
        this.mUpdatedAt = date;
    }

    @Override
    public boolean isSyncUpload() {
        return (mSyncUpload == 1);
    }

    @Override
    public int getSyncUpload() {
        return mSyncUpload;
    }

    @Override
    public void setSyncUpload(int status) {
        this.mSyncUpload = status;
    }
}
