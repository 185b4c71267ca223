/*
 * Helpers for a picked image: resolving its Uri to a file path, and copying one stream into
 * another.
 */
package com.belbeno.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/** The file path of a picked image: a file: Uri's own path, else MediaStore's DATA column. */
	public static String getRealPath(Uri uri, Context context) {
		String path = uri.getPath();
		// For any other scheme MediaStore is asked for the file path. With no cursor or no row,
		// the Uri's own path is returned.
		if (!"file".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		return path;
	}

	/** Copies every byte, then closes both streams. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
