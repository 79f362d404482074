/*
 * Builds and caches, for each class, its ordered list of byte field descriptors. It gathers
 * declared fields from the class up through its superclasses and lets the FieldParser turn
 * annotated ones into descriptors. It then links each length reference to the field whose order it
 * names and sorts the list by order.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DefaultByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldParser;
import com.mellario.cac.maopao.passport.android.util.ComputeCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class BeanFieldCollector {
	private ComputeCache<Class<?>, List<ByteFieldDesc>> cache =
			new ComputeCache<Class<?>, List<ByteFieldDesc>>();

	FieldParser fieldParser;

	public BeanFieldCollector(FieldParser fieldParser) {
		this.fieldParser = fieldParser;
	}

	public List<ByteFieldDesc> getFields(final Class<?> clazz) {
		return
				cache.getOrCreate(
						clazz,
						new Callable<List<ByteFieldDesc>>() {
							@Override
							public List<ByteFieldDesc> call() {

								Field[] declaredFields = null;

								// 收集本类及各父类声明的字段
								Class<?> current = clazz;
								// Fields are prepended superclass-first, but that has no effect
								// because the list is sorted later. The loop stops before Object
								// and needs clazz to be a class, since an interface reaches a null
								// superclass.
								while (!current.equals(Object.class)) {
									declaredFields =
											(Field[]) org.apache.commons.lang.ArrayUtils.addAll(
													current.getDeclaredFields(),
													declaredFields);
									current = current.getSuperclass();
								}

								Map<Integer, Field> fieldMap =
										new HashMap<Integer, Field>(declaredFields.length);
								List<ByteFieldDesc> fieldList =
										new ArrayList<ByteFieldDesc>(declaredFields.length);
								for (Field field : declaredFields) {
									ByteFieldDesc beanField = fieldParser.createField(field);
									if (beanField != null) {
										fieldList.add(beanField);
										// Fields that share an order overwrite each other in this
										// map, so a length reference resolves to the last such
										// field seen.
										fieldMap.put(beanField.getOrder(), field);
									}
								}

								// 按序号关联长度引用的字段
								for (ByteFieldDesc beanField : fieldList) {
									if (beanField.getLengthRef() != -1) {
										// An order that matches no field links null.
										Field refByField = fieldMap.get(beanField.getLengthRef());
										((DefaultByteFieldDesc) beanField).setLengthRefField(refByField);
									}
								}

								Collections.sort(fieldList, ByteFieldDesc.ORDER_COMPARATOR);

								return fieldList;
							}
						});
	}
}
