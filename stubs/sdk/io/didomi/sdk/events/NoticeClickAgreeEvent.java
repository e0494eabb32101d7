// Stand-in for the Didomi SDK's NoticeClickAgreeEvent.
package io.didomi.sdk.events;

public class NoticeClickAgreeEvent
{
}
