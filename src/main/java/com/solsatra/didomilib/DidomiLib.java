/*
 * Exposes the Didomi consent SDK through static methods that take and return only strings, ints
 * and booleans. Query methods call Didomi.getInstance() on the calling thread and swallow any
 * exception, returning false or an empty string instead, so a failure looks the same as a negative
 * answer. Show, hide, Initialize and SetupUI are sent through Utils.RunOnMainThreadAsync, which
 * needs the activity stored by SetActivity when called off the main thread. SetupUI does nothing
 * until the package-visible s_initialized flag is true.
 */
package com.solsatra.didomilib;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import io.didomi.sdk.Didomi;

import java.util.Map;

import org.json.JSONObject;

public class DidomiLib {
    /**
     * Makes sure SetupUI calls the SDK's setupUI at most once; it is set only after that call
     * returns without throwing, so a failed attempt can be retried.
     */
    private static boolean s_setupUICalled = false;
    /**
     * Package-visible so other code in the package can set it; SetupUI skips its work while it is
     * false.
     */
    static boolean s_initialized = false;

    public static boolean GetConsentStatus(String vendorID) {
        boolean result = false;
        try {
            // False means either no consent or a swallowed error; callers cannot tell the two
            // apart.
            result = Didomi.getInstance().getUserConsentStatusForVendorAndRequiredPurposes(vendorID);
        } catch (Exception ignored) { }
        return result;
    }

    public static String GetIABConsentString() {
        String consent = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Utils.getActivity());
            // IABTCF_TCString is the standard IAB TCF v2 key in the app's default shared
            // preferences.
            consent = pref.getString("IABTCF_TCString", "");
            if (TextUtils.isEmpty(consent)) {
                // Fall back on the older consent string key
                consent = pref.getString("IABConsent_ConsentString", "");
            }
        } catch (Exception ignored) {}
        // Empty when neither key holds a value or when reading throws.
        return consent;
    }

    public static String GetText(String key) {
        String val = "";
        try {
            Map<String, String> text = Didomi.getInstance().getText(key);
            // The map is sent back as one JSON string, so {a → b} becomes {"a":"b"}.
            String result = (new JSONObject(text)).toString();
            if (result != null) {
                val = result;
            }
        } catch (Exception ignored) {}
        return val;
    }

    public static String GetTranslatedText(String key) {
        String val = "";
        try {
            String result = Didomi.getInstance().getTranslatedText(key);
            if (result != null) {
                val = result;
            }
        } catch (Exception ignored) {}
        return val;
    }

    public static boolean HasAdvertisingIdClient() {
        // Checks only whether the class can be loaded, that is whether the Google Play services
        // ads identifier library is packaged, not whether an advertising ID can be read.
        return Utils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient");
    }

    public static void HideNotice() {
        // Off the main thread with no stored activity, this request is silently dropped, as it is
        // for every method posted this way.
        Utils.RunOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    Didomi.getInstance().hideNotice();
                }
                catch (Exception ignored) {}
            }
        });
    }

    public static void HidePreferences() {
        Utils.RunOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    Didomi.getInstance().hidePreferences();
                }
                catch (Exception ignored) {}
            }
        });
    }

    public static void Initialize(String apiKey, String locale) {
        String noticeId = null;
        // An empty or null locale leaves noticeId null, so "en" is passed on unchanged while ""
        // becomes null.
        if (!TextUtils.isEmpty(locale)) {
            noticeId = locale;
        }
        Utils.RunOnMainThreadAsync(new InitializeRunnable(apiKey, noticeId));
    }

    public static boolean IsConsentRequired() {
        boolean result = false;
        try {
            result = Didomi.getInstance().isConsentRequired();
        } catch (Exception ignored) {
        }
        return result;
    }

    public static boolean IsNoticeVisible() {
        boolean result = false;
        try {
            result = Didomi.getInstance().isNoticeVisible();
        }
        catch (Exception ignored) {}
        return result;
    }

    public static boolean IsPreferencesVisible() {
        boolean result = false;
        try {
            result = Didomi.getInstance().isPreferencesVisible();
        }
        catch (Exception ignored) {}
        return result;
    }

    public static boolean IsReady() {
        boolean result = false;
        try {
            result = Didomi.getInstance().isReady();
        }
        catch (Exception ignored) {}
        return result;
    }

    public static boolean IsUserConsentStatusPartial() {
        boolean result = false;
        try {
            result = Didomi.getInstance().isUserConsentStatusPartial();
        }
        catch (Exception ignored) {}
        return result;
    }

    public static void ResetData() {
        try {
            Didomi.getInstance().reset();
        }
        catch (Exception ignored) {}
    }

    public static boolean SetActivity(Object activity) {
        // A null argument passes the cast and makes this return false; an object that is not an
        // AppCompatActivity throws ClassCastException to the caller.
        Utils.setActivity((AppCompatActivity) activity);
        return Utils.getActivity() != null;
    }

    public static void SetLogLevel(int logLevel) {
        // 1 gives INFO, 2 gives DEBUG, and any other value, such as 0 or 3, gives ERROR.
        int priority = Log.ERROR;
        switch (logLevel) {
            case 1:
                priority = Log.INFO;
                break;
            case 2:
                priority = Log.DEBUG;
                break;
        }
        // Not in a try block, so unlike the other wrappers an SDK exception reaches the caller.
        Didomi.getInstance().setLogLevel(priority);
    }

    public static boolean SetUserAgreeToAll() {
        boolean result = false;
        try {
            result = Didomi.getInstance().setUserAgreeToAll();
        }
        catch (Exception ignored) {}
        return result;
    }

    public static boolean SetUserDisagreeToAll() {
        boolean result = false;
        try {
            result = Didomi.getInstance().setUserDisagreeToAll();
        }
        catch (Exception ignored) {}
        return result;
    }

    public static void SetupUI() {
        Utils.RunOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // Run before s_initialized is true, this does nothing and leaves
                    // s_setupUICalled false, so SetupUI must be called again later; once setupUI
                    // succeeds, later calls do nothing.
                    if (s_initialized && !s_setupUICalled) {
                        Didomi.getInstance().setupUI(Utils.getActivity());
                        s_setupUICalled = true;
                    }
                }
                catch (Exception ignored) {}
            }
        });
    }

    public static boolean ShouldConsentBeCollected() {
        boolean result = false;
        try {
            result = Didomi.getInstance().shouldConsentBeCollected();
        }
        catch (Exception ignored) {}
        return result;
    }

    public static void ShowNotice() {
        Utils.RunOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    Didomi.getInstance().showNotice(Utils.getActivity());
                }
                catch (Exception ignored) {}
            }
        });
    }

    public static void ShowPreferences() {
        Utils.RunOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    Didomi.getInstance().showPreferences(Utils.getActivity());
                }
                catch (Exception ignored) {}
            }
        });
    }

    public static void ShowVendors() {
        Utils.RunOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same screen as ShowPreferences, but passes "vendors" as the view to open.
                    Didomi.getInstance().showPreferences(Utils.getActivity(), "vendors");
                }
                catch (Exception ignored) {}
            }
        });
    }

    public static void UpdateSelectedLanguage(String locale) {
        try {
            // Runs on the calling thread, unlike the show and hide methods.
            Didomi.getInstance().updateSelectedLanguage(locale);
        }
        catch (Exception ignored) {}
    }
}
