/*
 * Spring configuration that registers a default HttpMethodPostProcessor and a default
 * MethodInterceptorStrategyService, each only when the context has no bean of that type yet, and
 * always registers a SpringContextUtil.
 */
package com.github.miretor.config;

import com.github.miretor.service.DefaultHttpMethodPostProcessor;
import com.github.miretor.service.DefaultMethodInterceptorStrategyService;
import com.github.miretor.service.HttpMethodPostProcessor;
import com.github.miretor.service.MethodInterceptorStrategyService;
import com.github.miretor.util.SpringContextUtil;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * easy http config
 *
 */
@Configuration
public class EasyHttpConfig {

	@Bean
	@ConditionalOnMissingBean(HttpMethodPostProcessor.class)
	public HttpMethodPostProcessor httpMethodPostProcessor() {

		return new DefaultHttpMethodPostProcessor();

	}

	@Bean
	@ConditionalOnMissingBean(MethodInterceptorStrategyService.class)
	public MethodInterceptorStrategyService methodInterceptorStrategyService() {

		return new DefaultMethodInterceptorStrategyService();

	}

	/**
	 * Registered unconditionally, unlike the two beans above.
	 */
	@Bean
	public SpringContextUtil springContextUtil() {

		return new SpringContextUtil();

	}


}
