package com.cyrifen.models;

import com.google.gson.JsonObject;

import java.util.Date;

/**
 * Contiene los passing key y columnas constantes de todas las columnas
 */
public abstract class MCModel
{
	/*
	 * Keys - Para Passing
	 */
	public static final String KEY_ID = "id";
	/**
	 * KEY_ constants name JSON fields and COLUMN_ constants name database columns. They share the
	 * same values.
	 */
	public static final String KEY_REMOTE_ID = "remote_id";
	public static final String KEY_UPDATED_AT = "updated_at";
	
	/*
	 * Columns - Para DB
	 */
	public static final transient String COLUMN_ID = "id";
	public static final transient String COLUMN_REMOTE_ID = "remote_id";
	public static final transient String COLUMN_UPDATED_AT = "updated_at";
	public static final transient String COLUMN_SYNC_UPLOAD = "sync_upload";
	
	/**
	 * Convert object to jsonobject
	 * @return
	 */
	public abstract JsonObject toJsonObject();

    /**
     * Must set updated_at and remote id, because MCDao reads both right after filling.
     */
    public abstract void fillByJsonObject(JsonObject json);
	
	/*
	 * Methods for Columns - Getter and Setter
	 */
	public abstract long getId();
	public abstract void setId(long id);
	
	/**
	 * Server identity that MCDao matches on. getId is the local row id.
	 */
	public abstract long getRemoteID();
	public abstract void setRemoteID(long remoteID);
	
	/**
	 * Compared in milliseconds by MCDao, so it must not be null on stored or downloaded rows.
	 */
	public abstract Date getUpdatedAt();
	public abstract void setUpdatedAt(Date updatedAt);
	
	public abstract int getSyncUpload();
	public abstract void setSyncUpload(int syncUpload);
	/**
	 * True marks pending local changes, which MCDao will not overwrite with server data.
	 */
	public abstract boolean isSyncUpload();
}
