/*
 * Contract a web screen uses to run its page. The screen calls attach first, then loads content,
 * and forwards its activity and permission results so that the page's pending requests complete.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * What a web screen asks of its page: load a URL or HTML, the history, and the results (file
 * choosing, permissions) the page asked for through the screen.
 */
public interface WebController {
    /** Binds the page to the screen hosting it (file choosers and permissions go through it). */
    void attach(Activity activity);

    void loadUrl(String url);

    void loadData(String data, String mimeType, String encoding);

    /** The page's URL, empty before any page. */
    String getUrl();

    boolean canGoBack();

    void goBack();

    /**
     * The hosting screen forwards every result here; an implementation ignores request codes it
     * did not start.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
