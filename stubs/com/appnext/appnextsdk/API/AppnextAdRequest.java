// Plain stand-in for an Appnext native ads request (an ad service, not rebuilt here).
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {

    int count = 1;

    public AppnextAdRequest setCount(int count) {
        this.count = count;
        return this;
    }
}
