/*
 * turns each call on an api interface proxy into an http request: invoke runs post processors
 * around send, and send builds the uri, headers and body from the method's annotations, exchanges
 * through RestTemplate and maps the text reply. the processors are the context's
 * HttpMethodPostProcessor plus one that the strategy service supplies for the method name, both
 * looked up through SpringContextUtil on every call. replies of TokenSource methods are kept per
 * method in a map and returned later without sending again.
 */
package com.github.miretor.proxy;

import com.github.miretor.annotation.CookieHandler;
import com.github.miretor.annotation.HeaderHandler;
import com.github.miretor.annotation.TokenSource;
import com.github.miretor.annotation.XmlBody;
import com.github.miretor.annotation.XmlParam;
import com.github.miretor.service.HttpMethodPostProcessor;
import com.github.miretor.service.MethodInterceptorStrategyService;
import com.github.miretor.util.SpringContextUtil;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * sends the http request of an api method
 */
public class ApiMethodInterceptor implements MethodInterceptor {

	private static final XmlMapper XML_MAPPER = new XmlMapper();

	private final RestTemplate restTemplate = new RestTemplate();

	/**
	 * results of TokenSource methods keyed by method; a cached null still counts, since
	 * containsKey is checked rather than get.
	 */
	private final Map<Method, Object> tokens = Collections.synchronizedMap(new HashMap<>());

	@Override
	public Object invoke(final MethodInvocation invocation) throws Throwable {

		Method method = invocation.getMethod();
		// checked before any processor runs, so a cached call runs no processor and sends nothing.
		if (tokens.containsKey(method)) {
			return tokens.get(method);
		}
		Object[] args = invocation.getArguments();
		// the context bean runs first and the per-name processor second; List.of rejects null
		// elements, so supplyMethod must return a processor.
		List<HttpMethodPostProcessor> processors = List.of(SpringContextUtil.getBean(HttpMethodPostProcessor.class),
				SpringContextUtil.getBean(MethodInterceptorStrategyService.class).supplyMethod(method.getName()));
		processors.forEach(processor -> processor.before(args));
		Object result;
		try {
			result = send(method, args);
		} catch (Exception ex) {
			processors.forEach(processor -> processor.onException(ex));
			throw ex;
		}
		processors.forEach(processor -> processor.after(args));
		if (method.isAnnotationPresent(TokenSource.class)) {
			tokens.put(method, result);
		}
		return result;

	}

	private Object send(final Method method, final Object[] args) throws Exception {

		// GetMapping and PostMapping merge into RequestMapping here; every api method needs a
		// mapping with at least one path, whose placeholders come from the environment.
		RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
		UriComponentsBuilder uri = UriComponentsBuilder
				.fromUriString(SpringContextUtil.getBean(Environment.class).resolvePlaceholders(mapping.value()[0]));
		HttpHeaders headers = new HttpHeaders();
		Object body = null;
		var params = method.getParameters();
		for (int i = 0; i < args.length; i++) {
			XmlParam param = params[i].getAnnotation(XmlParam.class);
			if (param != null) {
				// values are encoded here, so the uri is built with build(true) as already
				// encoded; "a b&c" goes out as "a+b%26c".
				uri.queryParam(param.value(), URLEncoder.encode(String.valueOf(args[i]), StandardCharsets.UTF_8));
			}
			// if several parameters carry XmlBody, the last one is sent.
			if (params[i].isAnnotationPresent(XmlBody.class)) {
				headers.setContentType(MediaType.APPLICATION_XML);
				body = args[i];
			}
		}
		HeaderHandler headerHandler = method.getAnnotation(HeaderHandler.class);
		if (headerHandler != null) {
			Map<String, String> map = new HashMap<>();
			// the handler fills a fresh map and each entry becomes one header.
			SpringContextUtil.getBean(headerHandler.headerHandlerCls()).opHeader(map);
			map.forEach(headers::add);
		}
		CookieHandler cookieHandler = method.getAnnotation(CookieHandler.class);
		if (cookieHandler != null) {
			Map<String, String> map = new HashMap<>();
			SpringContextUtil.getBean(cookieHandler.cookieHandlerCls()).opCookie(map);
			// all cookies go into one Cookie header, as "a=1; b=2".
			headers.add(HttpHeaders.COOKIE, map.entrySet().stream()
					.map(cookie -> cookie.getKey() + "=" + cookie.getValue()).collect(Collectors.joining("; ")));
		}
		// with no method on the mapping the request is a GET; otherwise only the first method
		// listed is used.
		String response = restTemplate.exchange(uri.build(true).toUri(),
				mapping.method().length == 0 ? HttpMethod.GET : mapping.method()[0].asHttpMethod(),
				new HttpEntity<>(body, headers), String.class).getBody();
		// void methods also get the raw text back, which the caller drops.
		if (method.getReturnType() == String.class || method.getReturnType() == void.class) {
			return response;
		}
		// the generic return type keeps type arguments, so a List of items maps as such.
		return XML_MAPPER.readValue(response, XML_MAPPER.constructType(method.getGenericReturnType()));

	}

}
