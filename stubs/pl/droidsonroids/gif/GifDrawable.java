package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's drawable (its decoder is native Android code that can't load
 * on the JVM): shows the first frame of the GIF resource, without animation.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources resources, int id) throws IOException {
        super(resources, decodeFirstFrame(resources, id));
    }

    private static Bitmap decodeFirstFrame(Resources resources, int id) throws IOException {
        Bitmap bitmap;
        try {
            // One still frame; the library's GifDrawable decodes every frame and animates them.
            bitmap = BitmapFactory.decodeResource(resources, id);
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        if (bitmap == null) {
            throw new IOException("Resource " + id + " is not a decodable GIF");
        }
        return bitmap;
    }
}
