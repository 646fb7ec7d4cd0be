/*
 * Stores small key/value settings and picks the backend on every call. When external storage is
 * mounted, entries go to one shared text file, with key and value each DES-encrypted as hex using
 * the package name as the cipher key. Otherwise they go to SharedPreferences through
 * SharedPrefsHolder. The file holds "key":"value", fragments that readFile joins and trims, so
 * that wrapping them in braces gives a JSON object. Each put asks getString whether the key
 * already has a non-blank value: if not it appends a fragment, and if so it rewrites the whole
 * file.
 */
package com.sl.ixdaza.engine.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixdaza.subscribe.RefreshFlags;

/**
 * 本地数据存取操作类。
 */
public final class LocalDataStore {

	/**
	 * 定义文件路径
	 */
	private static final String dataFilePath = RefreshFlags.storagePath
			+ "ShareData/data";

	/**
	 * SharedPreferences存储句柄。
	 */
	private SharedPrefsHolder sharedPrefsHolder;

	/**
	 * Opens the file in append mode so existing fragments stay. It is synchronized on the class
	 * together with readFile, so a single write and a single read never interleave.
	 */
	private static synchronized void appendToFile(String info) {
		try {
			File file = new File(dataFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
			writer.write(info);
			writer.flush();
			writer.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins all lines without separators, so fragments split across lines are rejoined. A missing
	 * file is created and reported as empty.
	 */
	private static synchronized String readFile() {
		StringBuffer buff = new StringBuffer();
		try {
			File file = new File(dataFilePath);
			if (!file.exists()) {
				file.createNewFile();
				return "";
			}
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				buff.append(temp);
			}
			reader.close();
			
		} catch (Exception e) {
			// On a read error the text read so far comes back without the trailing-comma trim
			// below.
			return buff.toString();
		}
		
		// 去掉末尾的逗号
		String toReturn = buff.toString();
		// Every fragment ends with a comma, so dropping the last character leaves a valid member
		// list: "k1":"v1","k2":"v2", becomes "k1":"v1","k2":"v2".
		if (toReturn.length() > 0) {
			toReturn = toReturn.substring(0, toReturn.length() - 1);
		}
		
		return toReturn;
	}

	/**
	 * DES算法加密工具类。
	 */
	private DesCipher cipher;

	/**
	 * 本地数据存取操作类的构造函数。
	 * 
	 * @param context
	 *            上下文，其包名用作加密密钥。
	 */
	public LocalDataStore(Context context) {
		// The same package name always yields the same cipher key, so values written by one
		// instance decrypt in another.
		cipher = new DesCipher(context.getPackageName());
	}

	/**
	 * 存储一个Int型的键值对，键以“key”存储。
	 * 
	 * @param key
	 *            存储的键名称。
	 * @param value
	 *            存储的键值。
	 * @param context
	 *            数据存储空间句柄。
	 */
	public final void putInt(String key, int value, Context context) {
		if (isExternalStorageMounted()) {
			// 判断是否设置了Key值
			if (getString(key, context).trim().equals("")) {
				// Key absent or blank: append one fragment made of the encrypted key and the
				// encrypted value, quoted and followed by a comma.
				appendToFile("\"" + cipher.encrypt(key) + "\":\""
						+ cipher.encrypt(String.valueOf(value)) + "\",");
				
			} else {
				// Key present: parse the whole file, replace the value in the JSONObject, delete
				// the file with clearAll, then write every entry back in one append.
				String fileContent = "{" + readFile() + "}";
				String encryptedKey = cipher.encrypt(key);
				JSONObject object;
				try {
					object = new JSONObject(fileContent);
					object.put(encryptedKey, cipher.encrypt(String
							.valueOf(value)));

					// 删除原来的文件
					clearAll(context);
					
					// 将修改的json数据再存储起来
					fileContent = object.toString();
					// toString wraps the members in braces; stripping them and adding a comma
					// restores the file's fragment format.
					appendToFile(fileContent.substring(1,
							fileContent.length() - 1) + ",");
				} catch (JSONException e) {
				}
			}
			
		} else {
			// The holder is created on first SharedPreferences use and then reused by this
			// instance.
			if (sharedPrefsHolder == null) {
				sharedPrefsHolder = new SharedPrefsHolder(context);
			}
			SharedPreferences.Editor edit = sharedPrefsHolder.prefs.edit();
			edit.putInt(key, value);
			edit.commit();
		}
	}

	/**
	 * 存储一个字符串类型的键值对，键以“key”存储。
	 * 
	 * @param key
	 *            存储的键名称。
	 * @param value
	 *            存储的键值。
	 * @param context
	 *            数据存储空间句柄。
	 */
	public final void putString(String key, String value, Context context) {
		if (isExternalStorageMounted()) {
			// 判断是否设置了Key值
			if (getString(key, context).trim().equals("")) {
				// Same append-or-rewrite flow as putInt; remove relies on this path to store an
				// empty value.
				appendToFile("\"" + cipher.encrypt(key) + "\":\""
						+ cipher.encrypt(value) + "\",");
				
			} else {
				String fileContent = "{" + readFile() + "}";
				String encryptedKey = cipher.encrypt(key);
				JSONObject object;
				try {
					object = new JSONObject(fileContent);
					object.put(encryptedKey, cipher.encrypt(value));

					// 删除原来的文件
					clearAll(context);

					// 将修改的json数据再存储起来
					fileContent = object.toString();
					appendToFile(fileContent.substring(1,
							fileContent.length() - 1) + ",");
				} catch (JSONException e) {
				}
			}
			
		} else {
			if (sharedPrefsHolder == null) {
				sharedPrefsHolder = new SharedPrefsHolder(context);
			}
			SharedPreferences.Editor edit = sharedPrefsHolder.prefs.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}

	/**
	 * 存储一个Boolean型键值对，名称以“key”
	 * 
	 * @param key
	 *            存储的键名称。
	 * @param value
	 *            存储的键值。
	 * @param context
	 *            数据存储空间句柄。
	 */
	public final void putBoolean(String key, boolean value, Context context) {
		if (isExternalStorageMounted()) {
			// 判断是否设置了Key值
			if (getString(key, context).trim().equals("")) {
				// Same flow as putInt, with the boolean stored as the text "true" or "false".
				appendToFile("\"" + cipher.encrypt(key) + "\":\""
						+ cipher.encrypt(String.valueOf(value)) + "\",");
				
			} else {
				String fileContent = "{" + readFile() + "}";
				String encryptedKey = cipher.encrypt(key);
				JSONObject object;
				try {
					object = new JSONObject(fileContent);
					object.put(encryptedKey, cipher.encrypt(String
							.valueOf(value)));

					// 删除原来的文件
					clearAll(context);
					
					// 将修改的json数据再存储起来
					fileContent = object.toString();
					appendToFile(fileContent.substring(1,
							fileContent.length() - 1) + ",");
				} catch (JSONException e) {
				}
			}

		} else {
			if (sharedPrefsHolder == null) {
				sharedPrefsHolder = new SharedPrefsHolder(context);
			}
			SharedPreferences.Editor edit = sharedPrefsHolder.prefs.edit();
			edit.putBoolean(key, value);
			edit.commit();
		}
	}

	/**
	 * 获取字符串类型值。
	 * 
	 * @param key
	 *            存储的键名称。
	 * @param context
	 *            数据存储空间句柄。
	 */
	public final String getString(String key, Context context) {
		String str = "";
		// 判断是否设置了Key值
		if (isExternalStorageMounted()) {
			// Entries are found by the key's ciphertext. A missing key, a parse failure or a
			// failed decryption all yield the empty string.
			String fileContent = "{" + readFile() + "}";
			String encryptedKey = cipher.encrypt(key);
			try {
				JSONObject object = new JSONObject(fileContent);
				if (!object.isNull(encryptedKey)) {
					str = cipher.decrypt(object.getString(encryptedKey));
				}
			} catch (JSONException e) {
			}

		} else {
			if (sharedPrefsHolder == null) {
				sharedPrefsHolder = new SharedPrefsHolder(context);
			}
			str = sharedPrefsHolder.prefs.getString(key, "");
		}
		return str;
	}

	/**
	 * 获取Boolean型数值。
	 * 
	 * @param key
	 *            存储的键名称。
	 * @param context
	 *            数据存储空间句柄。
	 */
	public final boolean getBoolean(String key, Context context) {
		boolean value = false;
		// 判断是否设置了Key值
		if (isExternalStorageMounted()) {
			String fileContent = "{" + readFile() + "}";
			String encryptedKey = cipher.encrypt(key);
			JSONObject object;
			try {
				object = new JSONObject(fileContent);
				if (!object.isNull(encryptedKey)) {
					// parseBoolean is true only for "true" in any case, so removed or
					// undecryptable values read as false.
					value = Boolean.parseBoolean(cipher.decrypt(object
							.getString(encryptedKey)));
				}
			} catch (JSONException e) {
			}
			
		} else {
			if (sharedPrefsHolder == null) {
				sharedPrefsHolder = new SharedPrefsHolder(context);
			}
			value = sharedPrefsHolder.prefs.getBoolean(key, false);
		}
		return value;
	}

	/**
	 * 获取Int型数值。
	 * 
	 * @param key
	 *            存储的键名称。
	 * @param context
	 *            数据存储空间句柄。
	 */
	public final int getInt(final String key, final Context context) {
		// -1 is returned for unset, removed or unreadable keys, so callers cannot tell it apart
		// from a stored -1.
		int value = -1;
		// 判断是否设置了Key值
		if (isExternalStorageMounted()) {
			String fileContent = "{" + readFile() + "}";
			String encryptedKey = cipher.encrypt(key);
			JSONObject object;
			try {
				object = new JSONObject(fileContent);
				if (!object.isNull(encryptedKey)) {
					value = Integer.parseInt(cipher.decrypt(object
							.getString(encryptedKey)));
				}
			} catch (JSONException | NumberFormatException e) {
				// 已删除（存为空串）或解密失败的值按未设置处理
			}

		} else {
			if (sharedPrefsHolder == null) {
				sharedPrefsHolder = new SharedPrefsHolder(context);
			}
			try {
				value = sharedPrefsHolder.prefs.getInt(key, -1);
			} catch (ClassCastException e) {
				// 已删除的键存为空串
			}
		}
		return value;
	}

	/**
	 * 删除数据。
	 * 
	 * @param key
	 *            存储的键值。
	 * @param context
	 *            数据存储空间句柄。
	 */
	public final void remove(final String key, final Context context) {
		// Stores an empty value instead of deleting the entry. Afterwards getString returns "",
		// getBoolean false and getInt -1, and the next put for the key takes the append path.
		putString(key, "", context);
	}

	/**
	 * 清除全部数据。
	 * 
	 * @param context
	 *            数据存储空间句柄。
	 */
	private void clearAll(final Context context) {
		// Checks the storage state again on its own: when mounted it deletes the whole data file,
		// otherwise it clears every SharedPreferences entry.
		if (isExternalStorageMounted()) {
			try {
				File file = new File(dataFilePath);
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			if (sharedPrefsHolder == null) {
				sharedPrefsHolder = new SharedPrefsHolder(context);
			}
			SharedPreferences.Editor edit = sharedPrefsHolder.prefs.edit();
			edit.clear();
			edit.commit();
		}
	}

	/**
	 * SD卡是否可用
	 * 
	 * @return <b>true</b> SD卡状态正常、<b>false</b> SD卡不可用。
	 */
	private static boolean isExternalStorageMounted() {
		// Checked on every call, so the backend follows the current storage state; the file and
		// SharedPreferences do not share entries.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
