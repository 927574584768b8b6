// Stand-in for the consent form's web view client: a finished page counts as loaded, and the
// page reports the user's choice by navigating to consent://choice?status=<n>&given=<1|0>.
package consentimpl;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FormWebViewClient extends WebViewClient {
    private final FormWebView formView;

    public FormWebViewClient(FormWebView formView) {
        this.formView = formView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        formView.form.onPageLoaded();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("consent://")) {
            return false;
        }
        Uri choice = Uri.parse(url);
        formView.form.onChoice(Integer.parseInt(choice.getQueryParameter("status")),
                "1".equals(choice.getQueryParameter("given")));
        return true;
    }
}
