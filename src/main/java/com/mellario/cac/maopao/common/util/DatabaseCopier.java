/*
 * Copies the app's database file between directories and reports whether it is present in one. One
 * shared instance, created on the first getInstance call, fixes two directories at that time: a
 * storage directory under the common path from AppConfig, and the app's databases directory built
 * from the package name. copyDatabase and databaseExists append the fixed file name directly to
 * the directory they are given, so each directory string must end with a separator.
 */
package com.mellario.cac.maopao.common.util;

import android.content.Context;
import android.os.Environment;

import com.mellario.cac.maopao.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Database copier.
 */
public final class DatabaseCopier {
	private String databaseName = "mellario_pp.db";
	private int bufferUnit = 1024;
	private String storageDir = null;
	private String databaseDir = null;

	private static DatabaseCopier instance = null;

	private DatabaseCopier(Context context) {
		this.storageDir = AppConfig.getInstance().getCommonPath()
				+ File.separator;

		this.databaseDir = "data/data/" + context.getPackageName()
				+ "/databases/";
	}

	/**
	 * Later calls ignore their Context and return the instance built with the first one.
	 */
	public final static DatabaseCopier getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseCopier(context);
		}

		return instance;
	}

	/**
	 * get storage directory.
	 */
	public final String getStorageDir() {
		return this.storageDir;
	}

	/**
	 * Copy database .
	 */
	public final boolean copyDatabase(Context context, String srcDir,
			String desDir) {
		// The copy is tried only when external storage is mounted, whatever the two directories
		// are; otherwise false is returned and neither file is touched.
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (hasSDCard) {
			try {
				String strTip = null;

				strTip = srcDir + "   copy to   -->   " + desDir;

				File desDirFile = new File(desDir);
				if (!desDirFile.exists()) {
					strTip = "mkdir   -->   " + desDirFile.mkdirs();
				}
				// remove an existing target database
				String desName = desDir + this.databaseName;
				File desFile = new File(desName);
				if (desFile.exists()) {
					strTip = "del   name to   -->   " + desName;
					desFile.delete();
				}

				InputStream myInput = new FileInputStream(srcDir
						+ this.databaseName);
				OutputStream myOutput = new FileOutputStream(desDir
						+ this.databaseName);

				// Copies in chunks of 8192 bytes (1024 times 8).
				byte[] buffer = new byte[this.bufferUnit * 8];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myOutput.close();
				myInput.close();

				return true;
			} catch (Exception e) {
				// Any failure, such as a missing source file, is printed and leads to the false
				// return below.
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Check if the target directory includes the target database.
	 */
	public final boolean databaseExists(String directory) {
		File file = new File(directory + this.databaseName);
		if (file.exists()) {
			return true;
		}

		return false;
	}

	/**
	 * get database directory.
	 */
	public final String getDatabaseDir() {
		return this.databaseDir;
	}
}
