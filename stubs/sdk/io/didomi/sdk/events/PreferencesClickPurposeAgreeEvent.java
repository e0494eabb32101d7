// Stand-in for the Didomi SDK's PreferencesClickPurposeAgreeEvent.
package io.didomi.sdk.events;

public class PreferencesClickPurposeAgreeEvent
{
}
