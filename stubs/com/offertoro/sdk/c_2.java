// Plain stand-in for the OfferToro SDK's settings (an offer wall service, not rebuilt here).
package com.offertoro.sdk;

public class c_2 {

    private static final c_2 instance = new c_2();

    public static c_2 a() {
        return instance;
    }

    public void a(String appId, String secretKey, String userId) {
        // The stand-in's wall reaches no server, so the credentials are not kept.
    }
}
