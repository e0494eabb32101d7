// Stand-in for the Didomi SDK's ShowNoticeEvent.
package io.didomi.sdk.events;

public class ShowNoticeEvent
{
}
