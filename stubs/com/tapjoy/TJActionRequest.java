// Plain stand-in for a Tapjoy action request (an offer wall service, not rebuilt here).
package com.tapjoy;

public interface TJActionRequest {
}
