/*
 * Resolves an integer index to a class through a HashMap filled by register; an unregistered index
 * yields null.
 */
package com.mellario.cac.maopao.passport.android.bean.classmap;

import java.util.HashMap;
import java.util.Map;

public final class IntClassMap implements ClassResolver {
	private Map<Integer, Class<?>> classes = new HashMap<Integer, Class<?>>();

	@Override
	public final Class<?> classFor(int idx) {
		return this.classes.get(idx);
	}

	/**
	 * Registering the same index again replaces the earlier class.
	 */
	public final void register(int idx, Class<?> clazz) {
		this.classes.put(idx, clazz);
	}

}
