package com.talletra.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectUtils {

	private ReflectUtils() {
	}

	/**
	 * The annotation on the class or, failing that, on its nearest superclass that has it.
	 */
	public static <A extends Annotation> A getAnnotation(Class<?> clazz, Class<A> annotationClass) {
		// Walks up the superclasses only, never interfaces; null when no class carries the
		// annotation.
		for (Class<?> c = clazz; null != c; c = c.getSuperclass()) {
			A annotation = c.getAnnotation(annotationClass);
			if (null != annotation) {
				return annotation;
			}
		}
		return null;
	}

	/**
	 * The fields the class declares, then those of each superclass, in declaration order.
	 */
	public static Field[] findAllFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Stops before Object. A field hidden by a subclass field of the same name appears twice,
		// the subclass's first.
		for (Class<?> c = clazz; null != c && Object.class != c; c = c.getSuperclass()) {
			fields.addAll(Arrays.asList(c.getDeclaredFields()));
		}
		return fields.toArray(new Field[fields.size()]);
	}
}
