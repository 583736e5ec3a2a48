// Stand-in for Google Mobile Ads' AdRequest (ads SDK not served): a request the plain ad service always fills.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
