/*
 * Loads music from a gender folder, male or female under a default folder, for names in a given
 * set, and from the default folder for every other name. Both paths go through the inherited
 * openMusicFile lookup.
 */
package com.mellario.cac.maopao.common.util;

import android.content.Context;

import com.mellario.cac.maopao.common.asset.AssetDescriptor;

import java.io.File;
import java.util.Set;

public final class GenderMusicLoader extends MusicLoader {

	private Set<String> specialNames;
	private String defaultDirectory;
	private boolean male;

	/**
	 * 
	 * @param defaultDirectory
	 *            the default music folder
	 * @param male
	 * @param specialNames
	 */
	public GenderMusicLoader(String defaultDirectory, boolean male,
			Set<String> specialNames) {
		this.specialNames = specialNames;
		this.defaultDirectory = defaultDirectory;
		this.male = male;

		this.setDirectory(defaultDirectory + File.separator
				+ (male ? "male" : "female"));
	}

	@Override
	public AssetDescriptor loadMusic(Context ctx, String name) {
		// A null set means every name is read from the default folder.
		if ((this.specialNames != null) && this.specialNames.contains(name)) {
			return openMusicFile(ctx, this.getDirectory(), name);
		}

		return openMusicFile(ctx, this.defaultDirectory, name);
	}
}
