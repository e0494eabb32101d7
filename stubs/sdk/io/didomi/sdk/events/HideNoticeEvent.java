// Stand-in for the Didomi SDK's HideNoticeEvent.
package io.didomi.sdk.events;

public class HideNoticeEvent
{
}
