/*
 * Marks a method for auditing at runtime with its module, target id and name expressions,
 * operation kind, optional evaluation, begin and end texts, and a disable flag.
 */
package com.talletra.trail;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface Trail {

	String module();

	String targetId();

	String targetName();

	OperateType operateType();

	String evalText() default "";

	String begin() default "";

	String end() default "";

	boolean disable() default false;
}
