// Stands in for the Facebook SDK's authorization error (obfuscated o).
package com.facebook;

public class o extends n
{
	public o(String message)
	{
		super(message);
	}
}
