package com.mellario.cac.maopao.common.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.common.asset.AssetDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * load music from asset folder
 */
public class MusicLoader implements MusicSource {

	/**
	 * With this default, name "a.ogg" becomes the asset path "//a.ogg".
	 */
	private String directory = File.separator;

	public MusicLoader() {

	}

	/**
	 * 
	 * @param dir
	 *            the dir string means one child folder of assets folder.
	 */
	public MusicLoader(String dir) {
		this.directory = dir;
	}

	public final String getDirectory() {
		return this.directory;
	}

	public final void setDirectory(String directory) {
		this.directory = directory;
	}

	/**
	 * Opens a music file from the assets, falling back to the same path
	 * under the game path.
	 */
	protected static AssetDescriptor openMusicFile(Context ctx, String dir,
			String name) {
		// Returns null when the file is neither an asset nor present under the game path. For
		// example, dir "sound" and name "a.ogg" give "sound/a.ogg".
		AssetDescriptor bgMusic = null;
		AssetFileDescriptor assetFileDescriptor;
		String musicPath = dir + File.separator + name;
		try {
			// openFd also throws for an asset stored compressed, which sends it to the external
			// fallback.
			assetFileDescriptor = ctx.getAssets().openFd(musicPath);
			bgMusic = new AssetDescriptor(
					assetFileDescriptor.getFileDescriptor(),
					assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());

		} catch (IOException e) {
			String msg = "music file:" + name + ",  path:" + musicPath
					+ " can not found on assets folder.";
			// The fallback puts the asset-relative path under the game path. Only the path is set,
			// and the descriptor, offset and length stay null.
			String externalPath = AppConfig.getInstance().getGamePath()
					+ File.separator + musicPath;
			if (new File(externalPath).exists()) {
				if (bgMusic == null) {
					bgMusic = new AssetDescriptor();
				}

				bgMusic.setPath(externalPath);
			} 
		}

		return bgMusic;
	}

	@Override
	public AssetDescriptor loadMusic(Context ctx, String name) {
		return openMusicFile(ctx, directory, name);
	}
}
