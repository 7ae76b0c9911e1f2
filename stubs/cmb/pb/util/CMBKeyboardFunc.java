/*
 * Stand-in for China Merchants Bank's pay keyboard helper (CMBKeyboardFunc), which can't be had
 * here: the bank's secure keyboard is not there, so HandleUrlCall takes no URL (returns false)
 * and the web view goes on as for any other link; no payment is made through it.
 */
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
