// Plain stand-in for the Adscend reward callback (an offer wall service, not rebuilt here).
package com.adscendmedia.sdk.b;

import java.util.ArrayList;
import java.util.Map;

public interface b_2 {
    void a(ArrayList<Map<String, String>> userRewards);

    void a(Object error);
}
