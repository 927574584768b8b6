/*
 * Drives the player's live chat panel against the local chat server. open() stores the chat
 * settings in preferences and builds a VideoStream for a channel. openChat() and send() then click
 * the panel's buttons and wait for its spinner to hide before reading the list. Each test must
 * call open(), since tearDown destroys the controller it sets.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import auth.SignedInUser;

import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The live chat panel of the player, against the chat server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    private HttpServer server;
    private ActivityController<VideoStream> controller;
    private VideoStream video;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Cleared because VideoStream keeps this flag in a static field across tests.
        VideoStream.isActive = false;
        // Port 0 picks a free port; open() reads the one bound.
        server = chatserver.ChatServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop(0);
        controller.destroy();
    }

    /** Opens a channel as the TV list does, with the chat settings the remote data would have saved. */
    private void open(String header, String blocked) {
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // mUrl is the chat endpoint, chatHeader is the panel title, and bWords is a
        // comma-separated list of blocked words.
        TestSupport.prefs().edit().putString("mUrl", host + "/chat?all").putString("chatHeader", header)
                .putString("bWords", blocked).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoStream.class)
                .putExtra("tvCh", host + "/media/fana.m3u8").putExtra("tvNum", 0);
        // setup() runs create, start and resume; idle() then lets queued work on the main looper
        // finish.
        controller = Robolectric.buildActivity(VideoStream.class, intent).setup();
        video = controller.get();
        TestSupport.idle();
    }

    private int shown(int id) {
        return video.findViewById(id).getVisibility();
    }

    /** Opens the panel and waits for the list the server holds. */
    private void openChat(int expected) {
        video.findViewById(R.id.chatOnButton).performClick();
        assertEquals(View.VISIBLE, shown(R.id.messageLayout));
        // The spinner hiding marks the end of the load, so the list count can be checked after it.
        assertTrue(TestSupport.waitFor(() -> shown(R.id.message_progress) == View.GONE));
        assertEquals(expected, video.messageList.getCount());
    }

    private String row(int position, int field) {
        ListView list = video.messageList;
        // Builds a row view from the adapter, so the row's text can be read without laying out the
        // list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
    }

    private void send(String text) {
        ((EditText) video.findViewById(R.id.messageTextField)).setText(text);
        video.findViewById(R.id.sendButton).performClick();
        // Waits for the post to finish, whether it succeeds or fails, before the test checks the
        // list.
        assertTrue(TestSupport.waitFor(() -> shown(R.id.message_progress) == View.GONE));
    }

    @Test
    public void chatButtonOpensPanelWithMessages() {
        open("Live chat", "spam");
        openChat(1);
        assertEquals("Live chat", ((TextView) video.findViewById(R.id.chat_header)).getText().toString());
        assertEquals(View.VISIBLE, shown(R.id.chat_header));
        // 09:00 UTC in the app's zone (UTC+3)
        assertEquals("12:00", row(0, R.id.date));
        assertEquals("admin", row(0, R.id.userName));
        assertEquals("Welcome to the chat", row(0, R.id.message));
        video.findViewById(R.id.messageOffButton).performClick();
        assertEquals(View.GONE, shown(R.id.messageLayout));
    }

    @Test
    public void headerIsHiddenWhenEmptyAndButtonWhenHide() {
        open("", "spam");
        openChat(1);
        assertEquals(View.GONE, shown(R.id.chat_header));
        // The first activity is destroyed here, before open() replaces the controller; tearDown
        // then destroys the second.
        controller.destroy();
        open("hide", "spam");
        // The header value "hide" hides the chat button itself.
        assertEquals(View.GONE, shown(R.id.chatOnButton));
    }

    @Test
    public void sendingNeedsSignInAndPostsCleanedMessages() {
        open("Live chat", "spam,scam");
        openChat(1);
        send("hello");
        // With no signed-in user, sending only shows the not_signUp toast, and the list keeps its
        // one row.
        assertEquals(video.getString(R.string.not_signUp), ShadowToast.getTextOfLatestToast());
        assertEquals(1, video.messageList.getCount());

        FirebaseAuth.getInstance().f = new SignedInUser("abcdefgh");
        send("  hello    there \n \n  world  \n");
        assertEquals(2, video.messageList.getCount());
        // The user "abcdefgh" is shown by its first five characters.
        assertEquals("abcde", row(1, R.id.userName));
        // Runs of spaces collapse to one, lines are trimmed and blank lines dropped, giving "hello
        // there\nworld".
        assertEquals("hello there\nworld", row(1, R.id.message));
        send("cheap scam here");
        assertEquals(3, video.messageList.getCount());
        // The local list shows 3 rows, but the server returns 2, so the message with "scam" was
        // never stored.
        openChat(2);
        assertEquals("hello there\nworld", row(1, R.id.message));

        send("two");
        send("three");
        assertEquals(4, video.messageList.getCount());
        send("four");
        // After the list grows to 4 rows, the next send shows the max_limit toast, and the server
        // keeps 4 messages.
        assertEquals(video.getString(R.string.max_limit), ShadowToast.getTextOfLatestToast());
        openChat(4);
    }

    @Test
    public void serverDownKeepsTheListAndHidesSpinner() {
        open("Live chat", "spam");
        openChat(1);
        FirebaseAuth.getInstance().f = new SignedInUser("abcdefgh");
        // Stopping the server makes the send fail; the list keeps its row and reloading still
        // shows the old message.
        server.stop(0);
        send("hello");
        assertEquals(1, video.messageList.getCount());
        openChat(1);
        assertEquals("Welcome to the chat", row(0, R.id.message));
    }

    @Test
    public void withNoBlockedWordsMessagesAreStillPosted() {
        open("Live chat", "");
        FirebaseAuth.getInstance().f = new SignedInUser("abcdefgh");
        send("hello");
        // An empty blocked list still lets the message through, so the server holds 2 rows.
        openChat(2);
    }
}
