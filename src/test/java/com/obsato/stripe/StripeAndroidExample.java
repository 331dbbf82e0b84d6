/*
 * Boots the module under Robolectric against a local token server and runs one token request end
 * to end. start has to run first: it points the Stripe client at that server, loads the built
 * native library, bootstraps, runs onAppCreate and only then makes a module. Each callback stores
 * its event in a shared map under its own name, and await polls that map.
 */
package com.obsato.stripe;

import com.stripe.Stripe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stripeapi.StripeApiServer;

// Loads and drives the module as the Titanium runtime and an app's JavaScript do.
@RunWith(RobolectricTestRunner.class)
public class StripeAndroidExample
{
	static final String VISA = "4242424242424242";

	static StripeAndroidModule start() throws Exception
	{
		Stripe.overrideApiBase(StripeApiServer.start());
		System.load(new File("target/libstripeandroid.so").getAbsolutePath());
		new StripeAndroidBootstrap().bootstrap();
		StripeAndroidModule.onAppCreate(new TiApplication());
		return new StripeAndroidModule();
	}

	// JavaScript may hand numbers over as strings or doubles.
	static HashMap<String, Object> card(String key, String number, double year, String cvc)
	{
		// Map.of rejects null values, so the optional key is put in afterwards; copying into a
		// mutable HashMap is what allows that put.
		HashMap<String, Object> card = new HashMap<String, Object>(Map.of("cardNumber", number, "month", "12", "expiryYear", year, "cvc", cvc));
		if (key != null) card.put("publishableKey", key);
		return card;
	}

	static HashMap<String, Object> callbacks(Map<String, HashMap> events)
	{
		HashMap<String, Object> callbacks = new HashMap<String, Object>();
		for (String name : new String[] {"success", "failure"})
		{
			callbacks.put(name, (KrollFunction) (self, event) ->
			{
				System.out.println(name + ": " + event);
				events.put(name, event);
			});
		}
		return callbacks;
	}

	static void await(Map<String, HashMap> events) throws InterruptedException
	{
		// Gives up silently after 200 rounds of 50 ms, about 10 seconds; idling the main looper
		// each round runs any callbacks posted to it.
		for (int i = 0; i < 200 && events.isEmpty(); i++)
		{
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	@Test
	public void run() throws Exception
	{
		StripeAndroidModule module = start();
		System.out.println(module.example());
		module.setExampleProp("hello");
		System.out.println(module.getExampleProp());
		System.out.println(module.setCard(card("pk_test_1", VISA, 2099, "123")));
		Map<String, HashMap> events = new HashMap<String, HashMap>();
		module.requestForToken(callbacks(events));
		await(events);
	}
}
