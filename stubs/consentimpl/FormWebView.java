// Stand-in for the consent form's web view: shows the form page and passes events to it.
package consentimpl;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public class FormWebView extends WebView {
    /** Test hook: the form web view created last, so a test can finish its page load. */
    public static FormWebView latest;

    final ConsentFormImpl form;

    FormWebView(Context context, ConsentFormImpl form) {
        super(context);
        this.form = form;
        latest = this;
    }

    /** Fires a DOM event of that name on the page's window, with args as its detail. */
    public void dispatchEvent(String name, String args) {
        evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name)
                + ", {detail: " + JSONObject.quote(args) + "}));", null);
    }
}
