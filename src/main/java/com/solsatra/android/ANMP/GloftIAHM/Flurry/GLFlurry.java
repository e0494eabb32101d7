/*
 * Forwards analytics calls to the Flurry SDK through static methods, so callers never touch
 * FlurryAgent directly. Bundle parameters are copied into a String map before logging.
 * onStartSession turns off SDK logging and location reporting, then opens a session that
 * onEndSession closes for the same activity.
 */
package com.solsatra.android.ANMP.GloftIAHM.Flurry;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;

public class GLFlurry
{
  /**
   * Values passed unchanged to FlurryAgent.setGender through setGender.
   */
  public static byte GENDER_FEMALE = 0;
  public static byte GENDER_MALE = 1;

  public static void logEvent(String eventId)
  {
    FlurryAgent.logEvent(eventId);
  }

  /**
   * Parameters must be non-null, and every value must be a String because each is cast; a bundle
   * of {level: "3"} becomes the map {level=3}.
   */
  public static void logEvent(String eventId, Bundle parameters)
  {
    Iterator<String> iterator = parameters.keySet().iterator();
    HashMap<String, String> map = new HashMap<String, String>();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      map.put(key, (String)parameters.get(key));
    }
    FlurryAgent.logEvent(eventId, map);
  }

  /**
   * Copies the bundle the same way as the two-argument overload, then passes timed on to
   * FlurryAgent.
   */
  public static void logEvent(String eventId, Bundle parameters, boolean timed)
  {
    Iterator<String> iterator = parameters.keySet().iterator();
    HashMap<String, String> map = new HashMap<String, String>();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      map.put(key, (String)parameters.get(key));
    }
    FlurryAgent.logEvent(eventId, map, timed);
  }

  public static void logEvent(String eventId, boolean timed)
  {
    FlurryAgent.logEvent(eventId, timed);
  }

  public static void onEndSession(Activity activity)
  {
    FlurryAgent.onEndSession(activity);
  }

  public static void onStartSession(Activity activity)
  {
    // These settings come before onStartSession so that they apply to the session it opens.
    FlurryAgent.setLogEnabled(false);
    FlurryAgent.setReportLocation(false);
    FlurryAgent.onStartSession(activity, "YOUR_FLURRY_API_KEY");
  }

  public static void setAge(int age)
  {
    FlurryAgent.setAge(age);
  }

  public static void setGender(byte gender)
  {
    FlurryAgent.setGender(gender);
  }

  public static void setUseHttps(boolean useHttps)
  {
    FlurryAgent.setUseHttps(useHttps);
  }
}
