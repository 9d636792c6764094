/*
 * Receives the geocoder's raw reply on the handler's thread and puts the city into the address
 * field. Status "OK" shows result.addressComponent.city. Any other status shows empty text.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class GeocodeHandler extends Handler {
    GeocodeHandler(MySetAdressActivity activity) { this.activity = activity; }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            String address = (String) msg.obj;
            JSONObject object = new JSONObject(address);
            String cityString = object.getString("status");
            if ("OK".equals(cityString)) {
                JSONObject newString = object.getJSONObject("result");
                JSONObject component = newString.getJSONObject("addressComponent");
                activity.addressText.setText(component.getString("city"));
            } else {
                activity.addressText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.addressText.setText("");
        }
    }

    final MySetAdressActivity activity;
}
