/*
 * Gives app-owned folders and turns a file or content Uri into a filesystem path. The folder
 * lookup goes through the one shared instance, while the path lookup is static.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * App folders and Uri to file path.
 */
public class FileUtil {

	private static final FileUtil instance = new FileUtil();

	public static FileUtil getInstance() {
		return instance;
	}

	/** 应用目录下的子目录（外部存储不可用时用内部存储），不存在则创建 */
	public String getDir(Context context, String name) {
		// This is null when external storage is not available, so the internal files folder is
		// used instead.
		File dir = context.getExternalFilesDir(name);
		if (dir == null) {
			dir = new File(context.getFilesDir(), name);
		}
		// Also creates any missing parent folders; it does nothing when the folder already exists.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** file:// 直接取路径，content:// 查询媒体库的 DATA 列；查不到返回null */
	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Any scheme other than file goes through the content resolver, asking only for the DATA
		// column.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty result gives null; the finally block closes the cursor even when reading
			// throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
