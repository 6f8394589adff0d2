/*
 * Shows one organisation's details, loaded from the database by the "OrgId" extra, and lets the
 * user call it, open its website, email it, share its details, report an error, open a larger map
 * and toggle it as a favourite. onCreate loads the org, its favourite flag and its coordinates,
 * fills the text fields in one font, and sets up an offline map with a marker when coordinates
 * exist. Click handlers share the org, orgID, ll and isFavourite fields. The favourite methods
 * keep isFavourite and the star icon in step with the database result.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

public class OrgDetailsActivity extends Activity implements SensorEventListener {

	String orgID;
	Org org;
	MyLatLng ll;
	/**
	 * Mirrors the stored favourite state; the star's click handler branches on it, so it changes
	 * only after a successful database write.
	 */
	boolean isFavourite = false;

	MapView map;
	SensorManager sm;
	Sensor sProximity;

	TextView tvTel;

	ImageButton ibtnAddToFav;

	ImageButton ibtnCall;
	ImageButton ibtnUrl;
	ImageButton ibtnEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details3);

		DataBaseHelper dbh = new DataBaseHelper(this);
		Bundle b = getIntent().getExtras();
		// Any exception here is printed and not rethrown, and the code below then uses whatever
		// org, isFavourite and ll were set before it.
		try {
			orgID = b.getString("OrgId");
			org = dbh.getOrg(orgID);
			isFavourite = dbh.isFav(orgID);
			// Every later use of ll is guarded by a null check, so an org without coordinates gets
			// no centre, no marker and no map tap action.
			ll = dbh.getOrgCoord(orgID);
			dbh.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("ORG : ", org.getName());
		Log.d("is Fav : ", String.valueOf(isFavourite));
		
		Typeface font = Typeface.createFromAsset(this.getAssets(),
				"ge_ss_med.ttf");

		TextView tvName = (TextView) findViewById(R.id.tvCellOrgName);
		final TextView tvAddress = (TextView) findViewById(R.id.tvCellOrgAddress);
		tvTel = (TextView) findViewById(R.id.tvCellOrgPhone);
		TextView tvFax = (TextView) findViewById(R.id.tvCellOrgFax);
		TextView tvURL = (TextView) findViewById(R.id.tvCellOrgUrl);
		final TextView tvEmail = (TextView) findViewById(R.id.tvCellOrgEmail);

		tvName.setTypeface(font);
		tvAddress.setTypeface(font);
		tvTel.setTypeface(font);
		tvFax.setTypeface(font);
		tvURL.setTypeface(font);
		tvEmail.setTypeface(font);

		tvName.setText(org.getName());
		tvAddress.setText(org.getAddress());
		tvTel.setText(org.getTel());
		tvFax.setText(org.getFax());
		tvURL.setText(org.getUrl());
		tvEmail.setText(org.getEmail());

		map = (MapView) findViewById(R.id.myMap);
		map.setTileSource(TileSourceFactory.MAPNIK);
		map.setBuiltInZoomControls(true);
		map.getController().setZoom(15);
		if (ll != null) {
			map.setVisibility(View.VISIBLE);
			Log.d("LatLong : ", ll.toString());
			map.getController().setCenter(
					new GeoPoint(ll.getLat(), ll.getLng()));
			addMarker(ll);
		}

		// Turns off tile downloads, so the map shows only tiles that osmdroid can load without the
		// network.
		map.setUseDataConnection(false);
		// Must run after addMarker, which clears all overlays and would otherwise remove this tap
		// overlay; it lets a tap reach the listener set next.
		MyMapActivity.clickOnTap(map);
		map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ll != null) {
					Intent i = new Intent(OrgDetailsActivity.this,
							MyMapActivity.class);
					// These four extras are exactly what MyMapActivity reads to centre the map and
					// label its pin.
					i.putExtra("LAT", ll.getLat());
					i.putExtra("LON", ll.getLng());
					i.putExtra("ORG_NAME", org.getName());
					i.putExtra("ORG_ADDRESS", org.getAddress());
					startActivity(i);
				}
			}
		});
		
		Button btnError = (Button)findViewById(R.id.btnError);
		btnError.setTypeface(font);
		btnError.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(OrgDetailsActivity.this, FeedbackActivity.class);
				i.putExtra("ORG_ID", orgID);
				startActivity(i);
			}
		});
		
		Button btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setTypeface(font);
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// The subject is a fixed prefix followed by the organisation's name.
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "بيانات "
						+ org.getName());
				shareIntent.putExtra(Intent.EXTRA_TEXT, getMessageBody());
				startActivity(Intent.createChooser(shareIntent,
						"SHARE VIA ... "));

			}
		});

		ibtnAddToFav = (ImageButton) findViewById(R.id.ibtnFav);
		// The star keeps the layout's default image unless the org is already a favourite.
		if (isFavourite)
			ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_on);

		ibtnAddToFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding goes through the two-argument overload so the org's class id is stored
				// with it.
				if (isFavourite)
					removeFromFavourite(orgID);
				else
					addToFavourite(orgID, org.getClassId());
			}
		});

		ibtnCall = (ImageButton) findViewById(R.id.imageButton1);
		ibtnCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials directly and needs the CALL_PHONE permission; the number is
				// used exactly as stored.
				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + org.getTel())));
			}
		});

		ibtnUrl = (ImageButton) findViewById(R.id.imageButton2);
		ibtnUrl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty URL leaves the button with no effect, as the email button does for an
				// empty address.
				if (!org.getUrl().equals(""))
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(org.getUrl())));
			}
		});

		ibtnEmail = (ImageButton) findViewById(R.id.imageButton3);
		ibtnEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!org.getEmail().equals("")) {

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_EMAIL,
							new String[] { org.getEmail() });
					// If no app can handle the chooser, the exception is swallowed and the tap has
					// no visible result.
					try {
						startActivity(Intent
								.createChooser(i, "Send email..."));
					} catch (ActivityNotFoundException ex) {

					}
				}
			}
		});
	}

	/**
	 * Places one pin at ll, titled with the org's name and address, replacing every overlay
	 * already on the map.
	 */
	private void addMarker(MyLatLng ll) {

		ArrayList<OverlayItem> overlayItemArray;
		OverlayItem item;
		overlayItemArray = new ArrayList<OverlayItem>();
		item = new OverlayItem(org.getName(), org.getAddress(), new GeoPoint(
				ll.getLat(), ll.getLng()));
		item.setMarker(getResources().getDrawable(R.drawable.pin1));

		overlayItemArray.clear();
		overlayItemArray.add(item);

		ItemizedIconOverlay<OverlayItem> overlay = new ItemizedIconOverlay<OverlayItem>(
				getApplicationContext(), overlayItemArray, null);

		map.getOverlays().clear();
		map.getOverlays().add(overlay);
	}

	/**
	 * Builds the share text: name and address on two lines, then one line for each non-empty
	 * phone, fax, URL and email; for example, an org with only a phone gives three lines: name,
	 * address, and the labelled phone.
	 */
	String getMessageBody() {
		String msgBody = org.getName() + "\n" + org.getAddress();
		if (!org.getTel().equals(""))
			msgBody += "\n" + "هاتف:" + org.getTel();
		if (!org.getFax().equals(""))
			msgBody += "\n" + "فاكس:" + org.getFax();
		if (!org.getUrl().equals(""))
			msgBody += "\n" + org.getUrl();
		if (!org.getEmail().equals(""))
			msgBody += "\n" + org.getEmail();
		return msgBody;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// ////////////////////////////////////////////////////
	// ///////// for the favourites ///////////////////
	// ///////////////////////////////////////////////////////

	public void addToFavourite(String orgID) {
		DataBaseHelper dbh = new DataBaseHelper(this);
		// Only a return of exactly 1 counts as success; the star click handler calls the
		// two-argument overload, not this one.
		if (dbh.addToFav(orgID) == 1) {
			Toast.makeText(this, "Added to favourite Successfully",
					Toast.LENGTH_SHORT).show();
			ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_on);
			isFavourite = true;
		} else {
			Toast.makeText(this, "Problem happened, try again",
					Toast.LENGTH_SHORT).show();
		}
		dbh.close();
	}

	public void addToFavourite(String orgID, String orgClassId) {
		Log.d("DALELY", "Org with ID : " + orgID + " & Class ID : " + orgClassId + " was added to favs");
		DataBaseHelper dbh = new DataBaseHelper(this);
		// This helper overload returns a boolean; on false, the star and isFavourite stay
		// unchanged.
		if (dbh.addToFav(orgID, orgClassId)) {
			Toast.makeText(this, "Added to favourite Successfully",
					Toast.LENGTH_SHORT).show();
			ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_on);
			isFavourite = true;
		} else {
			Toast.makeText(this, "Problem happened, try again",
					Toast.LENGTH_SHORT).show();
		}
		dbh.close();
	}

	public void removeFromFavourite(String orgID) {
		DataBaseHelper dbh = new DataBaseHelper(this);
		// A return of 1 counts as removed; anything else leaves the star on and isFavourite true.
		if (dbh.removeFromFav(orgID) == 1) {
			Toast.makeText(this, "Removed from favourite Successfully",
					Toast.LENGTH_SHORT).show();
			ibtnAddToFav.setImageResource(android.R.drawable.btn_star_big_off);
			isFavourite = false;
		} else {
			Toast.makeText(this, "Problem happened, try again",
					Toast.LENGTH_SHORT).show();
		}
		dbh.close();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Swaps in the slide animation pair for the exit that super.onBackPressed starts.
		overridePendingTransition(R.anim.slide_left_right_2,
				R.anim.slide_right_left_2);
	}

}
