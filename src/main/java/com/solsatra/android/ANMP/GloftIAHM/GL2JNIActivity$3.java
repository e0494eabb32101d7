package com.solsatra.android.ANMP.GloftIAHM;

import com.solsatra.android.ANMP.GloftIAHM.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class GL2JNIActivity$3 implements Runnable
{
  final GL2JNIActivity activity;

  GL2JNIActivity$3(GL2JNIActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      String response = GL2JNIActivity.access$100(this.activity, "http://ingameads.example/redir/rewards.php?action=retrieveitems&game_code=IAHM&game_ver=1.0.2&lang=EN&user=imei;" + Device.getDeviceId());
      if (response != null)
      {
        JSONObject json = new JSONObject(response);
        int status = json.getInt("status");
        // Status 0 carries reward items; a positive status carries a message instead.
        if (status == 0)
        {
          JSONObject message = json.getJSONObject("message");
          message.getString("title");
          message.getString("content");
          JSONArray items = json.getJSONArray("items");
          for (int index = 0; index < items.length(); index++)
          {
            JSONObject item = items.getJSONObject(index);
            item.getString("id");
            item.getString("type");
            GL2JNIActivity.access$200(this.activity, Integer.parseInt(item.getString("amount")));
            item.getString("creation");
          }
        }
        else if (status > 0)
        {
          String errorMessage = json.getString("message");
          GL2JNIActivity.access$300(this.activity, errorMessage);
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    System.gc();
  }
}
