// Stand-in for the Didomi SDK's PreferencesClickDisagreeToAllEvent.
package io.didomi.sdk.events;

public class PreferencesClickDisagreeToAllEvent
{
}
