/*
 * Uploads every feedback stored in the local database to the web service, one request per
 * feedback. Each one is deleted locally only after the server answers with status success.
 * Feedbacks that fail or get no answer stay in the database, because the error listener does
 * nothing.
 */
package ps.gov.mtit.dalely;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransfereFeedbacksService extends Service {

	private static String WSURL = System.getProperty("dalely.wsurl", "http://webservice.example/ws/orgguidews.php");
	private static String WSCODE = "YOUR_WS_CODE";
	JsonObjectRequest sendFeedbackRequest;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("DALELY", "Transfere feeds started");
		// The list is read and the helper closed before any request is queued. The response
		// listeners open their own helper when a reply arrives.
		DataBaseHelper dbh = new DataBaseHelper(getApplicationContext());
		ArrayList<FeedbackClass> feeds = dbh.getFeedbacks();
		dbh.close();
		for (int i = 0; i < feeds.size(); i++) {
			try {
				sendFeedback(feeds.get(i));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// stopSelf runs as soon as the requests are queued, without waiting for replies. The
		// listeners run later through the Dalely request queue.
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	public void sendFeedback(final FeedbackClass f)
			throws UnsupportedEncodingException {
		// Free-text fields are URL-encoded as UTF-8 before they go into the query string.
		// feedback_class and inst_id are inserted as given.
		String feedbackWsUrl = String
				.format(WSURL
						+ "?proc=addFeedback&email=%s&feedback_class=%s&inst_id=%s&subject=%s&details=%s&date_added=%s&device_agent=%s&code=%s",
						URLEncoder.encode(f.getEmail(), "UTF-8"), f.getFeedback_class(), f.getInst_id(),
						URLEncoder.encode(f.getSubject(), "UTF-8"),
						URLEncoder.encode(f.getDetails(), "UTF-8"),
						URLEncoder.encode(f.getDate_added(), "UTF-8"),
						URLEncoder.encode(f.getDevice_agent(), "UTF-8"),
						WSCODE);

		sendFeedbackRequest = new JsonObjectRequest(feedbackWsUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("DALELY", "Send feedback result : "
								+ response.toString());
						try {
							if (response.getString("status").equals("success")) {
								DataBaseHelper dbh = new DataBaseHelper(
										getApplicationContext());
								dbh.delFeedback(f.getFeedback_id());
								dbh.close();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// if json didn't returned for any reason
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// adding the request to global queue
		Dalely.getInstance().addToRequestQueue(sendFeedbackRequest);
	}
}
