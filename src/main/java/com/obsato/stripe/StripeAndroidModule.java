/*
 * Exposes Stripe card tokenization to Titanium JavaScript. setCard builds a Stripe client from the
 * publishable key and a Card from the given fields, and keeps both on the module. requestForToken
 * later reads those fields, so setCard has to run first. requestForToken stores the success and
 * failure functions, checks the card, and then either asks Stripe for a token asynchronously or
 * reports the first failing check. Results reach JavaScript as maps holding either a token id or
 * an error message.
 */
package com.obsato.stripe;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxyListener;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class StripeAndroidModule extends KrollModule implements KrollProxyListener
{
	// Standard Debugging variables
	private static final String LCAT = "StripeAndroidModule";
	private static final boolean DBG = TiConfig.LOGD;
	/**
	 * Set by setCard and read by requestForToken; both stay null until setCard runs.
	 */
	Stripe stripe = null;
	Card card = null;
	/**
	 * Kept between calls, so a requestForToken call that omits success or failure reuses the
	 * function stored by an earlier call.
	 */
	private KrollFunction successCallback = null;
	private KrollFunction failureCallback = null;

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
	}

	@Kroll.method
	public String example() {
		Log.d(LCAT, "example called");
		return "hello world";
	}

	@Kroll.getProperty
	public String getExampleProp() {
		Log.d(LCAT, "get example property");
		return "hello world";
	}

	@Kroll.setProperty
	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
	}

  /**
   * Returns false only when creating the Stripe client throws AuthenticationException, and then
   * the stored card is not rebuilt. Keys that are absent keep their defaults: properties holding
   * only cardNumber build a Card with month 0, year 0 and a null CVC.
   */
  @Kroll.method
  public boolean setCard(@Kroll.argument(name = "properties") HashMap propsIn)
  {
    KrollDict props = new KrollDict(propsIn);
    String cardNumber = null;
    int month = 0;
    int expiryYear = 0;
    String cvc = null;
    try
    {
      // Without publishableKey the earlier client is kept, which is null before the first call
      // that supplies one.
      if (props.containsKey("publishableKey")) stripe = new Stripe(props.getString("publishableKey"));
    }
    catch (AuthenticationException authenticationException)
    {
      return false;
    }
    if (props.containsKey("cardNumber")) cardNumber = props.getString("cardNumber");
    if (props.containsKey("month")) month = props.getInt("month");
    if (props.containsKey("expiryYear")) expiryYear = props.getInt("expiryYear");
    if (props.containsKey("cvc")) cvc = props.getString("cvc");
    // Each successful call replaces any earlier Card.
    card = new Card(cardNumber, month, expiryYear, cvc);
    return true;
  }

  /**
   * Needs card and stripe from an earlier setCard call.
   */
  @Kroll.method
  public void requestForToken(@Kroll.argument(name = "properties")HashMap args)
  {
    Log.d(LCAT, "[KROLLDEMO] requestForToken called");
    if (args.containsKey("success"))
    {
      Object callback = args.get("success");
      // Values that are not functions are ignored, which leaves any earlier callback in place.
      if (callback instanceof KrollFunction)
      {
        successCallback = (KrollFunction) callback;
      }
    }
    if (args.containsKey("failure"))
    {
      Object callback = args.get("failure");
      if (callback instanceof KrollFunction)
      {
        failureCallback = (KrollFunction) callback;
      }
    }
    boolean validation = card.validateCard();
    HashMap<String, String> validationEvent = new HashMap<String, String>();
    if (validation)
    {
      // The request runs asynchronously. The callbacks below read the module fields when they
      // fire, so a newer requestForToken call can change which function receives this result.
      stripe.createToken(
        card,
        new TokenCallback()
        {
          public void onSuccess(Token token)
          {
            if (successCallback != null)
            {
              HashMap<String, String> event = new HashMap<String, String>();
              // Only the token id is passed to JavaScript, under the key token.
              event.put("token", token.getId());
              successCallback.call(getKrollObject(), event);
            }
          }

          public void onError(Exception error)
          {
            if (failureCallback != null)
            {
              HashMap<String, String> event = new HashMap<String, String>();
              event.put("error", error.getLocalizedMessage());
              failureCallback.call(getKrollObject(), event);
            }
          }
        }
      );
    }
    else if (!card.validateNumber())
    {
      // Checks run in order: number, then expiry date, then CVC. Only the first failing check is
      // reported.
      validationEvent.put("error", "The card number that you entered is invalid");
      // Without a failure function, validation errors are dropped silently.
      if (failureCallback != null) failureCallback.call(getKrollObject(), validationEvent);
    }
    else if (!card.validateExpiryDate())
    {
      validationEvent.put("error", "The expiration date that you entered is invalid");
      if (failureCallback != null) failureCallback.call(getKrollObject(), validationEvent);
    }
    else if (!card.validateCVC())
    {
      validationEvent.put("error", "The CVC code that you entered is invalid");
      if (failureCallback != null) failureCallback.call(getKrollObject(), validationEvent);
    }
    else
    {
      // Reached when the card as a whole failed validateCard, yet none of the three separate
      // checks failed.
      validationEvent.put("error", "The card details that you entered are invalid");
      if (failureCallback != null) failureCallback.call(getKrollObject(), validationEvent);
    }
  }
}
