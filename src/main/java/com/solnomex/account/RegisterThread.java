/*
 * Background thread that registers the guest account held by LoginActivity. It builds the form,
 * RSA-encrypts the password, signs the request, and posts to the Register endpoint. Progress and
 * outcome reach the activity only through SendToHandler: code 11 before the request, 20 with the
 * reply on success, 10 with a message on failure, and 12 at the end.
 */
package com.solnomex.account;

import com.solnomex.utils.HttpProxy;
import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.MLHttpUtils;
import com.mlgame.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterThread extends Thread {
	final LoginActivity activity;

	RegisterThread(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final void run() {
		// Every form field must be in params before Sign runs, because the signature covers params
		// and headers; a field added later would not be signed.
		Map params = new HashMap();
		params.put("channelId",
				Integer.toString(MLSDK.getInstance().getCurrChannel()));
		params.put("userName", this.activity.guest_Username);
		params.put("solnomex", "haiwai");
		params.put("password", RSAUtils.encrypt(this.activity.guest_Password,
				MLSDK.getInstance().getPublicKey(), "utf-8"));

		Map headers = MLHttpUtils.getHeaderParams();
		headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers,
				MLSDK.getInstance().getAppKey()));

		// Code 11 is sent before the blocking post, so the activity can react while the request is
		// in flight.
		activity.SendToHandler(11,
				activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_9")));

		// sendPost blocks this thread; getResult is read only after it returns, for both the
		// success body and the failure body.
		boolean result = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Register", params, headers);
		if(result){
			activity.SendToHandler(20, HttpProxy.getResult());
		}else{
			String message = HttpProxy.getResult();
			// An empty failure body, or one that is not JSON, gets the generic hw_yy_login_10 text.
			if (message != null && message.length() > 0) {
				try {
					JSONObject obj = new JSONObject(message);
					message = obj.optString("msg");
					activity.SendToHandler(10, message);
				} catch (JSONException e) {
					activity.SendToHandler(10,
							activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_10")));
				}
			} else {
				activity.SendToHandler(
						10,
						activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_10")));
			}
		}
		// Code 12 follows both the success and the failure branch, so the activity gets it once
		// the reply has been handled either way.
		activity.SendToHandler(12, null);
	}
}
