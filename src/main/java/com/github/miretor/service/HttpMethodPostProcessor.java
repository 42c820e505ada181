package com.github.miretor.service;

/**
 * method intercepotr
 *
 */
public interface HttpMethodPostProcessor {

	/**
	 * method process after exeception
	 *
	 * @param ex ex will be handle
	 */
	void onException(final Exception ex) ;


	/**
	 * method process after enter
	 *
	 * @param args args
	 */
	void after(final Object[] args);

	/**
	 * method process before invoke
	 *
	 * @param args args
	 */
	void before(final Object[] args) ;

}
