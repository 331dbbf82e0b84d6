/*
 * Bootstraps the module by passing the external-module bootstrap hook to a native method.
 */
package com.obsato.stripe;

import org.appcelerator.kroll.KrollExternalModule;

public class StripeAndroidBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
