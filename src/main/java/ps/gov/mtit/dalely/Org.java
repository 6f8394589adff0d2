/*
 * Passive bean shared by the lists, the detail screens and the favourites. Ids are kept as
 * strings, matching the OrgId extra that screens pass to each other.
 */
package ps.gov.mtit.dalely;

/**
 * One organisation as stored in the Orgs table. Every field starts empty, never null.
 */
public class Org {
	private String id = "";
	/**
	 * The class id as text, e.g. "2" for the organisations the class-2 list shows.
	 */
	private String classId = "";
	private String name = "";
	/**
	 * Name and address each come in two languages; the rows OrgNamesAdapter builds bind the name
	 * and address getters.
	 */
	private String nameEn = "";
	private String address = "";
	private String addressEn = "";
	/**
	 * Contact fields stay empty when unknown; the tests show that an empty url or email makes the
	 * detail screen's web and email buttons start nothing.
	 */
	private String tel = "";
	private String fax = "";
	private String url = "";
	private String email = "";
	private String main = "";

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getNameEn() { return nameEn; }
	public void setNameEn(String nameEn) { this.nameEn = nameEn; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getAddressEn() { return addressEn; }
	public void setAddressEn(String addressEn) { this.addressEn = addressEn; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
	public String getFax() { return fax; }
	public void setFax(String fax) { this.fax = fax; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getMain() { return main; }
	public void setMain(String main) { this.main = main; }
}
