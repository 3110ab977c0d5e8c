// Plain stand-in for a Tapjoy error (an offer wall service, not rebuilt here).
package com.tapjoy;

public class TJError {
}
