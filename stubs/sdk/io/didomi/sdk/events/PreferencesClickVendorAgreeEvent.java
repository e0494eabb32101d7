// Stand-in for the Didomi SDK's PreferencesClickVendorAgreeEvent.
package io.didomi.sdk.events;

public class PreferencesClickVendorAgreeEvent
{
}
