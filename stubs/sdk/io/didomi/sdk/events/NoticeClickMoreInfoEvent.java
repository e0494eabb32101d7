// Stand-in for the Didomi SDK's NoticeClickMoreInfoEvent.
package io.didomi.sdk.events;

public class NoticeClickMoreInfoEvent
{
}
