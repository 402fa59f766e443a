/*
 * Holds one film listing with ten text fields, among them title, genre, schedules, actors and an
 * image string, plus a remote id, an update time and an upload flag. Each field maps to a local
 * column through its @Column annotation and to a JSON key through the matching KEY constant.
 * fillByJsonObject copies a server object in, storing its "id" as the remote id and leaving the
 * local id as it was. toJsonObject writes the local id under "id" along with every text field, the
 * remote id and the update time. Each text field has both a getter and a setter.
 */
package com.meldevan.apsa.soleil.models;

import com.google.gson.JsonObject;
import com.cyrifen.models.MCModel;
import com.cyrifen.utils.DateUtil;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.util.Date;

public class Movie extends MCModel{

    // Columnas base de datos
    public static final transient String COLUMN_ID = "id";
    public static final transient String COLUMN_REMOTE_ID = "remote_id";
    public static final transient String COLUMN_UPDATED_AT = "updated_at";
    public static final transient String COLUMN_SYNC_UPLOAD = "sync_upload";

    public static final transient String COLUMN_TITLE = "title";
    public static final transient String COLUMN_GENRE = "genre";
    public static final transient String COLUMN_SOUND = "sound";
    public static final transient String COLUMN_SCHEDULES = "schedules";
    public static final transient String COLUMN_DESCRIPTION = "description";
    public static final transient String COLUMN_DURATION = "duration";
    public static final transient String COLUMN_CLASSIFICATION = "classification";
    public static final transient String COLUMN_ACTORS = "actors";
    public static final transient String COLUMN_DIRECTOR = "director";
    public static final transient String COLUMN_IMAGE = "image";

    // Llaves respuesta json
    public static final String KEY_ID = "id";
    public static final String KEY_REMOTE_ID = "remote_id";
    public static final String KEY_UPDATED_AT = "updated_at";

    public static final String KEY_TITLE = "title";
    public static final String KEY_GENRE = "genre";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_SCHEDULES = "schedules";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_CLASSIFICATION = "classification";
    public static final String KEY_ACTORS = "actors";
    public static final String KEY_DIRECTOR = "director";
    public static final String KEY_IMAGE = "image";

    // Variables enteras
    @Column(name = COLUMN_ID, type = "INTEGER", isPrimaryKey = true, isAutoincrement = true)
    private long mId;
    /**
     * Server-side id, taken from the JSON "id" key.
     */
    @Column(name = COLUMN_REMOTE_ID, type = "INTEGER")
    private long mRemoteID;
    /**
     * Unlike the other columns, no type attribute is given, so the column type for this Date comes
     * from the library's handling of the annotation.
     */
    @Column(name = COLUMN_UPDATED_AT)
    private Date mUpdatedAt;
    /**
     * isSyncUpload treats only 1 as true.
     */
    @Column(name = COLUMN_SYNC_UPLOAD, type = "INTEGER")
    private int mSyncUpload;

    @Column(name = COLUMN_TITLE, type = "TEXT")
    private String mTitle;

    @Column(name = COLUMN_GENRE, type = "TEXT")
    private String mGenre;

    @Column(name = COLUMN_SOUND, type = "TEXT")
    private String mSound;

    @Column(name = COLUMN_SCHEDULES, type = "TEXT")
    private String mSchedules;

    @Column(name = COLUMN_DESCRIPTION, type = "TEXT")
    private String mDescription;

    /**
     * Duration is kept as text, stored and sent exactly as the server gave it, with no unit
     * parsing.
     */
    @Column(name = COLUMN_DURATION, type = "TEXT")
    private String mDuration;

    @Column(name = COLUMN_CLASSIFICATION, type = "TEXT")
    private String mClassification;

    @Column(name = COLUMN_ACTORS, type = "TEXT")
    private String mActors;

    @Column(name = COLUMN_DIRECTOR, type = "TEXT")
    private String mDirector;

    @Column(name = COLUMN_IMAGE, type = "TEXT")
    private String mImage;

    @Override
    public void fillByJsonObject(JsonObject object) {
        // ID remoto
        mRemoteID = object.get(KEY_ID).getAsLong();
        // Seteo la fecha
        mUpdatedAt = DateUtil.secondsToDate(object.get(KEY_UPDATED_AT).getAsLong());

        // Each read calls get and then a converter, and a key missing from the object gives null
        // and throws. So the server must send all twelve keys read here: id, updated_at and the
        // ten texts.
        mTitle = object.get(KEY_TITLE).getAsString();
        mGenre = object.get(KEY_GENRE).getAsString();
        mSound = object.get(KEY_SOUND).getAsString();
        // Schedules arrive as one string and are stored without parsing.
        mSchedules = object.get(KEY_SCHEDULES).getAsString();
        mDescription = object.get(KEY_DESCRIPTION).getAsString();
        mDuration = object.get(KEY_DURATION).getAsString();
        mClassification = object.get(KEY_CLASSIFICATION).getAsString();
        mActors = object.get(KEY_ACTORS).getAsString();
        mDirector = object.get(KEY_DIRECTOR).getAsString();
        // The image value is kept as the raw string the server sends.
        mImage = object.get(KEY_IMAGE).getAsString();
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();

        // The local id goes under "id", the same key that fillByJsonObject reads as the remote id.
        object.addProperty(KEY_ID, getId());
        object.addProperty(KEY_TITLE, mTitle);
        object.addProperty(KEY_GENRE, mGenre);
        object.addProperty(KEY_SOUND, mSound);
        object.addProperty(KEY_SCHEDULES, mSchedules);
        object.addProperty(KEY_DESCRIPTION, mDescription);
        object.addProperty(KEY_DURATION, mDuration);
        object.addProperty(KEY_CLASSIFICATION, mClassification);
        object.addProperty(KEY_ACTORS, mActors);
        object.addProperty(KEY_DIRECTOR, mDirector);
        object.addProperty(KEY_IMAGE, mImage);

        // fillByJsonObject reads no remote_id key and takes the remote id from "id" instead.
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
    public void setId(long mId) {
        this.mId = mId;
    }

    @Override
    public long getRemoteID() {
        return mRemoteID;
    }

    @Override
    public void setRemoteID(long mRemoteID) {
        this.mRemoteID = mRemoteID;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public void setUpdatedAt(Date mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    @Override
    public int getSyncUpload() {
        return mSyncUpload;
    }

    @Override
    public void setSyncUpload(int mSyncUpload) {
        this.mSyncUpload = mSyncUpload;
    }

    @Override
    public boolean isSyncUpload() {
        return (mSyncUpload == 1);
    }

    public String getTitle(){
        return mTitle;
    }

    /**
     * Setters overwrite the field with no check, so null is accepted, and toJsonObject then writes
     * it as a JSON null property.
     */
    public void setTitle(String title){
        mTitle = title;
    }

    public String getGenre(){
        return mGenre;
    }

    public void setGenre(String genre){
        mGenre = genre;
    }

    public String getSound(){
        return mSound;
    }

    public void setSound(String sound){
        mSound = sound;
    }

    public String getSchedules(){
        return mSchedules;
    }

    public void setSchedules(String schedules){
        mSchedules = schedules;
    }

    public String getDescription(){
        return mDescription;
    }

    public void setDescription(String description){
        mDescription = description;
    }

    public String getDuration(){
        return mDuration;
    }

    public void setDuration(String duration){
        mDuration = duration;
    }

    public String getClassification(){
        return mClassification;
    }

    public void setClassification(String classification){
        mClassification = classification;
    }

    public String getActors(){
        return mActors;
    }

    public void setActors(String actors){
        mActors = actors;
    }

    public String getDirector(){
        return mDirector;
    }

    public void setDirector(String director){
        mDirector = director;
    }

    public String getImage(){
        return mImage;
    }

    public void setImage(String image){
        mImage = image;
    }
}
