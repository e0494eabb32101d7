// Stand-in for the Didomi SDK's EventListener: a handler per event, each doing nothing until overridden.
package io.didomi.sdk.events;

public class EventListener
{
	public void consentChanged(ConsentChangedEvent event)
	{
	}

	public void hideNotice(HideNoticeEvent event)
	{
	}

	public void hidePreferences(HidePreferencesEvent event)
	{
	}

	public void noticeClickAgree(NoticeClickAgreeEvent event)
	{
	}

	public void noticeClickMoreInfo(NoticeClickMoreInfoEvent event)
	{
	}

	public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event)
	{
	}

	public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event)
	{
	}

	/**
	 * The stub's Didomi never fires this or the other purpose, vendor and view-vendors handlers;
	 * the Didomi SDK's preferences screen does.
	 */
	public void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event)
	{
	}

	public void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event)
	{
	}

	public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event)
	{
	}

	public void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event)
	{
	}

	public void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event)
	{
	}

	public void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event)
	{
	}

	public void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event)
	{
	}

	public void showNotice(ShowNoticeEvent event)
	{
	}

	public void showPreferences(ShowPreferencesEvent event)
	{
	}
}
