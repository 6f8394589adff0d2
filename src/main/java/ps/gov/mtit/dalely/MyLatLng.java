/*
 * Immutable pair; toString joins the two values with a comma and no space, e.g. 31.9038,35.2034.
 */
package ps.gov.mtit.dalely;

/**
 * A coordinate pair of the Coord table.
 */
public class MyLatLng {
	private double lat;
	private double lng;

	public MyLatLng(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() { return lat; }
	public double getLng() { return lng; }

	@Override
	public String toString() {
		return lat + "," + lng;
	}
}
