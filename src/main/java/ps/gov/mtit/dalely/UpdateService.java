/*
 * Keeps a local organization database in step with a remote web service through a chain of three
 * Volley requests. A start fetches IDs deleted since the stored lastUpdate and removes them, then
 * asks how many records changed. A positive count triggers a fetch of those records, which an
 * AsyncTask writes by ID. lastUpdate advances to today only when nothing changed or every changed
 * record was written; any request error ends the service, and a non-success status ends it at
 * every step except the deletion step.
 */
package ps.gov.mtit.dalely;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService extends Service {

 /**
  * Overridable through the dalely.wsurl system property; each request appends proc, lastUpdate and
  * code query parameters.
  */
 private static String WSURL = System.getProperty("dalely.wsurl", "https://eportal.example/ws/orgguidews.php");
 private static String WSCODE = "YOUR_WS_CODE";

 /**
  * Set by the check response and read by the update response, which proceeds only if the server
  * returns exactly this many records.
  */
 int orgsNumbertToBeUpdated;

 JsonObjectRequest checkRequest;
 JsonObjectRequest delRequest;
 JsonObjectRequest updateRequest;

 @Override
 public IBinder onBind(Intent arg0){
  // Clients cannot bind, so the service only does work when started.
  return null;
 }

 @Override
 public void onStart(Intent intent, int startId){

  Log.d("DALELY", "Update service started");
  String delWsUrl = WSURL + "?proc=getORGDeleted&lastUpdate=" + getLastUpdate() + "&code=" + WSCODE;

  JsonObjectRequest jor = new JsonObjectRequest(delWsUrl, null, new Response.Listener<JSONObject>(){

   @Override
   public void onResponse(JSONObject response) {
    try {
     Log.d("Status", response.getString("status"));
     // A non-success status skips deletion but still continues to the check request; only a
     // JSONException stops the chain here.
     if (response.getString("status").equals("success")) {
      JSONArray orgsIds = response.getJSONArray("data");
      Log.d("Data", orgsIds.toString());
      if (orgsIds.length() > 0) {
       deleteOrgs(orgsIds);
      }
     }
     // Deletion never saves lastUpdate, so the same deleted IDs are fetched again until a later
     // step advances the date.
     createCheckRequest();
    } catch (JSONException e) {
     e.printStackTrace();
     stopSelf();
    }
   }

  }, new Response.ErrorListener(){
   @Override
   public void onErrorResponse(VolleyError error) {
    Log.d("ERROR", String.valueOf(error.getMessage()));
    stopSelf();
    Log.d("DALELY", "Update service stoped");
   }
  });

  Dalely.getInstance().addToRequestQueue(jor);
 }

 @Override
 public int onStartCommand(Intent intent, int flags, int startId){
  // The inherited implementation forwards to onStart above, where the request chain begins.
  return super.onStartCommand(intent, flags, startId);
 }


 public void createCheckRequest(){
  // create check for updates request
  String checkWsUrl = WSURL + "?proc=isThereUpdates&lastUpdate=" + getLastUpdate() + "&code=" + WSCODE;
  checkRequest = new JsonObjectRequest(checkWsUrl, null, new Response.Listener<JSONObject>(){

   @Override
   public void onResponse(JSONObject response) {

    try {
     Log.d("Check Status", response.getString("status"));
     if (response.getString("status").equals("success")) {
      // For example, data 3 leads to the update request, which then requires exactly 3 records;
      // data 0 saves today as lastUpdate and stops.
      orgsNumbertToBeUpdated = response.getInt("data");
      Log.d("DALELY", "There are " + orgsNumbertToBeUpdated + " to be updated");
      if(orgsNumbertToBeUpdated > 0){
    	  createUpdateRequest();
      }
      else{
    	// Update Last update
          saveLastUpdate(getDate());
       stopSelf();
      }
     }
     else
      stopSelf();
    } catch (JSONException e) {
     e.printStackTrace();
     stopSelf();
    }
   }

  }, new Response.ErrorListener(){

   @Override
   public void onErrorResponse(VolleyError error) {

    stopSelf();
   }
  });

  // Add request to Queue
  Dalely.getInstance().addToRequestQueue(checkRequest);
 }


 public void createUpdateRequest(){
  // create update request
  String updateWsUrl = WSURL + "?proc=getORGUpdate&lastUpdate=" + getLastUpdate() + "&code=" + WSCODE;
  updateRequest = new JsonObjectRequest(updateWsUrl, null, new Response.Listener<JSONObject>(){

     @Override
     public void onResponse(JSONObject response) {
      try {
       if (response.getString("status").equals("success")) {
        JSONArray orgs = response.getJSONArray("data");
        // An empty array or a length other than the announced count stops the service without
        // touching the database or lastUpdate, so the same window is retried next start.
        if(orgs.length() > 0 && orgs.length() == orgsNumbertToBeUpdated){
          updateOrgs(orgs);
        }
        else
          stopSelf();
       }
       else
        stopSelf();
      } catch (JSONException e) {
       e.printStackTrace();
       stopSelf();
      }
     }

    }, new Response.ErrorListener(){

     @Override
     public void onErrorResponse(VolleyError error) {

      stopSelf();
     }
    });

  // add update request to Queue
  Dalely.getInstance().addToRequestQueue(updateRequest);
 }


 public void deleteOrgs(JSONArray orgsIds){

    int count = orgsIds.length();
    DataBaseHelper dbh = new DataBaseHelper(UpdateService.this);
    for(int i = 0; i < count; i++){
	    try {
		    // An entry that raises JSONException is skipped while the rest are still deleted; the
		    // logged count includes skipped entries.
		    dbh.del(orgsIds.getString(i));
	    } catch (JSONException e) {
		    e.printStackTrace();
	    }
    }
    dbh.close();
    Log.d("DALELY", count + " orgs were deleted");
 }


 public void updateOrgs(JSONArray orgs){

  // Run in async task to avoid lagging the UI interface
  (new AsyncTask<Void, Void, Void>() {

   JSONObject org;
   Org o;
   int i;
   int count = orgs.length() ;
   boolean complete = true;
   // Built with the task object and shared by doInBackground and onPostExecute, which closes it.
   DataBaseHelper dbh = new DataBaseHelper(UpdateService.this);

   @Override
   protected void onPreExecute(){
    super.onPreExecute();
    Log.d("DALELY", "Start updating ...");
   }

   @Override
   protected Void doInBackground(Void... params) {

    for(i = 0; i < count; i++){
     try {

      // getString throws on any missing key below, sending control to the catch so this record is
      // skipped.
      org = (JSONObject) orgs.get(i);

      // create Org Object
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

      // delete and insert org to avoid duplicate data
      dbh.del(o.getId());
      // Deleting by ID first makes this a replace, so an existing record, or one repeated in the
      // batch, ends as its last received version.
      dbh.insert(o);
     } catch (JSONException e) {
      // A record missing any field is skipped and the loop continues, but lastUpdate stays, so
      // the next run fetches it again.
      complete = false;
      e.printStackTrace();
     }

    }


    return null;
   }

   @Override
   protected void onPostExecute(Void result) {
    super.onPostExecute(result);

    // onPostExecute runs after the loop has finished, so the helper is closed only once every
    // write is done.
    dbh.close();
    Log.d("DALELY", "Orgs updated Successfully");

    //update lastUpdate
    if (complete)
     saveLastUpdate(getDate());
    // The service stops whether or not the date was saved.
    stopSelf();
   }
  }).execute();
 }


 public void saveLastUpdate(String date){
  SharedPreferences settings = getSharedPreferences("my_settings", MODE_PRIVATE);
  SharedPreferences.Editor ed = settings.edit();
  ed.putString("lastUpdate", date);
  // commit writes synchronously, so the new date is stored before the caller's stopSelf.
  ed.commit();
 }

 public String getLastUpdate(){
  SharedPreferences settings = getSharedPreferences("my_settings", MODE_PRIVATE);
  // This fallback applies until a sync first saves a date, so the first run asks for all changes
  // after it.
  String lastUpdate = settings.getString("lastUpdate", "2012-12-15");
  return lastUpdate;
 }

 public String getDate(){
  Calendar c = Calendar.getInstance();
  // Calendar.MONTH is zero-based, hence the plus one; month and day are not zero-padded, so March
  // gives 3, not 03.
  return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + (c.get(Calendar.DAY_OF_MONTH));
 }

}
