// Engine stand-in for DidomiLibEventListener: the consent events reach the recorder.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.didomilib.DidomiLibEventListener")
public class ShadowDidomiLibEventListener
{
	@Implementation
	protected static void NativeOnConsentChanged()
	{
		Engine.record("NativeOnConsentChanged");
	}

	@Implementation
	protected static void NativeOnError()
	{
		Engine.record("NativeOnError");
	}

	@Implementation
	protected static void NativeOnHideNotice()
	{
		Engine.record("NativeOnHideNotice");
	}

	@Implementation
	protected static void NativeOnHidePreferences()
	{
		Engine.record("NativeOnHidePreferences");
	}

	@Implementation
	protected static void NativeOnNoticeClickAgree()
	{
		Engine.record("NativeOnNoticeClickAgree");
	}

	@Implementation
	protected static void NativeOnNoticeClickMoreInfo()
	{
		Engine.record("NativeOnNoticeClickMoreInfo");
	}

	@Implementation
	protected static void NativeOnPreferencesClickAgreeToAll()
	{
		Engine.record("NativeOnPreferencesClickAgreeToAll");
	}

	@Implementation
	protected static void NativeOnPreferencesClickDisagreeToAll()
	{
		Engine.record("NativeOnPreferencesClickDisagreeToAll");
	}

	@Implementation
	protected static void NativeOnPreferencesClickSaveChoices()
	{
		Engine.record("NativeOnPreferencesClickSaveChoices");
	}

	@Implementation
	protected static void NativeOnReady()
	{
		Engine.record("NativeOnReady");
	}

	@Implementation
	protected static void NativeOnShowNotice()
	{
		Engine.record("NativeOnShowNotice");
	}

	@Implementation
	protected static void NativeOnShowPreferences()
	{
		Engine.record("NativeOnShowPreferences");
	}
}
