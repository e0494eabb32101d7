// Stand-in for the Didomi SDK's PreferencesClickAgreeToAllEvent.
package io.didomi.sdk.events;

public class PreferencesClickAgreeToAllEvent
{
}
