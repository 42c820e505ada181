package com.github.miretor.service;

import java.util.Map;

/**
 * header process
 */
@FunctionalInterface
public interface HeaderOpService {

	/**
	 * action of op
	 *
	 * @param headers headers
	 */
	void opHeader(final Map<String, String> headers);
}
