package com.mellario.cac.maopao.common.util;

import android.content.Context;

import com.mellario.cac.maopao.common.asset.AssetDescriptor;

/**
 * interface for loading music resource.
 */
public interface MusicSource {

	/**
	 * load music file with name.
	 * 
	 * @param name
	 */
	AssetDescriptor loadMusic(Context ctx, String name);
}
