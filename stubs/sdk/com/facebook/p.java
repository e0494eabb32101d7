// Stands in for the Facebook SDK's error for an operation the user cancelled (obfuscated p).
package com.facebook;

public class p extends n
{
	public p(String message)
	{
		super(message);
	}
}
