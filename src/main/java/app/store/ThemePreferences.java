/*
 * Stores the chosen theme mode as an int in a private SharedPreferences file whose name and key
 * are both "selected_theme". saveTheme writes it with a synchronous commit, and getTheme reads it
 * back, defaulting to AppCompatDelegate.MODE_NIGHT_YES when nothing has been saved.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import org.jetbrains.annotations.NotNull;

public final class ThemePreferences {

    private final String themeKey;
    private SharedPreferences preferences;

    public ThemePreferences(@NotNull Context context) {

        themeKey = "selected_theme";
        SharedPreferences t = context.getSharedPreferences(themeKey, Context.MODE_PRIVATE);

        preferences = t;
    }

    public final void saveTheme(int theme) {

        SharedPreferences.Editor editor = openEditor();
        editor.putInt(themeKey, theme);
        editor.commit();
    }

    private SharedPreferences.Editor openEditor() {
        return preferences.edit();
    }

    public final int getTheme() {
        return preferences.getInt(themeKey, AppCompatDelegate.MODE_NIGHT_YES);
    }

}
