/*
 * Completion callback that MCDao posts to the main thread after a download.
 */
package com.cyrifen.responses;

public abstract class SyncResponse
{
    public abstract void onCompleted(Boolean success);
}
