/*
 * Shows the first-run terms screen. onCreate reads the two tick states from the "AccountMsg"
 * preferences and draws each tick box as selected or normal. It then hands all eight buttons to
 * one ServiceFirstClickListener built around this activity. The fields are package-visible, so
 * that listener and tests in this package can reach the buttons and both flags.
 */
package com.solnomex.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ml.utils.ResourceHelper;

/**
 * The first-run terms: two boxes to tick, the four links to the terms, exit, and accept, which opens
 * LoginActivity.
 */
public class ServiceFirstActivity extends MLbaseActivity {
    Button fwCheckButton;
    Button praCheckButton;
    Button exitButton;
    Button loginButton;
    Button serviceButton;
    Button protocolButton;
    Button privacyButton;
    Button protocolLinkButton;
    /**
     * Both flags start from the stored "fwService" and "praService" values. A missing key reads as
     * false, so on a first run both boxes show unticked.
     */
    boolean fwChecked;
    boolean praChecked;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_service_first"));
        prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        fwCheckButton = view("hw_first_fw_check");
        praCheckButton = view("hw_first_pra_check");
        exitButton = view("hw_first_exit");
        loginButton = view("hw_first_login");
        serviceButton = view("hw_first_service");
        protocolButton = view("hw_first_protocol");
        privacyButton = view("hw_first_privacy");
        protocolLinkButton = view("hw_first_protocol_link");
        fwChecked = prefs.getBoolean("fwService", false);
        praChecked = prefs.getBoolean("praService", false);
        // The drawable is chosen only here, from the flag just read; nothing in this class redraws
        // a box after onCreate.
        fwCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(this,
                fwChecked ? "R.drawable.hw_service_first_sel" : "R.drawable.hw_service_first_nor"));
        praCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(this,
                praChecked ? "R.drawable.hw_service_first_sel" : "R.drawable.hw_service_first_nor"));
        ServiceFirstClickListener listener = new ServiceFirstClickListener(this);
        for (View button : new View[]{fwCheckButton, praCheckButton, exitButton, loginButton, serviceButton, protocolButton,
                privacyButton, protocolLinkButton}) {
            button.setOnClickListener(listener);
        }
    }
}
