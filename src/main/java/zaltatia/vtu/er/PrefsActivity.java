/*
 * Shows the settings screen, built from the prefs XML resource, where the saved preferences are
 * edited.
 */
package zaltatia.vtu.er;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PrefsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
