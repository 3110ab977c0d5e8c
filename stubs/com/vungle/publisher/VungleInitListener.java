// Plain stand-in for the Vungle SDK's set-up callback (an ad service, not rebuilt here).
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
