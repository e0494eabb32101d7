// Stand-in for the Didomi SDK's PreferencesClickPurposeDisagreeEvent.
package io.didomi.sdk.events;

public class PreferencesClickPurposeDisagreeEvent
{
}
