// Titanium SDK stand-in.
package org.appcelerator.kroll.annotations;

public @interface Kroll
{
	/**
	 * These annotations take no elements, whereas Titanium's module and method annotations accept
	 * attributes such as name.
	 */
	@interface module {}
	@interface method {}
	@interface getProperty {}
	@interface setProperty {}
	@interface onAppCreate {}
	@interface argument
	{
		String name();
	}
}
