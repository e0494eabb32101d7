// Stand-in for the Didomi SDK's ShowPreferencesEvent.
package io.didomi.sdk.events;

public class ShowPreferencesEvent
{
}
