/*
 * Robolectric tests of the two home screens. They check the class row for health centres, and the
 * sliding menu's items and the screen each opens. On the Arabic home they also check the
 * important-numbers panel, with its call intents and its back-button order. Shared methods take
 * the screens of each language as arguments, so both languages go through the same checks.
 */
package ps.gov.mtit.dalely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.slidingmenu.lib.app.SlidingActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void arabicHomeOpensClassesMenuAndNumbers() {
		// setup runs create, start and resume, so the list is filled before any check.
		MainListActivity home = Robolectric.buildActivity(MainListActivity.class).setup().get();
		// The Arabic home has 9 class rows, the English one 8.
		classRowsOpenTheirList(home, 9, "مراكز صحية", OrgNamesActivity.class);
		menuOpensEachScreen(home, FeedbackActivity.class, SettingsActivity.class, MyListActivity.class, SearchAll.class);

		// The numbers entry sits in the sliding menu, so the menu is opened first.
		home.findViewById(R.id.btnOptions).performClick();
		Drive.click(home, R.string.important_numbers);
		assertEquals(View.VISIBLE, home.findViewById(R.id.numbersLayout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.mainLayout).getVisibility());
		int[] names = { R.string.police, R.string.ambulance, R.string.civil_defence, R.string.jawwal,
				R.string.paltel, R.string.mtit, R.string.moi };
		// Numbers in the same order as the names above; each entry must dial its own number.
		String[] numbers = { "100", "101", "102", "111", "144", "131", "109" };
		for (int i = 0; i < names.length; i++) {
			Drive.click(home, names[i]);
			Intent call = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + numbers[i], call.getDataString());
		}
		// The first back closes the numbers panel and shows the main layout with the menu still
		// open. The second back closes the menu, and neither back finishes the activity.
		home.onBackPressed();
		assertEquals(View.GONE, home.findViewById(R.id.numbersLayout).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.mainLayout).getVisibility());
		assertTrue(home.getSlidingMenu().isMenuShowing());
		home.onBackPressed();
		assertFalse(home.getSlidingMenu().isMenuShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void englishHomeOpensClassesAndMenu() {
		MainListActivityEn home = Robolectric.buildActivity(MainListActivityEn.class).setup().get();
		classRowsOpenTheirList(home, 8, "Health Centers", OrgNamesActivityEn.class);
		menuOpensEachScreen(home, FeedbackActivityEn.class, SettingsActivityEn.class, MyListActivityEn.class, SearchAllEn.class);
	}

	/** Row 6 is the health centres, class 7, with its icon; a tap opens its list. */
	void classRowsOpenTheirList(Activity home, int rows, String health, Class<?> list) {
		ListView lv = (ListView) home.findViewById(R.id.classesList);
		assertEquals(rows, lv.getAdapter().getCount());
		// getView with no recycled view builds row 6 afresh for checking.
		View row = lv.getAdapter().getView(6, null, lv);
		assertEquals(health, ((TextView) row.findViewById(R.id.className)).getText().toString());
		assertSame(home.getDrawable(R.drawable.health_icon).getConstantState(),
				((ImageView) row.findViewById(R.id.classImg)).getDrawable().getConstantState());
		shadowOf(lv).performItemClick(6);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(list.getName(), open.getComponent().getClassName());
		assertEquals(health, open.getStringExtra("ClassName"));
		// ClassID goes out as the string "7" while the row is index 6, so class ids are not list
		// positions.
		assertEquals("7", open.getStringExtra("ClassID"));
	}

	void menuOpensEachScreen(SlidingActivity home, Class<?>... screens) {
		// Options toggles the menu: one tap opens it, the next closes it.
		home.findViewById(R.id.btnOptions).performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		home.findViewById(R.id.btnOptions).performClick();
		assertFalse(home.getSlidingMenu().isMenuShowing());
		int[] items = { R.id.contactUs, R.id.settings, R.id.favourite, R.id.search, R.id.about };
		for (int i = 0; i < items.length; i++) {
			// Each item is clicked by id and must start its screen at once.
			home.findViewById(items[i]).performClick();
			// Screens are given for the first four items; the fifth, about, always expects About.
			Class<?> expected = i < screens.length ? screens[i] : About.class;
			assertEquals(expected.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
