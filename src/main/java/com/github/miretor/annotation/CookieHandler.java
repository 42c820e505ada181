/*
 * Runtime annotation for methods that names the CookieOpService implementation to use with the
 * annotated method.
 */
package com.github.miretor.annotation;

import com.github.miretor.service.CookieOpService;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * cookie handler
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CookieHandler {

	// Required, with no default; the class must implement CookieOpService, whose opCookie receives
	// a String-to-String cookie map.
	Class<? extends CookieOpService> cookieHandlerCls();

}
