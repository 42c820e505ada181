/*
 * No-op HttpMethodPostProcessor whose before, after and onException hooks ignore their arguments
 * and return at once.
 */
package com.github.miretor.service;

/**
 * method intercepotr
 *
 */
public class DefaultHttpMethodPostProcessor implements HttpMethodPostProcessor {

	@Override
	public void onException(final Exception ex) {

	}

	@Override
	public void after(final Object[] args) {

	}

	@Override
	public void before(final Object[] args) {
	}

}
