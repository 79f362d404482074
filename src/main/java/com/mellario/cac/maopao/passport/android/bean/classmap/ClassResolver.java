/*
 * Resolves an integer index to a class; implementations define the lookup.
 */
package com.mellario.cac.maopao.passport.android.bean.classmap;

public interface ClassResolver {
	
	Class<?> classFor(int idx);
}
