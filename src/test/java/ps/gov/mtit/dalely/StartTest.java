package ps.gov.mtit.dalely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOnAFailedSyncOpensLanguage() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = Drive.nextActivity(splash);
		assertEquals(Language.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void languageStoresTheChoiceAndOpensItsHome() {
		for (int lang = 0; lang < 2; lang++) {
			Language language = Robolectric.buildActivity(Language.class).setup().get();
			Drive.click(language, lang == 0 ? R.string.arabic : R.string.english);
			SharedPreferences settings = language.getSharedPreferences("SETTINGS", 0);
			assertEquals(lang, settings.getInt("LANG", -1));
			assertEquals(lang == 0 ? MainListActivity.class.getName() : MainListActivityEn.class.getName(),
					shadowOf(language).getNextStartedActivity().getComponent().getClassName());
			assertTrue(language.isFinishing());
		}
	}
}
