/*
 * Robolectric tests that walk the favourites flow in both languages through one shared method.
 * Each run covers class list counts, opening a class's favourites and opening details. It also
 * deletes one favourite through the context menu and clears all. After each change the class list
 * is paused and resumed, then checked again. setUp files three favourites, so class 2 starts with
 * 2 and class 1 with 1.
 */
package ps.gov.mtit.dalely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Favourites of two classes: organisations 1 and 2 (class 2, ministries) and 3 (class 1).
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void setUp() throws Exception {
		OrgData.load(RuntimeEnvironment.getApplication());
		DataBaseHelper dbh = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// addToFav takes the organisation id first, then the class id.
		dbh.addToFav("1", "2");
		dbh.addToFav("2", "2");
		dbh.addToFav("3", "1");
		dbh.close();
	}

	@Test
	public void arabicFavouritesListCountOpenClearAndDelete() {
		favourites(MyListActivity.class, FavouriteActivity.class, "وزارات", OrgDetailsActivity.class);
	}

	@Test
	public void englishFavouritesListCountOpenClearAndDelete() {
		favourites(MyListActivityEn.class, FavouriteActivityEn.class, "Ministries", OrgDetailsActivityEn.class);
	}

	void favourites(Class<? extends ListActivity> classes, Class<? extends Activity> favs, String ministries,
			Class<?> details) {
		ActivityController<? extends ListActivity> classList = Robolectric.buildActivity(classes).setup();
		ListView lv = classList.get().getListView();
		// Only the two classes that have favourites are listed.
		assertEquals(2, lv.getAdapter().getCount());
		// Row order is not assumed: the ministries row is found by its ClassItem id.
		int row = ((ClassItem) lv.getAdapter().getItem(0)).getId() == 2 ? 0 : 1;
		// The ministries row shows its name, a count of 2 and the icon getIcon gives id 2.
		assertRow(lv, row, ministries, "2", R.drawable.minis_icon2);

		shadowOf(lv).performItemClick(row);
		Intent open = shadowOf(classList.get()).getNextStartedActivity();
		assertEquals(favs.getName(), open.getComponent().getClassName());
		// ClassID travels as an int extra here, unlike the string the class lists in BrowseTest
		// use.
		assertEquals(2, open.getIntExtra("ClassID", 0));

		// The favourites screen is built from the very intent the class list started.
		Activity favList = Robolectric.buildActivity(favs, open).setup().get();
		ListView orgs = (ListView) favList.findViewById(R.id.orgsList);
		assertEquals(2, orgs.getAdapter().getCount());
		// The second favourite opens details with its own id.
		shadowOf(orgs).performItemClick(1);
		Intent detailsOpened = shadowOf(favList).getNextStartedActivity();
		assertEquals(details.getName(), detailsOpened.getComponent().getClassName());
		assertEquals(((Org) orgs.getAdapter().getItem(1)).getId(), detailsOpened.getStringExtra("OrgId"));

		final View first = orgs.getChildAt(0);
		// Calls onContextItemSelected directly with a menu item carrying the del id and info for
		// position 0, as a long press and menu choice would.
		favList.onContextItemSelected(new RoboMenuItem(R.id.del) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(first, 0, 0);
			}
		});
		assertEquals(1, orgs.getAdapter().getCount());
		// Pausing and resuming makes the class list reload, and the ministries count drops to 1.
		classList.pause().resume();
		assertRow(lv, row, ministries, "1", R.drawable.minis_icon2);

		// Clear all empties class 2, so after the reload only class 1 remains.
		favList.findViewById(R.id.btnClear).performClick();
		assertEquals(0, orgs.getAdapter().getCount());
		classList.pause().resume();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(1, ((ClassItem) lv.getAdapter().getItem(0)).getId());
	}

	static void assertRow(ListView lv, int position, String name, String count, int icon) {
		View row = lv.getAdapter().getView(position, null, lv);
		assertEquals(name, ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
		assertEquals(count, ((TextView) row.findViewById(R.id.countTextView)).getText().toString());
		assertSame(lv.getContext().getDrawable(icon).getConstantState(),
				((ImageView) row.findViewById(R.id.imageView1)).getDrawable().getConstantState());
	}
}
