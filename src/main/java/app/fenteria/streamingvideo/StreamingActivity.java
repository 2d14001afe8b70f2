/*
 * Reads the link and the episode from the Intent, titles the screen with the episode name, and
 * loads the link in a WebView built in code with JavaScript turned on. Both extras must be
 * present, or the first getter call on null throws.
 */
package app.fenteria.streamingvideo;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.fenteria.streamingvideo.Models.Episodio;
import app.fenteria.streamingvideo.Models.LinkEpisodio;

/** Plays the chosen link ("linkEpisodio") of an episode ("episodio") in a WebView. */
public class StreamingActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkEpisodio link = (LinkEpisodio) getIntent().getSerializableExtra("linkEpisodio");
        Episodio episodio = (Episodio) getIntent().getSerializableExtra("episodio");
        setTitle(episodio.getNomeEpisodio());
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages opened inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(link.getLinkEpisodio());
    }
}
