/*
 * Immutable once built. The id is text such as "7", which the home screen passes on as the ClassID
 * extra, and image is a drawable resource id.
 */
package ps.gov.mtit.dalely;

/**
 * A class of organisations on the home screen: its id, shown name and icon.
 */
public class OrgClass {
	private String id;
	private String name;
	private int image;

	public OrgClass(String id, String name, int image) {
		this.id = id;
		this.name = name;
		this.image = image;
	}

	public String getId() { return id; }
	public String getName() { return name; }
	public int getImage() { return image; }
}
