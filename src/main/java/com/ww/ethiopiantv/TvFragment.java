/*
 * Shows a grid of TV channels whose list, notices, ad settings and access rules are read as remote
 * data through the ea API and cached in the selectedPrefs preferences. fetchRemoteConfig reads the
 * live node, whose updateKeys decide for each section whether the tv, add and others nodes are
 * fetched again or the cached values reused. loadChannels then parses the channel string into
 * Channel objects, binds them through ChannelAdapter and calls verifyLicense, which may set the
 * bUser flag that empties the grid. The static permitted flag and the bUser preference together
 * gate channel taps, search results and grid fills. Interstitials load through TvFragmentHolder,
 * and each failed load lowers adFailCount and may rerun verifyLicense.
 */
package com.ww.ethiopiantv;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.TvBannerListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ea.h_2;

import f4.j0_2;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Random;

import m7.o0_2;

public class TvFragment extends Fragment {

    /**
     * The list that tap positions index into. ChannelAdapter's constructor reassigns it, so after
     * a search it holds the filtered list rather than allChannels.
     */
    public ArrayList<Channel> channelList;
    public GridView channelGrid;
    public ChannelAdapter channelAdapter;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public AdView adView;
    /**
     * Null until a load succeeds and again after a failed load. A tap or onResume that finds it
     * null starts a new load.
     */
    public o6.a_2 interstitialAd;
    /**
     * hiddenChannels holds the ','-ended names from notFavoriteTV. interstitialId starts from the
     * tv_interstitial_id resource and may be replaced by the remote tvInitAdId.
     */
    public String hiddenChannels, interstitialId;
    public ArrayList<Channel> allChannels;
    public SharedPreferences prefs;
    /**
     * Static, so every TvFragment instance shares it. It is set from the remote permission field
     * and forced to false on any failed remote read.
     */
    public static boolean permitted = true;
    /**
     * updateKeys is a ','-separated list of version keys. Entries 0, 2 and 3 are compared with the
     * cached tvKey, addKey and othersKey.
     */
    public String tvNotice = "", tvNoticeNew = "", message = "", popUp = "", updateKeys = "";
    public String abMessage = "",afLimit = "", appLink = "",contact="", mediaUrl = "", blockedWords = "";
    public SearchView.m_2 searchListener;
    public String fixError = "";
    public SearchView searchView = null;
    /**
     * Both counters only go down: -n records n failures, and verifyLicense compares that value
     * with the negated limits from AFLimit.
     */
    public int failedAuthCount = 0, adFailCount = 0;
    /**
     * Preference keys that hold warning states. -1 marks a user already flagged by setUserBlocked,
     * 1 exempts the user, and any other value lets the counters decide.
     */
    public String bUserKey = "tv_bWor", iWorKey = "tv_iWor";
    public int interstitialInterval = 2;
    public String userBlockList = "", signature = "";

    /**
     * prefs is assigned before fetchRemoteConfig runs because that method's callbacks read and
     * write it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tv, container, false);
        progressBar = rootView.findViewById(R.id.progress1);
        channelGrid = rootView.findViewById(R.id.tvGrids);
        a0();
        prefs = l().getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);
        swipeRefresh = rootView.findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
        // A pull-to-refresh rereads the hidden list first, so channels hidden since the last load
        // drop out when loadChannels runs again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.h_2() {
            @Override
            public void a() {
                hiddenChannels = prefs.getString("notFavoriteTV","");
                fetchRemoteConfig();
            }
        });
        RelativeLayout relativeLayout = rootView.findViewById(R.id.tvFragmentLayout);
        hiddenChannels = prefs.getString("notFavoriteTV","");
        interstitialId = u(R.string.tv_interstitial_id);
        // Both failure counters restart at zero when the view is created, so ad-failure warnings
        // build up only within one view's lifetime.
        failedAuthCount = 0;
        adFailCount = 0;
        fetchRemoteConfig();
        h6.e_2 adRequest;
        adView = rootView.findViewById(R.id.tvBanner);
        adRequest = new h6.e_2(new h6.e_2.a_2());
        adView.a(adRequest);
        adView.setAdListener(new TvBannerListener(this));
        channelGrid = rootView.findViewById(R.id.tvGrids);
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // nextInt(interstitialInterval) + 1 equals 1 with chance 1/interstitialInterval;
                // with the default 2 that is about every second tap. interstitialInterval must be
                // at least 1, or nextInt throws.
                int number = new Random().nextInt(interstitialInterval) + 1;
                if (number == 1) {
                    if (interstitialAd != null) {
                        // An exception from the ad's d call is swallowed, so the tap still goes on
                        // to open the channel.
                        try {
                            interstitialAd.d(j());
                        } catch (Exception e) {
                        }
                    } else {
                        // With no ad held, this tap only starts a load for a later tap.
                        loadInterstitial();
                    }
                }
                // A running FM_Service is sent the STOP action before a TV channel opens.
                if (FM_Service.isPlaying) {
                    Intent FMIntent = new Intent(l(), FM_Service.class);
                    FMIntent.setAction("com.ww.ethiopiantv.action.STOP");
                    j().startService(FMIntent);
                }

                // position indexes channelList, the list of the adapter most recently built, which
                // keeps taps in step with search results.
                String fromChannelsList = channelList.get(position).url;

                // A user who is not permitted or is blocked gets no response to a tap.
                if (permitted && !prefs.getBoolean("bUser",false)) {
                    // A url with the Open Link: marker is stripped and opened as a view intent,
                    // e.g. "Open Link:u1" becomes "u1". Any other url goes to VideoStream.
                    if (fromChannelsList.contains("Open Link:")) {
                        fromChannelsList = fromChannelsList.replace("Open Link:","");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fromChannelsList));
                        f0(intent);
                    } else {
                        openVideoStream(fromChannelsList, position);
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Passes the stream url as tvCh and the grid position as tvNum. A failure to start is ignored.
     */
    private void openVideoStream(String fromChannelsList, int position) {
        try {
            Intent goToVideoStream = new Intent(l(), VideoStream.class);
            goToVideoStream.putExtra("tvCh",fromChannelsList);
            goToVideoStream.putExtra("tvNum",position);
            f0(goToVideoStream);
        } catch (Exception e) {
        }
    }

    /**
     * No query listener is installed when the menu item or its action view is missing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) j().getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(j().getComponentName()));
            searchListener = new SearchView.m_2() {
                @Override
                public void b() {
                }

                @Override
                public void a(String newText) {
                    try {
                        String text;
                        String query;
                        ArrayList<Channel> newChannels = new ArrayList<>();
                        for (int i = 0; i < allChannels.size(); i++) {
                            text = allChannels.get(i).name.toUpperCase();
                            query = newText.toUpperCase();
                            if (text.contains(query)) {
                                newChannels.add(allChannels.get(i));
                            }
                        }
                        // The new adapter also replaces channelList, so tap positions follow the
                        // filtered order.
                        if (permitted && !prefs.getBoolean("bUser", false)) {
                            channelAdapter = new ChannelAdapter(l(), newChannels);
                            channelGrid.setAdapter(channelAdapter);
                        } else {
                            channelGrid.setAdapter(null);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            searchView.setOnQueryTextListener(searchListener);
        }
    }

    /**
     * Retries the interstitial load whenever the fragment resumes without a held ad, e.g. after a
     * failed load cleared it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    /**
     * Called after every loadChannels, and after a failed interstitial load unless the ad warning
     * state is 1. It clears or sets the bUser block from this device's userB entry.
     */
    public final void verifyLicense() {
        String userBlocked = "";
        userBlockList = prefs.getString("userB","");
        int devNumber = prefs.getInt("tvDev",0);
        String[] usersArray = userBlockList.split(",");
        // tvDev selects one ','-separated entry, e.g. userB "no,as" with tvDev 1 gives "as"; tvDev
        // must be a valid index. An empty userB yields "", which matches no case and returns.
        userBlocked = usersArray[devNumber];
        if (userBlocked.equals("no")) {
            // The popup is empty here, since splitting "" gives one empty part and no header, body
            // or button text is set.
            if (!permitted) {
                showPopup("", false);
            } else if (signature.equals("") || !prefs.getBoolean("validSig",false)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("bUser", false);
                editor.apply();
            } else {
                String currentSignature = signature;
                Boolean trueSignature = false;
                try {
                    PackageInfo info = l().getPackageManager().getPackageInfo(l().getPackageName(), PackageManager.GET_SIGNATURES);
                    Signature[] signatures = info.signatures;
                    for (Signature signature : signatures) {
                        // Each signing certificate is hashed with SHA-1, Base64-encoded and
                        // stripped of line breaks before it is compared with sig. The first match
                        // records validSig and ends the check.
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String s = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                        if (currentSignature.equals(s.replace("\n",""))) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("validSig", true);
                            editor.apply();
                            trueSignature = true;
                            break;
                        }
                    }
                } catch (Exception n) {
                }
                if (trueSignature) {
                    return;
                }
                // No matching certificate, or an exception while reading them, blocks the user
                // without a warning key.
                setUserBlocked("");
            }
        } else {
            String userWarning = "";
            int iWorState = prefs.getInt(iWorKey, 0);
            int bWorState = prefs.getInt(bUserKey, 0);
            // AFLimit is "authLimit,adLimit", e.g. "3,8". A single value leaves both limits at 5.
            // A value that is not a number keeps 5 for itself and for any value after it.
            String failLimit = "5", adLimit = "5";
            afLimit = prefs.getString("AFLimit","");
            String[] afLimits = afLimit.split(",");
            if (afLimits.length > 1) {
                failLimit = afLimits[0];
                adLimit = afLimits[1];
            }
            int failAuthLimit = 5, adFailLimit = 5;
            try {
                failAuthLimit = Integer.parseInt(failLimit);
                adFailLimit = Integer.parseInt(adLimit);
            } catch (Exception e) {
            }
            // "a": warn on failed ads, "s": block side-loaded installs, "as": both
            if (userBlocked.equals("a")) {
                // && binds tighter than ||, so the ad warning applies if iWorState is -1, or if it
                // is not 1 and adFailCount is below -adFailLimit. For example, six failures (-6)
                // exceed a limit of 5. The auth warning is tried only when the ad warning does not
                // apply.
                if (iWorState == -1 || iWorState != 1 && adFailCount < -adFailLimit) {
                    userWarning = iWorKey;
                } else if (bWorState == -1 || bWorState != 1 && failedAuthCount < -failAuthLimit) {
                    userWarning = bUserKey;
                } else {
                    return;
                }
            } else if (userBlocked.equals("s")) {
                // A null installer package name blocks the user with no warning key; a recorded
                // installer returns with no change.
                if (l().getPackageManager().getInstallerPackageName(l().getApplicationContext().getPackageName()) == null) {
                    userWarning = "";
                } else {
                    return;
                }
            } else if (userBlocked.equals("as")) {
                // Both conditions must hold: no recorded installer, and one of the counter
                // warnings from the "a" case.
                if (l().getPackageManager().getInstallerPackageName(l().getApplicationContext().getPackageName()) == null) {
                    if (iWorState == -1 || iWorState != 1 && adFailCount < -adFailLimit) {
                        userWarning = iWorKey;
                    } else if (bWorState == -1 || bWorState != 1 && failedAuthCount < -failAuthLimit) {
                        userWarning = bUserKey;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
            setUserBlocked(userWarning);
        }
    }

    /**
     * Uses interstitialId as it stands now, so a remote tvInitAdId affects only loads started
     * after it is set. The result arrives at TvFragmentHolder.
     */
    public final void loadInterstitial() {
        MobileAds.a(l(), new AdsInitListener());
        h6.e_2 adRequest;
        adRequest = new h6.e_2(new h6.e_2.a_2());
        o6.a_2.a(l(), interstitialId, adRequest, new TvFragmentHolder());
    }

    /** The interstitial load callback; TvFragmentCallback reaches the fragment through outer. */
    public final class TvFragmentHolder extends o0_2 {
                    public final TvFragment outer = TvFragment.this;
                    @Override
                    public void E(Object ad) {
                        // The received object is kept as the interstitial, and a
                        // TvFragmentCallback built from this holder is passed to its b.
                        interstitialAd = (o6.a_2) ad;
                        interstitialAd.b(new TvFragmentCallback(this));
                    }
                    @Override
                    public void B(h6.i_2 loadAdError) {
                        // A failed load drops any held ad and counts one more failure.
                        // verifyLicense runs unless the tv_iWor state is 1.
                        interstitialAd = null;
                        adFailCount--;
                        if (prefs.getInt(iWorKey,0) != 1) {
                            verifyLicense();
                        }
                    }
    }

    /**
     * Every failure path sets permitted to false and stops the spinner and refresh indicator.
     */
    public final void fetchRemoteConfig() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) l().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();
            // Without a connection the spinner stops and a toast appears, but the remote read
            // below is still attempted.
            if (!isConnected) {
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                Toast.makeText(l(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
        try {
            ea.c_2 firebaseDatabase = ea.d.a().b().b("EthiopianTv-1-0-9");
            firebaseDatabase.b("live").a(new h_2() {
                @Override
                public void a(j0_2 dataSnapshot) {
                    try {
                        // A non-Boolean permission value throws and lands in the catch below,
                        // which sets permitted to false.
                        permitted = (Boolean) dataSnapshot.g("permission").l();
                        updateKeys = dataSnapshot.g("updateKeys").l().toString();
                        String upKeys[] = updateKeys.split(",");
                        // Fewer than four keys returns here before loadChannels, so the grid keeps
                        // its old content and the spinner keeps running.
                        if (!(upKeys.length > 3)) {
                            return;
                        }
                        String prefKey = prefs.getString("tvKey","");
                        String addKey = prefs.getString("addKey","");
                        String othersKey = prefs.getString("othersKey","");
                        // This method and all its nested callbacks share one editor; each apply()
                        // commits what has been put on it since the last commit.
                        SharedPreferences.Editor editor = prefs.edit();
                        // A changed first key fetches the tv node again and caches its notice,
                        // update text, fixError and ad id. An unchanged key restores the cached
                        // notice and ad id.
                        if (!prefKey.equals(upKeys[0])) {
                            firebaseDatabase.b("tv").a(new h_2() {
                                @Override
                                public void a(j0_2 dataSnapshot) {
                                    tvNotice = dataSnapshot.g("TNI").l().toString();
                                    String tvUpdate = dataSnapshot.g("TU").l().toString();
                                    fixError = dataSnapshot.g("fixError").l().toString();
                                    String tvInitAdId = dataSnapshot.g("tvInitAdId").l().toString();
                                    // An empty remote ad id falls back to the tv_interstitial_id
                                    // resource, so that value is what gets cached.
                                    if (!tvInitAdId.equals("")) {
                                        interstitialId = tvInitAdId;
                                    } else {
                                        interstitialId = u(R.string.tv_interstitial_id);
                                    }
                                    editor.putString("TNI",tvNotice);
                                    editor.putString("TU",tvUpdate);
                                    editor.putString("fixError",fixError);
                                    editor.putString("tvInitAdId",interstitialId);
                                    editor.putString("tvKey",upKeys[0]);
                                    editor.apply();
                                }
                                @Override
                                public void b() { }
                            });
                        } else {
                            tvNotice = prefs.getString("TNI","");
                            interstitialId = prefs.getString("tvInitAdId","");
                        }
                        // A changed third key fetches the add node again. On either path,
                        // loadChannels receives tvNotice followed directly by tvNoticeNew.
                        if (!addKey.equals(upKeys[2])) {
                            firebaseDatabase.b("add").a(new h_2() {
                                @Override
                                public void a(j0_2 dataSnapshot) {
                                    tvNoticeNew = dataSnapshot.g("TNINew").l().toString();
                                    // For example, tvNotice "A=u1,B=u2,C=u3" becomes "A=u1,B=u2",
                                    // and appending ",hide" gives "A=u1,B=u2,hide". loadChannels
                                    // skips the last part because it has no '='. tvNotice needs at
                                    // least two fields here.
                                    if (tvNoticeNew.equals(",hide")) {
                                        String tvNoticeArray[] = tvNotice.split(",");
                                        tvNotice = tvNoticeArray[0]+","+tvNoticeArray[1];
                                        editor.putString("TNI",tvNotice);
                                    }
                                    // tvNotice is read as it stands when this callback runs:
                                    // either the cached value or the value set by the tv callback.
                                    loadChannels(tvNotice + tvNoticeNew);
                                    String fniNew = dataSnapshot.g("FNINew").l().toString();
                                    message = dataSnapshot.g("message").l().toString();
                                    popUp = dataSnapshot.g("popUp").l().toString();
                                    String imageSource = dataSnapshot.g("imageSource").l().toString();
                                    String chatHeader = dataSnapshot.g("chatHeader").l().toString();
                                    String pref = "";
                                    editor.putString("TNINew",tvNoticeNew);
                                    editor.putString("FNINew",fniNew);
                                    editor.putString("message",message);
                                    editor.putString("popUp",popUp);
                                    editor.putString("imageSource",imageSource);
                                    editor.putString("chatHeader",chatHeader);
                                    editor.putString("addKey",upKeys[2]);
                                    // pref holds "key#value" pairs joined by "&&", each stored as
                                    // its own preference. For example, "cd#3,7,&&x#y" stores cd as
                                    // "3,7," and x as "y". A pair without exactly one '#', or with
                                    // an empty key, is skipped.
                                    pref = dataSnapshot.g("pref").l().toString();
                                    String[] recommendations = pref.split("&&");
                                    String[] recommendWord;
                                    for (int i = 0; i < recommendations.length; i++) {
                                        recommendWord = recommendations[i].split("#");
                                        if (recommendWord.length == 2) {
                                            if (!recommendWord[0].equals(""))
                                                editor.putString(recommendWord[0],recommendWord[1]);
                                        }
                                    }
                                    editor.putString("pref",pref);
                                    editor.apply();
                                }
                                @Override
                                public void b() { }
                            });
                        } else {
                            // On the cached path only the notice, message and popUp are restored.
                            tvNoticeNew = prefs.getString("TNINew","");
                            loadChannels(tvNotice + tvNoticeNew);
                            message = prefs.getString("message","");
                            popUp = prefs.getString("popUp","");
                        }
                        // The result of j() is cast to MainActivity; when it is null, no message
                        // is shown.
                        MainActivity ma = (MainActivity) j();
                        if (ma != null) {
                            ma.showMessage(message);
                        }
                        if (!popUp.equals("")) {
                            try {
                                String popUpId = prefs.getString("ppId","");
                                // popUp is "message@id". A new id shows the popup once and records
                                // the id in ppId. The id "nc" shows it on every read with no way
                                // to close it, and a value without '@' is shown on every read and
                                // can be closed. E.g. "Hi#Body@7" with ppId "6" shows "Hi#Body"
                                // and stores "7", so the next read skips it.
                                String[] popUpArray = popUp.split("@");
                                if (popUpArray.length > 1) {
                                    String popUpIdNew = popUpArray[1];
                                    Boolean noClose = false;
                                    if (popUpIdNew.equals("nc")) {
                                        noClose = true;
                                    }
                                    if (!popUpId.equals(popUpIdNew) || noClose) {
                                        showPopup(popUpArray[0], noClose);
                                        editor.putString("ppId", popUpIdNew);
                                        editor.apply();
                                    }
                                } else {
                                    showPopup(popUp, false);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // A changed fourth key fetches the others node again and caches links,
                        // limits, word lists, userB, sig and intervals. Otherwise those fields are
                        // restored from preferences.
                        if (!othersKey.equals(upKeys[3])) {
                            firebaseDatabase.b("others").a(new h_2() {
                                @Override
                                public void a(j0_2 dataSnapshot) {
                                    appLink = dataSnapshot.g("appLink").l().toString();
                                    contact = dataSnapshot.g("contact").l().toString();
                                    afLimit = dataSnapshot.g("AFLimit").l().toString();
                                    abMessage = dataSnapshot.g("ABMessage").l().toString();
                                    String interIntervals = dataSnapshot.g("intInterval").l().toString();
                                    String[] interIntervalsArray = interIntervals.split(",");
                                    // intInterval is "tv,fm", e.g. "4,3" gives one interstitial
                                    // attempt per four taps on average and stores 3 as
                                    // intIntervalFm. A single value leaves the TV interval
                                    // unchanged and stores the FM default of 3.
                                    int intervalFM = 3;
                                    if (interIntervalsArray.length > 1) {
                                        interstitialInterval = Integer.parseInt(interIntervalsArray[0]);
                                        intervalFM = Integer.parseInt(interIntervalsArray[1]);
                                    }
                                    mediaUrl = dataSnapshot.g("mUrl").l().toString();
                                    blockedWords = dataSnapshot.g("bWords").l().toString();
                                    userBlockList = dataSnapshot.g("userB").l().toString();
                                    signature = dataSnapshot.g("sig").l().toString();
                                    String failAuthLimit = dataSnapshot.g("failAuthLimit").l().toString();
                                    String notPlay = dataSnapshot.g("notPlay").l().toString();
                                    editor.putString("appLink", appLink);
                                    editor.putString("contact", contact);
                                    editor.putString("AFLimit", afLimit);
                                    editor.putString("ABMessage", abMessage);
                                    editor.putString("mUrl", mediaUrl);
                                    editor.putString("bWords", blockedWords);
                                    editor.putInt("intIntervalTv", interstitialInterval);
                                    editor.putString("userB",userBlockList);
                                    editor.putString("sig",signature);
                                    editor.putString("failAuthLimit",failAuthLimit);
                                    editor.putInt("intIntervalFm",intervalFM);
                                    editor.putString("notPlay",notPlay);
                                    editor.putString("othersKey",upKeys[3]);
                                    editor.apply();
                                }
                                @Override
                                public void b() { }
                            });
                        } else {
                            appLink = prefs.getString("appLink","");
                            afLimit = prefs.getString("AFLimit","");
                            abMessage = prefs.getString("ABMessage","");
                            mediaUrl = prefs.getString("mUrl","");
                            blockedWords = prefs.getString("bWords","");
                            // The default of 2 matches the field's initial value when no interval
                            // has been cached.
                            interstitialInterval = prefs.getInt("intIntervalTv", 2);
                            userBlockList = prefs.getString("userB","");
                            signature = prefs.getString("sig","");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the live data or the cached values leaves
                        // the app not permitted and stops the spinner.
                        permitted = false;
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }

                }

                @Override
                public void b() {
                    permitted = false;
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            permitted = false;
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * A non-empty warning key is set to -1, so later verifyLicense checks match it at once.
     * bUser=true makes taps, search and loadChannels show nothing, and the grid is cleared now.
     * The ABMessage popup cannot be closed and appears only if it has at least three '#' parts.
     */
    public final void setUserBlocked(String userWarning) {
        SharedPreferences.Editor editor = prefs.edit();
        if (!userWarning.equals("")) {
            editor.putInt(userWarning,-1);
        }
        editor.putBoolean("bUser", true);
        editor.apply();
        channelGrid.setAdapter(null);
        abMessage = prefs.getString("ABMessage","");
        String abmArray[] = abMessage.split("#");
        if (abmArray.length > 2) {
            showPopup(abMessage, true);
        }
    }

    /**
     * The message is "header#body#button#link"; a missing part leaves the layout's text unchanged.
     * Java's split drops trailing empty parts, so "H#B##" has only two parts and keeps the default
     * button.
     */
    public final void showPopup(String popUpMessage, Boolean noClose) {
        LayoutInflater inflater = (LayoutInflater) l().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_layout, null);
        AlertDialog popupMessage = new AlertDialog.Builder(l()).create();
        popupMessage.setView(popupView);
        String[] messageParts = popUpMessage.split("#");
        Button button = popupView.findViewById(R.id.popUpButton);
        TextView header = popupView.findViewById(R.id.popUpHeader);
        TextView body = popupView.findViewById(R.id.popUpBody);
        if (!messageParts[0].equals("")) {
            header.setText(messageParts[0]);
        }
        if (messageParts.length > 1) {
            body.setText(messageParts[1]);
        }
        if (messageParts.length > 2) {
            // A button text of exactly one space hides the button.
            if(!messageParts[2].equals(" ")) {
                button.setText(messageParts[2]);
            } else {
                button.setVisibility(View.GONE);
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fourth part replaces appLink as the target, e.g. "H#B#Go#u1" opens u1. A popup
                // that cannot be closed stays open after the button opens the link.
                String link = appLink;
                if (messageParts.length > 3) {
                    link = messageParts[3];
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    f0(intent);
                } catch (Exception e) { }
                if (!noClose) {
                    popupMessage.dismiss();
                }
            }
        });
        ImageView close = popupView.findViewById(R.id.popUpClose);
        // setCancelable(false) also stops the back key and outside taps from closing the popup.
        if (!noClose) {
            close.setOnClickListener(new ClosePopupListener(popupMessage));
        } else {
            close.setVisibility(View.GONE);
            popupMessage.setCancelable(false);
        }
        popupMessage.show();
    }

    /**
     * The parameter carries the whole channel string. The method stops the spinner and refresh
     * indicator on every path, including after the catch.
     */
    public final void loadChannels(String tvNoticeNew) {
        String[] channels  = tvNoticeNew.split(",");
        allChannels = new ArrayList<>();
        String cdParam = prefs.getString("cd","");
        // Entries look like "[code<cd>]name[%type]=url"
        for (int i = 0; i < channels.length; i++) {
            // Entries without '=' are skipped, such as the trailing "hide" left by the ",hide"
            // notice.
            String channelNamesArr[] = channels[i].split("=");
            if (channelNamesArr.length > 1) {
                String nameWithCategory = channelNamesArr[0];
                String name = nameWithCategory, category = "";
                // Only the part after the first '%' becomes the category. For example,
                // "7<cd>News%Sport=u1" gives "7<cd>News" here, and then name "News" with code "7"
                // below.
                if (nameWithCategory.contains("%")) {
                    String channelNameCategory[] = nameWithCategory.split("%");
                    name = channelNameCategory[0];
                    category = channelNameCategory[1];
                }
                String channelName[];
                channelName = name.split("<cd>");
                if (channelName.length > 1) {
                    name = channelName[1];
                }
                // An entry with a code is kept only if that code is one of the ','-ended codes
                // stored in "cd". Entries without a code are always kept.
                if (!(channelName.length < 2 || ("," + cdParam).contains("," + channelName[0] + ","))) {
                    // For example, with cd "3,7," code 7 is kept because ",3,7," contains ",7,",
                    // while code 1 is dropped.
                    continue;
                }
                // Names longer than 20 chars after the code is stripped become "TV", and the
                // hidden-list test below also matches against "TV".
                if (name.toCharArray().length > 20) { name = "TV"; }

                // Removing the "name=" prefix, instead of taking the second split part, keeps any
                // further '=' in the url, e.g. "A=u1?x=1" gives "u1?x=1".
                String url = channels[i].replace(channelNamesArr[0] + "=", "");
                // The first matching name test picks the logo, so a more specific test must come
                // before a broader one that also matches, as the two-part test does just before
                // the single-word test on the same word. One test uses equals, so only that exact
                // name gets its logo.
                int logo = R.drawable.tv;
                if (name.contains("Fana")) { logo = R.drawable.fana; }
                else if (name.contains("ETV") && (name.contains("Ent") || name.contains("መዝናኛ"))) { logo = R.drawable.etv_ent; }
                else if (name.contains("ETV")) { logo = R.drawable.etvn; }
                else if (name.contains("EBS")) { logo = R.drawable.ebs; }
                else if (name.contains("Amhara")) { logo = R.drawable.amhara; }
                else if (name.contains("ESAT")) { logo = R.drawable.esat; }
                else if (name.contains("Abbay")) { logo = R.drawable.abbay; }
                else if (name.contains("Ahadu")) { logo = R.drawable.ahadu; }
                else if (name.contains("Kana")) { logo = R.drawable.kana; }
                else if (name.contains("Balageru") || name.contains("ባላገሩ")) {
                    logo = R.drawable.balageru; }
                else if (name.contains("የኢትዮጵያ ልጆች") || name.contains("Lijoch")) {
                    logo = R.drawable.lijoch; }
                else if (name.contains("የልጆች አለም") || name.contains("Yelijoch")) {
                    logo = R.drawable.yelejoch_alem; }
                else if (name.contains("Walta")) { logo = R.drawable.walta; }
                else if (name.contains("Asham")) { logo = R.drawable.asham; }
                else if (name.contains("Arts")) { logo = R.drawable.arts; }
                else if (name.contains("OBN")) { logo = R.drawable.obn; }
                else if (name.contains("OBS")) { logo = R.drawable.obs; }
                else if (name.contains("VOA")) { logo = R.drawable.voa; }
                else if (name.contains("Addis")) { logo = R.drawable.addis; }
                else if (name.contains("NBC")) { logo = R.drawable.nbc; }
                else if (name.contains("Debub") || name.contains("South")) { logo = R.drawable.south; }
                else if (name.contains("Mereja")) { logo = R.drawable.mereja; }
                else if (name.contains("Wolaita")) { logo = R.drawable.wolaita; }
                else if (name.contains("Sidama")) { logo = R.drawable.sidama; }
                else if (name.contains("Harari")) { logo = R.drawable.harari; }
                else if (name.contains("ማኅበረ ቅዱሳን") || name.contains("EOTC MK") || name.contains("Mahiber Kidusan")) {
                    logo = R.drawable.eotcmk; }
                else if (name.contains("ኦርቶዶክስ ተዋሕዶ") || name.contains("EOTC") || name.contains("Ethiopian Orthodox")) {
                    logo = R.drawable.eotc; }
                else if (name.contains("Prime")) { logo = R.drawable.prime; }
                else if (name.contains("Hagerie")) { logo = R.drawable.hagerie; }
                else if (name.contains("Eritrea")) { logo = R.drawable.eritrea; }
                else if (name.contains("Varzish")) { logo = R.drawable.varzish; }
                else if (name.contains("Football HD")) {
                    logo = R.drawable.football_hd; }
                else if (name.contains(" vs ") || name.contains("Meda Sport")) {
                    logo = R.drawable.football; }
                else if (name.contains("Elshaddai")) { logo = R.drawable.elshaddai; }
                else if (name.contains("Marsil")) { logo = R.drawable.marsil; }
                else if (name.contains("Christ Army")) { logo = R.drawable.christ; }
                else if (name.contains("Wonderful")) { logo = R.drawable.jw; }
                else if (name.contains("Presence")) { logo = R.drawable.presence; }
                else if (name.contains("CM TV")) { logo = R.drawable.cm_tv; }
                else if (name.contains("Kale Awadi")) { logo = R.drawable.kale_awadi; }
                else if (name.contains("Bethel")) { logo = R.drawable.bethel; }
                else if (name.contains("Hope")) { logo = R.drawable.hope; }
                else if (name.contains("GMM")) { logo = R.drawable.gmm; }
                else if (name.contains("Catholic") || name.contains("ካቶሊክ")) {
                    logo = R.drawable.catholic; }
                else if (name.contains("Minber")) { logo = R.drawable.minber; }
                else if (name.contains("Africa TV")) { logo = R.drawable.africa_tv; }
                else if (name.contains("Harima") || name.contains("ሐሪማ")) {
                    logo = R.drawable.harima; }
                else if (name.contains("Nesiha") || name.contains("ነሲሓ")) {
                    logo = R.drawable.nesiha; }
                else if (name.contains("MBC 2")) { logo = R.drawable.mbc2; }
                else if (name.contains("MBC Action")) { logo = R.drawable.action; }
                else if (name.contains("CNN")) { logo = R.drawable.cnn; }
                else if (name.contains("BBC")) { logo = R.drawable.bbc; }
                else if (name.contains("France 24")) { logo = R.drawable.france24; }
                else if (name.contains("CGTN")) { logo = R.drawable.cgtn; }
                else if (name.contains("Al Jazeera")) { logo = R.drawable.aljazeera; }
                else if (name.contains("Nahoo")) { logo = R.drawable.nahoo; }
                else if (name.equals("J TV")) { logo = R.drawable.j_tv; }
                else if (name.contains("Abol")) { logo = R.drawable.abol; }
                else if (name.contains("Somali")) { logo = R.drawable.srtv; }
                else if (name.contains("Afar")) { logo = R.drawable.afar; }
                else if (name.contains("Ya TV")) { logo = R.drawable.ya_tv; }
                else if (name.contains("BT ")) { logo = R.drawable.bt; }
                else if (name.contains("SS ") || name.contains("SuperSport")) { logo = R.drawable.ss; }
                else if (name.contains("beIN")) { logo = R.drawable.bs;  }
                else if (name.contains("Sky")) { logo = R.drawable.sky; }
                else if (name.contains("MTV")) { logo = R.drawable.mtv; }
                else if (name.contains("National Geo")) { logo = R.drawable.national_geo; }
                else if (name.contains("Bisrat")) { logo = R.drawable.bisrat; }
                else if (name.contains("Tigrai") || name.contains("Tigray")) {
                    logo = R.drawable.tigrai; } else if (name.contains("OMN")) {
                    logo = R.drawable.omn; }
                else if (name.contains("Athletics") || name.contains("ሩጫ")) {
                    logo = R.drawable.athletics; }
                else if (name.contains("Telegram")) { logo = R.drawable.telegram; }
                else if (name.contains("Facebook")) { logo = R.drawable.facebook; }
                else if (name.contains("Youtube")) { logo = R.drawable.youtube; }

                // A channel is hidden when its name, as the favourites screen shows it, is one of
                // the ','-ended names stored there.
                if (!("," + hiddenChannels).contains("," + name + (category.isEmpty() ? "" : " (" + category + ")") + ",")) {
                    // For example, hiddenChannels "News (Sport),Film," hides News with category
                    // Sport and Film with no category. The leading ',' added on both sides stops
                    // "Film" from matching "OldFilm,".
                    allChannels.add(new Channel(name, category, url, logo));
                }
            }
        }
        try {
            if (permitted && !prefs.getBoolean("bUser",false)) {
                try {
                    // When t() reports landscape, the grid uses three columns; otherwise the
                    // layout's own column count stays.
                    if (t().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        channelGrid.setNumColumns(3);
                    }
                } catch (Exception e) {
                }
                channelAdapter = new ChannelAdapter(l(), allChannels);
                channelGrid.setAdapter(channelAdapter);
            } else {
                channelGrid.setAdapter(null);
            }
            // verifyLicense runs after every rebuild, so a block can empty the grid right after it
            // was filled.
            verifyLicense();
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Its constructor makes the given list the fragment's channelList, so the adapter built last
     * decides which channel a tapped position means.
     */
    public final class ChannelAdapter extends ArrayAdapter<Channel> {

        public ChannelAdapter(Context context, ArrayList<Channel> channels) {
            super(context, 0, channels);
            channelList = channels;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given and inflates channels_list_item otherwise.
            // An exception while binding returns the row as it is.
            View listItemView = convertView;
            try {
                if (listItemView == null) {
                    listItemView = LayoutInflater.from(getContext()).inflate(
                            R.layout.channels_list_item, parent, false);
                }

                Channel currentChannel = getItem(position);

                TextView nameTextView = listItemView.findViewById(R.id.channels);
                TextView typeTextView = listItemView.findViewById(R.id.channel_type);
                ImageView logoImageView = listItemView.findViewById(R.id.channel_logo);
                nameTextView.setText(currentChannel.name);
                typeTextView.setText(currentChannel.type);
                logoImageView.setImageResource(currentChannel.logo);
            } catch (Exception e) {
            }
            return listItemView;
        }
    }

    /**
     * Holds one grid entry; type is the category parsed after '%', and is empty when there is
     * none.
     */
    public final class Channel {
        public String name;
        public String url;
        public String type;
        public int logo;

        public Channel(String name, String type, String url, int logo) {
            this.name = name;
            this.type = type;
            this.url = url;
            this.logo = logo;
        }
    }
}
