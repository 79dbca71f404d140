/*
 * Handles the HTTP response of the game list request. The body is parsed as JSON and the status
 * field picks a failure toast. Any other status rebroadcasts the data array as a string in an
 * action_get_gamelist_success intent. Network errors are only logged, and cancel and finish do
 * nothing.
 */
package com.garvator.liverecorder.server.callback;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class GameListCallback implements Callback.CommonCallback<String> {

    /**
     * Used for both toasts and sendBroadcast, so it must still be usable when the response
     * arrives.
     */
    private Context context;

    public GameListCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("connect web api Success");
        Logger.log("onSuccess:" + result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // A missing or non-integer "status" throws JSONException. The catch below prints it
            // and shows the failure toast; nothing is broadcast.
            int statusCode = jsonObject.getInt("status");
            // Status 0 means the list was refused and -2 gives the login-timeout message. Every
            // other value, such as 1 or -1, is treated as success.
            if(statusCode == 0) {
                Toast.makeText(context, R.string.get_gamelist_failed, Toast.LENGTH_SHORT).show();
            } else if(statusCode == -2) {
                Toast.makeText(context,R.string.login_timeout, Toast.LENGTH_SHORT).show();
            } else {
                // getJSONArray throws JSONException when data is absent or not an array, so that
                // case also ends in the failure toast.
                JSONArray gameListJsonArray = jsonObject.getJSONArray("data");
                if(gameListJsonArray != null) {
                    Logger.log("entity"+gameListJsonArray.toString());
                    Intent intent = new Intent("action_get_gamelist_success");
                    // Receivers get the array serialized back to a string under the entity extra
                    // and must parse it again.
                    intent.putExtra("entity", gameListJsonArray.toString());
                    context.sendBroadcast(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.get_gamelist_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Unlike a JSON failure, a transport error shows no toast; only its message is logged.
        Logger.log("connect onFailure:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
