// Stand-in for the Didomi consent SDK's entry point (io.didomi.sdk.Didomi).
package io.didomi.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickMoreInfoEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * One instance keeping the notice's configuration (its vendors and its texts per language, which a
 * run fills as the console would serve them), the user's choices, the notice and preferences
 * screens (dialogs) and the event listeners. Ready or error arrives on the main looper after
 * initialize. The consent string goes to the default preferences under IABTCF_TCString.
 */
public class Didomi
{
	private static Didomi instance = new Didomi();

	public final Set<String> vendors = new LinkedHashSet<String>();
	public final Map<String, Map<String, String>> texts = new HashMap<String, Map<String, String>>();
	public int logLevel = Log.WARN;

	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private final List<Runnable> readyCallbacks = new ArrayList<Runnable>(), errorCallbacks = new ArrayList<Runnable>();
	private final Map<String, Boolean> vendorChoices = new HashMap<String, Boolean>();
	private Boolean purposesChoice;
	private boolean ready, failed;
	private Context context;
	private String language = Locale.getDefault().getLanguage();
	private AlertDialog notice, preferences;

	public static Didomi getInstance()
	{
		return instance;
	}

	/** The run starts over with a new SDK, as when the app's process starts again. */
	public static void startOver()
	{
		instance = new Didomi();
	}

	private void log(int priority, String message)
	{
		if (priority >= logLevel)
			Log.println(priority, "Didomi", message);
	}

	private void fire(Consumer<EventListener> event)
	{
		for (EventListener listener : new ArrayList<EventListener>(listeners))
			event.accept(listener);
	}

	private void checkReady()
	{
		if (!ready)
			throw new IllegalStateException("Didomi is not ready");
	}

	public void addEventListener(EventListener listener)
	{
		listeners.add(listener);
	}

	public void initialize(Application application, final String apiKey, String noticeId)
	{
		context = application;
		new Handler(Looper.getMainLooper()).post(() -> {
			// Success rests only on a non-empty API key, and nothing is downloaded, whereas the
			// Didomi SDK fetches the notice's configuration from its servers before it becomes
			// ready.
			failed = apiKey == null || apiKey.isEmpty();
			ready = !failed;
			log(failed ? Log.ERROR : Log.INFO, failed ? "No API key" : "Ready with notice " + noticeId);
			for (Runnable callback : failed ? errorCallbacks : readyCallbacks)
				callback.run();
			readyCallbacks.clear();
			errorCallbacks.clear();
		});
	}

	public void onReady(Runnable callback)
	{
		if (ready)
			callback.run();
		else
			readyCallbacks.add(callback);
	}

	public void onError(Runnable callback)
	{
		if (failed)
			callback.run();
		else
			errorCallbacks.add(callback);
	}

	public boolean isReady()
	{
		return ready;
	}

	public void setLogLevel(int level)
	{
		logLevel = level;
	}

	/** Shows the notice once the SDK is ready, when consent is still to be collected. */
	public void setupUI(final AppCompatActivity activity)
	{
		onReady(() -> {
			if (shouldConsentBeCollected())
				showNotice(activity);
		});
	}

	public boolean isConsentRequired()
	{
		// Required as soon as the SDK is ready and has a vendor, with no check of where the user
		// is, unlike the Didomi SDK.
		return ready && !vendors.isEmpty();
	}

	private synchronized boolean anyChoice()
	{
		return purposesChoice != null || !vendorChoices.isEmpty();
	}

	private synchronized boolean allChoices()
	{
		return purposesChoice != null && vendorChoices.keySet().containsAll(vendors);
	}

	public boolean shouldConsentBeCollected()
	{
		return isConsentRequired() && !allChoices();
	}

	/** Some choices are known, not all (a vendor came after the user chose). */
	public boolean isUserConsentStatusPartial()
	{
		return isConsentRequired() && anyChoice() && !allChoices();
	}

	public synchronized boolean getUserConsentStatusForVendorAndRequiredPurposes(String vendorId)
	{
		return Boolean.TRUE.equals(purposesChoice) && Boolean.TRUE.equals(vendorChoices.get(vendorId));
	}

	public boolean setUserAgreeToAll()
	{
		return choose(true);
	}

	public boolean setUserDisagreeToAll()
	{
		return choose(false);
	}

	/** Sets every purpose and vendor to the choice; true when that changed anything. */
	private boolean choose(boolean agree)
	{
		String consent;
		checkReady();
		synchronized (this)
		{
			boolean changed = !Boolean.valueOf(agree).equals(purposesChoice);
			purposesChoice = agree;
			for (String vendor : vendors)
				changed |= !Boolean.valueOf(agree).equals(vendorChoices.put(vendor, agree));
			if (!changed)
				return false;
			consent = "purposes=" + agree + ";vendors=" + new TreeMap<String, Boolean>(vendorChoices);
		}
		log(Log.INFO, "Consent: " + consent);
		// The stored value is Base64 of the plain purposes-and-vendors text built above, not an
		// encoded IAB TCF consent string as the Didomi SDK writes.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
			.putString("IABTCF_TCString", Base64.encodeToString(consent.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)).commit();
		fire(listener -> listener.consentChanged(new ConsentChangedEvent()));
		return true;
	}

	/** Forgets the user's choices and the stored consent string. */
	public void reset()
	{
		checkReady();
		synchronized (this)
		{
			purposesChoice = null;
			vendorChoices.clear();
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("IABTCF_TCString").commit();
	}

	public boolean isNoticeVisible()
	{
		return notice != null;
	}

	public boolean isPreferencesVisible()
	{
		return preferences != null;
	}

	public void showNotice(final AppCompatActivity activity)
	{
		if (notice != null)
			return;
		notice = new AlertDialog.Builder(activity).setTitle("Your consent").setCancelable(false)
			.setPositiveButton("Agree", (dialog, which) -> {
				fire(listener -> listener.noticeClickAgree(new NoticeClickAgreeEvent()));
				setUserAgreeToAll();
				hideNotice();
			})
			.setNeutralButton("Learn more", (dialog, which) -> {
				fire(listener -> listener.noticeClickMoreInfo(new NoticeClickMoreInfoEvent()));
				hideNotice();
				showPreferences(activity);
			})
			.show();
		fire(listener -> listener.showNotice(new ShowNoticeEvent()));
	}

	public void hideNotice()
	{
		if (notice == null)
			return;
		notice.dismiss();
		notice = null;
		fire(listener -> listener.hideNotice(new HideNoticeEvent()));
	}

	public void showPreferences(AppCompatActivity activity)
	{
		showPreferences(activity, "purposes");
	}

	/** Shows the preferences on the named view ("purposes" or "vendors"), its title. */
	public void showPreferences(AppCompatActivity activity, String view)
	{
		if (preferences != null)
			return;
		preferences = new AlertDialog.Builder(activity).setTitle(view).setCancelable(false)
			.setPositiveButton("Agree to all", (dialog, which) -> {
				fire(listener -> listener.preferencesClickAgreeToAll(new PreferencesClickAgreeToAllEvent()));
				setUserAgreeToAll();
				hidePreferences();
			})
			.setNegativeButton("Disagree to all", (dialog, which) -> {
				fire(listener -> listener.preferencesClickDisagreeToAll(new PreferencesClickDisagreeToAllEvent()));
				setUserDisagreeToAll();
				hidePreferences();
			})
			.setNeutralButton("Save", (dialog, which) -> {
				fire(listener -> listener.preferencesClickSaveChoices(new PreferencesClickSaveChoicesEvent()));
				hidePreferences();
			})
			.show();
		fire(listener -> listener.showPreferences(new ShowPreferencesEvent()));
	}

	public void hidePreferences()
	{
		if (preferences == null)
			return;
		preferences.dismiss();
		preferences = null;
		fire(listener -> listener.hidePreferences(new HidePreferencesEvent()));
	}

	/** The key's text in each language of the notice. */
	public Map<String, String> getText(String key)
	{
		return texts.get(key);
	}

	/** The key's text in the selected language. */
	public String getTranslatedText(String key)
	{
		Map<String, String> text = texts.get(key);
		return text == null ? null : text.get(language);
	}

	public void updateSelectedLanguage(String language)
	{
		this.language = language;
	}
}
