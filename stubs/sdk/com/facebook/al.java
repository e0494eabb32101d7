// Stands in for the Facebook SDK's session status callback (obfuscated al): told of each session state change.
package com.facebook;

public interface al
{
	void a(Session session, SessionState state, Exception exception);
}
