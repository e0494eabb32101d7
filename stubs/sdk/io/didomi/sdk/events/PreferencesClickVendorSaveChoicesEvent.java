// Stand-in for the Didomi SDK's PreferencesClickVendorSaveChoicesEvent.
package io.didomi.sdk.events;

public class PreferencesClickVendorSaveChoicesEvent
{
}
