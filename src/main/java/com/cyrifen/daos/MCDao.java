/*
 * Generic DAO base that pulls records from a server path and merges them into a local SQLite
 * table. download sends an optional last id and update time, and processes the array reply on a
 * new thread, one model per element. By remote id, update times and the local sync_upload flag,
 * each element is inserted, updated, kept or deleted. Subclasses then get willAfterDownload for
 * each stored row, and the caller's SyncResponse runs on the main thread.
 */
package com.cyrifen.daos;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyrifen.models.MCModel;
import com.cyrifen.responses.SyncResponse;
import com.cyrifen.responses.WebserviceResponse;
import com.cyrifen.utils.DateUtil;
import com.cyrifen.utils.WebserviceUtil;

import garin.artemiy.sqlitesimple.library.SQLiteSimpleDAO;

import java.util.Date;

public abstract class MCDao<T> extends SQLiteSimpleDAO<T>
{
	public static final String KEY_LAST_ID = "last_id";
	public static final String KEY_LAST_UPDATE = "last_update";
	public static final String KEY_DELETED = "deleted";

	public MCDao(Class<T> tClass, Context applicationDatabaseContext)
	{
		super(tClass, applicationDatabaseContext);
	}

	public void download(int last_id, final SyncResponse syncResponse)
	{
		download(last_id, null, syncResponse);
	}

	public void download(Date last_update, final SyncResponse syncResponse)
	{
		download(0, last_update, syncResponse);
	}

    public void download(final SyncResponse syncResponse)
    {
        download(0, null, syncResponse);
    }

	/**
	 * last_id is always sent, as 0 when unknown; last_update is sent as seconds and is left out
	 * when null.
	 */
	public void download(int last_id, final Date last_update, final SyncResponse syncResponse)
	{
		JsonObject params = new JsonObject();
		params.addProperty(KEY_LAST_ID, last_id);
		if(last_update != null)
		{
			params.addProperty(KEY_LAST_UPDATE, DateUtil.dateToSeconds(last_update));
		}

		// Only the JsonArray overload is overridden, so a failure or an object reply reaches the
		// no-op handlers and syncResponse is not called.
		WebserviceUtil.call(getContext(), getUrlDownload(), params,  new WebserviceResponse()
		{
			@Override
			public void onCompleted(Boolean response, final JsonArray data)
			{
				// Procesamos en un thread aparte
				Thread thread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						for(int i = 0; i < data.size(); i++)
						{
							// Crear objecto it
							T it = null;
							try
							{
								// This needs an accessible no-argument constructor; if
								// instantiation throws, the stack trace is printed and the element
								// is skipped.
								it = getTClass().newInstance();
							}
							catch (InstantiationException e)
							{
								e.printStackTrace();
							}
							catch (IllegalAccessException e)
							{
								e.printStackTrace();
							}

							if(it != null)
							{
								// Llenar datos
								((MCModel)it).fillByJsonObject(data.get(i).getAsJsonObject());

								// Variable para ver si se borro o no
								int deleted = 0;
								// Only the value 1 marks a deletion; a missing key counts as 0.
								if(data.get(i).getAsJsonObject().has(KEY_DELETED))
								{
									deleted = data.get(i).getAsJsonObject().get(KEY_DELETED).getAsInt();
								}

								// The count is read again for each element, so the remote-id
								// lookup is skipped only while the table is empty; after the first
								// insert, later elements take the lookup branch.
								long id = 0;
								// Guardar si esta vacia
								if(MCDao.this.getCount() == 0)
								{
									if(deleted == 1)
									{
										// No agregar si fue borrado y recien se descarga
										System.out.println("Deleted uno");
									}
									else
									{
										// Agregar item, al no existir
										id = MCDao.this.create(it);
										// Callback
										willAfterDownload(id, data.get(i).getAsJsonObject());
									}
								}
								else
								{
									// Ya tiene datos -> Agen
									T read = MCDao.this.readWhere(MCModel.COLUMN_REMOTE_ID, String.valueOf(((MCModel)it).getRemoteID()));
									if(read == null)
									{
										if(deleted != 1)
										{
											// Agregar el item
											id = MCDao.this.create(it);
										}
										else
										{
											// Fue borrado, no agregar
											continue;
										}
									}
									// Si existe ya
									else
									{
										// Si no fue modificado y la fecha del servidor es mas nueva
										if(!((MCModel)read).isSyncUpload() && ((MCModel)read).getUpdatedAt().getTime() < ((MCModel)it).getUpdatedAt().getTime())
										{
											// Reached when the local row has no pending upload and
											// the server copy is newer, for example local 1000 ms
											// against server 2000 ms; the server version then
											// replaces or deletes the row.
											if(deleted == 1)
											{
												// Borrar registro
												MCDao.this.delete(((MCModel)read).getId());
												// No ejecutar proximos
												continue;
											}
											else
											{
												// Actualizar el item, al ya existir
												((MCModel)it).setId(((MCModel)read).getId());
												// The local primary key is copied onto the new
												// object so that the update keeps the row's id.
												MCDao.this.update(((MCModel)read).getId(), it);
												id = ((MCModel)read).getId();
											}
										}
										// Fue modificado localmente
										else
										{
											// Local edits that are waiting for upload, or a server
											// copy that is not newer, keep the local row; a server
											// deletion still removes it.
											if(deleted == 1)
											{
												// Borrar registro
												MCDao.this.delete(((MCModel)read).getId());
												// No ejecutar proximos
												continue;
											}
											else
											{
												id = ((MCModel)read).getId();
											}
										}
									}

									// Callback
									willAfterDownload(id, data.get(i).getAsJsonObject());
								}
							}
						}

						// Callback en el thread principal
						Handler mainHandler = new Handler(getContext().getMainLooper());
						Runnable myRunnable = new Runnable()
						{
							@Override
							public void run()
							{
								if(syncResponse != null)
                                {
                                    syncResponse.onCompleted(true);
                                }
							}
						};
						mainHandler.post(myRunnable);
					}
				});
				thread.start();
			}
		});
	}

	/**
	 * Hook called with the local row id and the source JSON after an insert, an update or a kept
	 * row; deleted or skipped elements never reach it.
	 */
	protected void willAfterDownload(long localId, JsonObject json){}

	protected abstract String getUrlDownload();
}
