/*
 * Plain holder for one favourite class, filled by its caller; the count is whatever is set, not
 * computed here, and the id also picks the drawable shown for the class.
 */
package ps.gov.mtit.dalely;

/**
 * A class that holds favourites, with the number of favourites in it.
 */
public class ClassItem {
	private int id;
	private String name;
	private int count;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }

	/**
	 * The icon of this class, with the ids MainListActivity gives the classes.
	 */
	public int getIcon() {
		switch (id) {
		case 1: return R.drawable.mun_icon;
		case 2: return R.drawable.minis_icon2;
		case 3: return R.drawable.orgs_icon;
		case 4: return R.drawable.univs_icon;
		case 5: return R.drawable.assoc_icon;
		case 6: return R.drawable.unions_icon;
		case 7: return R.drawable.health_icon;
		case 9: return R.drawable.schools_icon;
		// Any id not listed above, such as 8 or an unset 0, falls back to the youth icon.
		default: return R.drawable.youth_icon;
		}
	}
}
