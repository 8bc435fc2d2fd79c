package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's view (its decoder is native Android code that can't load on
 * the JVM): a plain ImageView that shows a GifDrawable like any drawable.
 */
public class GifImageView extends ImageView {

    /**
     * The only constructor here; the library's view has more.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
