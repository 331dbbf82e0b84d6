// Titanium SDK stand-in.
package org.appcelerator.kroll;

import java.util.HashMap;

public interface KrollFunction
{
	/**
	 * Titanium's interface also declares callAsync; this stub has only this one method.
	 */
	void call(KrollObject krollObject, HashMap args);
}
