/*
 * Callbacks through which an upload reports its server result or a failure message.
 */
package com.sl.ixdaza.engine.upload;

public interface UploadListener {
	
	void onUploadSuccess(String result);
	
	void onUploadFailure(String result);
}
