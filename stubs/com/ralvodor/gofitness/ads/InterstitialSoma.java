// Stand-in for an ad service's interstitial: it loads and shows no ad.
package com.ralvodor.gofitness.ads;

public class InterstitialSoma {
    public void get_new_banner() {
    }

    public void want_interstitial() {
    }
}
