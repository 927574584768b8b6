/*
 * Runs a started media service that plays FM streams and keeps a foreground notification whose
 * actions send intents back to it. onStartCommand dispatches on the intent action: PLAY resolves a
 * channel string into a stream URL, an optional scrape pattern, a follow-up pattern and a referer,
 * then either plays the URL or runs ScrapeTask to pull the stream URL from a fetched page.
 * onCreate must run first because it builds the static player. State lives in static fields read
 * by other classes and in FmFragment's static views, which the listener and stopPlayback update
 * directly.
 */
package com.ww.ethiopiantv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import b6.k_2;

import com.google.common.collect.ImmutableList;

import f4.e1_2;
import f4.g1_2;
import f4.h1;
import f4.o0_2;
import f4.p0_2;
import f4.q1_2;
import f4.s_2;
import f4.v1_2;

import f6.q_2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import r5.c_2;

import y.n_2;

public class FM_Service extends Service {
    /**
     * Static so other classes can reach the single player built in onCreate; onDestroy releases
     * it.
     */
    public static q1_2 player;
    /**
     * isPlaying, isPaused and isPlayerReady together drive the PLAY toggle and the fragment's UI;
     * isPlayerReady is true only after state 3 is reported.
     */
    public static boolean isPlaying = false;
    public static boolean isPaused = false;
    public static boolean isPlayerReady = false;
    public String currentChannel;
    /**
     * Instance fields, so a scrape pattern or follow-up pattern from an earlier PLAY stays in
     * place when a later channel string carries none.
     */
    public String scrapePattern = "";
    public static int notificationIcon = 0;
    public static String scrapedUrl = "";
    public static String notificationTitle;
    public static String referer = "";
    /**
     * Comma-separated templates chosen by the index after "@" in a channel string; "ch_id" in a
     * template is replaced with the part before "@".
     */
    public static String channelTemplates = "";
    /**
     * When non-empty and found in a scraped result, the result is not played.
     */
    public static String invalidUrlMarker = "";
    public Context context;
    public String nextPattern = "";

    @Override
    public final void onCreate() {
        super.onCreate();
        s_2 playerBuilder = new s_2(getApplicationContext());
        ue.s_2.l(!playerBuilder.t);
        playerBuilder.t = true;
        player = new q1_2(playerBuilder);
        // Only a0 reacts to events; every other callback is an empty override.
        player.S(new h1.c_2() {
            @Override
            public final void c0(h1.d oldPosition, h1.d newPosition, int reason) {

            }

            @Override
            public final void S(e1_2 error) {

            }

            @Override
            public final void b0(boolean b, int i) {

            }

            @Override
            public final void a0(int playbackState) {
                // 2 is buffering, 3 is ready
                if (playbackState == 2) {
                    isPlayerReady  = false;
                    FmFragment.playingProgress.setVisibility(View.VISIBLE);
                    FmFragment.playButton.setVisibility(View.GONE);

                } else if (playbackState == 3) {
                    FmFragment.playingProgress.setVisibility(View.GONE);
                    FmFragment.playButton.setBackground(getDrawable(R.drawable.pause));
                    FmFragment.playButton.setVisibility(View.VISIBLE);
                    isPlayerReady  = true;

                } else  {


                    FmFragment.playingProgress.setVisibility(View.GONE);
                    FmFragment.playButton.setBackground(getDrawable(R.drawable.play));
                    FmFragment.playButton.setVisibility(View.VISIBLE);

                    showNotification(R.drawable.play);

                    isPlayerReady = false;
                    isPlaying = false;
                    isPaused = true;
                }

            }

            @Override
            public final void p0(boolean isLoading) {

            }

            @Override
            public final void z(c_2 cues) {

            }

            @Override
            public final void J(k_2 parameters) {

            }

            @Override
            public final void K(p0_2 mediaMetadata) {

            }

            @Override
            public final void o0(int state, boolean playWhenReady) {

            }

            @Override
            public final void A(int value) {

            }

            @Override
            public final void R(boolean b) {

            }

            @Override
            public final void I(int j) {

            }

            @Override
            public final void r() {

            }

            @Override
            public final void G(boolean b, int playbackState) {

            }

            @Override
            public final void O(int i) {

            }

            @Override
            public final void l0(int i, int i1) {

            }

            @Override
            public final void o(List list) {

            }

            @Override
            public final void c(q_2 videoSize) {

            }

            @Override
            public final void m0(o0_2 mediaItem, int reason) {

            }

            @Override
            public final void f() {

            }

            @Override
            public final void x(e1_2 error) {

            }

            @Override
            public final void j() {

            }

            @Override
            public final void k() {

            }

            @Override
            public final void i(x4.a_2 metadata) {

            }

            @Override
            public final void l(boolean b) {

            }

            @Override
            public final void g0(h1.a_2 commands) {

            }

            @Override
            public final void n0(g1_2 playbackParameters) {

            }

            @Override
            public final void i0(boolean b) {

            }

            @Override
            public final void X(v1_2 tracks) {

            }

            @Override
            public final void H(h1.b_2 h1Events) {

            }
        });
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only through startService
        // intents.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        player.release();

    }

    /**
     * Loads the URI as a one-item list into the player, then marks the state playing with a pause
     * icon in the notification; any exception leaves the flags unchanged.
     */
    public final void playUrl(String url) {
        try {
            Uri audioUri = Uri.parse(url);
            o0_2.b_2 mediaItemBuilder = new o0_2.b_2();
            mediaItemBuilder.b = audioUri;
            o0_2 mediaItem = mediaItemBuilder.a();
            player.Y(ImmutableList.of(mediaItem));
            player.d();
            player.h(true);
            showNotification(R.drawable.pause);
            isPaused = false;
            isPlaying = true;
        } catch (Exception ignored) {

        }
    }

    /**
     * Rebuilds the notification with the given play or pause icon and re-posts it through
     * startForeground, so each call replaces the previous one; below Android O a bare Notification
     * is used.
     */
    public final void showNotification(int playIcon) {
        try {
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("com.ww.ethiopiantv", "Ethiopian FM Radio", NotificationManager.IMPORTANCE_LOW);
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
                // These intents target this service, so taps on the notification come back through
                // onStartCommand with the matching action.
                Intent previousIntent = new Intent(context, FM_Service.class).setAction("com.ww.ethiopiantv.action.PREVIOUS");
                PendingIntent previousPendingIntent = PendingIntent.getService(context, 0, previousIntent, PendingIntent.FLAG_MUTABLE);


                Intent playIntent = new Intent(context, FM_Service.class).setAction("com.ww.ethiopiantv.action.PLAY");
                PendingIntent playPendingIntent = PendingIntent.getService(context, 0, playIntent, PendingIntent.FLAG_MUTABLE);

                Intent nextIntent = new Intent(context, FM_Service.class).setAction("com.ww.ethiopiantv.action.NEXT");
                PendingIntent nextPendingIntent = PendingIntent.getService(context, 0, nextIntent, PendingIntent.FLAG_MUTABLE);

                Intent closeIntent = new Intent(context, FM_Service.class).setAction("com.ww.ethiopiantv.action.CLOSE");
                PendingIntent closePendingIntent = PendingIntent.getService(this, 0, closeIntent, PendingIntent.FLAG_MUTABLE);
                Intent clickIntent = new Intent(this, MainActivity.class);
                PendingIntent clickPendingIntent = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_MUTABLE);

                n_2 builder = new n_2(this, "com.ww.ethiopiantv");
                builder.o.flags |= Notification.FLAG_ONGOING_EVENT;
                builder.f = n_2.c(notificationTitle);
                builder.o.icon = notificationIcon;
                builder.a(playIcon, "Play", playPendingIntent);
                builder.a(R.drawable.close, "Close", closePendingIntent);
                f1.b_2 mediaStyle = new f1.b_2();
                // The two indices match the two actions added just above, play and close.
                mediaStyle.b = new int[]{0, 1};
                builder.d(mediaStyle);
                builder.o.flags |= Notification.FLAG_ONGOING_EVENT;
                builder.g = clickPendingIntent;
                notification = builder.b();
            } else {
                notification = new Notification();
            }
            // The same id 1 on every call updates one notification rather than stacking new ones.
            startForeground(1, notification);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Stored here because showNotification builds its intents from this context.
            context = getApplicationContext();


            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }
            // START_STICKY restarts can deliver a null intent; with no action there is nothing to
            // do.
            if (action == null) {
                return START_STICKY;
            }
            switch (action) {

                case "com.ww.ethiopiantv.action.PLAY":
                    // PLAY doubles as pause: while actively playing it stops and flips the flags
                    // without reading any channel.
                    if (isPlaying && !isPaused) {
                        stopPlayback();
                        showNotification(R.drawable.play);
                        isPaused = true;
                        isPlaying = false;
                        return START_STICKY;
                    }
                    try {
                        // A missing "fmCh" extra keeps the previous currentChannel, so PLAY after
                        // a pause resumes the same channel.
                        String extraChannel = (String)(intent).getExtras().get("fmCh");
                        if(extraChannel!=null){
                            currentChannel = extraChannel;
                        }
                    } catch (Exception ignored) {

                    }
                    String channelUrl = currentChannel;
                    String[] indexOfCh = currentChannel.split("@");
                    String[] getNames = channelTemplates.split(",");

                    // "id@index" fills the id into the template at that index
                    if (indexOfCh.length > 1) {
                        try {
                            int index = Integer.parseInt(indexOfCh[1]);
                            // With template "T/ch_idww.mfPww.mfN" at index 1, the string "abc@1"
                            // gives URL "T/abc", scrapePattern "P" and nextPattern "N"; a bad
                            // index is caught and channelUrl stays the raw string.
                            channelUrl = getNames[index].split("ww.mf")[0].replace("ch_id", indexOfCh[0]);
                            String[] getMf = getNames[index].split("ww.mf");

                            if (getMf.length > 1) {
                                scrapePattern = getMf[1];
                            }
                            if (getMf.length > 2) {
                                nextPattern = getMf[2];
                            }
                        } catch (Exception ignored) {

                        }
                    } else {
                        // Without "@" the channel string itself holds the URL and any patterns,
                        // separated by "ww.mf".
                        channelUrl = currentChannel.split("ww.mf")[0];
                        String[] getMf = currentChannel.split("ww.mf");

                        if (getMf.length > 1) {
                            scrapePattern = getMf[1];
                        }
                        if (getMf.length > 2) {
                            nextPattern = getMf[2];
                        }
                    }
                    // "U#x#R" yields URL U and referer R; with fewer than three parts the static
                    // referer keeps its previous value.
                    String[] channel = channelUrl.split("#");
                    if (channel.length > 1) {
                        if (channel.length > 2) {
                            referer = channel[2];
                        }
                    }
                    channelUrl = channel[0];

                    // Only URLs with this prefix are scraped; others play directly after stopping
                    // the current stream.
                    if (channelUrl.contains("https://mayya")) {
                        new ScrapeTask(channelUrl, scrapePattern).execute();
                    } else {
                        stopPlayback();
                        playUrl(channelUrl);
                    }


                    break;

                case "com.ww.ethiopiantv.action.STOP":
                    stopPlayback();
                    showNotification(R.drawable.play);
                    isPlaying = false;
                    isPaused = true;
                    break;
                case "com.ww.ethiopiantv.action.NEXT":
                case "com.ww.ethiopiantv.action.PREVIOUS":
                    // Both actions only re-post the notification with icon 0.
                    showNotification(0);
                    break;

                case "com.ww.ethiopiantv.action.CLOSE":

                    // Hides the fragment's player, stops playback, ends the service and drops the
                    // foreground notification; both flags are cleared so the next PLAY starts
                    // fresh.
                    FmFragment.playerLayout.setVisibility(View.GONE);
                    stopPlayback();
                    stopService(intent);
                    stopForeground(true);
                    isPlaying = false;
                    isPaused = false;
                    break;

            }
        } catch (Exception ignored) {

        }


        return START_STICKY;
    }

    /**
     * Stops through the player and resets the fragment's button to the play icon; exceptions are
     * swallowed.
     */
    public final void stopPlayback() {
        try {
            player.j0();
            FmFragment.playButton.setBackground(getDrawable(R.drawable.play));
        } catch (Exception ignored) {

        }
    }


    /**
     * Fetches a page on a background thread, extracts a string with the pattern rules, then on the
     * main thread plays it or starts a second fetch with nextPattern.
     */
    public final class ScrapeTask extends AsyncTask<Void, Void, Void> {

        public String url;
        public String pattern;

        public ScrapeTask(String url, String pattern) {
            this.url = url;
            this.pattern = pattern;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                URL urlObj = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
                connection.setRequestMethod("GET");
                // The referer from the channel string is sent only when set; it is static, so it
                // also applies to a chained second fetch.
                if (!(referer.equals(""))) {
                    connection.addRequestProperty("REFERER", referer);
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                StringBuilder result = new StringBuilder();
                // Each "&&" group yields one piece of the result, taken from the first matching line
                String[] patternArr = pattern.split("&&");
                // In a group, the text before the first "spl=" filters lines (empty matches any
                // line) and each later piece is one transform step; a group without "spl=" is
                // literal text.
                String[] spl = patternArr[0].split("spl=");

                int i = 0;


                while ((line = reader.readLine()) != null) {
                    // A filtered group consumes the first line that contains its filter;
                    // non-matching lines are skipped without advancing.
                    if ((spl[0].equals("") || line.contains(spl[0])) && spl.length > 1) {
                        for(int last = 1; last < spl.length; last++){
                            StringBuilder newStr = new StringBuilder();
                            // A step "D arr= n#repl arr= ..." splits the line on D and joins the
                            // chosen pieces; for example, step ":arr=1" on line "url:abc" gives
                            // "abc".
                            String[] arr = spl[last].split("arr=");
                            // String.split takes a regular expression, so characters such as "."
                            // or "|" in the delimiter act as regex syntax.
                            String[] splitArr = line.split(arr[0]);
                            for (int k = 1; k < arr.length; k++) {
                                String str;
                                String[] sub = arr[k].split("#");
                                // An index past the pieces throws, which the outer catch turns
                                // into an empty scrapedUrl.
                                str = splitArr[Integer.parseInt(sub[0])];


                                if(sub.length > 1)
                                {
                                    String[] chars = sub[1].split(";");

                                    for (String aChars : chars) {

                                        String[] replace = aChars.split(">");
                                        String main = replace[0];
                                        // These codes stand for characters that would otherwise
                                        // clash with the ";", ">", "#" and "," separators; "b>x"
                                        // on "abc" gives "axc", and a rule with no ">" deletes its
                                        // text.
                                        if(main.equals("cm")){
                                            main = ",";
                                        }else if(main.equals("sc")){
                                            main = ";";
                                        }else if(main.equals("gr")){
                                            main = ">";
                                        }else if(main.equals("ht")){
                                            main = "#";
                                        }
                                        str = str.replace(main, replace.length > 1 ? replace[1] : "");
                                    }

                                }

                                newStr.append(str);
                            }
                            // Each step reads the previous step's output, so steps chain left to
                            // right.
                            line = newStr.toString();
                        }
                        result.append(line);
                        i++;
                        // Reading stops once every group has produced a piece; otherwise the next
                        // group applies to later lines.
                        if(patternArr.length > i)
                        {
                            spl = patternArr[i].split("spl=");
                        }
                        else
                            break;


                    }else if(spl.length == 1){
                        // A literal group still uses up one read line before the next group is
                        // tried.
                        result.append(spl[0]);
                        i++;
                        if(patternArr.length > i)
                        {
                            spl = patternArr[i].split("spl=");
                        }
                        else
                            break;
                    }

                }
                // This is reached only if reading finishes. On any error, scrapedUrl is empty.
                scrapedUrl = result.toString();
                reader.close();
            } catch (Exception ignored) {
                scrapedUrl = "";
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With no follow-up pattern the result is final; an empty result plays nothing and a
            // marked result only stops playback.
            if(nextPattern.equals(""))
            {
                if (!(scrapedUrl.equals(""))) {
                    if(!(invalidUrlMarker.equals("")) && scrapedUrl.contains(invalidUrlMarker))
                    {
                        stopPlayback();
                    }else
                    {
                        stopPlayback();
                        playUrl(scrapedUrl);
                    }

                }
            }else
            {
                // The scraped string becomes the URL of a second fetch that uses the follow-up
                // pattern.
                pattern = nextPattern;
                new ScrapeTask(scrapedUrl, pattern).execute();
                // Cleared after execute but before the new task's onPostExecute runs on the main
                // thread, so the second task plays its result instead of chaining again.
                nextPattern = "";
            }

        }
    }

}
