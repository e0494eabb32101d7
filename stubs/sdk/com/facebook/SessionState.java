// Stands in for the Facebook SDK's SessionState.
package com.facebook;

/**
 * There is no OPENING state here, unlike the SDK, which passes through it while the login runs.
 */
public enum SessionState
{
	CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
