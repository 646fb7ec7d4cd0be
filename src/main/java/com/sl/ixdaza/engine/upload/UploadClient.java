/*
 * Posts one file as a single multipart part named file and returns the response body as UTF-8
 * text. The boundary is fixed once when the class loads. Any exception, and any status other than
 * 200, gives the string "0".
 */
package com.sl.ixdaza.engine.upload;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 multipart/form-data 方式上传文件。
 */
public final class UploadClient {

	private static final String BOUNDARY = "----ixdaza" + System.currentTimeMillis();

	/**
	 * 上传文件。
	 * @return 服务器返回的内容，失败时为"0"。
	 */
	public static String uploadFile(File file, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + BOUNDARY + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
			// Every file is labelled image/jpeg, whatever its name or contents.
			out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// A CRLF ends the file bytes, then the closing delimiter is the boundary with two
			// trailing dashes.
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.close();
			// Reading the status completes the exchange. Only HTTP 200 counts as success, so 201
			// or 204 also return "0".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "0";
			}
			// 读取返回内容
			InputStream body = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			while ((len = body.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			body.close();
			conn.disconnect();
			return result.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
}
