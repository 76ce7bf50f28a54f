package com.solnomex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ml.utils.LoadingDialog;
import com.ml.utils.ResourceHelper;
import com.mlgame.MLGameSDK;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.MLHttpUtils;
import com.solnomex.utils.HttpProxy;

import java.util.Map;

/**
 * Base of the account screens: they run full screen, and SystemUiListener hides the system bars
 * again whenever they come back.
 */
public class MLbaseActivity extends Activity {
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        hideSystemUI();
    }

    void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** The view with the id "R.id." + name in this screen's layout. */
    final <T extends View> T view(String name) {
        return findViewById(ResourceHelper.getIdentifier(this, "R.id." + name));
    }

    final String string(String name) {
        return getString(ResourceHelper.getIdentifier(this, "R.string." + name));
    }

    /** Opens another account screen in place of this one. */
    final void goTo(Class<?> screen, Bundle extras) {
        startActivity(new Intent(this, screen).putExtras(extras == null ? new Bundle() : extras));
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Posts the params, with the channel and the signature the account server checks, to its path
     * off the main thread: 11 with the loading text, then okCode with the answer or 10 with
     * hw_yy_login_10, then 12 go to the handler.
     */
    final void post(final String path, final Map<String, String> params, final Handler handler, final int okCode, final String loadingText) {
        final String failed = string("hw_yy_login_10");
        new Thread() {
            @Override
            public void run() {
                params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
                Map headers = MLHttpUtils.getHeaderParams();
                headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
                handler.obtainMessage(11, loadingText).sendToTarget();
                if (HttpProxy.sendPost(HttpProxy.getLoginUrl() + path, params, headers)) {
                    handler.obtainMessage(okCode, HttpProxy.getResult()).sendToTarget();
                } else {
                    handler.obtainMessage(10, failed).sendToTarget();
                }
                handler.obtainMessage(12).sendToTarget();
            }
        }.start();
    }

    /** The messages every account screen takes: 10 toasts the text, 11 shows it in the loading dialog, 12 hides that. */
    final void showMessage(Message message) {
        if (message.what == 10) {
            Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();
        } else if (message.what == 11) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = LoadingDialog.createLoadingDialog(this, message.obj.toString(), null, null);
            loadingDialog.show();
        } else if (message.what == 12 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** A login the account server accepted: its token is cached and handed to the SDK. */
    final void finishLogin(String loginType, String accessToken, String guestFlag) {
        getSharedPreferences("AccountMsg", MODE_PRIVATE).edit().putString("sdk_login_type", loginType).commit();
        MLSDK.getInstance().setCache("accessToken", accessToken);
        MLSDK.getInstance().setCache("guestFlag", guestFlag);
        MLGameSDK.getInstance().loginFinished(accessToken);
        finish();
    }
}
