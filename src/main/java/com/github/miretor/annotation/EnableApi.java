/*
 * Type-level runtime annotation that imports ApiImportBeanDefinitionRegistry into the Spring
 * context through @Import, and carries a list of base packages for it.
 */
package com.github.miretor.annotation;

import com.github.miretor.registry.ApiImportBeanDefinitionRegistry;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * basePackages
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Import(ApiImportBeanDefinitionRegistry.class)
public @interface EnableApi {

	// Defaults to an empty array, so the annotation may be used without listing any packages.
	String[] basePackages() default {};

}
