// Titanium SDK stand-in.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class KrollDict extends HashMap<String, Object>
{
	public KrollDict(Map<String, Object> map)
	{
		super(map);
	}

	public String getString(String key)
	{
		return Objects.toString(get(key), null);
	}

	public int getInt(String key)
	{
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString());
	}
}
