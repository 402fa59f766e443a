/*
 * Holds one workplace record and maps it both to a SQLite table, through the sqlitesimple @Column
 * annotations on its fields, and to Gson JsonObjects. fillByJsonObject copies a received JSON
 * object into the fields, and toJsonObject builds one from them. The remaining overrides expose
 * the local key, remote id, update time and sync flag, and plain getters expose the display text.
 * COLUMN_ names are table columns and KEY_ names are JSON properties; they are kept as two
 * separate sets because some of them differ.
 */
package com.meldevan.apsa.soleil.models;

import com.google.gson.JsonObject;
import com.cyrifen.models.MCModel;
import com.cyrifen.utils.DateUtil;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.util.Date;

public class Workplace extends MCModel{

    //Properties name
    public static final transient String COLUMN_ID = "id";
    public static final transient String COLUMN_REMOTE_ID = "remote_id";
    public static final transient String COLUMN_SYNC_UPLOAD = "sync_upload";
    public static final transient String COLUMN_UPDATED_AT = "updated_at";
    public static final transient String COLUMN_IMAGE_LOGO = "image_logo";
    public static final transient String COLUMN_TITLE = "title";
    public static final transient String COLUMN_TEL = "telephone";
    public static final transient String COLUMN_ADDRESS = "address";
    public static final transient String COLUMN_LINK = "link";
    public static final transient String COLUMN_FACEBOOK = "facebook";
    public static final transient String COLUMN_TWITTER = "twitter";

    /**
     * JSON names differ from column names for the logo: KEY_IMAGE_LOGO is "image" while
     * COLUMN_IMAGE_LOGO is "image_logo", so one set cannot stand in for the other.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE_LOGO = "image";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TEL = "telephone";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_LINK = "link";
    public static final String KEY_FACEBOOK = "facebook";
    public static final String KEY_TWITTER = "twitter";
    public static final String KEY_REMOTE_ID = "remote_id";
    public static final String KEY_UPDATED_AT = "updated_at";

    //Attributes
    @Column(name = COLUMN_ID, type = "INTEGER", isPrimaryKey = true, isAutoincrement = true)
    private long mId;

    /**
     * Set from the JSON "id" in fillByJsonObject; the local primary key above is never touched by
     * fillByJsonObject.
     */
    @Column(name = COLUMN_REMOTE_ID, type = "INTEGER")
    private long mRemoteID;

    @Column(name = COLUMN_SYNC_UPLOAD, type = "INTEGER")
    private int mSyncUpload;

    @Column(name = COLUMN_UPDATED_AT)
    private Date mUpdatedAt;

    @Column(name = COLUMN_IMAGE_LOGO, type = "TEXT")
    private String mImageLogo;

    @Column(name = COLUMN_TITLE, type = "TEXT")
    private String mTitle;

    @Column(name = COLUMN_TEL, type = "TEXT")
    private String mTelephone;

    @Column(name = COLUMN_ADDRESS, type = "TEXT")
    private String mAddress;

    @Column(name = COLUMN_LINK, type = "TEXT")
    private String mLink;

    @Column(name = COLUMN_FACEBOOK, type = "TEXT")
    private String mFacebook;

    @Column(name = COLUMN_TWITTER, type = "TEXT")
    private String mTwitter;

    @Override
    public void fillByJsonObject(JsonObject json) {
        // Every key read here must be present and non-null. A missing key makes get return null,
        // so the call after it throws NullPointerException, and a JSON null throws
        // UnsupportedOperationException; the fields set before the failure keep their new values
        // and the rest stay as they were.
        mRemoteID = json.get(KEY_ID).getAsLong();
        mUpdatedAt = DateUtil.secondsToDate(json.get(KEY_UPDATED_AT).getAsLong());

        mTitle = json.get(KEY_TITLE).getAsString();
        // The logo text comes from the "image" property, not "image_logo".
        mImageLogo = json.get(KEY_IMAGE_LOGO).getAsString();
        mTelephone = json.get(KEY_TEL).getAsString();
        mAddress = json.get(KEY_ADDRESS).getAsString();
        mLink = json.get(KEY_LINK).getAsString();

        mFacebook = json.get(KEY_FACEBOOK).getAsString();
        mTwitter = json.get(KEY_TWITTER).getAsString();
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject result = new JsonObject();
        // The local key goes out under "id" and the remote id under "remote_id": with mId 7 and
        // mRemoteID 42 the result holds "id": 7 and "remote_id": 42, while fillByJsonObject reads
        // "id" into the remote id.
        result.addProperty(KEY_ID, mId);
        result.addProperty(KEY_TITLE, mTitle);
        result.addProperty(KEY_IMAGE_LOGO, mImageLogo);
        result.addProperty(KEY_TEL, mTelephone);
        result.addProperty(KEY_ADDRESS, mAddress);
        result.addProperty(KEY_LINK, mLink);
        result.addProperty(KEY_FACEBOOK, mFacebook);
        result.addProperty(KEY_TWITTER, mTwitter);
        result.addProperty(KEY_REMOTE_ID, mRemoteID);
        // mUpdatedAt must be set before this call, or it throws. It goes out in seconds since the
        // epoch, as fillByJsonObject reads it.
        result.addProperty(KEY_UPDATED_AT, DateUtil.dateToSeconds(mUpdatedAt));
        return result;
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
        // Only exactly 1 counts as set; 0, 2 or -1 all give false.
        return (mSyncUpload == 1);
    }

    public String getTelephone() {
        return mTelephone;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageLogoUrl() {
        return mImageLogo;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public String getLink() {
        return mLink;
    }

    public String getTwitter() {
        return mTwitter;
    }
}
