// Stands in for the Facebook SDK's base error (obfuscated n).
package com.facebook;

public class n extends RuntimeException
{
	public n(String message)
	{
		super(message);
	}
}
