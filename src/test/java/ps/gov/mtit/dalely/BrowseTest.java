/*
 * Robolectric tests over the organisations OrgData provides before each test. They cover the
 * class-2 list and its search filter, and the detail screens' texts, map pin, share, favourite
 * star and contact buttons. They also cover the full map on the tiles CopyMapService copies.
 * Helpers open screens with the extras the app itself passes (ClassName, ClassID, OrgId) and read
 * the next started activity from the shadow. Organisations 1 and 2 are in class 2; organisation 1
 * has coordinates, phone, fax, web and email, while organisation 3 has no coordinates, web or
 * email.
 */
package ps.gov.mtit.dalely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;
import org.osmdroid.tileprovider.modules.ArchiveFileFactory;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Class lists, details and map, on the stand-in's organisations stored as the sync stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * The Arabic name of organisation 1, checked on the detail screen, in the map intent and as
	 * the full map's pin title.
	 */
	static final String MTIT = "وزارة الاتصالات وتكنولوجيا المعلومات";

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test sees the same data.
		OrgData.load(RuntimeEnvironment.getApplication());
	}

	@Test
	public void arabicClassListFiltersAndOpensDetails() {
		Activity list = openList(OrgNamesActivity.class, "2");
		ListView lv = (ListView) list.findViewById(R.id.orgsList);
		// Class 2 holds two organisations before any search.
		assertEquals(2, lv.getAdapter().getCount());
		((EditText) list.findViewById(R.id.txtSearch)).setText("الصحة");
		// The Arabic search term leaves one row, and tapping it opens organisation 2.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("2", opensDetails(list, lv, OrgDetailsActivity.class));
	}

	@Test
	public void englishClassListFiltersIgnoringCase() {
		Activity list = openList(OrgNamesActivityEn.class, "2");
		ListView lv = (ListView) list.findViewById(R.id.orgsList);
		((EditText) list.findViewById(R.id.txtSearch)).setText("nablus");
		// A lower-case term still matches one row, so the English filter ignores case.
		assertEquals(1, lv.getAdapter().getCount());
		((EditText) list.findViewById(R.id.txtSearch)).setText("MINISTRY OF T");
		// A partial name in upper case also matches one row, which opens organisation 1.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("1", opensDetails(list, lv, OrgDetailsActivityEn.class));
	}

	Activity openList(Class<? extends Activity> screen, String classId) {
		// ClassID is put as a string here, and ClassName is an arbitrary title the list only
		// shows.
		return Robolectric.buildActivity(screen, new Intent().putExtra("ClassName", "x").putExtra("ClassID", classId))
				.setup().get();
	}

	String opensDetails(Activity list, ListView lv, Class<?> details) {
		// Clicks the first row, checks which screen it opened and returns that intent's OrgId
		// extra.
		shadowOf(lv).performItemClick(0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(details.getName(), open.getComponent().getClassName());
		return open.getStringExtra("OrgId");
	}

	@Test
	public void arabicDetailsShowTheOrganisationAndItsActions() {
		OrgDetailsActivity details = openDetails(OrgDetailsActivity.class, "1");
		assertEquals(MTIT, text(details, R.id.tvCellOrgName));
		assertEquals("022400009", text(details, R.id.tvCellOrgFax));
		assertEquals("info@mtit.example", text(details, R.id.tvCellOrgEmail));
		// The Arabic address must reach the full map as ORG_ADDRESS.
		mapShowsThePinAndOpensTheFullMap(details, MTIT, "رام الله - الماصيون");

		details.findViewById(R.id.btnShare).performClick();
		// Share goes through a chooser, so the text sits in the intent wrapped under EXTRA_INTENT.
		Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is name, address, labelled phone and fax, web and email, one per line.
		assertEquals(MTIT + "\nرام الله - الماصيون\nهاتف:022400001\nفاكس:022400009\nhttp://mtit.example\ninfo@mtit.example",
				share.getStringExtra(Intent.EXTRA_TEXT));

		ImageButton star = (ImageButton) details.findViewById(R.id.ibtnFav);
		// One tap files organisation 1 under its class 2 and lights the star.
		star.performClick();
		DataBaseHelper dbh = new DataBaseHelper(details);
		assertEquals(2, dbh.getFavClasses().get(0).getId());
		assertSame(details.getDrawable(android.R.drawable.btn_star_big_on).getConstantState(), star.getDrawable().getConstantState());
		// A second tap removes it, leaving no favourite class, and the star goes off.
		star.performClick();
		assertTrue(dbh.getFavClasses().isEmpty());
		assertSame(details.getDrawable(android.R.drawable.btn_star_big_off).getConstantState(), star.getDrawable().getConstantState());
		// addToFavourite with only the organisation id also files it under class 2, so the class
		// is looked up from the organisation.
		details.addToFavourite("1");
		assertEquals(2, dbh.getFavClasses().get(0).getId());

		// Call dials the phone number, and web and email carry organisation 1's values.
		contactActionsStartTheirIntents(details, "tel:022400001", "http://mtit.example", "info@mtit.example");
	}

	@Test
	public void englishDetailsShowTheOrganisationAndItsMap() {
		OrgDetailsActivityEn details = openDetails(OrgDetailsActivityEn.class, "1");
		assertEquals("Ministry of Telecom and IT", text(details, R.id.tvCellOrgName));
		assertEquals("Ramallah - Al-Masyoun", text(details, R.id.tvCellOrgAddress));
		mapShowsThePinAndOpensTheFullMap(details, "Ministry of Telecom and IT", "Ramallah - Al-Masyoun");
		// The error button opens the English feedback form with the organisation's id as ORG_ID.
		details.findViewById(R.id.btnError).performClick();
		Intent report = shadowOf(details).getNextStartedActivity();
		assertEquals(FeedbackActivityEn.class.getName(), report.getComponent().getClassName());
		assertEquals("1", report.getStringExtra("ORG_ID"));
	}

	@Test
	public void detailsWithoutCoordinatesOrWebHideTheMapAndIgnoreWebAndEmail() {
		OrgDetailsActivity details = openDetails(OrgDetailsActivity.class, "3");
		// Organisation 3 has no coordinates, so the map is hidden and a tap on it starts nothing.
		assertEquals(View.GONE, details.findViewById(R.id.myMap).getVisibility());
		tap(details.findViewById(R.id.myMap));
		assertNull(shadowOf(details).getNextStartedActivity());
		// Only the call starts an activity; web and email stay null because organisation 3 has
		// neither.
		contactActionsStartTheirIntents(details, "tel:022200004", null, null);
	}

	<T extends Activity> T openDetails(Class<T> screen, String orgId) {
		// The detail screens need only OrgId.
		return Robolectric.buildActivity(screen, new Intent().putExtra("OrgId", orgId)).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void mapShowsThePinAndOpensTheFullMap(Activity details, String name, String address) {
		MapView map = (MapView) details.findViewById(R.id.myMap);
		assertEquals(View.VISIBLE, map.getVisibility());
		// The first overlay is the pin, placed at organisation 1's coordinates.
		ItemizedIconOverlay<?> pin = (ItemizedIconOverlay<?>) map.getOverlays().get(0);
		assertEquals(31.9038, pin.getItem(0).getPoint().getLatitude(), 1e-6);
		assertEquals(35.2034, pin.getItem(0).getPoint().getLongitude(), 1e-6);
		// A tap on the small map opens MyMapActivity with the coordinates, name and address as
		// extras.
		tap(map);
		Intent full = shadowOf(details).getNextStartedActivity();
		assertEquals(MyMapActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(31.9038, full.getDoubleExtra("LAT", 0), 1e-9);
		assertEquals(35.2034, full.getDoubleExtra("LON", 0), 1e-9);
		assertEquals(name, full.getStringExtra("ORG_NAME"));
		assertEquals(address, full.getStringExtra("ORG_ADDRESS"));
	}

	/** Call, web and email; web and email start nothing when the field is empty (null here). */
	void contactActionsStartTheirIntents(Activity details, String tel, String url, String email) {
		// imageButton1 is call, imageButton2 web and imageButton3 email.
		details.findViewById(R.id.imageButton1).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(tel, call.getDataString());
		details.findViewById(R.id.imageButton2).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(url, web == null ? null : web.getDataString());
		details.findViewById(R.id.imageButton3).performClick();
		Intent mail = shadowOf(details).getNextStartedActivity();
		// The email intent is also wrapped in a chooser; the address is the first entry of
		// EXTRA_EMAIL.
		assertEquals(email, mail == null ? null
				: ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/** A finger's tap in the middle of the view. */
	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// The centre point in the view's own coordinates, used for both down and up.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Up comes 50 ms after down, a short press; idling a second lets anything the tap posted
		// with a delay run.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void fullMapShowsThePinOnTheCopiedTiles() throws Exception {
		// The copy runs on the IntentService worker thread, so the test waits for the file before
		// reading it.
		Robolectric.buildService(CopyMapService.class).create().startCommand(0, 1);
		File archive = new File(OpenStreetMapTileProviderConstants.OSMDROID_PATH, "map_tiles.zip");
		Drive.until(archive::exists);
		// A known tile must be readable from the copied archive through osmdroid's archive reader.
		assertNotNull(ArchiveFileFactory.getArchiveFile(archive).getInputStream(TileSourceFactory.MAPNIK,
				new MapTile(15, 19588, 13317)));
		MyMapActivity full = Robolectric.buildActivity(MyMapActivity.class, new Intent().putExtra("LAT", 31.9038)
				.putExtra("LON", 35.2034).putExtra("ORG_NAME", MTIT).putExtra("ORG_ADDRESS", "x")).setup().get();
		// The full map centres on the given point to within about 0.001 degrees.
		assertEquals(31.9038, full.map.getMapCenter().getLatitude(), 1e-3);
		assertEquals(35.2034, full.map.getMapCenter().getLongitude(), 1e-3);
		// Its first overlay is the pin, titled with the organisation name.
		ItemizedIconOverlay<?> pin = (ItemizedIconOverlay<?>) full.map.getOverlays().get(0);
		assertEquals(MTIT, pin.getItem(0).getTitle());
		assertEquals(31.9038, pin.getItem(0).getPoint().getLatitude(), 1e-6);
	}
}
