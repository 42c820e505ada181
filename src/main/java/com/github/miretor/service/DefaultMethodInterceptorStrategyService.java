/*
 * Strategy that ignores the method name and returns a new no-op post-processor on every call.
 */
package com.github.miretor.service;

public class DefaultMethodInterceptorStrategyService implements MethodInterceptorStrategyService {
	@Override
	public HttpMethodPostProcessor supplyMethod(String methodName) {

		return new DefaultHttpMethodPostProcessor();


	}
}
