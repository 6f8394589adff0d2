/*
 * Runs a chain of web-service calls at start-up that bring the local organisation database up to
 * date, then opens the main screen. The order is: deleted IDs in onCreate, then coordinates in
 * createUpdateCoordRequest, then a count of changed organisations in createCheckRequest, then the
 * changed records in createUpdateRequest. Each step starts the next one from its response
 * listener, and most errors or unexpected replies jump to startMainActivity, which ends the
 * splash. The lastUpdate and lastCoordUpdate strings in SETTINGS decide which changes the server
 * returns, and each is advanced only after a fully parsed update.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
	JsonObjectRequest delRequest;
	JsonObjectRequest checkRequest;
	JsonObjectRequest updateRequest;
	JsonObjectRequest updateCoordRequest;
	// the url
	private static String WSURL = System.getProperty("dalely.wsurl", "http://webservice.example/ws/orgguidews.php");
	private static String WSCODE = "YOUR_WS_CODE";
	ProgressBar pb;
	/**
	 * Count reported by the check call. The update response is applied only when it returns
	 * exactly this many records.
	 */
	int orgsNumbertToBeUpdated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		pb = (ProgressBar)findViewById(R.id.progressBar1);
		
		Log.d("DALELY", "Update started");
		// Asks for deletions since the stored lastUpdate. The code is masked before the URL is
		// logged.
		String delWsUrl = WSURL + "?proc=getORGDeleted&lastUpdate=" + getLastUpdate()+"&code="+WSCODE;
		Log.d("DALELY", "url : " + delWsUrl.replace(WSCODE, "***"));
		
		// This service is started on its own and does not wait for the request chain.
		startService(new Intent(this, CopyMapService.class));

		JsonObjectRequest jor = new JsonObjectRequest(delWsUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.d("Status", response.getString("status"));
							// A non-success status still moves on to the coordinate step. Only a
							// parse error skips the rest of the chain and opens the main screen.
							if (response.getString("status").equals("success")) {
								JSONArray orgsIds = response.getJSONArray("data");
								Log.d("Data", orgsIds.toString());
								if (orgsIds.length() > 0) {
									deleteOrgs(orgsIds);
								}
							}
							createUpdateCoordRequest();
						} catch (JSONException e) {
							e.printStackTrace();
							startMainActivity();
						}
					}
				}, new Response.ErrorListener() {
					// if json didn't returned for any reason
					@Override
					public void onErrorResponse(VolleyError error) {
						
						// On a network or server error the splash stays for 3 seconds before
						// opening the main screen. The ticks do nothing.
						new CountDownTimer(3000, 1000){

							@Override
							public void onTick(long millisUntilFinished) {
								
							}

							@Override
							public void onFinish() {
								
								startMainActivity();
							}
							
						}.start();
						
					}
				});
		// adding the request to global queue
		Dalely.getInstance().addToRequestQueue(jor);
	}

	/**
	 * Asks how many organisations changed since lastUpdate. Zero sets lastUpdate to today and
	 * finishes; more than zero fetches the changed records; any failure finishes without touching
	 * the stored value.
	 */
	public void createCheckRequest() {
		String checkWsUrl = WSURL + "?proc=isThereUpdates&lastUpdate=" + getLastUpdate()+"&code="+WSCODE;
		Log.d("DALELY", "url : " + checkWsUrl.replace(WSCODE, "***"));
		checkRequest = new JsonObjectRequest(checkWsUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.d("Check Status", response.getString("status"));
							if (response.getString("status").equals("success")) {
								orgsNumbertToBeUpdated = response.getInt("data");
								Log.d("DALELY","There are " + orgsNumbertToBeUpdated + " to be updated");
								if (orgsNumbertToBeUpdated > 0)
									createUpdateRequest();
								else
								{
									saveLastUpdate(getDate());
									startMainActivity();
								}
							}
							else
								startMainActivity();
						} catch (JSONException e) {
							e.printStackTrace();
							startMainActivity();
						}
					}
				}, new Response.ErrorListener() {
					// if json didn't returned for any reason
					@Override
					public void onErrorResponse(VolleyError error) {
						startMainActivity();
					}
				});
		// adding the request to global queue
		Dalely.getInstance().addToRequestQueue(checkRequest);
		
	}

	public void createUpdateRequest() {
		String updateWsUrl = WSURL + "?proc=getORGUpdate&lastUpdate=" + getLastUpdate()+"&code="+WSCODE;
		Log.d("DALELY","url : " + updateWsUrl.replace(WSCODE, "***"));
		updateRequest = new JsonObjectRequest(updateWsUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getString("status").equals("success")) {
								JSONArray orgs = response.getJSONArray("data");
								// If the length differs from the announced count, for example 5
								// records when 6 were announced, the whole batch is discarded.
								// lastUpdate then stays put, so the same range is requested on the
								// next launch.
								if(orgs.length() >0 && orgs.length() == orgsNumbertToBeUpdated)
								{
									Log.d("DALELY", "Received updated orgs");
									updateOrgs(orgs);
								}
								else
									startMainActivity();
							}
							else
								startMainActivity();
						} catch (JSONException e) {
							e.printStackTrace();
							startMainActivity();
						}
					}
				}, new Response.ErrorListener() {
					// if json didn't returned for any reason
					@Override
					public void onErrorResponse(VolleyError error) {
						startMainActivity();
					}
				});
		Dalely.getInstance().addToRequestQueue(updateRequest);
	}
	
/**
 * Fetches coordinates changed since lastCoordUpdate, a value kept apart from lastUpdate so map and
 * record updates advance independently. An empty reply and a non-success reply both continue to
 * the check step.
 */
public void createUpdateCoordRequest() {
		
		String updateWsUrl = WSURL + "?proc=getORGMapUpdate&lastUpdate=" + getLastCoordUpdate()+"&code="+WSCODE;
		Log.d("DALELY","url : " + updateWsUrl.replace(WSCODE, "***"));
		updateCoordRequest =  new JsonObjectRequest(updateWsUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getString("status").equals("success")) {
								Log.d("DALELY", "getORGMapUpdate response " + response.toString());
								JSONArray orgs = response.getJSONArray("data");
								if(orgs.length()>0)
								{
									Log.d("DALELY", "Received updated Coords");
									updateOrgsCoord(orgs);
								}else{
									createCheckRequest();
								}
							}
							else
								createCheckRequest();
						} catch (JSONException e) {
							e.printStackTrace();
							startMainActivity();
						}
					}
				}, new Response.ErrorListener() {
					// if json didn't returned for any reason
					@Override
					public void onErrorResponse(VolleyError error) {
						startMainActivity();
					}
				});
		Dalely.getInstance().addToRequestQueue(updateCoordRequest);
	}

	/**
	 * Runs on the calling thread and removes each listed ID from the database. An unreadable entry
	 * is logged and skipped, and the logged count is the array length, not the number actually
	 * removed.
	 */
	public void deleteOrgs(JSONArray orgsIds) {
		int count = orgsIds.length();
		DataBaseHelper dbh = new DataBaseHelper(this);
		for (int i = 0; i < count; i++) {
			try {
				dbh.del(orgsIds.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		dbh.close();
		Log.d("DALELY", count + " orgs were deleted");
	}

	/**
	 * Replaces each received organisation by deleting and re-inserting it under its OrgID, on a
	 * background thread while the progress bar is shown. complete becomes false when any record
	 * lacks a field. In that case lastUpdate is not advanced and the range is requested again next
	 * time, but the main screen opens either way.
	 */
	public void updateOrgs(final JSONArray orgs) {
		new AsyncTask<Void, Void, Void>() {
			int count = orgs.length();
			JSONObject org;
			Org o;
			int i;
			boolean complete = true;
			DataBaseHelper dbh = new DataBaseHelper(SplashScreen.this);

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Log.d("DALELY", "Start updating ...");
				pb.setVisibility(View.VISIBLE);
				
			}

			@Override
			protected Void doInBackground(Void... params) {
				// The loop uses i, org and o, which are fields of the task rather than locals;
				// only doInBackground uses them.
				for (i = 0; i < count; i++) {
					try {
						org = (JSONObject) orgs.get(i);
						o = new Org();
						o.setId(org.getString("OrgID"));
						o.setName(org.getString("OrgName"));
						o.setNameEn(org.getString("OrgNameEn"));
						o.setAddress(org.getString("OrgAddress"));
						o.setAddressEn(org.getString("OrgAddressEn"));
						o.setTel(org.getString("OrgPhone"));
						o.setFax(org.getString("OrgFax"));
						o.setUrl(org.getString("OrgURL"));
						o.setEmail(org.getString("OrgEmail"));
						o.setMain(org.getString("OrgMain"));
						o.setClassId(org.getString("OrgClassID"));
						dbh.del(o.getId());
						dbh.insert(o);
					} catch (JSONException e) {
						complete = false;
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// The helper is closed only after the background loop has finished with it. Saving
				// the new value and opening the main screen follow on the UI thread.
				dbh.close();
				Log.d("DALELY", "Orgs updated Successfully");
				if (complete)
					saveLastUpdate(getDate());
				startMainActivity();
			}

		}.execute();
	}

	/**
	 * Follows the same pattern for coordinates: each OrgID's coordinate row is deleted and
	 * re-inserted from lat and lng. Afterwards it always continues to createCheckRequest, and it
	 * advances lastCoordUpdate only if every entry parsed.
	 */
	public void updateOrgsCoord(final JSONArray orgs) {
		new AsyncTask<Void, Void, Void>() {
			int count = orgs.length();
			JSONObject org;
			int orgId;
			int i;
			boolean complete = true;
			DataBaseHelper dbh = new DataBaseHelper(SplashScreen.this);
			MyLatLng latLng;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Log.d("DALELY", "Start updating Coords ...");
			}

			@Override
			protected Void doInBackground(Void... params) {
				for (i = 0; i < count; i++) {
					try {
						org = (JSONObject) orgs.get(i);
						orgId = org.getInt("OrgID");
						latLng = new MyLatLng(org.getDouble("lat"), org.getDouble("lng"));
						dbh.delOrgCoord(orgId);
						dbh.insertOrgCoord(orgId, latLng);
					} catch (JSONException e) {
						complete = false;
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dbh.close();
				Log.d("DALELY", "Orgs Coords updated Successfully");
				if (complete)
					saveLastCoordUpdate(getDate());
				createCheckRequest();
			}

		}.execute();
	}
	
	public void saveLastUpdate(String date) {
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("lastUpdate", date);
		ed.commit();
	}

	public String getLastUpdate() {
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		// This default is used before any update has been saved, so the first run asks for
		// everything changed after it.
		String lastUpdate = settings.getString("lastUpdate",
				"2017-5-31");
		return lastUpdate;
	}

	/**
	 * Builds year-month-day with no zero padding. Calendar months start at 0, hence the +1, so
	 * March is written as 3 and single-digit days stay one digit.
	 */
	public String getDate() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DAY_OF_MONTH);
	}
	
	public void saveLastCoordUpdate(String date) {
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("lastCoordUpdate", date);
		ed.commit();
	}

	public String getLastCoordUpdate() {
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		String lastUpdate = settings.getString("lastCoordUpdate",
				"2017-5-31");
		return lastUpdate;
	}

	/**
	 * Starts UpdateService on every call, then routes by LANG: 0 opens the Arabic list, 1 the
	 * English list, and a missing value (-1) the Language picker. finish removes the splash from
	 * the back stack.
	 */
	public void startMainActivity(){
		startService(new Intent(this, UpdateService.class));
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		if(settings.getInt("LANG", -1)==0)
			startActivity(new Intent(this, MainListActivity.class));
		else if (settings.getInt("LANG", -1)==1)
			startActivity(new Intent(this, MainListActivityEn.class));
		else
			startActivity(new Intent(this, Language.class));
		finish();
	}
}
