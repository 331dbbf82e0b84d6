// Titanium SDK stand-in.
package org.appcelerator.kroll;

/**
 * Titanium's KrollModule extends KrollProxy; this stub only holds one empty KrollObject.
 */
public class KrollModule
{
	private final KrollObject krollObject = new KrollObject();

	public KrollObject getKrollObject()
	{
		return krollObject;
	}
}
