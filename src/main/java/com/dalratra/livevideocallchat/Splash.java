/*
 * Loads ad settings from the bundled ads.json into public static fields during onCreate, then
 * starts Policy and finishes itself three seconds later on the main looper. readAdSettings joins
 * the whole asset, parses it as one JSON object and, through entry, copies each ad unit's ID and
 * Status into its field pair. Other screens see these values only after Splash has run in the
 * process. entry never throws, so a failure can only come from reading or parsing, before any
 * field is assigned; every field then keeps its previous value.
 */
package com.dalratra.livevideocallchat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Launcher screen. Reads the ad settings shipped in assets/ads.json into the static fields that
 * every other screen reads, then opens Policy after the splash delay. Every field starts as "", so
 * the app runs with every network off when the file can't be read.
 */
public class Splash extends AppCompatActivity {

    /**
     * Each ad unit has an ID and a Status field; the three Start.io units have only a Status.
     * Tests assign these directly to switch a network before opening a screen.
     */
    public static String interid = "", adstatuss = "";
    public static String bannerid = "", banneradstatuss = "";
    public static String applovinativeid = "", applovinnativestatus = "";
    public static String admobbannerid = "", admobbannerstatus = "";
    public static String admobinterid = "", admobinterstatus = "";
    public static String admobnativeid = "", admobnativestatus = "";
    public static String startbannersat = "", startintersat = "", mrecbannerstatus = "";

    /**
     * Milliseconds; SplashTest advances the looper by exactly three seconds to reach the launch.
     */
    private static final long SPLASH_DELAY = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        readAdSettings();

        // finish right after startActivity takes Splash off the back stack, so Back from Policy
        // does not return here.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(Splash.this, Policy.class));
            finish();
        }, SPLASH_DELAY);
    }

    private void readAdSettings() {
        StringBuilder text = new StringBuilder();
        // Line breaks are dropped while joining; valid JSON cannot hold a raw line break inside a
        // string, so the parse is unaffected.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("ads.json"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            JSONObject settings = new JSONObject(text.toString());

            Data data = entry(settings, "applovin_interstitial");
            interid = data.getID();
            adstatuss = data.getStatus();
            data = entry(settings, "applovin_banner");
            bannerid = data.getID();
            banneradstatuss = data.getStatus();
            data = entry(settings, "applovin_native");
            applovinativeid = data.getID();
            applovinnativestatus = data.getStatus();
            data = entry(settings, "admob_banner");
            admobbannerid = data.getID();
            admobbannerstatus = data.getStatus();
            data = entry(settings, "admob_interstitial");
            admobinterid = data.getID();
            admobinterstatus = data.getStatus();
            data = entry(settings, "admob_native");
            admobnativeid = data.getID();
            admobnativestatus = data.getStatus();
            // Start.io entries are read for their Status only; any ID they hold is ignored.
            startbannersat = entry(settings, "startio_banner").getStatus();
            startintersat = entry(settings, "startio_interstitial").getStatus();
            mrecbannerstatus = entry(settings, "startio_mrec").getStatus();
        } catch (IOException | JSONException e) {
            Log.w("Splash", "Ad settings not read, ads stay off", e);
        }
    }

    /** One ad unit's entry; a missing entry or value reads as "". */
    private static Data entry(JSONObject settings, String name) {
        // optJSONObject gives null for a missing or non-object entry; the empty object then makes
        // both optString calls return "", so a file lacking some units still fills every field.
        JSONObject unit = settings.optJSONObject(name);
        if (unit == null) {
            unit = new JSONObject();
        }
        Data data = new Data();
        data.setID(unit.optString("ID"));
        data.setStatus(unit.optString("Status"));
        return data;
    }
}
