/* Stand-in for the Facebook sign-in wrapper: that service can't be reached here, so login() says so. */
package com.solnomex.u8sdk.manlingsdk;

import android.widget.Toast;

import com.mlgame.sdk.MLSDK;

public class SolnomexFacebookLoginSDK {
    private static final SolnomexFacebookLoginSDK instance = new SolnomexFacebookLoginSDK();

    public static SolnomexFacebookLoginSDK getInstance() {
        return instance;
    }

    public void login() {
        Toast.makeText(MLSDK.getInstance().getContext(), "Facebook sign-in is not available here", Toast.LENGTH_SHORT).show();
    }
}
