/*
 * Stand-in for android-gif-drawable's GifImageView. The real one decodes GIFs with a native
 * Android library that cannot load on the JVM, so here it is a plain ImageView: a cut-scene set
 * with setBackgroundResource shows as a still image.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
