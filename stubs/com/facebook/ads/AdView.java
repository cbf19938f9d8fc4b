// Stand-in for an ad service's banner view: the app only declares fields of this type.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
