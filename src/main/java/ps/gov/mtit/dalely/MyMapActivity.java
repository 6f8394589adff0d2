/*
 * Shows one organisation on a full-screen OpenStreetMap view. The caller passes "LAT" and "LON"
 * doubles plus "ORG_NAME" and "ORG_ADDRESS" strings as intent extras; onCreate centres the map at
 * zoom 15 on those coordinates and addMarker places a single pin there. The static clickOnTap
 * helper lets other screens turn a plain tap on a MapView into a call to its click listener.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.os.Bundle;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;

public class MyMapActivity extends Activity {
	
	MapView map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		
		map = (MapView)findViewById(R.id.myMap);
		map.setTileSource(TileSourceFactory.MAPNIK);
		map.setBuiltInZoomControls(true);
		map.getController().setZoom(15);
		// getExtras() must be non-null here; a missing LAT or LON reads as 0.0 from the Bundle.
		map.getController().setCenter(new GeoPoint(getIntent().getExtras().getDouble("LAT"), getIntent().getExtras().getDouble("LON")));
		
		addMarker(getIntent().getExtras().getDouble("LAT"),getIntent().getExtras().getDouble("LON"));
	}

	private void addMarker(Double lat, Double lon) {

		ArrayList<OverlayItem> overlayItemArray;
		OverlayItem item;
		overlayItemArray = new ArrayList<OverlayItem>();
		// The pin's title and snippet come from the intent strings, while its position comes from
		// the arguments.
		item = new OverlayItem(getIntent().getStringExtra("ORG_NAME"), getIntent().getStringExtra("ORG_ADDRESS"), new GeoPoint(lat, lon));
		item.setMarker(getResources().getDrawable(R.drawable.pin1));
				
		overlayItemArray.clear();
		overlayItemArray.add(item);

		ItemizedIconOverlay<OverlayItem> overlay = new ItemizedIconOverlay<OverlayItem>(
				getApplicationContext(), overlayItemArray,
				null);

		// Clearing first leaves exactly one marker overlay on the map.
		map.getOverlays().clear();
		map.getOverlays().add(overlay);
	}

	/**
	 * osmdroid's MapView takes every touch for its own gestures, so a tap never reaches its click
	 * listener; this overlay hands a single tap on to it.
	 */
	static void clickOnTap(final MapView map) {
		map.getOverlays().add(new Overlay(map.getContext()) {
			// draw is empty, so the overlay adds nothing visible and only intercepts the tap.
			@Override
			protected void draw(Canvas c, MapView mapView, boolean shadow) {
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
				// performClick returns true when a click listener is set, which tells osmdroid the
				// tap was consumed.
				return map.performClick();
			}
		});
	}
}
