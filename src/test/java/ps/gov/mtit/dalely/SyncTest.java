package ps.gov.mtit.dalely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.net.InetSocketAddress;
import java.net.URI;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import orgguidews.OrgGuideWs;

/**
 * The jobs that talk to the web service, against its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("y-M-d"));
	OrgGuideWs ws;
	HttpServer malformed;
	DataBaseHelper dbh;

	@Before
	public void setUp() throws Exception {
		dbh = new DataBaseHelper(RuntimeEnvironment.getApplication());
		Org old = new Org();
		old.setId("7");
		old.setClassId("1");
		old.setName(OrgData.encode("بلدية قديمة"));
		dbh.insert(old);
		dbh.close();
	}

	@After
	public void tearDown() {
		if (ws != null)
			ws.stop();
		if (malformed != null)
			malformed.stop(0);
	}

	@Test
	public void splashSyncsThenOpensTheNextScreen() throws Exception {
		ws = Drive.webService("YOUR_WS_CODE");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(Language.class.getName(), Drive.nextActivity(splash).getComponent().getClassName());
		assertEquals(5, dbh.getNames("0").size());
		assertEquals("وزارة الاتصالات وتكنولوجيا المعلومات", dbh.getOrg("1").getName());
		assertEquals("31.9038,35.2034", dbh.getOrgCoord("1").toString());
		assertEquals(TODAY, splash.getLastUpdate());
		assertEquals(TODAY, splash.getLastCoordUpdate());

		// a second start asks from the saved date on, and gets nothing new
		SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Drive.nextActivity(again);
		assertEquals(0, again.orgsNumbertToBeUpdated);
	}

	@Test
	public void anUpdateWhoseCountDoesNotMatchIsNotStored() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Drive.nextActivity(splash);
		ws = Drive.webService("YOUR_WS_CODE");
		splash.orgsNumbertToBeUpdated = 4;
		splash.createUpdateRequest();
		Drive.delivered(splash.updateRequest);
		assertEquals(1, dbh.getNames("0").size());
		assertEquals("2017-5-31", splash.getLastUpdate());
		Drive.nextActivity(splash);
	}

	@Test
	public void aSplashThatTheWebServiceRefusesStillOpensTheNextScreen() throws Exception {
		ws = Drive.webService("ANOTHER_CODE");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Drive.nextActivity(splash);
		splash.createUpdateRequest();
		Drive.nextActivity(splash);
		assertEquals(1, dbh.getNames("0").size());
		assertEquals("2017-5-31", splash.getLastCoordUpdate());
	}

	@Test
	public void aSplashGivenMalformedAnswersStillOpensTheNextScreen() throws Exception {
		URI url = URI.create(System.getProperty("dalely.wsurl"));
		malformed = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		malformed.createContext(url.getPath(), ex -> {
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		malformed.start();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Drive.nextActivity(splash);
		splash.createUpdateCoordRequest();
		Drive.nextActivity(splash);
		splash.createCheckRequest();
		Drive.nextActivity(splash);
		splash.createUpdateRequest();
		Drive.nextActivity(splash);
	}

	@Test
	public void theSplashStartsTheBackgroundSync() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Drive.nextActivity(splash);
		assertEquals(CopyMapService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
		Intent started = shadowOf(splash).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		ws = Drive.webService("YOUR_WS_CODE");
		UpdateService service = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1).get();
		Drive.until(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(5, dbh.getNames("0").size());
		assertEquals(TODAY, service.getLastUpdate());
	}

	@Test
	public void feedbackFromTheDetailsScreenReachesTheWebService() throws Exception {
		List<String[]> sent = sendFeedback("YOUR_WS_CODE");
		assertEquals(1, sent.size());
		String[] f = sent.get(0);
		assertEquals("a@b.example", f[1]);
		assertEquals("1", f[2]);
		assertEquals("7", f[3]);
		assertEquals("رقم خاطئ", f[4]);
		assertTrue(dbh.getFeedbacks().isEmpty());
	}

	@Test
	public void feedbackRefusedByTheWebServiceStaysStored() throws Exception {
		assertTrue(sendFeedback("ANOTHER_CODE").isEmpty());
		assertEquals("7", dbh.getFeedbacks().get(0).getInst_id());
	}

	/** Reports an error on organisation 7 and runs the service that sends it; what the stand-in holds. */
	List<String[]> sendFeedback(String code) throws Exception {
		ws = Drive.webService(code);
		OrgDetailsActivity details = Robolectric.buildActivity(OrgDetailsActivity.class,
				new Intent().putExtra("OrgId", "7")).setup().get();
		details.findViewById(R.id.btnError).performClick();
		Intent open = shadowOf(details).getNextStartedActivity();
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		((EditText) form.findViewById(R.id.txtEmail)).setText("a@b.example");
		((EditText) form.findViewById(R.id.txtSubject)).setText("رقم خاطئ");
		((EditText) form.findViewById(R.id.txtDetails)).setText("الهاتف لا يجيب");
		Drive.click(form, R.string.send);
		assertTrue(form.isFinishing());
		assertEquals("7", dbh.getFeedbacks().get(0).getInst_id());
		Intent service = shadowOf(form).getNextStartedService();
		assertEquals(TransfereFeedbacksService.class.getName(), service.getComponent().getClassName());
		TransfereFeedbacksService sender = Robolectric.buildService(TransfereFeedbacksService.class, service)
				.create().startCommand(0, 1).get();
		Drive.delivered(sender.sendFeedbackRequest);
		return ws.lines("feedback");
	}
}
