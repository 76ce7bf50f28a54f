/* Stand-in for the channel SDK's pay result (com.mlgame.sdk): whether the order was paid. */
package com.mlgame.sdk;

public class MLPayResult {
    final boolean paid;

    public MLPayResult(boolean paid) {
        this.paid = paid;
    }
}
