// Plain stand-in for an Appnext native ad (an ad service, not rebuilt here).
package com.appnext.appnextsdk.API;

public class AppnextAd {

    private final String adTitle, storeRating, buttonText, imageURL;

    public AppnextAd(String adTitle, String storeRating, String buttonText, String imageURL) {
        this.adTitle = adTitle;
        this.storeRating = storeRating;
        this.buttonText = buttonText;
        this.imageURL = imageURL;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getStoreRating() {
        return storeRating;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getImageURL() {
        return imageURL;
    }
}
