/*
 * Holds one record with three text fields, mapped to a local table through the @Column annotations
 * on its fields and to JSON through the KEY constants. fillByJsonObject reads a server object,
 * storing its "id" as the remote id and resetting the local id to 0. toJsonObject writes the local
 * id under "id" and the remote id under "remote_id". The other accessors implement the base
 * model's contract for ids, update time and upload status.
 */
package com.meldevan.apsa.soleil.models;

import com.google.gson.JsonObject;
import com.cyrifen.models.MCModel;
import com.cyrifen.utils.DateUtil;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.util.Date;

public class Infor extends MCModel{

    // Columnas de la base de datos
    public static final transient String COLUMN_ID = "id";
    public static final transient String COLUMN_REMOTE_ID = "remote_id";
    public static final transient String COLUMN_UPDATED_AT = "updated_at";
    public static final transient String COLUMN_SYNC_UPLOAD = "sync_upload";

    public static final transient String COLUMN_INFO = "info";
    public static final transient String COLUMN_INFO_TWO = "info_two";
    public static final transient String COLUMN_INFO_THREE = "info_three";

    // Llaves respuesta json
    public static final String KEY_ID = "id";
    public static final String KEY_REMOTE_ID = "remote_id";
    public static final String KEY_UPDATED_AT = "updated_at";

    public static final String KEY_INFO = "info";
    public static final String KEY_INFO_TWO = "info_two";
    public static final String KEY_INFO_THREE = "info_three";

    // Variables enteras
    @Column(name = COLUMN_ID, type = "INTEGER", isPrimaryKey = true, isAutoincrement = true)
    private long mId;
    /**
     * Server-side id, filled from the JSON "id" key.
     */
    @Column(name = COLUMN_REMOTE_ID, type = "INTEGER")
    private long mRemoteID;
    @Column(name = COLUMN_UPDATED_AT)
    private Date mUpdatedAt;
    /**
     * isSyncUpload counts only 1 as uploaded, and 0, 2 or any other value reads as false.
     */
    @Column(name = COLUMN_SYNC_UPLOAD, type = "INTEGER")
    private int mSyncUpload;

    // Textos
    @Column(name = COLUMN_INFO, type = "TEXT")
    private String mInfo;

    @Column(name = COLUMN_INFO_TWO, type = "TEXT")
    private String mInfoTwo;

    @Column(name = COLUMN_INFO_THREE, type = "TEXT")
    private String mInfoThree;

    @Override
    public void fillByJsonObject(JsonObject object) {
        // ID remoto
        mRemoteID = object.get(KEY_ID).getAsLong();
        // Seteo la fecha
        mUpdatedAt = DateUtil.secondsToDate(object.get(KEY_UPDATED_AT).getAsLong());
        // Id Local
        mId = 0;

        // Seteo los textos
        mInfo = object.get(KEY_INFO).getAsString();
        // As with each read in this method, a missing key makes get return null and the chained
        // call throw, so every key must be present.
        mInfoTwo = object.get(KEY_INFO_TWO).getAsString();
        mInfoThree = object.get(KEY_INFO_THREE).getAsString();
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();

        // Writes the local id under "id", the key that fillByJsonObject reads into the remote id.
        object.addProperty(KEY_ID, getId());
        object.addProperty(KEY_INFO, mInfo);
        object.addProperty(KEY_INFO_TWO, mInfoTwo);
        object.addProperty(KEY_INFO_THREE, mInfoThree);

        object.addProperty(KEY_REMOTE_ID, getRemoteID());
        // Throws if mUpdatedAt is null. Written in seconds, as input is read through secondsToDate.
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

    /**
     * The texts have no setters, and in this class only fillByJsonObject assigns them.
     */
    public String getInfo(){
        return mInfo;
    }

    public String getInfoTwo(){
        return mInfoTwo;
    }

    public String getInfoThree(){
        return mInfoThree;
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
