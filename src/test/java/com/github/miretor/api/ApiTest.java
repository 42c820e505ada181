/*
 * runs the api proxy end to end against a local http server, checking the last exchange the server
 * received after each call. the server echoes the request body, or a nanoTime string when there is
 * none, and answers 500 for any uri containing "fail". Recorder processors log their calls into
 * EVENTS, one from a bean and one per method name from the strategy.
 */
package com.github.miretor.api;

import com.github.miretor.annotation.*;
import com.github.miretor.service.*;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.client.HttpServerErrorException;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class ApiTest {

	static final List<Object> EVENTS = new ArrayList<>();

	/**
	 * volatile because the server thread writes it and the test thread reads it.
	 */
	static volatile HttpExchange request;

	@Autowired
	Api api;

	/**
	 * picked up by the scanner, since it is an interface inside the EnableApi base package.
	 */
	interface Api {

		@GetMapping("${api.url}/search")
		String search(@XmlParam("q") String q, @XmlParam("page") int page);

		@PostMapping("${api.url}/items")
		Item post(@XmlBody Item item);

		@HeaderHandler(headerHandlerCls = Handlers.class)
		@CookieHandler(cookieHandlerCls = Handlers.class)
		@GetMapping("${api.url}/handlers")
		void handlers();

		@TokenSource
		@GetMapping("${api.url}/token")
		String token();

	}

	record Item(String name) {
	}

	/**
	 * not a bean, so SpringContextUtil builds a new instance each time a handler is needed.
	 */
	static class Handlers implements HeaderOpService, CookieOpService {

		public void opHeader(Map<String, String> headers) {
			headers.put("X-Api-Key", "key");
		}

		public void opCookie(Map<String, String> cookies) {
			cookies.put("a", "1");
			cookies.put("b", "2");
		}

	}

	record Recorder(String name) implements HttpMethodPostProcessor {

		public void onException(Exception ex) {
			EVENTS.add(ex);
		}

		public void after(Object[] args) {
			EVENTS.add("after " + name);
		}

		public void before(Object[] args) {
			EVENTS.add("before " + name);
		}

	}

	@SpringBootApplication
	@EnableApi(basePackages = "com.github.miretor.api")
	static class App {

		@Bean
		HttpMethodPostProcessor postProcessor() {
			return new Recorder("bean");
		}

		@Bean
		MethodInterceptorStrategyService strategy() {
			// supplyMethod("search") yields a Recorder named "search".
			return Recorder::new;
		}

	}

	@BeforeAll
	static void server() throws Exception {

		// port 0 lets the system choose a free port, which is then published as api.url before any
		// call resolves the placeholder.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] response = exchange.getRequestBody().readAllBytes();
			// each empty request gets a different reply, which is what makes the token test
			// meaningful.
			response = response.length > 0 ? response : ("" + System.nanoTime()).getBytes();
			request = exchange;
			exchange.sendResponseHeaders(exchange.getRequestURI().toString().contains("fail") ? 500 : 200, 0);
			exchange.getResponseBody().write(response);
			exchange.close();
		});
		server.start();
		System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort());

	}

	@Test
	void paramsGoInTheQuery() {

		api.search("a b&c", 2);
		assertEquals("GET /search?q=a+b%26c&page=2", request.getRequestMethod() + " " + request.getRequestURI());

	}

	@Test
	void bodyIsSentAndReadAsXml() {

		Item item = new Item("pen");
		// the item goes out as xml, is echoed back and read into an Item again.
		assertEquals(item, api.post(item));
		assertEquals("application/xml", request.getRequestHeaders().getFirst("Content-Type"));

	}

	@Test
	void handlersFillHeadersAndCookies() {

		api.handlers();
		assertEquals("key", request.getRequestHeaders().getFirst("X-Api-Key"));
		assertEquals("a=1; b=2", request.getRequestHeaders().getFirst("Cookie"));

	}

	@Test
	void tokenSourceIsKept() {

		// the second call would get a new nanoTime reply, so equality shows it came from the
		// cache.
		assertEquals(api.token(), api.token());

	}

	@Test
	void processorsRunAroundCalls() {

		EVENTS.clear();
		api.search("x", 1);
		assertEquals(List.of("before bean", "before search", "after bean", "after search"), EVENTS);
		EVENTS.clear();
		HttpServerErrorException ex = assertThrows(HttpServerErrorException.class, () -> api.search("fail", 1));
		// ex appears twice because both processors receive the exception the caller sees, and
		// neither after runs.
		assertEquals(List.of("before bean", "before search", ex, ex), EVENTS);

	}

}
