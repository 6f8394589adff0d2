package ps.gov.mtit.dalely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Search over the stand-in's organisations; Jericho's municipality has no phone, URL or email.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		OrgData.load(RuntimeEnvironment.getApplication());
	}

	@Test
	public void arabicSearchListsSortedFiltersAndActs() {
		ListActivity search = Robolectric.buildActivity(SearchAll.class).setup().get();
		assertNames(search.getListAdapter(), "بلدية الخليل", "جامعة بيرزيت", "وزارة الاتصالات وتكنولوجيا المعلومات", "وزارة الصحة");
		rowActions(search, 0, 1);
		((EditText) search.findViewById(R.id.txtSearchAll)).setText("الصحة");
		assertNames(search.getListAdapter(), "وزارة الصحة");
	}

	@Test
	public void englishSearchListsSortedAndFiltersIgnoringCase() {
		ListActivity search = Robolectric.buildActivity(SearchAllEn.class).setup().get();
		assertNames(search.getListAdapter(), "Birzeit University", "Hebron Municipality", "Ministry of Health",
				"Ministry of Telecom and IT");
		rowActions(search, 1, 0);
		shadowOf(search.getApplication()).checkActivities(true);
		search.getListAdapter().getView(0, null, search.getListView()).findViewById(R.id.btnSms).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
		((EditText) search.findViewById(R.id.txtSearchAll)).setText("INFO@");
		assertNames(search.getListAdapter(), "Birzeit University", "Ministry of Health", "Ministry of Telecom and IT");
	}

	static void assertNames(ListAdapter adapter, String... names) {
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((Org) adapter.getItem(i)).getName());
	}

	/** Hebron's row has only a phone: web and email are off. Birzeit's row starts every intent. */
	static void rowActions(ListActivity search, int hebron, int birzeit) {
		View row = search.getListAdapter().getView(hebron, null, search.getListView());
		assertFalse(row.findViewById(R.id.btnBrowse).isEnabled());
		assertFalse(row.findViewById(R.id.btnEmail).isEnabled());
		row.findViewById(R.id.btnDial).performClick();
		assertEquals("tel:022200004", shadowOf(search).getNextStartedActivity().getDataString());

		row = search.getListAdapter().getView(birzeit, null, search.getListView());
		assertTrue(row.findViewById(R.id.btnEmail).isEnabled());
		row.findViewById(R.id.btnBrowse).performClick();
		assertEquals("http://birzeit.example", shadowOf(search).getNextStartedActivity().getDataString());
		row.findViewById(R.id.btnEmail).performClick();
		Intent mail = shadowOf(search).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@birzeit.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		row.findViewById(R.id.btnSms).performClick();
		Intent sms = shadowOf(search).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").endsWith("\ntel:022980005\nhttp://birzeit.example\ninfo@birzeit.example"));
	}
}
