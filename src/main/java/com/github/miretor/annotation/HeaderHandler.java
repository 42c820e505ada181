/*
 * Runtime annotation for methods that names the HeaderOpService implementation to use with the
 * annotated method.
 */
package com.github.miretor.annotation;

import com.github.miretor.service.HeaderOpService;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * header handler
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HeaderHandler {

	// Required, with no default; the class must implement HeaderOpService, whose opHeader receives
	// a String-to-String header map.
	Class<? extends HeaderOpService> headerHandlerCls();

}
