// Stands in for the Facebook SDK's SessionLoginBehavior: the stand-in's login screen is the same for each.
package com.facebook;

/**
 * Only SSO_WITH_FALLBACK exists here; the SDK also has SSO_ONLY and SUPPRESS_SSO.
 */
public enum SessionLoginBehavior
{
	SSO_WITH_FALLBACK
}
