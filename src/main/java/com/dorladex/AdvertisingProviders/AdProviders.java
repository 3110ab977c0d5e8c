/*
 * Builds six providers from one Context and hands them out through getters. Each provider's SDK
 * setup therefore runs once, when AdProviders is constructed. The Tapjoy, SuperRewards and
 * OfferToro constructors cast the Context to Activity, so any other Context fails here with
 * ClassCastException.
 */
package com.dorladex.AdvertisingProviders;

import android.content.Context;

public class AdProviders {
    private TapjoyProvider tapjoy;
    private AdscendProvider adscend;
    private SuperRewardsProvider superRewards;
    private VungleProvider vungle;
    private OfferToroProvider offerToro;
    private AppnextProvider appnext;

    /**
     * All six are created eagerly. No field is reassigned afterwards, so each getter returns the
     * same instance for the life of this object.
     */
    public AdProviders(Context context) {
        tapjoy          = new TapjoyProvider(context);
        adscend         = new AdscendProvider(context);
        superRewards    = new SuperRewardsProvider(context);
        vungle          = new VungleProvider(context);
        offerToro       = new OfferToroProvider(context);
        appnext         = new AppnextProvider(context);
    }

    public TapjoyProvider getTapjoy() {
        return tapjoy;
    }

    public AdscendProvider getAdscend() {
        return adscend;
    }

    public SuperRewardsProvider getSuperRewards() {
        return superRewards;
    }

    public VungleProvider getVungle() {
        return vungle;
    }

    public OfferToroProvider getOfferToro() {
        return offerToro;
    }

    public AppnextProvider getAppnext() {
        return appnext;
    }
}
