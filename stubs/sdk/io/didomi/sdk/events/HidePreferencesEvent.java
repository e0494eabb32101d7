// Stand-in for the Didomi SDK's HidePreferencesEvent.
package io.didomi.sdk.events;

public class HidePreferencesEvent
{
}
