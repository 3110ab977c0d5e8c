// Plain stand-in for the Tapjoy connect callback (an offer wall service, not rebuilt here).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
