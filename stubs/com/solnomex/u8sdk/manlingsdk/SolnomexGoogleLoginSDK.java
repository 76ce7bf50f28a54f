/* Stand-in for the Google sign-in wrapper: that service can't be reached here, so login() says so. */
package com.solnomex.u8sdk.manlingsdk;

import android.widget.Toast;

import com.mlgame.sdk.MLSDK;

public class SolnomexGoogleLoginSDK {
    private static final SolnomexGoogleLoginSDK instance = new SolnomexGoogleLoginSDK();

    public static SolnomexGoogleLoginSDK getInstance() {
        return instance;
    }

    public void login() {
        Toast.makeText(MLSDK.getInstance().getContext(), "Google sign-in is not available here", Toast.LENGTH_SHORT).show();
    }
}
