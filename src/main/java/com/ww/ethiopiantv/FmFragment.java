package com.ww.ethiopiantv;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.u_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.StreamInterceptClient;
import cc.FmBannerListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ea.h_2;

import f4.j0_2;

import h6.i_2;

import java.util.ArrayList;
import java.util.Random;

import m7.o0_2;

/**
 * Lists radio channels parsed from remote config and starts or stops playback through FM_Service.
 * It hides the list for users the ad policy flags. The player bar is rebuilt from FM_Service
 * statics, so it matches the stream after the view is recreated.
 */
public class FmFragment extends Fragment {

    public ProgressBar progressBar;
    /**
     * This is static, so every instance shares it. Any remote config failure sets it false, which
     * hides the grid and ignores taps until a later fetch reads it back as true.
     */
    public static boolean permissionGranted = true;
    public SearchView searchView = null;
    public SearchView.m_2 searchListener;
    public GridView gridView;
    /**
     * channels holds every parsed station. displayedChannels is whatever list the adapter was last
     * built with, full or filtered, and tap positions index into it.
     */
    public ArrayList<Channel> channels, displayedChannels;
    public ChannelAdapter channelAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public SharedPreferences prefs;
    /**
     * These views are static, so the most recently created view replaces them for all instances.
     */
    public static LinearLayout playerLayout;
    public static TextView playingName;
    public static ImageView playingImage;
    public static ProgressBar playingProgress;
    public static Button playButton;
    public Button closeButton;
    /**
     * streams and urls are comma-separated lists from remote config. newStreams is appended to
     * streams unchanged before parsing, with no separator added, so one of them must supply the
     * comma between entries.
     */
    public String streams = "", newStreams = "", notFavorite, urls = "", currentLink;
    /**
     * adFailCounter goes down by one for each failed interstitial load. Both counters are compared
     * with negated limits in applyAdPolicy.
     */
    public int adCounter = 0, adFailCounter = 0;
    /**
     * The flags saved under bannerKey and interstitialKey work like this: 1 exempts the user from
     * that check, -1 marks them flagged, and any other value leaves the failure count to decide.
     */
    public String bannerKey = "fm_bWor", interstitialKey = "fm_iWor", interstitialId, userFlags = "", updateKeyList = "";
    /**
     * playingIndex is a position in the list shown at tap time, not a channel identity. With
     * deviceType 1, tapping that same position while streaming sends STOP instead of PLAY.
     * adInterval must be at least 1 for the random ad draw.
     */
    public int playingIndex = -1, adInterval = 3, deviceType = 0;
    public o6.a_2 interstitialAd;
    public AdView bannerAd;

    //Class for channel information
    public final class Channel{
        /**
         * Plain holder. link keeps any command prefix such as "Open Link:" or "web:" for the click
         * handler to interpret.
         */
        public String title,category, link;
        public int iconRes;
        public Channel(String title,String category,String link,int iconRes){
            this.title=title;this.category=category;this.link=link;this.iconRes=iconRes;
        }
    }

    //On create fragment
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        //Connecting view
        View view = inflater.inflate(R.layout.fragment_fm, container, false);

        //Get progressbar
        progressBar = view.findViewById(R.id.progress1);

        a0();

        //Get preferences for keeping users settings
        prefs = l().getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);

        //Initiate refresh layout
        swipeRefresh = view.findViewById( R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources( android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light);

        //Action once fragment is refresh
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.h_2() {
            // notFavorite is re-read before refetching, so exclusions saved since the view was
            // made apply to the rebuilt list.
            @Override
            public void a() {

                //Get not to be added channelss
                notFavorite = prefs.getString("notFavoriteFM", "");

                //Call the channels
                fetchRemoteConfig();

            }
        });

        //Connect layout
        final RelativeLayout fmfLayout = view.findViewById(R.id.fmFragmentLayout);

        //Get not to add channels
        notFavorite = prefs.getString("notFavoriteFM", "");

        //Get interstitial ad ids
        interstitialId = u(R.string.fm_interstitial_id);

        //Reset ad counters
        adCounter = 0;
        // The counters restart with each created view, so failures from an earlier view don't
        // count toward the limits.
        adFailCounter = 0;
        FM_Service.invalidUrlMarker = prefs.getString("notPlay", "");

    //Fetch remote configs
    fetchRemoteConfig();

    //Load banner ad
    bannerAd = view.findViewById(R.id.fmBanner);
    // The banner request uses the default builder settings.
    h6.e_2.a_2 builder = new h6.e_2.a_2();
    h6.e_2 bReq = new h6.e_2(builder);
    bannerAd.a(bReq);
    bannerAd.setAdListener(new FmBannerListener(this));

        //Tv device type
        deviceType = prefs.getInt("tvDev", 0);

        //Grid view
        gridView = view.findViewById(R.id.fmGrids);

        //Set onclick listener for gridview Item
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //On the gridview item click
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                //Show ads produce random integer from 1 to adInterval
                Random ra =new Random();
                // Draws a value from 1 to adInterval, so the ad is tried on about one tap in
                // adInterval. With 3, the values 1 to 3 give a one-in-three chance.
                int y = ra.nextInt(adInterval) + 1;
                //If interstitial is loaded then show ad
                if (y == 1) {
                    // Errors from showing the ad are swallowed so the tap still proceeds. When no
                    // ad is held, one is loaded instead and nothing shows on this tap.
                    if (interstitialAd != null) { try{interstitialAd.d(j());}catch (Exception e){} }
                    else {loadInterstitial();}
                }

                //Get the selected channel
                Channel selected=displayedChannels.get(position);

                //Get the url of the selected channels
                currentLink = selected.link;

                //If user has accepted permission agreement
                if (permissionGranted && !prefs.getBoolean("bUser", false)) {

                    //If link contains open link command
                    if (currentLink.contains("Open Link:")) {

                        //Remove the command
                        String appLink = currentLink.replace("Open Link:", "");

                        //Create URL from the link
                        Uri webpage = Uri.parse(appLink);

                        //Set parse link to intent
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                        //Open links in browser
                        f0(intent);
                    }

                //If it is not a link
                else{

                        //Get the name and icon of the selected item
                        String itemName = selected.title;
                        // Title and icon are written to FM_Service statics so the notification and
                        // a recreated view show the same station.
                        int itemImage = selected.iconRes;

                        //Display in notifcation
                        FM_Service.notificationTitle = itemName;
                        FM_Service.notificationIcon = itemImage;

                        //Set the name displayed at the bottom of the screen
                        playingName.setText(itemName);

                        //Set the banner icon
                        playingImage.setImageResource(itemImage);

                        //If it is not an FM station independent of radio logo
                        if (itemImage == R.drawable.radio){
                            // The generic radio drawable means no station logo matched, so the
                            // image is hidden rather than shown as a placeholder.
                            playingImage.setVisibility(View.GONE);
                        }else {
                            playingImage.setVisibility(View.VISIBLE);
                        }

                        //Show the player
                        playerLayout.setVisibility(View.VISIBLE);

                        //If the url contains comman for webscrapping
                        if (currentLink.contains("web:")){

                            //Hide play button
                            playButton.setVisibility(View.GONE);

                            //Show progressbar
                            playingProgress.setVisibility(View.VISIBLE);

                            //Copy the url
                            String mainUrl = currentLink;

                            //Remove the web command from url
                            if (mainUrl.contains("web:")){
                                // Removes every "web:" occurrence, not only the prefix.
                                mainUrl = mainUrl.replace("web:","");
                            }

                            //Split the url string
                            String[]localSplit = mainUrl.split("@");

                            //Split the URLs saved from remote conifg
                            String[]chUrls = urls.split(",");

                            //If there are both channel id and url id
                            if (localSplit.length>1){
                                // "id@n" picks entry n of the comma-separated urls and puts id in
                                // place of "ch_id". For example, "web:abc@2" with urls
                                // "A,B,C/ch_id" gives "C/abc". A bad or out-of-range index is
                                // ignored and the text is used as written.
                                try{
                                    //Replace channelid with value of channel id in the string
                                    mainUrl = chUrls[Integer.parseInt(localSplit[1])].replace("ch_id",localSplit[0]);
                                }catch (Exception e){}
                            }
                            //Declare variable where webscrap actions are stored.
                            String scrapUrl="", params ="", script="";

                            //Split by Exrt for the commands
                            String [] scrapCommands = mainUrl.split("Exrt:");

                            //if there are more than two commands
                            if (scrapCommands.length>2){
                                //Set command to variables
                                scrapUrl = scrapCommands[1];
                                // The expected format is
                                // page[Agent:ua]Exrt:scrapUrlExrt:script[ww.mfparams]. With fewer
                                // than three parts, scrapUrl, script and params stay empty. The
                                // page part is later cut at "Agent:", and the rest becomes the
                                // user agent. The script is split on "#" into substitutions for
                                // StreamInterceptClient, and its first element is passed
                                // separately as well.
                                script = scrapCommands[2];

                            //split get more commands
                            String [] moreCommands = script.split("ww.mf");

                                //If there are more command
                                if (moreCommands.length>1){
                                    // Text after "ww.mf" becomes params, and the script keeps only
                                    // what comes before it.
                                    script = moreCommands[0];
                                    params = moreCommands[1];
                                }
                            }

                            //The first command holds the url and the user agent
                            mainUrl = scrapCommands[0];


                            //Start with controlled exception
                            try {

                                //Get referrer
                                String ref = prefs.getString("webRef", "");

                                //Get cookies
                                String cookies = prefs.getString("webCookie", "");

                                //Create webview for webscrapping
                                WebView streamWebView = new WebView(l());

                                //Enable Javascript
                                streamWebView.getSettings().setJavaScriptEnabled(true);

                                //Use default cache mode
                                streamWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                                //disable network
                                streamWebView.getSettings().setBlockNetworkImage(true);
                                streamWebView.getSettings().setBlockNetworkLoads(true);
                                streamWebView.getSettings().setDomStorageEnabled(true);

                                //Split the url for the user agent command
                                String[] uAgent = mainUrl.split("Agent:");

                                //If user agent is more than 1
                                if (uAgent.length>1){

                                    //Set web view user agent
                                    streamWebView.getSettings().setUserAgentString(uAgent[1]);
                                }

                                //Slugs for string replacement
                                final String[] allSubs = script.split("#");

                                //Interface CLient for the webview
                                StreamInterceptClient webViewClient = new StreamInterceptClient(FmFragment.this, allSubs[0], allSubs, params, position, scrapUrl, ref, cookies);

                                //set the client to webview
                                streamWebView.setWebViewClient(webViewClient);

                                //Load that url
                                streamWebView.loadUrl(uAgent[0]);

                            } catch (Exception k) {}
                        }

                        //If it was radio
                        else {

                            //If the clicked item position is same as playing and the stream was started and the device type is 1
                            if (position == playingIndex && FM_Service.isPlaying && deviceType == 1){

                                //Then stop the playing of audio
                                sendServiceAction("com.ww.ethiopiantv.action.STOP");
                            }
                            else {

                                //Else play the channel
                                sendServiceAction("com.ww.ethiopiantv.action.PLAY");

                                //Set the current playing position
                                playingIndex = position;
                            }
                        }
                    }
                }
            }
        });

        //Get player control layout
        playerLayout = view.findViewById(R.id.fmPlayer);

        //get the play button
        playButton = view.findViewById(R.id.play);

        //get playing image
        playingImage = view.findViewById(R.id.playingFmImage);

        //Get playing channel text view
        playingName = view.findViewById(R.id.playingFmName);

        //set name of playing channel
        playingName.setText(FM_Service.notificationTitle);

        try {
            // Restores the player bar from service statics. A started stream shows the bar with a
            // spinner until it is playing. A stopped stream shows it with the play drawable.
            // Otherwise the bar is hidden. Any failure here leaves the views as inflated.
            playingImage.setImageResource(FM_Service.notificationIcon);

            //If the image is not fm channel image then
            if (FM_Service.notificationIcon == R.drawable.radio) {

                //Remove from screen
                playingImage.setVisibility(View.GONE);
            } else {

                //Else set to visible
                playingImage.setVisibility(View.VISIBLE);
            }

            //Get the close player button
            closeButton = view.findViewById(R.id.close);

            //Get the playing progressbar
            playingProgress = view.findViewById(R.id.playing_progress);

            //If stream was started
            if (FM_Service.isPlaying) {

                //Then show player control
                playerLayout.setVisibility(View.VISIBLE);

                //If not playing yet show progress
                if (!FM_Service.isPlayerReady) {
                    // Started but not yet playing means buffering, so the spinner replaces the
                    // button.
                    playButton.setVisibility(View.GONE);
                    playingProgress.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    playingProgress.setVisibility(View.GONE);
                }
            }

            //If stream was stopped then show play button
            else if (FM_Service.isPaused)
            {
                playerLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playingProgress.setVisibility(View.GONE);
                playButton.setBackground(j().getDrawable(R.drawable.play));
            }

            //if not then remove the player
            else playerLayout.setVisibility(View.GONE);

        //Ignore errors
        } catch (Exception e) {

       }

        //On play button click
        playButton.setOnClickListener(new View.OnClickListener() {

            //Once the play button is click
            @Override
            public void onClick(View v) {

                //If stream is started the stop, else play
                if (FM_Service.isPlaying){
                    // The toggle is keyed on isPlaying, set as the stream starts, so a buffering stream
                    // is stopped too.
                    sendServiceAction("com.ww.ethiopiantv.action.STOP");
                }else {
                    sendServiceAction("com.ww.ethiopiantv.action.PLAY");
                }
            }
        });

        //Once the close button is clicked
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //stop the player and hide
                sendServiceAction("com.ww.ethiopiantv.action.CLOSE");
            }
        });

        //If android version is 13 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            //Get the fragment host
            u_2 activity = K;
            // This starts false, so without a host the permission request is made anyway.
            boolean permission = false;

            //Ask the host if it exists
            if (activity != null) {permission = activity.U();}

            //If not, ask for the permission
            if (!permission){

                //ask to notification to be display
                try{y.a_2.d(j(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);}catch (Exception e){}
            }
        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requests a new interstitial only when none is held.
        if (interstitialAd == null) loadInterstitial();
    }

    //This function loads interstitial ad
    public final void loadInterstitial(){

        //Initilize ads
        MobileAds.a(l(), new EmptyAdCallback());

        //Build interstitial request
        h6.e_2.a_2 builder = new h6.e_2.a_2();
        h6.e_2 iReg = new h6.e_2(builder);

        // Each failed load lowers adFailCounter by one and, unless interstitialKey holds 1, reruns
        // applyAdPolicy. A loaded ad is kept until it is replaced.
        o6.a_2.a(l(), interstitialId, iReg, new FmFragmentHolder());
    }

    /** The interstitial load callback; FmFragmentCallback reaches the fragment through outer. */
    public final class FmFragmentHolder extends o0_2 {
            public final FmFragment outer = FmFragment.this;

            //When ad fails to load
            @Override
            public void B(i_2 loadAdError) {

                //Set ad to null
                interstitialAd = null;

                //Count the failed load
                --adFailCounter;

                //If interstitial ad flag is not 1
                if (prefs.getInt(interstitialKey, 0) != 1) {

                    //Apply ad policy
                    applyAdPolicy();
                }
            }

            //Once interstitial is loaded
            @Override
            public void E(Object ad) {
                interstitialAd = (o6.a_2) ad;
                // Here "this" is the load callback, not the fragment.
                interstitialAd.b(new FmFragmentCallback(this));
            }
    }

    //Create search menu for search button
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        //Inflate search menu to menu bar
        inflater.inflate(R.menu.search_menu, menu);

        //Get the search icon
        MenuItem item = menu.findItem(R.id.action_search);

        //Get search manager class
        SearchManager searchManager = (SearchManager) j().getSystemService(Context.SEARCH_SERVICE);

        //If item is not null get search value
        if (item!=null) {
            // The action view may be absent. searchView then keeps its previous value, and no
            // listener is set while it is null.
            searchView = (SearchView) item.getActionView();
        }

        //If there is searchview
        if (null!=searchView) {

            //Set search able info
            searchView.setSearchableInfo(searchManager.getSearchableInfo(j().getComponentName()));
            // Filtering is case-insensitive, because both sides are upper-cased, and it matches
            // anywhere in the title.
            searchListener = new SearchView.m_2() {

                //Once search text is received
                @Override
                public void a(String newText) {

                    //A class to keep all the searched items
                    ArrayList<Channel> tempArray=new ArrayList<Channel>();
                    // A failure leaves the previous adapter in place.
                    try{
                    //Loop through the channels lister
                    for(int i = 0; i<channels.size(); i++){

                        //Get the items title to upper case
                        String cName = channels.get(i).title.toUpperCase();

                        //Get the search word to upper case
                        String sWord = newText.toUpperCase();

                        //If search word contained in layers title
                        if(cName.contains(sWord)){

                            //Add it to the list
                            tempArray.add(channels.get(i));
                        }
                    }

                    //Allow privilege for premium users
                    if (permissionGranted && !prefs.getBoolean("bUser", false)) {

                        //Setup the channel adapter
                        channelAdapter =new ChannelAdapter(l(), tempArray);
                        // Building the adapter repoints displayedChannels at the filtered list,
                        // which keeps tap positions aligned with what is shown.
                        gridView.setAdapter(channelAdapter);
                    } else gridView.setAdapter(null);
                    }catch (Exception e){}
                }

                @Override
                public void b() {
                }
            };
            searchView.setOnQueryTextListener(searchListener);
        }
    }

    //A function that flags the user and hides the channels
    public final void markAdShown(String s){

        //Edit preferences
        SharedPreferences.Editor ed = prefs.edit();

        //If variable has something in it
        if (!s.equals("")){

            //Set the ad key to -1
            ed.putInt(s, -1);
        }

        //Store the user information in variable
        ed.putBoolean("bUser", true);

        //Commit the changes
        ed.apply();

        //Set the grid view to null
        gridView.setAdapter(null);

        //Get the message for flagged users
        String hmsg = prefs.getString("ABMessage", "");

        //Split the message containing tile and body
        String[] holdPart = hmsg.split("#");

        //If it is equal to three
        if (holdPart.length>2){

            //Show the popup
            showPopup(hmsg, true);
        }

        // Hides the loader, because a flagged user gets no grid to replace it.
        progressBar.setVisibility(View.GONE);
    }

    //This method applied to apply ad permition policy
    public final void applyAdPolicy(){

        //Get the type of user
        int devType = prefs.getInt("tvDev", 0);
        // userB holds one comma-separated entry per device type, picked by the tvDev index. The
        // values "no", "a", "as" and "s" are acted on; any other value does nothing.
        userFlags = prefs.getString("userB", "");
        String [] tvTypes = userFlags.split(",");

        //If the policy is not turned off for this device type
        String uType = tvTypes[devType];
        // "no" switches the policy off. The flag is cleared, or, when permission is false, a
        // closable popup with an empty message is shown.
        if (!uType.equals("no")) {

            //Get the saved interstitial and banner flags
            int isiWor = prefs.getInt(interstitialKey, 0);
            int isWor = prefs.getInt(bannerKey, 0);
            // adFailLimit is "banner,interstitial". For example, "4,6" sets adb to 4 and addF to
            // 6, so the interstitial check trips after seven failed loads (-7 < -6). Missing
            // values keep 5 for both, which means six failures.
            String [] intSt = prefs.getString("adFailLimit", "").split(",");
            int addF = 5; int adb = 5;
            if (intSt.length>1) {
                try {
                    adb = Integer.parseInt(intSt[0]);
                    addF = Integer.parseInt(intSt[1]);
                }catch (Exception e){}
            }
            //View action for aden policy
            switch (uType) {
                //For default ad display
                case "a":

                    //If interstitial is flagged or failed too often
                    if ( isiWor == -1 || (isiWor != 1 && adFailCounter<-addF)) {

                        //flag the user
                        markAdShown(interstitialKey);
                    }

                    //Else if banner is flagged or failed too often
                    else if (isWor == -1 || (isWor != 1 && adCounter<-adb)){
                        markAdShown(bannerKey);
                    }
                    break;

                //For apps not installed from a store
                case "as":
                    // A null installer package means no installing store was recorded. Only such
                    // installs face the checks in "as".
                    if(l().getPackageManager().getInstallerPackageName(l().getApplicationContext().getPackageName()) == null) {

                        //If interstitial is flagged or failed too often
                        if ( isiWor == -1 || (isiWor != 1 && adFailCounter<-addF)) {

                            //flag the user
                            markAdShown(interstitialKey);
                        }

                        //Else if banner is flagged or failed too often
                        else if (isWor == -1 || (isWor != 1 && adCounter<-adb)){
                            markAdShown(bannerKey);
                        }
                    }
                    break;

                //For apps not installed from a store
                case "s":if(l().getPackageManager().getInstallerPackageName(l().getApplicationContext().getPackageName()) == null) {
                    // "s" flags every such install outright, with no ad key and no failure count.
                    markAdShown("");
                }
            }
        } else {

            //If permission was not granted
            if (!permissionGranted){

                //show the popup
                showPopup("", false);
            }
            else {
                //allow users
                SharedPreferences.Editor ed = prefs.edit();
                // Clearing bUser lets the next channel load show the grid again.
                ed.putBoolean("bUser", false);
                ed.apply();
            }
        }
    }

    //A function run to start and stop service
    public final void sendServiceAction(String action) {
        // Every action carries the last tapped link as "fmCh". The play button resends that same
        // link.
        Intent stopIntent = new Intent(l(), FM_Service.class);
        stopIntent.putExtra("fmCh", currentLink);
        stopIntent.setAction(action);
        // This is set on every action, PLAY included, so a recreated view with no stream running
        // shows the player with a play button instead of hiding it.
        FM_Service.isPaused = true;
        j().startService(stopIntent);
    }

    //This method fetches remote configuration options.
    public final void fetchRemoteConfig(){

        //Start with contorlled exception
        try {


            // Everything read below sits under this node. "live" holds the permission and update
            // keys; "fm" and "others" hold the data those keys version.
            ea.c_2 remoteConfig = ea.d.a().b().b("EthiopianTv-1-0-9");

            //Seconday path to remote config
            remoteConfig.b("live").a(new h_2() {

                //When task successfull
                @Override
                public void a(j0_2 task) {

                    //Start with controlled exceptions
                    try {
                        //Get aceppt permition
                        permissionGranted = (Boolean) task.g("permission").l();

                        //Get update key
                        updateKeyList = task.g("updateKeys").l().toString();

                        //Split the keys
                        final String[] updateKeys = updateKeyList.split(",");

                        //If there are enough update keys
                        if (updateKeys.length > 3) {

                            //Get saved key for updating playlist
                            newStreams = prefs.getString("FNINew", "");
                            // updateKeys[1] versions the station data and updateKeys[3] versions
                            // the user flags. A saved key that differs triggers a refetch; a
                            // matching one means cached prefs are used.
                            String fmKey = prefs.getString("fmKey", "");
                            String others = prefs.getString("othersKey", "");

                            //Get intervals
                            adInterval = prefs.getInt("intIntervalFm", 3);
                            // One editor is shared by both nested callbacks, and each applies its
                            // own writes.
                            final SharedPreferences.Editor editor = prefs.edit();

                            //If keys differ then fetch the channels
                            if (!fmKey.equals(updateKeys[1])) {

                                //Secondary path to update channel
                                ea.c_2 newRC = remoteConfig.b("fm");
                                // If this fetch never succeeds, fmKey stays old, so the next
                                // refresh tries again.
                                newRC.a(new h_2() {

                                    //On successful updates
                                    @Override
                                    public void a(j0_2 task) {

                                        //Get updated streams
                                        streams = task.g("FNI").l().toString();
                                        // FNI is the station list, and FU is the URL table that
                                        // "web:" links index into.
                                        urls = task.g("FU").l().toString();

                                        //get interstitial id
                                        String fmAdId = task.g("fmInitAdId").l().toString();

                                        //if it is not empty then set it
                                        if (!fmAdId.equals("")){
                                            // An empty remote ad id falls back to the bundled
                                            // resource.
                                            interstitialId = fmAdId;
                                        }
                                        else{
                                            interstitialId = FmFragment.this.u(R.string.fm_interstitial_id);
                                        }

                                        // FM_Service is given the same URL table.
                                        FM_Service.channelTemplates = urls;

                                        //Lead channels
                                        loadChannels(streams + newStreams);

                                        //Save the new values
                                        editor.putString("FNI", streams);
                                        editor.putString("FU", urls);
                                        editor.putString("fmInitAdId", interstitialId);
                                        // The key is saved together with the data, and only after
                                        // a successful fetch, so the cache and the key stay
                                        // matched.
                                        editor.putString("fmKey", updateKeys[1]);
                                        editor.apply();
                                    }

                                    //If update failed
                                    @Override
                                    public void b() {
                                    }
                                });
                            } else {

                                //Get the saved values and the values with them
                                streams = prefs.getString("FNI", "");
                                // These are the values saved by the last successful fetch.
                                urls = prefs.getString("FU", "");
                                interstitialId = prefs.getString("fmInitAdId", "");

                                FM_Service.channelTemplates = urls;

                                //Load saved values
                                loadChannels(streams + newStreams);
                            }

                            //If others key has changed
                            if (!others.equals(updateKeys[3])) {

                                //Secondary path to new values
                                ea.c_2 newRC = remoteConfig.b("others");
                                // Same pattern for userB: it is refetched only when updateKeys[3]
                                // changed.
                                newRC.a(new h_2() {

                                    //On successful recived for string
                                    @Override
                                    public void a(j0_2 task) {

                                        //Get values of user
                                        userFlags = task.g("userB").l().toString();

                                        //Save it now
                                        editor.putString("userB", userFlags);
                                        editor.apply();
                                    }

                                    //On failed connection

                                    @Override
                                    public void b() {

                                    }
                                });

                            } else {

                                //get saved values
                                userFlags = prefs.getString("userB", "");
                            }
                        }

                    } catch (Exception e){
                        // Any parse failure, such as a missing child or a non-Boolean permission,
                        // denies access and stops the loaders.
                        permissionGranted = false;
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                }

                //On failed to connect to network
                @Override
                public void b() {

                    //Hide the progress bar and loader
                    permissionGranted = false;
                    // A connection failure also denies access until a later successful fetch.
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            });

            //If connection exception has fired
        } catch (Exception e){

            //Hide the loaders
            permissionGranted = false;
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }

        //Try to conenct to network
        try {
            //If network is not availble
            ConnectivityManager connectivityManager = (ConnectivityManager) l().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // This check runs after the fetch has been started and does not cancel it. It only
            // adds a toast and stops the loaders.
            if (networkInfo == null || !networkInfo.isConnected()) {

                //Hide the progress bar hide loader show Toast
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                Toast.makeText(l(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){}

    }

    //A method that displays popup to users
    public final void showPopup(String message, Boolean cancel)
    {
        //Inflate the popup class
        LayoutInflater li = (LayoutInflater) l().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the dialog becomes its container.
        View vwKey = li.inflate(R.layout.popup_layout,null);

        //Get aler dialog to class
        AlertDialog dialog = new AlertDialog.Builder(l()).create();
        dialog.setView(vwKey);

        //Declare buttons and explanation text
        final String[] parts = message.split("#");
        // message has the form "title#body#button#link", and missing trailing parts keep the
        // layout defaults. For example, "Notice#Please update#Open" shows a button that opens the
        // saved appLink.
        final AlertDialog finalDialog = dialog;
        Button button1 = vwKey.findViewById(R.id.popUpButton);
        TextView textView = vwKey.findViewById(R.id.popUpHeader);
        TextView textView1 = vwKey.findViewById(R.id.popUpBody);
        final String appLink = prefs.getString("appLink", "");

        //If heading var is not empty
        if (!parts[0].equals("")){

            //Set the value to a textview
            textView.setText(parts[0]);
        }

        //If text exists fill that too
        if (parts.length>1){

            //Set value to text
            textView1.setText(parts[1]);
        }

        //If button text exists
        if (parts.length>2){

            //If it not empty set
            String bTxt = parts[2];
            // A button text of exactly one space hides the button.
            if (!bTxt.equals(" ")) button1.setText(bTxt);

            //If it empty remove button
            else button1.setVisibility(View.GONE);
        }

        button1.setOnClickListener(new View.OnClickListener() {

            //on button click
            @Override
            public void onClick(View v) {

                //Get the button link address if exists
                String bLink = appLink;
                // A fourth part overrides the saved appLink.
                if (parts.length > 3) bLink = parts[3];

                //Try for opening browser
                try {

                    //Create URL from the link
                    Uri webpage = Uri.parse(bLink);

                    //Set parse link to intent
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                    //Open links in browser
                    f0(intent);
                }catch (Exception e){}

                // A blocking popup (cancel true) stays open after the button opens the link.
                if (!cancel) {
                    //Hide dialog on click
                    finalDialog.dismiss();
                }
            }
        });

        //Get the x button for closing popup
        ImageView closeView = vwKey.findViewById(R.id.popUpClose);

        //If it is optional set click listener to button
        if (!cancel) {
            // With cancel true, both the close icon and back-cancel are removed, so the dialog
            // cannot be closed from inside it.
            closeView.setOnClickListener(new DismissClickListener(dialog));
        }

        else {
            //Remove the x button
            closeView.setVisibility(View.GONE);

            //Set the dialog to uncancalable
            dialog.setCancelable(false);
        }
        dialog.show();
    }


    //Function to load channels before displaying to user
    public final void loadChannels(String streamList){

        //Split stream list to get individual channels and link
        String[] sArrList = streamList.split(",");
        // The list is rebuilt on every call. Entries whose name, as the favourites screen shows
        // it, is one of the ','-ended names in notFavorite are left out.
        channels = new ArrayList<Channel>();

        //Add the fetched channels to channel array
        for (int i = 0; i < sArrList.length; i++ ){

            //Split each channels by inl name and link
            String iSplit = sArrList[i];
            // Entries look like "name%category=link". For example, "Star%101.1=X" gives title
            // "Star" and category "101.1".
            String []kSplit = iSplit.split("=");
            // Entries without "=" are skipped.
            if (kSplit.length >1){

                //get the name of the station
                String name = kSplit[0];

                //Declare category variable for fm frequencey
                String category = "";

                //If channel name has category
                if (name.contains("%")){

                    //Split channel name and frequency
                    String []jSplit = name.split("%");

                    //Replace name and frequencty value
                    name = jSplit[0];
                    // Names longer than 20 characters are shown as "Radio". The link is taken by
                    // removing kSplit[0] plus "=" rather than by using kSplit[1], so any "=" inside the
                    // link is kept.
                    category = jSplit[1];
                }

                //If the name is too long
                if (name.toCharArray().length>20){

                    //Show radio as name
                    name = "Radio";
                }

                //Remove the name from link
                String link = sArrList[i].replace(kSplit[0]+"=","");

                //Match icon to the channel name
                int icon = R.drawable.radio;
                // The first match wins and matching is case-sensitive, so order matters where one
                // name contains several keys. With no match, the generic radio drawable stays.
                if (name.contains("Sheger")) icon = R.drawable.sheger;
                else if (name.contains("Bisrat")) icon = R.drawable.bisrat_fm;
                else if (name.contains("Ethio FM")) icon = R.drawable.ethio;
                else if (name.contains("Fana")) icon = R.drawable.fana_fm;
                else if (name.contains("EBC")) icon = R.drawable.ebc;
                else if (name.contains("Amhara")) icon = R.drawable.amhara;
                else if (name.contains("Ahadu")) icon = R.drawable.ahadu;
                else if (name.contains("Awash")) icon = R.drawable.awash;
                else if (name.contains("Jon")) icon = R.drawable.jon;
                else if (name.contains("Taem")) icon = R.drawable.taem;
                else if (name.contains("Jano")) icon = R.drawable.jano;
                else if (name.contains("Walta")) icon = R.drawable.walta;
                else if (name.contains("afro")) icon = R.drawable.afro;
                else if (name.contains("Rahel")) icon = R.drawable.rahel;
                else if (name.contains("Ethiopikalink")) icon = R.drawable.ethiopikalink;
                else if (name.contains("96.3") || name.contains("Addis")) icon = R.drawable.addis;
                else if (name.contains("J ")) icon = R.drawable.j_fm;
                else if (name.contains("OBN")) icon = R.drawable.obn;
                else if (name.contains("Debub")||name.contains("South")) icon = R.drawable.south;
                else if (name.contains("VOA")) icon = R.drawable.voa;
                else if (name.contains("Deutsche")) icon = R.drawable.dw;
                else if (name.contains("Arada")) icon = R.drawable.arada;

                //If the name not to be added
                if (!("," + notFavorite).contains("," + name + (category.isEmpty() ? "" : " (" + category + ")") + ",")) {

                    //Load if not listed in not favorite list
                    channels.add(new Channel(name, category, link, icon));
                }
            }
        }
        // applyAdPolicy runs inside this try, so an exception it throws ends here with the loaders
        // hidden.
        try {

            //Allow privilege for premium users
            if (permissionGranted && !prefs.getBoolean("bUser", false)) {

                //Try for landscape mode
                try {
                    // Three columns in landscape; otherwise the layout's own column count stays.
                    if (t().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        gridView.setNumColumns(3);
                    }
                } catch(Exception e){}

                //Setup the channel adapter
                channelAdapter = new ChannelAdapter(l(), channels);
                // Passing channels makes it the list that taps index into.
                gridView.setAdapter(channelAdapter);
            } else gridView.setAdapter(null);

            //Apply ad polilicy to app
            applyAdPolicy();
        }  catch (Exception e){
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }

        //Once function is complete hide the loaders
        progressBar.setVisibility(View.GONE);
        // The loaders are hidden on every path, including the caught one above.
        swipeRefresh.setRefreshing(false);
    }


    //Class for applying channel into channel adapter
    public final class ChannelAdapter extends ArrayAdapter<Channel>{

        //Function which returns the view
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            // A given convertView is reused, and only a null one is inflated. Any binding error
            // returns the view as it stands.
            try {
                //If converted view is null
                if (convertView == null) {
                    //Inflate class with channel_list_item
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.channels_list_item, parent, false);

                }

                //Get the channel from the view
                Channel channel = (Channel) getItem(position);

                //Create instances of the view
                TextView titleTextView = convertView.findViewById(R.id.channels);
                ImageView imageView = convertView.findViewById(R.id.channel_logo);
                TextView eventsTextView = convertView.findViewById(R.id.channel_type);

                //Add information to the view
                titleTextView.setText(channel.title);
                eventsTextView.setText(channel.category);
                imageView.setImageResource(channel.iconRes);

                // Drawing any cell also ends the loading indicators.
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            } catch (Exception e){}
            //Return view
            return convertView;
        }

        //Constructir for the channel adapter
        public ChannelAdapter(Context context, ArrayList<Channel> channels){
            super(context,0,channels);
            // The last constructed adapter decides which list taps are resolved against.
            displayedChannels = channels;
        }
    }
}
