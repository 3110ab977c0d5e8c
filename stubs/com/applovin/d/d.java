// Plain stand-in for the AppLovin SDK's ad listener type (an ad service, not rebuilt here).
package com.applovin.d;

public interface d {
}
