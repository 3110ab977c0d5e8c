// Plain stand-in for the Vungle SDK's ad settings (an ad service, not rebuilt here).
package com.vungle.publisher;

public class AdConfig {
}
