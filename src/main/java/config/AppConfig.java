package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import app.billing.ProductIds;

import ru.quavilio.imagetopdfconverter.model.PdfProject;

/**
 * The app's settings and saved state in SharedPreferences: the projects, the owned product ids,
 * the hint and debug switches and the PDF editor colours. App creates the instance at start.
 */
public final class AppConfig {
    public static AppConfig instance;

    public final SharedPreferences preferences;
    /**
     * Saved by save(); each project carries its files and convert options.
     */
    public final ArrayList<PdfProject> projects;
    public ArrayList<String> purchases;
    /**
     * True while an owned product is one of the unlimited ones; it hides the ads.
     */
    public boolean premium;
    public boolean proActivated;
    public boolean debugAds;
    public boolean debugPro;
    public boolean debugLogger;
    /**
     * Skips the store on a purchase; Pro still needs a verified purchase. No switch sets it.
     */
    public boolean debugPurchases;
    public boolean showHintProjectDetails;
    public boolean showImageSelectionHint;
    public boolean showRalvaLorHint;
    public int paintColor;
    public int textColor;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        ArrayList<PdfProject> stored = read("PREF_PROJECTS");
        projects = stored != null ? stored : new ArrayList<>();
        ArrayList<String> owned = read("PREF_PURCHASES");
        purchases = owned != null ? owned : new ArrayList<>();
        premium = hasUnlimited(purchases);
        proActivated = preferences.getBoolean("PREF_PRO_ACTIVATED", false);
        debugAds = preferences.getBoolean("PREF_DEBUG_ADS", false);
        debugPro = preferences.getBoolean("PREF_DEBUG_PRO", false);
        debugLogger = preferences.getBoolean("PREF_DEBUG_LOGGER", false);
        showHintProjectDetails = preferences.getBoolean("PREF_SHOW_HINT_PROJECT_DETAILS", true);
        showImageSelectionHint = preferences.getBoolean("PREF_SHOW_HINT_IMAGE_SELECTION", true);
        showRalvaLorHint = preferences.getBoolean("PREF_SHOW_HINT_PDF_EDITOR", true);
        paintColor = preferences.getInt("PREF_PDF_EDITOR_PAINT_COLOR", Color.RED);
        textColor = preferences.getInt("PREF_PDF_EDITOR_TEXT_COLOR", Color.BLACK);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(int defaultValue, String key) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Writes the projects list.
     */
    public void save() {
        write("PREF_PROJECTS", projects);
    }

    public ArrayList<String> getPurchases() {
        return purchases;
    }

    public void setPurchases(ArrayList<String> ids) {
        purchases = ids;
        premium = hasUnlimited(ids);
        write("PREF_PURCHASES", ids);
    }

    private static boolean hasUnlimited(ArrayList<String> ids) {
        for (String id : ids) {
            if (Arrays.asList(ProductIds.IN_APP).contains(id) || Arrays.asList(ProductIds.SUBS).contains(id)) {
                return true;
            }
        }
        return false;
    }

    private void write(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            preferences.edit().putString(key, Base64.getEncoder().encodeToString(bytes.toByteArray())).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key or the stored value cannot be read back.
     */
    @SuppressWarnings("unchecked")
    private <T> T read(String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(stored)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
