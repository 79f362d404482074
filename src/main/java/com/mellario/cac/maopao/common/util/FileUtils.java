package com.mellario.cac.maopao.common.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * FileUtils.
 * 
 */
public final class FileUtils {

	/**
	 * 获取外部存储空间
	 */
	public static File getExternalStorageDir() {
		// Returns null when storage is not mounted, so callers must check.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory();
		}

		return null;
	}

	/**
	 * Copy file
	 * 
	 * @param source
	 *            the origin file
	 * @param target
	 *            the target file
	 * @throws IOException
	 */
	public static void copyFile(File source, File target) throws IOException {
		// Overwrites the target. An IOException reaches the caller.
		try {
			// 新建文件输入流并对它进行缓冲
			FileInputStream fileInputStream = new FileInputStream(source);
			BufferedInputStream inBuff = new BufferedInputStream(fileInputStream);

			// 新建文件输出流并对它进行缓冲
			FileOutputStream fileOutputStream = new FileOutputStream(target);
			BufferedOutputStream outBuff = new BufferedOutputStream(fileOutputStream);

			try {
				// 缓冲数组
				byte[] b = new byte[1024 * 5];
				int len;
				while ((len = inBuff.read(b)) != -1) {
					outBuff.write(b, 0, len);
				}
				// 刷新此缓冲的输出流
				outBuff.flush();
			} finally {
				// 关闭流
				try {
					// Each close has its own try so that one failure does not skip the rest.
					// Closing a buffered stream also closes its file stream, which makes the last
					// two closes repeats.
					inBuff.close();
				} catch (IOException e) {
				}
				try {
					outBuff.close();
				} catch (IOException e) {
				}
				try {
					fileOutputStream.close();
				} catch (Exception e) {
				}
				try {
					fileInputStream.close();
				} catch (Exception e) {
				}
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// checked exception passes through. The return type lets callers write "throw".
		throw (T) thrown;
	}
}
