// Stands in for the Facebook SDK's request callback (obfuscated v): handed each request's response.
package com.facebook;

public interface v
{
	void a(Response response);
}
