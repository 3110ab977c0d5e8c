// Plain stand-in for the Appnext video end callback (an ad service, not rebuilt here).
package com.appnext.core.callbacks;

public interface OnVideoEnded {
    void videoEnded();
}
