/*
 * Lets Java callers load a url into an ImageView with one call, optionally with an error drawable
 * and a listener. Each call builds an ImageRequest and enqueues it on Coil's app-wide loader, so
 * loading is asynchronous and the method returns before the image appears.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

/** Loads images from URLs into ImageViews through Coil (its app-wide image loader). */
public final class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns a new wrapper on every call, not a shared one; all of them enqueue on the same Coil
     * loader.
     */
    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    public void load(String url, ImageView view) {
        Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context).data(url).target(view).build());
    }

    /** Shows errorRes when the load fails; the listener hears how the load ends. */
    public void loadWithErrorImage(String url, ImageView view, int errorRes, ImageRequest.Listener listener) {
        Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context).data(url).target(view)
                .error(errorRes).listener(listener).build());
    }
}
