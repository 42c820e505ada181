package com.github.miretor.util;

import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * spring context holder
 */
public class SpringContextUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(final ApplicationContext applicationContext) {

		context = applicationContext;

	}

	/**
	 * bean of the type, or a new instance when the context has none
	 */
	public static <T> T getBean(final Class<T> cls) {

		return context.getBeanProvider(cls).getIfAvailable(() -> BeanUtils.instantiateClass(cls));

	}

}
