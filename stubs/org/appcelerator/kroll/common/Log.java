// Titanium SDK stand-in.
package org.appcelerator.kroll.common;

public class Log
{
	/**
	 * Prints to standard output, whereas Titanium's Log.d writes to the Android log.
	 */
	public static void d(String tag, String msg)
	{
		System.out.println(tag + ": " + msg);
	}
}
