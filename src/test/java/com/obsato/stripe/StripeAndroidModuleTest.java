/*
 * Checks card setup and token requests against the local server. A test key yields a token and a
 * live key is refused by the server. A secret key, or a bad number, expiry or CVC, is reported at
 * once without an await.
 */
package com.obsato.stripe;

import static com.obsato.stripe.StripeAndroidExample.*;
import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StripeAndroidModuleTest
{
	private final Map<String, HashMap> events = new HashMap<String, HashMap>();
	private StripeAndroidModule module;

	@Before
	public void start() throws Exception
	{
		// Runs before each test, so every test gets a fresh server and module.
		module = StripeAndroidExample.start();
	}

	@Test
	public void bootstrap()
	{
		new StripeAndroidBootstrap().bootstrap();
	}

	@Test
	public void tokenJob() throws Exception
	{
		assertTrue(module.setCard(card("pk_test_1", VISA, 2099, "123")));
		module.requestForToken(callbacks(events));
		await(events);
		assertTrue(events.get("success").get("token").toString().startsWith("tok_"));
		assertNull(events.get("failure"));
	}

	@Test
	public void stripeRefusal() throws Exception
	{
		module.setCard(card("pk_live_1", VISA, 2099, "123"));
		// No key is given here, yet the failure names pk_live_1, so the key from the earlier call
		// must persist.
		module.setCard(card(null, VISA, 2099, "123"));
		module.requestForToken(callbacks(events));
		await(events);
		assertEquals("Invalid API Key provided: pk_live_1", events.get("failure").get("error"));
	}

	@Test
	public void secretKeyAndInvalidCards()
	{
		module.setCard(card("pk_test_1", "4242424242424241", 2099, "123"));
		// The invalid-number failure that follows shows this refused call left the earlier card in
		// place.
		assertFalse(module.setCard(card("sk_test_1", VISA, 2099, "123")));
		module.requestForToken(new HashMap());
		module.requestForToken(callbacks(events));
		assertEquals("The card number that you entered is invalid", events.remove("failure").get("error"));
		module.setCard(card(null, VISA, 2000, "123"));
		// No callbacks are passed here, yet the failure still lands in events, so the callbacks
		// given earlier must still be in use.
		module.requestForToken(new HashMap());
		assertEquals("The expiration date that you entered is invalid", events.remove("failure").get("error"));
		module.setCard(card(null, VISA, 2099, "1"));
		module.requestForToken(new HashMap());
		assertEquals("The CVC code that you entered is invalid", events.remove("failure").get("error"));
	}
}
