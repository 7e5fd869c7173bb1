/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which Maven Central does not serve. The
 * screens use only what android.app.Activity already has, so this is a plain Activity; the theme
 * therefore has no action bar of its own.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
