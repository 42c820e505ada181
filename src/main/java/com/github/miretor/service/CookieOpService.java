package com.github.miretor.service;

import java.util.Map;

/**
 * cookie process
 */
@FunctionalInterface
public interface CookieOpService {
	/**
	 * action of op
	 *
	 * @param cookies cookies
	 */
	void opCookie(Map<String, String> cookies);
}
