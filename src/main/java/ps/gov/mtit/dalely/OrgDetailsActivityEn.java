/*
 * Shows one organisation's English details, chosen by the "OrgId" extra, and offers actions on
 * them. onCreate reads the organisation, its coordinates and its favourite flag through
 * DataBaseHelper, fills the text views and centres an osmdroid map with a single pin when
 * coordinates exist. It then wires buttons for feedback, sharing, favourites, calling, browsing
 * and email. The fields org, ll, orgID and isFavourite are set in onCreate and read later by the
 * click listeners. The favourite methods change isFavourite and the star icon together, so the
 * next tap on the star goes the other way.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public class OrgDetailsActivityEn extends Activity {
	/**
	 * Starts as an empty Org, so if the lookup below throws, the views and listeners read this
	 * default instance.
	 */
	Org org = new Org();
	/**
	 * Stays null when no coordinates are found; the map is then not centred or pinned, and tapping
	 * it does nothing.
	 */
	MyLatLng ll;
	/**
	 * Mirrors the stored favourite state and decides whether a tap on the star adds or removes the
	 * organisation.
	 */
	boolean isFavourite;
	ImageButton ibtnAddToFav, ibtnCall, ibtnUrl, ibtnEmail;
	 String orgID;
	 MapView map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details3_en);
		// One helper serves all three lookups and is closed right after them; each favourite
		// method opens its own helper.
		DataBaseHelper dbh=new DataBaseHelper(this);
		isFavourite=false;
		Bundle b = getIntent().getExtras();
		// A failure in reading the extras or in any lookup is only printed. onCreate goes on with
		// whatever values were assigned before the failure.
		try {
			orgID = b.getString("OrgId");
			org = dbh.getOrgEn(orgID);
			ll=dbh.getOrgCoord(orgID);
			isFavourite=dbh.isFav(orgID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbh.close();
		Log.d("ORG : ", org.getName());
		Typeface font = Typeface.createFromAsset(getAssets(), "ge_ss_med.ttf");
		TextView tvName = (TextView) findViewById(R.id.tvCellOrgName);
		TextView tvAddress = (TextView) findViewById(R.id.tvCellOrgAddress);
		TextView tvTel = (TextView) findViewById(R.id.tvCellOrgPhone);
		TextView tvFax = (TextView) findViewById(R.id.tvCellOrgFax);
		TextView tvURL = (TextView) findViewById(R.id.tvCellOrgUrl);
		TextView tvEmail = (TextView) findViewById(R.id.tvCellOrgEmail);
		tvName.setText(org.getName());
		tvAddress.setText(org.getAddress());
		tvTel.setText(org.getTel());
		tvFax.setText(org.getFax());
		tvURL.setText(org.getUrl());
		tvEmail.setText(org.getEmail());	
		//MAPS
		map = (MapView) findViewById(R.id.myMap);
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setBuiltInZoomControls(true);
	        map.getController().setZoom(15);
	        // With coordinates, the map is shown, centred at zoom 15 and given the pin. Without
	        // them, it only gets its tile source, zoom and listeners.
	        if(ll!=null){
	        	map.setVisibility(MapView.VISIBLE);
	           	Log.d("LatLong : ", ll.toString());
	        	 map.getController().setCenter(new GeoPoint(ll.getLat(),ll.getLng()));
	 		    addMarker(ll);
	        }
        // Stops osmdroid from downloading tiles, so only tiles already on the device are drawn.
        map.setUseDataConnection(false);
        MyMapActivity.clickOnTap(map);
        map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the full map screen only when coordinates exist, passing the position,
				// name and address as the LAT, LON, ORG_NAME and ORG_ADDRESS extras.
				if (ll != null) {
					Intent i = new Intent(OrgDetailsActivityEn.this,
							MyMapActivity.class);
					i.putExtra("LAT", ll.getLat());
					i.putExtra("LON", ll.getLng());
					i.putExtra("ORG_NAME", org.getName());
					i.putExtra("ORG_ADDRESS", org.getAddress());
					startActivity(i);
				}
			}
		});
        Button btnError=(Button)findViewById(R.id.btnError);
		btnError.setTypeface(font);
		btnError.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(OrgDetailsActivityEn.this, FeedbackActivityEn.class);
				// The feedback screen receives the id under "ORG_ID", not the "OrgId" key this
				// activity reads.
				i.putExtra("ORG_ID", orgID);
				startActivity(i);
			}
		});
		Button btnShare=(Button)findViewById(R.id.btnShare);
		btnShare.setTypeface(font);
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// The subject is the name plus " Info", and the body comes from getMessageBody. A
				// chooser lets the user pick the target app.
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, org.getName()+" Info");
				shareIntent.putExtra(Intent.EXTRA_TEXT, getMessageBody());
				startActivity(Intent.createChooser(shareIntent, "SHARE VIA ... "));
			}
		});
		ibtnAddToFav=(ImageButton)findViewById(R.id.ibtnFav);
		// The star keeps its layout image unless the database reports a favourite.
		if(isFavourite)ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_on);
		ibtnAddToFav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isFavourite)removeFromFavourite(orgID);
				else addToFavourite(orgID,org.getClassId());
			}
		});
		
		//IntentS
		ibtnCall = (ImageButton) findViewById(R.id.imageButton1);
		ibtnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, which
				// Android allows only when the CALL_PHONE permission is granted.
				startActivity(new Intent(
						android.content.Intent.ACTION_CALL, Uri.parse("tel:"
								+ org.getTel())));

			}
		});
		
			ibtnUrl = (ImageButton) findViewById(R.id.imageButton2);
			ibtnUrl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty URL makes the button do nothing. Otherwise the stored text is
					// parsed as the URI unchanged.
					if(!org.getUrl().equals("")){
					startActivity(new Intent(
							android.content.Intent.ACTION_VIEW, Uri.parse(org.getUrl())));
					}
				}
			});
			ibtnEmail = (ImageButton) findViewById(R.id.imageButton3);
	   	     ibtnEmail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An empty address makes the button do nothing. Otherwise the address goes in
					// EXTRA_EMAIL as a one-element array, as that extra requires.
					if(!org.getEmail().equals("")){
					Intent i = new Intent(Intent.ACTION_SEND);
				    i.setType("text/plain");
				    i.putExtra(Intent.EXTRA_EMAIL, new String[]{org.getEmail()});
				    try {
				        startActivity(Intent.createChooser(i, "Send email..."));
				    } catch (ActivityNotFoundException ex) {
				        
				    }
					}
				}
			});
	}
	/**
	 * Builds the shared text: the name and address always come first, then the tel, fax, URL and
	 * email, each on its own line and only when not empty. For example, name "A", address "B", tel
	 * "123" and the rest empty give "A\nB\nTel:123".
	 */
	String getMessageBody(){
		String msgBody="";
		msgBody+=org.getName()+"\n"+org.getAddress();
		if(!org.getTel().equals(""))msgBody+="\nTel:"+org.getTel();
		if(!org.getFax().equals(""))msgBody+="\nFax:"+org.getFax();
		if(!org.getUrl().equals(""))msgBody+="\n"+org.getUrl();
		if(!org.getEmail().equals(""))msgBody+="\n"+org.getEmail();
		return msgBody;
	}
	/**
	 * Counts the add as a success only when addToFav returns 1. Only then are the star and
	 * isFavourite changed; otherwise a toast appears and the state stays as it was.
	 */
	public void addToFavourite(String orgID){
		DataBaseHelper dbh=new DataBaseHelper(this);
		if(dbh.addToFav(orgID)==1){
			Toast.makeText(this, "Added to favourite Successfully", Toast.LENGTH_SHORT).show();
			ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_on);
			isFavourite=true;
		}
		else{
			Toast.makeText(this, "Problem happened, try again", Toast.LENGTH_SHORT).show();
		}
		dbh.close();
	}
	public void addToFavourite(String orgID,String orgClassId){
		// The log line is written before the insert, whatever its outcome.
		Log.d("DALELY", "Org with ID : "+orgID+" & Class ID : "+orgClassId+" was added to favs");
		DataBaseHelper dbh=new DataBaseHelper(this);
		// This overload of addToFav returns a boolean, unlike the single-argument form, which
		// returns a number compared with 1.
		if(dbh.addToFav(orgID,orgClassId)){
			Toast.makeText(this, "Added to favourite Successfully", Toast.LENGTH_SHORT).show();
			ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_on);
			isFavourite=true;
		}
		else{
			Toast.makeText(this, "Problem happened, try again", Toast.LENGTH_SHORT).show();
		}
		dbh.close();
	}
	public void removeFromFavourite(String orgID){
		DataBaseHelper dbh=new DataBaseHelper(this);
		// Mirrors the add methods: a result of 1 turns the star off and clears isFavourite, and
		// any other result leaves both unchanged.
		if(dbh.removeFromFav(orgID)==1){
			Toast.makeText(this, "Removed from favourite Successfully", Toast.LENGTH_SHORT).show();
			ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_off);
			isFavourite=false;
		}
		else{
			Toast.makeText(this, "Problem happened, try again", Toast.LENGTH_SHORT).show();
		}
		dbh.close();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_right,
				R.anim.slide_right_left);
	}
	 /**
	  * Puts one pin, titled with the name and with the address as its snippet, at the given
	  * coordinates. It passes no gesture listener to the overlay.
	  */
	 private void addMarker(MyLatLng ll) {
		    ArrayList<OverlayItem> overlayItemArray;
			overlayItemArray = new ArrayList<OverlayItem>();
		OverlayItem item = new OverlayItem(org.getName(), org.getAddress(), new GeoPoint(ll.getLat(),ll.getLng()));
	    item.setMarker(getResources().getDrawable(R.drawable.pin1));
	    

	    overlayItemArray.clear();   
	    overlayItemArray.add( item );

	     ItemizedIconOverlay<OverlayItem> overlay = new ItemizedIconOverlay< OverlayItem >(
	             getApplicationContext(), overlayItemArray, null);
	     // Removing the map's existing overlays leaves this marker overlay as the only one.
	     map.getOverlays().clear();
	     map.getOverlays().add(overlay);
	 }
}
