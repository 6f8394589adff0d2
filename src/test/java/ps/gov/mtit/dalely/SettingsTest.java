package ps.gov.mtit.dalely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void arabicSettingsSwitchToEnglishAndTheNextStartOpensIt() {
		Activity settings = switchLanguage(SettingsActivity.class, 0, R.id.rbEnglish, 1, MainListActivityEn.class);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(MainListActivityEn.class.getName(), Drive.nextActivity(splash).getComponent().getClassName());
		assertEquals(1, settings.getSharedPreferences("SETTINGS", 0).getInt("LANG", -1));
	}

	@Test
	public void englishSettingsSwitchToArabic() {
		switchLanguage(SettingsActivityEn.class, 1, R.id.rbArabic, 0, MainListActivity.class);
	}

	@Test
	public void cancelKeepsTheLanguage() {
		Activity settings = Robolectric.buildActivity(SettingsActivityEn.class).setup().get();
		settings.getSharedPreferences("SETTINGS", 0).edit().putInt("LANG", 1).commit();
		((RadioButton) settings.findViewById(R.id.rbArabic)).setChecked(true);
		settings.findViewById(R.id.btnCancel).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(1, settings.getSharedPreferences("SETTINGS", 0).getInt("LANG", -1));
	}

	Activity switchLanguage(Class<? extends Activity> screen, int from, int choice, int to, Class<?> home) {
		Activity settings = Robolectric.buildActivity(screen).setup().get();
		SharedPreferences prefs = settings.getSharedPreferences("SETTINGS", 0);
		prefs.edit().putInt("LANG", from).commit();
		((RadioButton) settings.findViewById(choice)).setChecked(true);
		settings.findViewById(R.id.btnSave).performClick();
		assertEquals(to, prefs.getInt("LANG", -1));
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(home.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
		assertTrue(settings.isFinishing());
		return settings;
	}

	@Test
	public void aboutShowsTheAppsNameAndVersion() {
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		Drive.shows(about, R.string.app_name);
		Drive.shows(about, R.string.app_version);
	}
}
