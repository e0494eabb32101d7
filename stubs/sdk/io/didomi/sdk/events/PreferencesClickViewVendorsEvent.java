// Stand-in for the Didomi SDK's PreferencesClickViewVendorsEvent.
package io.didomi.sdk.events;

public class PreferencesClickViewVendorsEvent
{
}
