// Plain stand-in for a Tapjoy placement (an offer wall service, not rebuilt here): a request
// succeeds with content ready at once, and shown content is dismissed at once.
package com.tapjoy;

public class TJPlacement {

    private final TJPlacementListener listener;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds; the real request asks Tapjoy's server and can call onRequestFailure.
     */
    public void requestContent() {
        Tapjoy.post(new Runnable() {
            public void run() {
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        Tapjoy.post(new Runnable() {
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
