/*
 * Hooks that DownloadHandler calls when a download finishes or reports loading.
 */
package com.sl.ixdaza.engine.http;

public interface DownloadCallback {
	
	public void loadSucc();
	
	public void loading();
}
