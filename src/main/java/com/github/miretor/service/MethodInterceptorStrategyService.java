/*
 * Chooses an HttpMethodPostProcessor based on a method name.
 */
package com.github.miretor.service;

public interface MethodInterceptorStrategyService {

	HttpMethodPostProcessor supplyMethod(final String methodName);

}
