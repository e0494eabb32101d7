/*
 * Calls DidomiLib's static consent methods with Didomi's shared instance set up for each test, and
 * checks both their return values and the engine calls they record. start() clears the recorder,
 * starts Didomi over with one vendor and clears DidomiLib's initialized and UI-setup flags. It
 * then builds the activity and hands it to SetActivity. Initialization finishes only when the main
 * looper runs, as IsReady shows, so tests idle after it and after button clicks before checking.
 */
package com.solsatra.didomilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.engine.Engine;

import io.didomi.sdk.Didomi;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The engine's consent calls over the Didomi stand-in, whose notice has one vendor, "google". */
@RunWith(RobolectricTestRunner.class)
public class DidomiLibTest {
    private GL2JNIActivity activity;
    private Didomi didomi;

    @Before
    public void start() throws Exception {
        Engine.reset();
        Didomi.startOver();
        didomi = Didomi.getInstance();
        didomi.vendors.add("google");
        DidomiLib.s_initialized = false;
        // The UI-setup flag is private, so it is cleared through reflection, and each test starts
        // with SetupUI not yet called.
        Field setupUI = DidomiLib.class.getDeclaredField("s_setupUICalled");
        setupUI.setAccessible(true);
        setupUI.set(null, false);
        activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
        assertTrue(DidomiLib.SetActivity(activity));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int calls(String name) {
        return Engine.calls(name).size();
    }

    @Test
    public void initializeTellsTheEngineAndSetupUiShowsTheNoticeOnceAfterIt() {
        // Called before Initialize, SetupUI shows nothing.
        DidomiLib.SetupUI();
        idle();
        assertFalse(DidomiLib.IsNoticeVisible());
        DidomiLib.Initialize("apiKey", "en");
        assertFalse(DidomiLib.IsReady());
        idle();
        // Readiness is reported once, as NativeOnReady.
        assertEquals(1, calls("NativeOnReady"));
        assertTrue(DidomiLib.IsReady());
        // After readiness SetupUI shows the notice, and once the notice is hidden a second SetupUI
        // does not show it again, so it was shown only once.
        DidomiLib.SetupUI();
        assertTrue(DidomiLib.IsNoticeVisible());
        DidomiLib.HideNotice();
        DidomiLib.SetupUI();
        assertFalse(DidomiLib.IsNoticeVisible());
        assertEquals(1, calls("NativeOnShowNotice"));
        Didomi.startOver();
        // After Didomi starts over, an empty key with no language makes initialization report
        // NativeOnError, and SetActivity refuses null.
        DidomiLib.Initialize("", null);
        idle();
        assertEquals(1, calls("NativeOnError"));
        assertFalse(DidomiLib.SetActivity(null));
    }

    @Test
    public void noticeAndPreferencesShowAndHideAndTheUserAgreesInTheNoticeThenSavesInThePreferences() {
        DidomiLib.Initialize("apiKey", "en");
        idle();
        DidomiLib.ShowNotice();
        assertTrue(DidomiLib.IsNoticeVisible());
        DidomiLib.HideNotice();
        assertFalse(DidomiLib.IsNoticeVisible());
        DidomiLib.ShowPreferences();
        assertTrue(DidomiLib.IsPreferencesVisible());
        // Preferences open a dialog titled purposes and ShowVendors one titled vendors; both count
        // as showing and hiding preferences, giving 2 of each.
        assertEquals("purposes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        DidomiLib.HidePreferences();
        DidomiLib.ShowVendors();
        assertEquals("vendors", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        DidomiLib.HidePreferences();
        assertFalse(DidomiLib.IsPreferencesVisible());
        assertEquals(2, calls("NativeOnShowPreferences"));
        assertEquals(2, calls("NativeOnHidePreferences"));
        DidomiLib.ShowNotice();
        // Agreeing in the notice hides it, reports the agree click and one consent change, and
        // grants consent to google.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(DidomiLib.IsNoticeVisible());
        assertEquals(2, calls("NativeOnShowNotice"));
        assertEquals(2, calls("NativeOnHideNotice"));
        assertEquals(1, calls("NativeOnNoticeClickAgree"));
        assertEquals(1, calls("NativeOnConsentChanged"));
        assertTrue(DidomiLib.GetConsentStatus("google"));
        // Clearing the recorder lets the next check compare the exact order of the calls that
        // saving preferences makes, among which no consent change appears.
        Engine.reset();
        DidomiLib.ShowPreferences();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(DidomiLib.IsPreferencesVisible());
        assertEquals("[NativeOnShowPreferences, NativeOnPreferencesClickSaveChoices, NativeOnHidePreferences]", Engine.calls().toString());
        assertTrue(DidomiLib.GetConsentStatus("google"));
    }

    @Test
    public void consentFollowsTheChoicesAndIsStoredForIab() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A consent string saved beforehand under the older key is what GetIABConsentString
        // returns before the user chooses and again after ResetData.
        preferences.edit().putString("IABConsent_ConsentString", "older").commit();
        assertFalse(DidomiLib.IsConsentRequired());
        DidomiLib.Initialize("apiKey", "en");
        idle();
        assertTrue(DidomiLib.IsConsentRequired());
        assertTrue(DidomiLib.ShouldConsentBeCollected());
        assertFalse(DidomiLib.IsUserConsentStatusPartial());
        assertEquals("older", DidomiLib.GetIABConsentString());
        assertTrue(DidomiLib.SetUserAgreeToAll());
        // A second agree-to-all returns false, and only two consent changes are counted later, so
        // repeating a choice changes nothing.
        assertFalse(DidomiLib.SetUserAgreeToAll());
        assertTrue(DidomiLib.GetConsentStatus("google"));
        assertFalse(DidomiLib.GetConsentStatus("other"));
        assertFalse(DidomiLib.ShouldConsentBeCollected());
        String agreed = DidomiLib.GetIABConsentString();
        // The agreed string is also saved under IABTCF_TCString.
        assertEquals(preferences.getString("IABTCF_TCString", null), agreed);
        assertTrue(DidomiLib.SetUserDisagreeToAll());
        assertFalse(DidomiLib.GetConsentStatus("google"));
        // Disagreeing gives a different string and removes google's consent.
        assertNotEquals(agreed, DidomiLib.GetIABConsentString());
        assertEquals(2, calls("NativeOnConsentChanged"));
        didomi.vendors.add("late");
        // A vendor added after the choices makes the status partial until ResetData clears them.
        assertTrue(DidomiLib.IsUserConsentStatusPartial());
        DidomiLib.ResetData();
        assertFalse(DidomiLib.IsUserConsentStatusPartial());
        assertTrue(DidomiLib.ShouldConsentBeCollected());
        assertEquals("older", DidomiLib.GetIABConsentString());
    }

    @Test
    public void textsLanguageLogLevelAndAdvertisingIdClient() throws Exception {
        DidomiLib.Initialize("apiKey", "en");
        idle();
        didomi.texts.put("notice.title", Map.of("en", "Your privacy", "fr", "Votre vie privée"));
        // GetText answers every translation as one JSON object, while GetTranslatedText answers
        // the one for the selected language, which UpdateSelectedLanguage changes.
        JSONObject text = new JSONObject(DidomiLib.GetText("notice.title"));
        assertEquals(2, text.length());
        assertEquals("Votre vie privée", text.getString("fr"));
        assertEquals("Your privacy", DidomiLib.GetTranslatedText("notice.title"));
        DidomiLib.UpdateSelectedLanguage("fr");
        assertEquals("Votre vie privée", DidomiLib.GetTranslatedText("notice.title"));
        // The levels map 1 to INFO and 2 to DEBUG, while 0 and 3 both give ERROR.
        int[][] levels = {{1, Log.INFO}, {2, Log.DEBUG}, {0, Log.ERROR}, {3, Log.ERROR}};
        for (int[] level : levels) {
            DidomiLib.SetLogLevel(level[0]);
            assertEquals(level[1], didomi.logLevel);
        }
        assertFalse(DidomiLib.HasAdvertisingIdClient());
    }
}
