/* Stand-in for the channel SDK's screen capture callback type (com.mlgame.sdk). */
package com.mlgame.sdk;

public interface IScreenCapturerCallBack {
}
