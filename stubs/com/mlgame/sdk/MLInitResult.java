/* Stand-in for the channel SDK's init result (com.mlgame.sdk); the stand-in never fails to init. */
package com.mlgame.sdk;

public class MLInitResult {
}
