// Stand-in for an ad service's banner: it shows no ad.
package com.ralvodor.gofitness.ads;

public class BannerSoma {
    public void hide_banner() {
    }

    public void show_banner() {
    }
}
