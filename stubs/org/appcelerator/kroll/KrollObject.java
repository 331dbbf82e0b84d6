// Titanium SDK stand-in.
package org.appcelerator.kroll;

public class KrollObject
{
}
