/*
 * Plays a live TV channel full screen and hosts a chat side panel beside the player. A channel
 * string from the launching intent is split into alternative entries, and each entry is resolved
 * to a playable address in one of three ways: used directly, extracted from a hidden web page, or
 * cut out of a downloaded text playlist by filter rules kept in shared preferences. Once an
 * address is known, playStream hands it to a single static player, positions an optional logo over
 * the picture and wires the fullscreen and track buttons. A player listener counts stalls and
 * moves on to the next entry, or shows the retry panel when none are left. Chat messages are
 * loaded and posted through a request queue.
 */
package com.ww.ethiopiantv;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import auth.SignedInUser;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.auth.FirebaseAuth;

import compat.CompatActivity;

import extractor.ExtractorsProvider;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import media.ChatErrorListener;
import media.ChatLoadListener;
import media.DataSourceProvider;
import media.MessagePostErrorListener;
import media.MessagePostRequest;
import media.MessageSentListener;
import media.TrackDialogDismissListener;
import cc.TrackSelectionDialog;

import metadata.MetadataBlock;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import playback.DeviceDetails;
import playback.MediaDetails;
import playback.MediaEntry;
import playback.PlaybackError;
import playback.PlaybackParams;
import playback.PlayerApi;
import playback.PlayerBuilder;
import playback.PlayerEngine;
import playback.SourceFactorySupplier;
import playback.TrackChooserSupplier;
import playback.TrackInfo;

import request.NetRequest;
import request.RetrySettings;

import selection.TrackChoiceParams;
import selection.TrackChooser;

import source.MediaSourceProvider;

import text.CueSet;

import toolbox.RequestQueues;
import toolbox.TextRequest;

import util.Checks;

import video.VideoDimensions;

/**
 * Most state lives in public fields shared by the click handlers, the two AsyncTask subclasses and
 * the WebView client, so the order in which those fields are written matters. For example,
 * loadChannel must set streamUrl, originUrl, fallbackUrl and referer before a PlaylistFetchTask
 * reads them.
 */
public class VideoStream extends CompatActivity {
    /*media player*/
    public static PlayerEngine player;
    /**
     * Static, like player, so the single player and its view are shared by every instance of this
     * activity rather than owned per instance.
     */
    public static PlayerView playerView;

    /**
     * channelData is the raw "|"-separated channel string from the intent. sourceUrls holds the
     * comma-separated source templates after the fixError substitutions have been applied. Entries
     * pick one of these templates by index.
     */
    public String channelData = "", tuSource = "", sourceUrls[], fixRules = "";
    /**
     * The alternative entries for this channel. loadChannel reads one by index, and the player
     * listener advances through them when playback keeps stalling.
     */
    public String channelEntries[];
    public ProgressBar loadingIndicator;
    public ImageView logoView;
    public LinearLayout retryLayout, chatLayout;
    public Button tryAgainButton;
    /**
     * trackDialogShown stops a second track dialog from opening. Nothing in this class sets it
     * back to false.
     */
    public boolean fullscreen = false, trackDialogShown;
    public ImageButton fullscreenButton;
    public SharedPreferences prefs;
    /**
     * notPlayPattern marks addresses that must not be played. userAgentOverride, allowedHosts and
     * streamHostMarker are filled only for "web:" entries and drive loadWebStream.
     */
    public String imageRules = "", notPlayPattern = "", userAgentOverride = "", allowedHosts = "", streamHostMarker = "";
    /**
     * streamUrl is the entry's address before resolution, and playUrl is what is finally handed to
     * the player. originUrl and fallbackUrl hold the filter strings for the first and second
     * playlist passes.
     */
    public String streamUrl = "", originUrl = "", playUrl = "", fallbackUrl = "", extraUrl = "", referer = "";
    /**
     * channelNumber selects logo rules in playStream. retryCount counts loadWebStream attempts and
     * is capped at 5 in PlaylistFetchTask.onPostExecute.
     */
    public int channelNumber = 0, retryCount = 0;

    /**
     * Tells the retry paths whether to reload the hidden web page or to fetch the playlist again.
     */
    public Boolean isWebSource = false;

    /*Messaging*/
    public ListView messageList;
    public ProgressBar messageProgress;
    /**
     * Static, so it reflects whichever instance last ran onCreate, onResume or onStop.
     */
    public static boolean isActive;
    public EditText messageInput;
    public ImageView messageCloseButton;
    public ArrayList<HashMap<String, String>> messages;
    public SimpleAdapter messageAdapter;
    /**
     * channelIndex is the next entry to try, because loadChannel increments it before using its
     * argument. messageCount gates sending: a message goes out only while it is at most 2, and
     * this class never changes it.
     */
    public int channelIndex = 0, messageCount = 0;
    public String messageTime = "";

    public TrackChooser trackChooser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_item);

        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            Bundle extras = getIntent().getExtras();
            // The extras must carry "tvCh" and "tvNum". A missing bundle or value throws here and
            // ends setup through the outer catch.
            channelData = (String) extras.get("tvCh");
            channelNumber = (int) extras.get("tvNum");
            retryCount = 0;

            loadingIndicator = findViewById(R.id.progress);
            loadingIndicator.setVisibility(View.VISIBLE);
            logoView = findViewById(R.id.imageLogo);
            logoView.setVisibility(View.GONE);
            retryLayout = findViewById(R.id.retry);
            tryAgainButton = findViewById(R.id.tryAgain);
            chatLayout = findViewById(R.id.messageLayout);
            retryLayout.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);

            // Retry plays the known address again unless it is empty or matches notPlayPattern. In
            // either of those cases it resolves the channel again, through the web page or the
            // playlist, depending on the current entry's kind.
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLayout.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.GONE);
                    // Resetting the counter gives the web path a fresh allowance of 5 attempts
                    // before onPostExecute gives up.
                    retryCount = 0;

                    if (!playUrl.equals("")) {
                        if (notPlayPattern.equals("")) {
                            playStream();
                        } else {
                            if (!playUrl.contains(notPlayPattern)) {
                                playStream();
                            } else {
                                if (isWebSource) {
                                    loadWebStream();
                                } else {
                                    new PlaylistFetchTask(streamUrl, originUrl).execute();
                                }
                            }
                        }
                    } else {
                        if (isWebSource) {
                            loadWebStream();
                        } else {
                            new PlaylistFetchTask(streamUrl, originUrl).execute();
                        }
                    }
                }
            });

            playerView = findViewById(R.id.videoView);
            fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_button);

            // Must run after playerView is assigned just above, because initPlayer attaches the
            // new player to it.
            initPlayer();

            prefs = getSharedPreferences("selectedPrefs", MODE_PRIVATE);
            imageRules = prefs.getString("imageSource", "");
            tuSource = prefs.getString("TU", "");
            fixRules = prefs.getString("fixError", "");
            notPlayPattern = prefs.getString("notPlay", "");
            String urls = tuSource;
            String exSubStr;

            // Each comma-separated fixError rule reads "old" + "s/" + "new", and every occurrence
            // of old in the TU string is replaced by new. If there is no "s/" part, old is
            // removed. For example, the rule "hostAs/hostB" turns "x.hostA/ch_id" into
            // "x.hostB/ch_id".
            if (!fixRules.equals("")) {
                String changeText[] = fixRules.split(",");

                for (int i = 0; i < changeText.length; i++) {
                    // Only the text between the first and second "s/" is used as the replacement.
                    // Anything after a second "s/" is dropped.
                    String reCh[] = changeText[i].split("s/");
                    exSubStr = reCh.length > 1 ? reCh[1] : "";
                    urls = urls.replace(reCh[0], exSubStr);
                }
            }

            sourceUrls = urls.split(",");
            // "|" is escaped because String.split takes a regular expression, in which a bare "|"
            // would match the empty string.
            channelEntries = channelData.split("\\|");
            // Starts with the first entry. If it fails, the player listener calls loadChannel
            // again with the next index.
            loadChannel(0);
            isActive = true;

            messages = new ArrayList<>();
            messageList = findViewById(R.id.lv_items);
            messageInput = findViewById(R.id.messageTextField);
            messageProgress = findViewById(R.id.message_progress);
            messageCloseButton = findViewById(R.id.messageOffButton);

            ImageView sendBtn = findViewById(R.id.sendButton);
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();//hide keyboard to see message
                    String splittedMsg[];
                    StringBuilder messageBuilder = new StringBuilder();
                    String finalMsg, userName = "";
                    // A message can be sent only by a signed-in user. The name shown is the first
                    // five characters of the user's identifier.
                    SignedInUser firebaseUser = FirebaseAuth.getInstance().f;

                    if (firebaseUser != null) {
                        messageProgress.setVisibility(View.VISIBLE);
                        userName = firebaseUser.getIdentifier();
                        char c[] = userName.toCharArray();

                        // Identifiers of four characters or fewer leave the name empty, and the
                        // check further down then drops the message without posting it.
                        if (c.length > 4) {
                            for (int i = 0; i < 5; i++) {
                                messageBuilder.append(c[i]);
                            }
                        }
                    } else {
                        Toast.makeText(VideoStream.this, R.string.not_signUp, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    splittedMsg = messageInput.getText().toString().split("\n");
                    finalMsg = "";

                    // Blank lines are dropped, each kept line is trimmed, and runs of spaces
                    // inside it collapse to one. A newline is added after a kept line unless it is
                    // the last element of the split. For example, "hi   there\n\nbye" becomes "hi
                    // there\nbye".
                    for (int i = 0; i < splittedMsg.length; i++) {
                        if (!splittedMsg[i].trim().isEmpty()) {
                            finalMsg += splittedMsg[i].trim().replaceAll(" +", " ");
                            if (i < splittedMsg.length - 1) {
                                finalMsg += "\n";
                            }
                        }
                    }

                    if (!finalMsg.isEmpty() && !messageBuilder.toString().isEmpty()) {
                        if (messageCount <= 2) {
                            try {
                                // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so the
                                // fourth token is the time. For example, "14:07:33" yields
                                // messageTime "14:07". If parsing fails, the previous messageTime
                                // is kept.
                                String dateSplit[] = Calendar.getInstance().getTime().toString().split(" ");
                                String timeSplit[] = dateSplit[3].split(":");
                                messageTime = timeSplit[0] + ":" + timeSplit[1];
                            } catch (Exception ignored) {
                            }

                            messageInput.setText("");
                            String message = messageBuilder + " " + finalMsg;
                            // bWords is a comma-separated list. The message is flagged if it
                            // contains any non-empty entry, even inside a longer word, and the
                            // check also covers the five-character name prefix.
                            String notAllowed[] = prefs.getString("bWords", "").split(",");
                            Boolean notProper = false;

                            for (String s : notAllowed) {
                                if (!s.isEmpty() && message.contains(s)) {
                                    notProper = true;
                                    break;
                                }
                            }

                            // A clean message is posted to the chat address with any query string
                            // cut off at the first "?". A flagged message is not sent: it is only
                            // added to the local list, so the sender still sees it.
                            if (!notProper) {
                                String urlParts[] = prefs.getString("mUrl", "").split("\\?");
                                NetRequest postMessage = new MessagePostRequest(urlParts[0],
                                        new MessageSentListener(VideoStream.this, messageBuilder, finalMsg),
                                        new MessagePostErrorListener(VideoStream.this),
                                        messageBuilder, finalMsg);

                                // Each send builds a new request queue for its single request.
                                postMessage.retryPolicy = new RetrySettings(50000, 0);
                                RequestQueues.newQueue(VideoStream.this).add(postMessage);
                            } else {
                                addMessage(messageTime, messageBuilder.toString(), finalMsg);
                                refreshMessageList();
                                messageProgress.setVisibility(View.GONE);
                            }
                        } else {
                            messageProgress.setVisibility(View.GONE);
                            Toast.makeText(VideoStream.this, R.string.max_limit,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        messageProgress.setVisibility(View.GONE);
                    }
                }
            });

            // Hides the keyboard before sliding the panel out. The layout is set to GONE right
            // after the animation starts.
            messageCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();//hide keyboard to see message

                    Animation animTop = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_right);
                    chatLayout.startAnimation(animTop);
                    chatLayout.setVisibility(View.GONE);
                }
            });

            RelativeLayout messageOnButton = playerView.findViewById(R.id.chatOnButton);
            final String chatHeader = prefs.getString("chatHeader", "");

            // A chatHeader of "hide" removes the chat button. An empty value keeps the button but
            // hides the header text. Any other value is shown as the header.
            if (chatHeader.equals("hide")) {
                messageOnButton.setVisibility(View.GONE);
            } else {
                messageOnButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView headerText = findViewById(R.id.chat_header);
                        if (chatHeader.equals("")) {
                            headerText.setVisibility(View.GONE);
                        } else {
                            headerText.setText(chatHeader);
                            headerText.setVisibility(View.VISIBLE);
                        }

                        chatLayout.setVisibility(View.VISIBLE);
                        Animation animTop = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_left);
                        chatLayout.startAnimation(animTop);

                        // Unlike posting, loading uses the full mUrl including its query string.
                        // The listeners receive the activity so they can fill and refresh the
                        // message list.
                        String url = prefs.getString("mUrl", "");
                        messageProgress.setVisibility(View.VISIBLE);
                        NetRequest v = new TextRequest(0, url,
                                new ChatLoadListener(VideoStream.this), new ChatErrorListener(VideoStream.this));
                        v.retryPolicy = new RetrySettings(50000, 0);
                        RequestQueues.newQueue(VideoStream.this).add(v);
                    }
                });
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the single player from a data source provider, extractors and the track chooser, then
     * attaches it to playerView and registers PlayerEventListener. Any failure is swallowed and
     * leaves player null, and the lifecycle methods below then fail when they call it.
     */
    public final void initPlayer() {
        try {
            DataSourceProvider dataSourceProvider = new DataSourceProvider(VideoStream.this);

            trackChooser = new TrackChooser(VideoStream.this);

            /*Build the player with the track chooser and the media source provider*/
            PlayerBuilder configuration = new PlayerBuilder(VideoStream.this);
            MediaSourceProvider sourceFactory = new MediaSourceProvider(dataSourceProvider, new ExtractorsProvider());

            // Each setter step is guarded by a check that the builder has not been built yet. The
            // built flag is raised only after both suppliers are in place.
            Checks.checkState(!configuration.built);
            configuration.sourceFactorySupplier = new SourceFactorySupplier(sourceFactory, 1);
            Checks.checkState(!configuration.built);
            Objects.requireNonNull(trackChooser);
            configuration.trackChooserSupplier = new TrackChooserSupplier(trackChooser, 3);
            Checks.checkState(!configuration.built);
            configuration.built = true;
            // The player is stored in the static field, so a second instance of this activity
            // would replace the one the first instance is controlling.
            player = new PlayerEngine(configuration, null);

            playerView.setPlayer(player);

            player.listeners.add(new PlayerEventListener());
        } catch (Exception ignored) {
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus. The resulting exception is caught, and
     * nothing is hidden in that case.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Resolves a "web:" entry by loading its page in an off-screen WebView and watching the
     * requests the page makes. Without a usable network it goes straight to the retry panel. Each
     * call counts toward retryCount.
     */
    public final void loadWebStream() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is looked up three times. A null at the first lookup
            // short-circuits the other two.
            Boolean connected = connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected();

            if (connected) {
                retryCount++;
                String ref, cookie;
                String pageAndAgent[];
                ref = prefs.getString("webRef", "");
                cookie = prefs.getString("webCookie", "");
                WebView webView = new WebView(this);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // Network loads for the page are blocked here. Responses are supplied instead from
                // shouldInterceptRequest, either fetched with OkHttp or left null.
                webView.getSettings().setBlockNetworkImage(true);
                webView.getSettings().setBlockNetworkLoads(true);
                webView.getSettings().setDomStorageEnabled(true);
                // userAgentOverride has the form page + "Agent:" + agent. Only the part after the
                // first "Agent:" becomes the user agent, and the part before it is the page that
                // gets loaded.
                pageAndAgent = userAgentOverride.split("Agent:");

                if (pageAndAgent.length > 1) {
                    webView.getSettings().setUserAgentString(pageAndAgent[1]);
                }

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView mainView, WebResourceRequest request) {
                        String sourceUrl = request.getUrl().toString();
                        WebResourceResponse webResourceResponse = null;

                        try {
                            // An empty streamHostMarker is contained in every URL, so in that case
                            // every request takes this branch.
                            if (sourceUrl.contains(streamHostMarker)) {
                                if (sourceUrl.contains(".m3u8")) {
                                    playUrl = sourceUrl;
                                    // Requests arrive on the WebView's thread; the player and views
                                    // are used on the UI thread.
                                    runOnUiThread(VideoStream.this::playStream);
                                } else {
                                    // A request to the stream host that is not itself a .m3u8 file
                                    // is downloaded and cut with the origin filters. The task then
                                    // plays or retries on its own.
                                    new PlaylistFetchTask(sourceUrl, originUrl).execute();
                                }
                            } else {
                                /*Fetch allowed requests with the saved referer and cookie*/
                                Boolean canAccept = true;

                                // "*" accepts every host. Otherwise allowedHosts is a
                                // ";"-separated list, and the URL is accepted when it contains any
                                // item. An empty allowedHosts splits into one empty item, which
                                // every URL contains.
                                if (!allowedHosts.equals("*")) {
                                    String validHosts[] = allowedHosts.split(";");

                                    for (int i = 0; i < validHosts.length; i++) {
                                        if (sourceUrl.contains(validHosts[i])) {
                                            canAccept = true;
                                            break;
                                        } else {
                                            canAccept = false;
                                        }
                                    }
                                }

                                if (canAccept) {
                                    // The fetch runs synchronously on the calling thread, using
                                    // the referer and cookie read from preferences when this
                                    // method ran. It builds a new client for each request.
                                    OkHttpClient client = new OkHttpClient();
                                    Request.Builder bu = new Request.Builder();
                                    bu.url(sourceUrl);
                                    bu.addHeader("Referer", ref);
                                    bu.addHeader("Cookie", cookie);
                                    Request build = bu.build();
                                    Call call = client.newCall(build);

                                    Response response = call.execute();
                                    // Passing null for both the MIME type and the encoding leaves
                                    // both unspecified. The body stream is handed to the WebView
                                    // to read.
                                    webResourceResponse = new WebResourceResponse(null, null,
                                            response.body().source().inputStream());
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // A null result is also returned when the host is rejected or the fetch
                        // throws.
                        return webResourceResponse;
                    }
                });
                webView.loadUrl(pageAndAgent[0]);
            } else {
                loadingIndicator.setVisibility(View.GONE);
                logoView.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts playback of playUrl unless it matches notPlayPattern. It then places the channel logo
     * and installs the fullscreen and track-dialog handlers. Any failure clears playUrl and shows
     * the retry panel.
     */
    public final void playStream() {
        try {
            if (!notPlayPattern.equals("") && playUrl.contains(notPlayPattern)) {
                return;
            }

            Uri uri = Uri.parse(playUrl);
            MediaEntry.Builder builder = new MediaEntry.Builder();
            builder.uri = uri;
            MediaEntry itemSource = builder.build();

            // Replaces whatever the player held with this one entry and starts it. Buffering and
            // state changes then arrive at PlayerEventListener.
            player.setMediaItems(ImmutableList.of(itemSource));
            player.prepare();
            player.setPlayWhenReady(true);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels, screenWidth = metrics.widthPixels;
            // offset is the width of the bar on each side of a 16:9 picture fitted to the screen
            // height. For a 2340x1080 screen, 1080*16/9 = 1920, so offset = (2340-1920)/2 = 210.
            // The value is negative when the screen is narrower than 16:9.
            int offset = (screenWidth - (screenHeight * 16 / 9)) / 2;
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) logoView.getLayoutParams();

            // imageSource is a list of rules separated by "&&". Each rule reads
            // "channels#width,height,left,bottom#imageUrl", where channels is comma-separated. For
            // example, "3,7#120,60,40,30#imgUrl" gives channel 7 a 120x60 logo with a left margin
            // of 40+offset and a bottom margin of 30.
            if (!imageRules.equals("")) {
                try {
                    String rules[] = imageRules.split("&&");
                    String singleRule[];
                    String channels[];
                    String logoParts[];
                    int logoWidth, logoHeight, logoLeft, logoBottom;

                    for (int i = 0; i < rules.length; i++) {
                        singleRule = rules[i].split("#");
                        channels = singleRule[0].split(",");
                        logoParts = singleRule[1].split(",");

                        for (int j = 0; j < channels.length; j++) {
                            // Every matching rule applies in order, so when several rules list the
                            // same channel, the last one decides the size and position. Each match
                            // also starts its own download.
                            if (channels[j].equals("" + channelNumber)) {
                                logoWidth = Integer.parseInt(logoParts[0]);
                                logoHeight = Integer.parseInt(logoParts[1]);
                                logoLeft = Integer.parseInt(logoParts[2]);
                                logoBottom = Integer.parseInt(logoParts[3]);
                                p.width = logoWidth;
                                p.height = logoHeight;
                                p.setMargins(logoLeft + offset, 0, 0, logoBottom);

                                logoView.setLayoutParams(p);
                                new ImageLoadTask(logoView).execute(singleRule[2]);//set logo
                                logoView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }//image edit end
            // The fullscreen toggle resets the logo to fixed margins of 90 left and 50 bottom, not
            // to the rule's values. In fit mode the side-bar offset is added back, because the
            // picture no longer reaches the screen edges.
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fullscreen) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        fullscreen = false;
                        ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) logoView.getLayoutParams();
                        // offset is captured from the enclosing call. The handler keeps the screen
                        // size as it was when playback started.
                        l.setMargins(offset + 90, 0, 0, 50);
                        logoView.setLayoutParams(l);

                    } else {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        fullscreen = true;
                        ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) logoView.getLayoutParams();
                        l.setMargins(90, 0, 0, 50);
                        logoView.setLayoutParams(l);

                    }
                }
            });

            /*TRACK DIALOG*/
            ImageView trackTextView = playerView.findViewById(R.id.exo_track_selection_view);
            trackTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog opens only when some current track group has a type listed in
                        // TrackSelectionDialog.TRACK_TYPES. It is also blocked once
                        // trackDialogShown has been set.
                        if (!trackDialogShown) {
                            ImmutableList<TrackInfo.Group> trackGroups = player.currentTracks().groups;
                            Boolean hasDifferentTracks = false;

                            for (TrackInfo.Group group : trackGroups) {
                                if (TrackSelectionDialog.TRACK_TYPES.contains(group.trackGroup.type)) {
                                    hasDifferentTracks = true;
                                    break;
                                }
                            }

                            if (hasDifferentTracks) {
                                trackDialogShown = true;
                                TrackSelectionDialog.newInstance(player, new TrackDialogDismissListener(VideoStream.this))
                                        .show(getFragmentHost(), null);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });/*TRACK DIALOG END*/

        } catch (Exception ignored) {
            // Clearing playUrl makes the retry button resolve the channel again instead of
            // replaying an address that failed.
            playUrl = "";
            loadingIndicator.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only pauses. The player stays prepared, so onResume can continue without rebuilding it.
        player.setPlayWhenReady(false);
        isActive = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
        // onResume also runs on first launch, after onCreate, so playback is requested as soon as
        // the player has media.
        playerView.setKeepScreenOn(true);
        isActive = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        player.setPlayWhenReady(false);
        // Stopped and released because the player is static and would otherwise outlive the
        // activity. A new instance builds a fresh one in initPlayer.
        player.stop();
        player.release();
    }

    /**
     * Switches entries on repeated stalls. onPlayerStateChanged counts reports of states 2 and 1,
     * and onPlaybackStateChanged acts when state 1 or 4 arrives with more stalls than the
     * threshold. Starting with a threshold of 1, two stall reports followed by state 1 or 4 move
     * to the next entry.
     */
    public final class PlayerEventListener implements PlayerApi.EventListener {
        public int stallCount = 0, stallThreshold = 1;

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            /*States 1 and 4 after repeated stalls: try the next channel source*/
            if (playbackState == 1 || playbackState == 4) {
                if (stallCount > stallThreshold) {
                    stallCount = 0;

                    // channelIndex already points past the entry that failed, because loadChannel
                    // increments it. Once every entry has been tried, the retry panel is shown.
                    if (channelIndex < channelEntries.length) {
                        loadChannel(channelIndex);
                    } else {
                        playerView.setKeepScreenOn(false);
                        loadingIndicator.setVisibility(View.GONE);
                        logoView.setVisibility(View.GONE);
                        retryLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Below the threshold, the player is simply prepared again on the same
                    // address.
                    playerView.setKeepScreenOn(true);
                    retryLayout.setVisibility(View.GONE);
                    player.prepare();
                }
            } else {
                playerView.setKeepScreenOn(true);
                retryLayout.setVisibility(View.GONE);
                player.prepare();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            /*States 2 and 1 show the loading indicator and count as a stall*/
            if (playbackState == 2 || playbackState == 1) {
                loadingIndicator.setVisibility(View.VISIBLE);
                playerView.setKeepScreenOn(true);
                stallCount++;
            } else {
                loadingIndicator.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
                stallCount = 0;
                // After any other state is reported, the threshold rises to 1000. From then on the
                // channel is almost never dropped for stalls, and only prepare is retried.
                stallThreshold = 1000;

                if (playWhenReady) {
                    playerView.setKeepScreenOn(true);
                } else {
                    playerView.setKeepScreenOn(false);
                }
            }
        }

        /**
         * The remaining callbacks are required by the listener interface and do nothing.
         */
        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onCommandsChanged(PlayerApi.CommandSet commands) {

        }

        @Override
        public void onSuppressionChanged(int reason) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onTracksChanged(TrackInfo tracks) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        @Override
        public void onCapabilitiesChanged(PlayerApi.Capabilities capabilities) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
        }

        @Override
        public void onMediaDetailsChanged(MediaDetails mediaDetails) {

        }

        @Override
        public void onPlayerError(PlaybackError error) {

        }

        @Override
        public void onFirstFrameRendered() {
        }

        @Override
        public void onMetadataBlock(MetadataBlock metadata) {

        }

        @Override
        public void onPlayerReset() {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onPositionDiscontinuity(PlayerApi.Position oldPosition, PlayerApi.Position newPosition, int reason) {

        }

        @Override
        public void onShuffleModeChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
        }

        @Override
        public void onPlayerErrorChanged(PlaybackError error) {

        }

        @Override
        public void onCues(List list) {

        }

        @Override
        public void onTrackChoiceParamsChanged(TrackChoiceParams parameters) {
        }

        @Override
        public void onCueSet(CueSet cues) {

        }

        @Override
        public void onPlaybackParamsChanged(PlaybackParams playbackParams) {

        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {

        }

        @Override
        public void onVideoDimensionsChanged(VideoDimensions videoSize) {
        }

        @Override
        public void onCuesCleared() {
        }

        @Override
        public void onSkipSilenceChanged(boolean skipSilenceEnabled) {

        }

        @Override
        public void onStateCodeChanged(int state) {

        }

        @Override
        public void onDeviceDetailsChanged(DeviceDetails deviceDetails) {

        }

        @Override
        public void onMediaEntryTransition(MediaEntry mediaEntry, int reason) {

        }
    }
    /*End Player Listener*/

    /*Add new message to the list*/
    public final void addMessage(String date, String userName, String message) {
        // creating new HashMap
        HashMap<String, String> messageMap = new HashMap<>();

        // adding each value to the HashMap key => value
        messageMap.put("date", date);
        messageMap.put("userName", userName);
        messageMap.put("message", message);

        if (messages != null) {
            messages.add(messageMap);
        }
    }

    /*Takes HH:mm from a timestamp of the form date"T"time, shifted by three hours*/
    public final String formatTime(String time) {
        try {
            String dateEx[] = time.split("T");
            String timeEx[] = dateEx[1].split(":");
            int h = ((Integer.parseInt(timeEx[0]) + 3));
            h = h > 23 ? (h - 24) : h;
            int m = (Integer.parseInt(timeEx[1]));

            return (String.format("%02d", h) + ":" + String.format("%02d", m));
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Resolves one channel entry. "id@n" expands source template n, and the resulting address is
     * split into stream URL, extra URL and referer on "#". The entry is then dispatched to direct
     * play, the web page path, or a playlist fetch.
     */
    public final void loadChannel(int index) {
        try {
            // Incremented before any step that can fail, so an entry that throws still counts as
            // tried, and the next call from the listener moves past it.
            channelIndex++;
            String channelUrl = channelEntries[index];
            int sourceIndex;

            String sourceExtra[] = channelUrl.split("@");

            // Template n is split on the literal "ww.mf" into the address template, the origin
            // filters and the fallback filters, and "ch_id" is replaced by the entry's id. For
            // example, "abc@2" with template "h/ch_id/listww.mfF1" becomes "h/abc/list" with
            // originUrl "F1".
            if (sourceExtra.length > 1) {
                sourceIndex = Integer.parseInt(sourceExtra[1]);
                String tempSplit[] = sourceUrls[sourceIndex].split("ww.mf");

                if (tempSplit.length > 1) {
                    // originUrl, fallbackUrl, extraUrl and referer are assigned only when this
                    // entry supplies them. Otherwise they keep the values set by an earlier entry.
                    originUrl = tempSplit[1];
                }

                if (tempSplit.length > 2) {
                    fallbackUrl = tempSplit[2];
                }

                channelUrl = tempSplit[0].replace("ch_id", sourceExtra[0]);
            }

            String refCookie[] = channelUrl.split("#");
            streamUrl = refCookie[0];

            if (refCookie.length > 1) {
                extraUrl = refCookie[1];

                if (refCookie.length > 2) {
                    referer = refCookie[2];
                }
            }

            // The test looks at the whole entry, including its "#" parts, while playUrl takes only
            // the part before the first "#".
            if (channelUrl.contains(".m3u8") || channelUrl.contains(".ts")) {
                playUrl = streamUrl;
                playStream();
            } else if (channelUrl.contains("web:")) {
                isWebSource = true;
                // After "web:" is removed, the rest is split on "Exrt:" into page plus agent,
                // allowed hosts and stream host marker. The last two are set only when all three
                // parts are present.
                String[] webExtra = streamUrl.replace("web:", "").split("Exrt:");
                userAgentOverride = webExtra[0];

                if (webExtra.length > 2) {
                    allowedHosts = webExtra[1];
                    streamHostMarker = webExtra[2];
                }

                loadWebStream();
            } else {
                isWebSource = false;
                new PlaylistFetchTask(streamUrl, originUrl).execute();
            }
        } catch (Exception ignored) {
        }
    }

    /*Builds the play URL from the fetched lines: each "&&" filter picks a line containing its text
     * before "spl=" and cuts it with the "arr=" rules; a filter without "spl=" is appended as it is*/
    public final class PlaylistFetchTask extends AsyncTask<Void, Void, Void> {
        public String url, filters;

        public PlaylistFetchTask(String url, String filters) {
            this.url = url;
            this.filters = filters;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                int subStgIndex;
                StringBuilder stringBuilder = new StringBuilder();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");

                if (!referer.equals("")) {
                    connection.addRequestProperty("REFERER", referer);
                }

                connection.getInputStream();
                BufferedReader r = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String lineUrl;

                // Stages run in order, and each consumes exactly one input line. A stage with
                // rules waits for the first line containing its match text, where an empty match
                // text accepts the next line. A literal stage, one without "spl=", appends its
                // text in place of the line it consumes. Reading stops once the last stage has
                // been used or the input ends.
                String sourceFilters[] = filters.split("&&");
                subStgIndex = 0;

                String subSplit[] = sourceFilters[subStgIndex].split("spl=");

                while ((lineUrl = r.readLine()) != null) {
                    if ((subSplit[0].equals("") || lineUrl.contains(subSplit[0])) && subSplit.length > 1) {
                        // Each "spl=" rule reads "sep" + "arr=" + "i#swaps" and may repeat the
                        // "arr=" part. The line is split on sep, and the chosen pieces, after
                        // swaps, are joined in order. Further rules work on the result of the
                        // previous one. For example, "streamspl=/arr=2arr=3" turns
                        // "a/b/stream/x.m3u8" into "streamx.m3u8".
                        for (int j = 1; j < subSplit.length; j++) {
                            StringBuilder freshArr = new StringBuilder();
                            String arrSplit[] = subSplit[j].split("arr=");
                            // String.split treats sep as a regular expression, so characters such
                            // as "." or "?" carry regex meaning here.
                            String mainSplit[] = lineUrl.split(arrSplit[0]);

                            for (int k = 1; k < arrSplit.length; k++) {
                                String subSplit2[] = arrSplit[k].split("#");
                                String swapWith;
                                String targetExSubArr[];
                                String targetExSubSubArr[];
                                String substitute;
                                int index = Integer.parseInt(subSplit2[0]);
                                String main = mainSplit[index];

                                if (subSplit2.length > 1) {
                                    // Swaps are separated by ";" and each reads "from>to". The
                                    // codes cm, sc, gr and ht stand for ",", ";", ">" and "#",
                                    // which could not be written directly in this format. A
                                    // missing "to" deletes the text.
                                    targetExSubArr = subSplit2[1].split(";");

                                    for (int l = 0; l < targetExSubArr.length; l++) {
                                        targetExSubSubArr = targetExSubArr[l].split(">");
                                        swapWith = targetExSubSubArr[0];

                                        if (swapWith.equals("cm")) {
                                            swapWith = ",";
                                        } else if (swapWith.equals("sc")) {
                                            swapWith = ";";
                                        } else if (swapWith.equals("gr")) {
                                            swapWith = ">";
                                        } else if (swapWith.equals("ht")) {
                                            swapWith = "#";
                                        }

                                        substitute = targetExSubSubArr.length > 1 ? targetExSubSubArr[1] : "";
                                        main = main.replace(swapWith, substitute);
                                    }
                                }

                                freshArr.append(main);
                            }

                            lineUrl = freshArr.toString();
                        }

                        stringBuilder.append(lineUrl);
                        subStgIndex++;

                        if (sourceFilters.length > subStgIndex) {
                            subSplit = sourceFilters[subStgIndex].split("spl=");
                        } else {
                            break;
                        }
                    } else {
                        if (subSplit.length == 1) {
                            stringBuilder.append(subSplit[0]);
                            subStgIndex++;

                            if (sourceFilters.length > subStgIndex) {
                                subSplit = sourceFilters[subStgIndex].split("spl=");
                            } else {
                                break;
                            }
                        }
                    }
                }

                // Set even when no line matched, in which case playUrl becomes empty and
                // onPostExecute shows the retry panel. If the fetch throws first, playUrl keeps
                // its previous value.
                playUrl = stringBuilder.toString();
                r.close();
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);

            if (!playUrl.equals("")) {
                if (!notPlayPattern.equals("")) {
                    if (playUrl.contains(notPlayPattern)) {
                        // A forbidden address is retried through the web page up to 5
                        // loadWebStream attempts, counting from the last reset. Playlist-only
                        // entries give up at once.
                        if (retryCount < 5 && isWebSource) {
                            loadWebStream();
                        } else {
                            loadingIndicator.setVisibility(View.GONE);
                            logoView.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.VISIBLE);
                        }

                        return;
                    }
                }

                // Clearing fallbackUrl before the second pass limits it to one extra fetch. That
                // pass downloads the address just built and cuts it with the fallback filters.
                if (!fallbackUrl.equals("")) {
                    String absUrl = filters = fallbackUrl;
                    fallbackUrl = "";
                    new PlaylistFetchTask(playUrl, absUrl).execute();
                } else {
                    playStream();
                }
            } else {
                loadingIndicator.setVisibility(View.GONE);
                logoView.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new adapter over the shared message list on every call. The keys date, userName and
     * message map in order to the three text views of a row.
     */
    public final void refreshMessageList() {
        messageAdapter = new SimpleAdapter(VideoStream.this, messages,
                R.layout.message_item, new String[]{"date", "userName", "message"},
                new int[]{R.id.date, R.id.userName, R.id.message});
        messageList.setAdapter(messageAdapter);
    }

    /**
     * Downloads a logo on a background thread and sets it on the view on the UI thread. A failed
     * download or decode sets a null bitmap, which leaves the view without an image.
     */
    public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public final Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            Bitmap mIcon = null;

            try {
                // The stream is closed only when decoding returns normally. If decodeStream
                // throws, it stays open.
                InputStream in = new URL(urlDisplay).openStream();
                mIcon = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return mIcon;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }
}
