// Stand-in for the Didomi SDK's PreferencesClickVendorDisagreeEvent.
package io.didomi.sdk.events;

public class PreferencesClickVendorDisagreeEvent
{
}
