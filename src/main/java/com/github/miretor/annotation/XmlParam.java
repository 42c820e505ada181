/*
 * Runtime annotation for method parameters that carries one string with each annotated argument.
 */
package com.github.miretor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * http param
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface XmlParam {

	// It has no default, so every use must supply it.
	String value();


}
