/*
 * Hosts the main screen: onCreate applies the saved day or night theme, starts a background
 * consent-information request, runs a one-time check of resource strings and then calls
 * setupNavigation, which wires the toolbar, drawer header, drawer menu and bottom bar to a
 * navigation controller. setupNavigation runs again from the drawer, rebuilding the graph with the
 * TV or FM entry as its start, and the initializing flag makes only the first run consult
 * FM_Service.isPlaying. onSupportNavigateUp reads the AppBarSettings that setupNavigation stores,
 * so it relies on that call having happened first. showMessage drives the messageInfo banner, and
 * showConsentForm loads a consent form into a full-screen dialog, loading it again after each
 * dismissal while the stored status stays at 2. The static preferences field holds the
 * isNightMode, checkRes and appLink keys used across these methods.
 */
package com.ww.ethiopiantv;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import appcompat.CompatActivity;

import callbacks.ConsentUpdateFailureListener;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import consentimpl.ComponentProvider;
import consentimpl.ConsentComponent;
import consentimpl.ConsentComponents;
import consentimpl.ConsentError;
import consentimpl.ConsentFormImpl;
import consentimpl.ConsentInformationImpl;
import consentimpl.ConsentRequestTask;
import consentimpl.ConsentRequester;
import consentimpl.FormComponent;
import consentimpl.FormData;
import consentimpl.FormLifecycleCallbacks;
import consentimpl.FormLoadCallbacks;
import consentimpl.FormLoader;
import consentimpl.FormWebView;
import consentimpl.FormWebViewClient;
import consentimpl.MainHandler;
import consentimpl.WebViewProvider;

import destinations.DestinationMatcher;

import errors.LoadError;

import injection.FormComponentBuilder;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import lambdas.NavItemSelectedListener;

import cc.AddChannelClickListener;
import cc.DismissClickListener;
import cc.MainActivityHolder;
import cc.SaveCompleteListener;

import navbar.NavBarView;

import navigation.DeepLinkBuilder;
import navigation.DeepLinkRequest;
import navigation.NavLookup;
import navigation.NavigationController;
import navigation.NavigationDestination;
import navigation.NavigationGraph;

import navigationui.ActionBarDestinationListener;
import navigationui.AppBarSettings;
import navigationui.BottomBarDestinationListener;
import navigationui.DrawerItemSelectedListener;
import navigationui.NavigationViewDestinationListener;

import openable.OpenableLayout;

import playservices.DelayedTask;

import userconsent.ConsentFormHandle;
import userconsent.ConsentParameters;
import userconsent.FormLoadSuccessListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends CompatActivity {
    /**
     * Boxed flag set in onCreate from the isNightMode preference; the drawer header reads it to
     * pick its icon and to decide which theme the toggle switches to.
     */
    public Boolean nightMode;
    /**
     * Static and assigned at the start of onCreate; the anonymous menu and header listeners read
     * it through MainActivity.preferences, and it points at the private selectedPrefs file.
     */
    public static SharedPreferences preferences;
    public ImageView modeIcon;
    public Button signUpButton;
    public FirebaseAuth auth;
    public TextView messageInfo;
    public MainActivity instance;

    /**
     * True only from onCreate until the first setupNavigation finishes, so only that first call
     * looks at FM_Service.isPlaying.
     */
    public boolean initializing;

    /**
     * Obtained in onCreate; showConsentForm reads its stored consent_status to decide whether a
     * loaded form is shown.
     */
    public ConsentInformationImpl consentInformation;

    /**
     * Rebuilt by each setupNavigation run from the two top-level ids and the drawer;
     * onSupportNavigateUp reads it, so it is null until setupNavigation has run once.
     */
    public AppBarSettings mAppBarConfiguration;

    /**
     * Up has several outcomes: on a top-level destination with a drawer, the drawer opens; with
     * exactly one back-stack entry, the activity is relaunched either at a parent graph or with
     * its deep-link stack minus the leaf, and then finishes; otherwise the stack is popped.
     * Anything not handled falls to the superclass.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        NavigationController navController = NavLookup.findController(this);
        AppBarSettings configuration = mAppBarConfiguration;
        OpenableLayout openableLayout = configuration.openableLayout;
        NavigationDestination currentDestination = navController.getCurrentDestination();
        Set<Integer> topLevelDestinations = configuration.topLevelDestinations;
        boolean navigatedUp = false;
        if (openableLayout != null && currentDestination != null
                && DestinationMatcher.matchDestinations(currentDestination, topLevelDestinations)) {
            // on a top-level destination the drawer is opened instead
            openableLayout.open();
            navigatedUp = true;
        } else if (navController.getBackStackDestinationCount() == 1) {
            Activity activity = navController.activity;
            Intent activityIntent;
            BaseBundle extras;
            if (activity != null && (activityIntent = activity.getIntent()) != null) {
                extras = activityIntent.getExtras();
            } else {
                extras = null;
            }
            // The deepLinkIds extra marks an activity started from an explicit deep link; without
            // it the code walks up to a parent graph instead of rebuilding a stack.
            if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                // relaunch at the nearest parent whose start destination is not the one we came from
                NavigationDestination destination = navController.getCurrentDestination();
                int destinationId;
                NavigationGraph parent;
                // Climb while the parent graph starts at the child just left, since going to such
                // a parent would land on the same screen. Example: screen 5 is the start of graph
                // 4 and graph 4 is not the start of graph 1, so the loop stops with parent graph
                // 1.
                do {
                    destinationId = destination.id;
                    parent = destination.parent;
                    destination = parent;
                } while (parent != null && parent.startDestinationId == destinationId);
                // When the walk passes the root, no parent exists, nothing is launched and
                // navigatedUp stays false.
                if (parent != null) {
                    Bundle deepLinkExtras = new Bundle();
                    // Only when the activity was opened with a data URI are the original intent
                    // and any arguments matched from it packed into the extras for the relaunched
                    // stack.
                    if (navController.activity != null && navController.activity.getIntent() != null
                            && navController.activity.getIntent().getData() != null) {
                        deepLinkExtras.putParcelable("android-support-nav:controller:deepLinkIntent",
                                navController.activity.getIntent());
                        NavigationGraph graph = navController.graph;
                        Intent intent = navController.activity.getIntent();
                        NavigationDestination.DeepLinkMatch match = graph.matchDeepLink(new DeepLinkRequest(intent));
                        if (match != null) {
                            deepLinkExtras.putAll(match.destination.addInDefaultArgs(match.matchingArgs));
                        }
                    }
                    // The new task stack holds just the parent destination; after starting it this
                    // activity finishes, so the relaunch takes its place.
                    DeepLinkBuilder builder = new DeepLinkBuilder(navController);
                    int parentId = parent.id;
                    builder.destinations.clear();
                    builder.destinations.add(new DeepLinkBuilder.PendingDestination(parentId, null));
                    if (builder.graph != null) {
                        builder.fillInIntent();
                    }
                    builder.intent.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras);
                    builder.createTaskStackBuilder().startActivities();
                    Activity current = navController.activity;
                    if (current != null) {
                        current.finish();
                    }
                    navigatedUp = true;
                }
            } else if (navController.deepLinkHandled) {
                // started from an explicit deep link: rebuild its back stack
                Intent intent = navController.activity.getIntent();
                Bundle deepLinkBundle = intent.getExtras();
                int[] deepLinkIds = deepLinkBundle.getIntArray("android-support-nav:controller:deepLinkIds");
                // Ids and args are parallel lists, and both lose their last entry so index i of
                // one still matches index i of the other. Example: ids [10, 20, 30] leave [10, 20]
                // with lastId 30.
                List<Integer> ids = ArraysKt.toMutableList(deepLinkIds);
                ArrayList deepLinkArgs = deepLinkBundle.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                // The leaf is taken off, so the rebuilt stack ends at its parent.
                int lastId = ids.remove(ids.size() - 1);
                if (deepLinkArgs != null) {
                    deepLinkArgs.remove(deepLinkArgs.size() - 1);
                }
                // If the leaf was the only id there is no parent to rebuild, and the superclass
                // handles Up.
                if (!ids.isEmpty()) {
                    NavigationDestination target = navController.findDestination(navController.getGraph(), lastId);
                    // A graph is resolved to its start destination so it can be compared with the
                    // screen actually shown; the rebuild runs only when that screen is the deep
                    // link's leaf.
                    int targetId = target instanceof NavigationGraph
                            ? NavigationGraph.Companion.findStartDestination((NavigationGraph) target).id
                            : lastId;
                    NavigationDestination shown = navController.getCurrentDestination();
                    if (shown != null && targetId == shown.id) {
                        DeepLinkBuilder builder = new DeepLinkBuilder(navController);
                        Bundle deepLinkExtras = LoadError.bundleOf(
                                new Pair<>("android-support-nav:controller:deepLinkIntent", intent));
                        Bundle extrasBundle = deepLinkBundle.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (extrasBundle != null) {
                            deepLinkExtras.putAll(extrasBundle);
                        }
                        builder.intent.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras);
                        // index pairs each remaining id with the argument Bundle at the same
                        // position in deepLinkArgs.
                        int index = 0;
                        for (int id : ids) {
                            // Guards the counter against wrapping past Integer.MAX_VALUE.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }
                            Bundle args = deepLinkArgs != null ? (Bundle) deepLinkArgs.get(index) : null;
                            builder.destinations.add(new DeepLinkBuilder.PendingDestination(id, args));
                            if (builder.graph != null) {
                                builder.fillInIntent();
                            }
                            index++;
                        }
                        builder.createTaskStackBuilder().startActivities();
                        Activity current = navController.activity;
                        if (current != null) {
                            current.finish();
                        }
                        navigatedUp = true;
                    }
                }
            }
        } else {
            // With zero or several back-stack entries Up is an ordinary pop, and its boolean
            // result is what gets returned.
            navigatedUp = navController.popBackStack();
        }
        // The superclass decides only when no branch above handled Up.
        return navigatedUp || super.onSupportNavigateUp();
    }

    /**
     * Called from onCreate with 0 and from the drawer with 0 for TV or 1 for FM; each call
     * inflates a fresh graph, sets it on the controller and rewires drawer and bottom bar. A value
     * of 1 forces nav_fm as the start; any other value keeps the graph's own start unless the
     * first-run FM rule applies.
     */
    public final void setupNavigation(int startMenuFragment) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Header setup is wrapped so any failure skips the rest of the header while navigation
        // below is still wired.
        try {
            //night mode set up
            View headerLayout = navigationView.y.r.getChildAt(0);
            modeIcon = headerLayout.findViewById(R.id.dayModeImg);
            LinearLayout nightModeLayout = headerLayout.findViewById(R.id.nightModeLayout);
            // Night mode gets the sun drawable and day mode the moon drawable.
            if (nightMode) {
                modeIcon.setImageResource(R.drawable.sun);
            } else {
                modeIcon.setImageResource(R.drawable.moon);
            }
            nightModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field at tap time: false switches to customTheme2 and stores true,
                    // true switches to customTheme1 and stores false, and recreate rebuilds the
                    // screen so onCreate reads the stored value.
                    boolean nightMode = MainActivity.this.nightMode;
                    try {
                        if (!nightMode) {
                            MainActivity.this.setTheme(R.style.customTheme2);
                            MainActivity.this.recreate();
                            SharedPreferences.Editor editor = MainActivity.preferences.edit();
                            editor.putBoolean("isNightMode", true);
                            editor.apply();
                        } else {
                            MainActivity.this.setTheme(R.style.customTheme1);
                            MainActivity.this.recreate();
                            SharedPreferences.Editor editor = MainActivity.preferences.edit();
                            editor.putBoolean("isNightMode", false);
                            editor.apply();
                        }
                    }
                    catch (Exception e) {}
                }
            });

            signUpButton = headerLayout.findViewById(R.id.signUp_button);
            // The sign-up button is made visible and wired only when auth.f is null; otherwise it
            // keeps the visibility the layout gives it.
            if (auth.f == null) {
                signUpButton.setVisibility(View.VISIBLE);
                signUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            drawer.close();
                            // A cancelable spinner runs while auth.c() completes; the dialog and
                            // this activity are handed to SaveCompleteListener.
                            ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage("SignUp...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.show();
                            progressDialog.setCancelable(true);
                            auth.c().addOnCompleteListener(MainActivity.this, new SaveCompleteListener(MainActivity.this, progressDialog));
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
        catch (Exception e) {}

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.

        int[] topLevelDestinationIds = {R.id.nav_tv, R.id.nav_fm};
        Set<Integer> topLevelDestinations = new HashSet<>();
        for (int destId : topLevelDestinationIds)
            topLevelDestinations.add(destId);

        // These ids and the drawer form the settings onSupportNavigateUp checks before opening the
        // drawer instead of going up.
        mAppBarConfiguration = new AppBarSettings(topLevelDestinations, drawer);

        NavigationController navController = NavLookup.findController(this);
        // A fresh graph is inflated on every call, so a start destination chosen in an earlier
        // call never carries over.
        NavigationGraph navGraph = navController.getNavInflater().inflate(R.navigation.mobile_navigation);

        // FM becomes the start on explicit request, or on the first setup when
        // FM_Service.isPlaying is set.
        if (startMenuFragment == 1
                || (initializing && FM_Service.isPlaying && navGraph.startDestinationId != R.id.nav_fm)) {
            navGraph.setStartDestination(R.id.nav_fm);
        }

        navController.setGraph(navGraph, null);
        navController.addOnDestinationChangedListener(new ActionBarDestinationListener(this, mAppBarConfiguration));
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener(navController, navigationView, 0));
        // The TV and FM items re-run setupNavigation to rebuild the graph with the matching start;
        // the other items open activities, a share chooser, a link or a dialog.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawer.close();
                switch (item.getItemId()) {
                    // for fragments
                    case R.id.nav_tv:
                        setupNavigation(0);
                        break;
                    case R.id.nav_fm:
                        setupNavigation(1);
                        break;
                    // for activities
                    case R.id.nav_share:
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The whole appLink preference is shared as plain text, or an empty string
                        // when it is unset.
                        String shareBody = preferences.getString("appLink", "");
                        try {
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "choose one"));
                        }
                        catch (Exception e) {}

                        break;
                    case R.id.nav_timer:
                        Intent timerIntent = new Intent(getApplicationContext(),
                                SleepTimeActivity.class);
                        startActivity(timerIntent);
                        break;
                    case R.id.nav_cast:
                        Intent castIntent = new Intent(getApplicationContext(),
                                ScreenMirrorActivity.class);
                        startActivity(castIntent);
                        break;
                    case R.id.nav_rate:
                        String link = preferences.getString("appLink", "");
                        // Only the part before the first '#' is opened: an appLink of "a#b" opens
                        // "a". Any launch failure is swallowed.
                        String[] linksAr = link.split("#");

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linksAr[0])));
                        } catch (Exception e) {}
                        break;
                    case R.id.nav_contact:
                        Intent contactIntent = new Intent(getApplicationContext(), ContactActivity.class);
                        startActivity(contactIntent);
                        break;
                    case R.id.nav_favorite:
                        Intent favoriteIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
                        startActivity(favoriteIntent);
                        break;
                    case R.id.nav_add:
                        try {
                            // The add-channel dialog uses a custom layout; its add button gets the
                            // text field and the dialog, and the close icon gets a
                            // DismissClickListener for the dialog.
                            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                            View addChannelView = getLayoutInflater().inflate(R.layout.add_channel_layout, null);
                            alertDialog.setView(addChannelView);

                            final EditText editText = addChannelView.findViewById(R.id.editText);
                            final Button addButton = addChannelView.findViewById(R.id.addButton);
                            addButton.setOnClickListener(new AddChannelClickListener(MainActivity.this, editText, alertDialog));

                            ImageView close = addChannelView.findViewById(R.id.popUpClose);
                            close.setOnClickListener(new DismissClickListener(alertDialog));

                            alertDialog.show();
                        }
                        catch (Exception e) {}

                }


                // Returning false tells the NavigationView not to show the tapped item as
                // selected.
                return false;
            }
        });

        // The views reach the destination listeners only through weak references, so those
        // listeners do not hold them strongly.
        WeakReference<NavigationView> navigationViewReference = new WeakReference<>(navigationView);

        navController.addOnDestinationChangedListener(new NavigationViewDestinationListener(navigationViewReference, navController));

        NavBarView navigationBarView = findViewById(R.id.bottom_nav);

        navigationBarView.setOnItemSelectedListener(new NavItemSelectedListener(navController, 1));

        WeakReference<NavBarView> navigationBarReference = new WeakReference<>(navigationBarView);

        navController.addOnDestinationChangedListener(new BottomBarDestinationListener(navigationBarReference, navController));

        // Cleared at the end, so FM_Service.isPlaying is consulted only on the first call.
        initializing = false;
    }

    /**
     * Sets the saved theme before inflating the layout, starts the consent request, runs the
     * one-time resource check, and then builds navigation with initializing set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned first because the theme lookup here and every later menu handler read it.
        preferences = getSharedPreferences("selectedPrefs", MODE_PRIVATE);
        try {
            // A missing key defaults to true, so a fresh install starts in night mode with
            // customTheme2.
            Boolean nightmode = preferences.getBoolean("isNightMode", true);
            if (nightmode) {
                setTheme(R.style.customTheme2);
                nightMode = true;
            } else {
                setTheme(R.style.customTheme1);
                nightMode = false;
            }
        }
        catch (Exception e) {}

        // setTheme must come before setContentView, because views take their styling from the
        // theme when inflated.
        setContentView(R.layout.activity_main);

        auth = FirebaseAuth.getInstance();

        // Request an update of the consent information
        ConsentParameters.Builder paramsBuilder = new ConsentParameters.Builder();
        // The request is built with the under-age flag off and runs on the requester's executor,
        // so onCreate continues without waiting; MainActivityHolder wraps this activity as the
        // success listener.
        paramsBuilder.underAge = false;
        ConsentParameters params = new ConsentParameters(paramsBuilder);

        consentInformation = ConsentComponents.getInstance(this).getConsentInformation();
        MainActivityHolder listener = new MainActivityHolder(this);
        ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener();
        ConsentRequester requester = consentInformation.requester;
        requester.executor.execute(new ConsentRequestTask(requester, this, params, listener, failureListener));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // One-time check of the resource strings; the app quits if they don't match
        if (!preferences.getBoolean("checkRes", false)) {
            String name = getString(R.string.app_name);
            String efm = getString(R.string.menu_tv);
            String sfm = getString(R.string.menu_fm);
            String tut = getString(R.string.tut_1);
            String[] auN = name.split(" ");
            String[] tvN = efm.split(" ");
            String[] fmN = sfm.split(" ");
            String[] tutA = tut.split(" ");

            SharedPreferences.Editor editor = preferences.edit();

            // Passes only when app_name splits on spaces into exactly four words of 9, 2, 1 and 5
            // characters, the first word of menu_tv equals the second word of app_name, the second
            // word of menu_fm equals the fourth, and the first three words of tut_1 have four
            // characters each. Passing stores checkRes, so later launches skip the check.
            if (auN.length == 4 && auN[0].toCharArray().length == 9 && auN[1].toCharArray().length == 2 && auN[2].toCharArray().length == 1
            && auN[3].toCharArray().length == 5 && tvN[0].equals(auN[1]) && fmN[1].equals(auN[3]) &&
            tutA[0].toCharArray().length == 4 && tutA[1].toCharArray().length == 4 && tutA[2].toCharArray().length == 4) {
                editor.putBoolean("checkRes", true);
                editor.apply();
            }
            else {
                // finish alone would end only this activity; System.exit also ends the process.
                finish();
                System.exit(0);
            }
        }

        messageInfo = findViewById(R.id.messageInfo);
        instance = this;
        // Must be set before setupNavigation(0), which reads it and then clears it.
        initializing = true;
        setupNavigation(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    //display a short message; a link after '#' opens on tap
    public final void showMessage(String message) {
        try {
            // Text before the first '#' is shown and the text after it is the link: "News#x" shows
            // "News" and opens x on tap, while a message without '#' shows as is and taps do
            // nothing. An empty message hides the view, and a null one throws inside the try and
            // is ignored.
            final String[] parts = message.split("#");
            if (!message.equals("")) {
                final String part0 = parts[0];
                messageInfo.setVisibility(View.VISIBLE);
                messageInfo.setText(part0);
                messageInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (parts.length > 1) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1])));
                            }
                        } catch (Exception e) {}
                    }
                });
            } else {
                messageInfo.setText("");
                messageInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
    }

    //Method to show consent form
    public final void showConsentForm() {
        // Runs after a successful load; the form is shown only when the stored consent_status is
        // 2, and otherwise nothing happens.
        FormLoadSuccessListener formLoadListener = new FormLoadSuccessListener() {
            @Override
            public void onFormLoaded(final ConsentFormHandle consentForm) {
                if (consentInformation.store.preferences.getInt("consent_status", 0) == 2) {
                    // Dismissal starts a new load, so the form comes back after each dismissal
                    // until consent_status is no longer 2.
                    ConsentFormHandle.DismissListener dismissListener = new ConsentFormHandle.DismissListener() {
                        @Override
                        public void onDismissed() {
                            showConsentForm();
                        }
                    };
                    ConsentFormImpl form = (ConsentFormImpl) consentForm;
                    // Dialogs must be built on the main thread; a call from another thread throws
                    // instead.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw new IllegalStateException("Method must be call on main thread.");
                    }
                    ConsentError error;
                    // compareAndSet lets show succeed once per form object; a second attempt
                    // builds an error and takes the dismiss path.
                    if (!form.shown.compareAndSet(false, true)) {
                        error = new ConsentError(3, "ConsentForm#show can only be invoked once.");
                    } else {
                        FormLifecycleCallbacks lifecycleCallbacks = new FormLifecycleCallbacks(form, MainActivity.this);
                        form.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        form.lifecycleCallbacks.set(lifecycleCallbacks);
                        form.activityHolder.activity = MainActivity.this;
                        // The dialog is translucent and not cancelable, so the Back key does not
                        // close it.
                        Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(form.webView);
                        dialog.setCancelable(false);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // The window fills the screen and is transparent, so only the web view
                            // draws.
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dismiss listener is stored before show, so it is in place
                            // whenever the form closes.
                            form.dismissListener.set(dismissListener);
                            dialog.show();
                            form.dialog = dialog;
                            form.webView.dispatchEvent("UMP_messagePresented", "");
                            return;
                        }
                        error = new ConsentError(3, "Activity with null windows is passed in.");
                    }
                    // Both error cases end here: the error is converted and the dismiss listener
                    // runs, which starts another load through showConsentForm.
                    error.toFormError();
                    dismissListener.onDismissed();
                }
            }
        };
        // Load failures are ignored, so a form that fails to load never appears.
        NoOpFormListener loadFailureListener = new NoOpFormListener();

        FormLoader formLoader = ConsentComponents.getInstance(this).getFormLoader();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // Without form data no form is built; an error object is created and nothing is shown.
        FormData formData = formLoader.formData.get();
        if (formData == null) {
            new ConsentError(3, "No available form can be built.").toFormError();
        } else {
            FormComponentBuilder componentBuilder = formLoader.builderProvider.get();
            componentBuilder.formData = formData;
            // A new FormComponent is built on every call from the loader's builder and the current
            // form data.
            ConsentFormImpl form = (ConsentFormImpl) ((ComponentProvider) new FormComponent(
                    (ConsentComponent) componentBuilder.parentComponent, formData).formProvider).get();
            FormWebView formView = ((WebViewProvider) form.webViewProvider).get();
            form.webView = formView;
            formView.setBackgroundColor(Color.TRANSPARENT);
            // JavaScript is enabled and the background made transparent so the page draws directly
            // over the translucent dialog.
            formView.getSettings().setJavaScriptEnabled(true);
            formView.setWebViewClient(new FormWebViewClient(formView));
            // Load callbacks are registered before loadDataWithBaseURL so even a fast load finds
            // them.
            form.loadCallbacks.set(new FormLoadCallbacks(formLoadListener, loadFailureListener));
            WebView webView = form.webView;
            FormData data = form.formData;
            // The HTML is loaded against the form's base URL so relative references inside it
            // resolve.
            webView.loadDataWithBaseURL(data.baseUrl, data.html, "text/html", "UTF-8", null);
            // give up on the form if it hasn't loaded after ten seconds
            MainHandler.handler.postDelayed(new DelayedTask(form, 4), 10000L);
        }
    }
}
