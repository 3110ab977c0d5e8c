// Plain stand-in for the OfferToro offer wall callback (an offer wall service, not rebuilt here).
package com.offertoro.sdk.e;

public interface a_2 {
    void a();

    void a(String error);

    void b();

    void c();

    void a(double credits, double totalCredits);
}
