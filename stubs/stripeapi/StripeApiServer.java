// Stands in for Stripe's token API server: POST /v1/tokens, on loopback.
package stripeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StripeApiServer
{
	public static String start() throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v1/tokens", StripeApiServer::createToken);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void createToken(HttpExchange exchange) throws IOException
	{
		String key = exchange.getRequestHeaders().getFirst("Authorization").substring("Bearer ".length());
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&"))
		{
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8));
		}
		String number = form.get("card[number]");
		// Any key starting with pk_test_ is accepted and the card fields go unchecked, whereas
		// Stripe's API refuses unknown keys and invalid cards.
		boolean accepted = key.startsWith("pk_test_");
		byte[] body = (accepted
			? """
				{"id":"tok_%s","object":"token","livemode":false,"used":false,"created":%d,
				"card":{"object":"card","last4":"%s","exp_month":%s,"exp_year":%s}}"""
				.formatted(UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() / 1000,
					number.substring(number.length() - 4), form.get("card[exp_month]"), form.get("card[exp_year]"))
			: """
				{"error":{"type":"invalid_request_error","message":"Invalid API Key provided: %s"}}""".formatted(key)).getBytes(UTF_8);
		exchange.sendResponseHeaders(accepted ? 200 : 401, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
