package ps.gov.mtit.dalely;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import orgguidews.OrgGuideWs;

/**
 * The start, not a test: starts the web service stand-in, launches SplashScreen as Android's
 * launcher does on a device with its storage mounted, runs its sync and the services it starts until
 * it opens the next screen, and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		OrgGuideWs ws = Drive.webService("YOUR_WS_CODE");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("ps.gov.mtit.dalely", SplashScreen.class.getName());
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		Drive.screenshot(splash, "1-SplashScreen");
		Intent next = Drive.nextActivity(splash);
		for (Intent started; (started = shadowOf(splash).getNextStartedService()) != null;)
			Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
					started).create().startCommand(0, 1);
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Drive.screenshot(Robolectric.buildActivity(screen, next).setup().get(), "2-" + screen.getSimpleName());
		ws.stop();
		System.out.println(new DataBaseHelper(splash).getNames("0").size() + " organisations synced; opened "
				+ screen.getSimpleName() + "; screens saved in target/screens");
	}
}
