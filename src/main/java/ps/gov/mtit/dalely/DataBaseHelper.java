/*
 * Reads and writes an organisation directory kept in an SQLite database that SQLiteAssetHelper
 * opens from the app's assets, with Arabic and English variants of most list and detail reads.
 * Lists are built by stepping a cursor row by row into Org, ClassItem or FeedbackClass objects,
 * and each organisation name goes through extractTheName before it is stored. Favourites live in a
 * separate Favourite table keyed by OrgID and OrgClassID and are joined back to Orgs and OrgClass
 * when read. Feedback rows and per-organisation coordinates have their own tables with save, list
 * and delete calls.
 */
package ps.gov.mtit.dalely;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Every query method opens the database through getReadableDatabase or getWritableDatabase on each
 * call, so callers may close the helper between calls and the next call reopens it.
 */
public class DataBaseHelper extends SQLiteAssetHelper{  
    //android default system path of application database
    private static String DB_PATH = "/data/data/gov.mtit.og/databases/";
 
    /**
     * Name passed to SQLiteAssetHelper, which looks for a database of this name among the packaged
     * assets.
     */
    private static String DB_NAME = "OrgComInfo1";
 
    /**
     * Set only by insert and del, each of which reassigns it before use; no other method reads it.
     */
    private SQLiteDatabase myDataBase; 
 
    private final Context myContext;
 
    /**
     * Constructor
     * Keeps a reference of the passed context.
     */
    public DataBaseHelper(Context context) {
 
        // Version 1 with a null cursor factory; onUpgrade is only invoked when this number is
        // raised above the installed version.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }
 
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
	}
    
    /**
     * Builds the display list for one class using the Arabic name column, dropping rows whose
     * decoded name is empty and rows that have no phone, URL or email.
     */
    public ArrayList<Org> getDetails(int ClassId ) {
    	ArrayList<Org> orgs=new ArrayList<Org>();
		Org o;  
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;
		// A ClassId of 0 means no class filter, so every row in Orgs is read.
		if (ClassId == 0)
			cursor =db.rawQuery("SELECT * FROM Orgs", null);
		else
			cursor =db.rawQuery("SELECT * FROM Orgs  WHERE OrgClassId = "+ClassId, null);
		
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			o=new Org();
			o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgName"))));
			// The cursor must be advanced before continue, otherwise the loop would read the same
			// row forever.
			if (o.getName().equals("")) {
				cursor.moveToNext();
				continue;
			}
			o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddress")));
			o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
			o.setFax(cursor.getString(cursor.getColumnIndex("OrgFax")));
			o.setUrl(cursor.getString(cursor.getColumnIndex("OrgURL")));
			o.setEmail(cursor.getString(cursor.getColumnIndex("OrgEmail")));	
			// Filter
			if (!o.getTel().equals("") || !o.getUrl().equals("") || !o.getEmail().equals("") ) orgs.add(o);
			cursor.moveToNext();
			}	
		cursor.close();
	
		db.close(); // Closing database connection
		return orgs;
	}
    
    /**
     * Same steps and filters as getDetails, but the name and address come from the OrgNameEn and
     * OrgAddressEn columns.
     */
    public ArrayList<Org> getDetailsEn(int ClassId ) {
    	ArrayList<Org> orgs=new ArrayList<Org>();
		Org o;  
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;
		if (ClassId == 0)
			cursor =db.rawQuery("SELECT * FROM Orgs", null);
		else
			cursor =db.rawQuery("SELECT * FROM Orgs  WHERE OrgClassId = "+ClassId, null);
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			o=new Org();
			o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgNameEn"))));
			if (o.getName().equals("")) {
				cursor.moveToNext();
				continue;
			}
			o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddressEn")));
			o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
			o.setFax(cursor.getString(cursor.getColumnIndex("OrgFax")));
			o.setUrl(cursor.getString(cursor.getColumnIndex("OrgURL")));
			o.setEmail(cursor.getString(cursor.getColumnIndex("OrgEmail")));	
			// Filter
			if (!o.getTel().equals("") || !o.getUrl().equals("") || !o.getEmail().equals("") ) orgs.add(o);
			cursor.moveToNext();
			}	
		cursor.close();
	
		db.close(); // Closing database connection
		return orgs;
	}
    
    
   /**
    * Writes all eleven Org fields, both language variants included, as a single Orgs row, with
    * keys matching the Orgs column names.
    */
   public void insert(Org o) {
		myDataBase=getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("OrgID", o.getId());
        cv.put("OrgClassID", o.getClassId());
        cv.put("OrgName", o.getName());
        cv.put("OrgNameEn", o.getNameEn());
        cv.put("OrgAddress", o.getAddress());
        cv.put("OrgAddressEn", o.getAddressEn());
        cv.put("OrgPhone", o.getTel());
        cv.put("OrgFax", o.getFax());
        cv.put("OrgURL", o.getUrl());
        cv.put("OrgEmail", o.getEmail());
        cv.put("OrgMain", o.getMain());
        
        myDataBase.insert("Orgs",null,cv);
    	
    }
    
    /**
     * OrgID is placed directly into the WHERE text, so it must be a bare numeric id for the clause
     * to match.
     */
    public void del(String OrgID)
    {
    	myDataBase=getWritableDatabase();
    	myDataBase.delete("Orgs", "OrgID="+OrgID, null);
    	
    }
    
/**
 * Logs name, address and phone for each element of the list; the Org created before the loop is
 * replaced on the first pass.
 */
public void display(ArrayList<Org> a) {
	Org o = new Org();
	for(int i=0;i<a.size();i++)
	{
		o=a.get(i);
		Log.d("name : ", o.getName());
		Log.d("addres : ", o.getAddress());
	    Log.d("Phone : ", o.getTel());
	
	}
	
	
}
    
// Names are stored padded, reversed and Base64 encoded
private String extractTheName(String strName)
{
	String Name="";
			
	// Drops the first 3 and last 4 characters, so the input must be at least 7 characters long;
	// example: a 12-character value keeps indices 3 to 7, five characters. A null value makes this
	// call throw.
	Name= strName.substring(3,strName.length()-4);
	
	
	byte[] nameb = null;
	StringBuffer sb=new StringBuffer(Name);
	// The kept characters are reversed before Base64 decoding, and the decoded bytes are read as
	// UTF-8 text.
	sb=sb.reverse();

	// Text that is not valid Base64 throws IllegalArgumentException, which is not caught here.
	nameb = Base64.decode(sb.toString(),Base64.DEFAULT);

	try {
		Name = new String(nameb, "UTF-8");
	} catch (UnsupportedEncodingException e) {
		Name = "";
		e.printStackTrace();

	}
	
	return Name;

}


/**
 * Returns id, decoded name, address and phone for a class, or for all rows when classId is "0";
 * unlike getNamesEn, rows with an empty decoded name are kept.
 */
public ArrayList<Org> getNames(String classId) {
	ArrayList<Org> orgs=new ArrayList<Org>();
	Org o;  
	String selectQuery;
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	// switching class based on class ID
	if ("0".equals(classId)) {
		selectQuery = "SELECT OrgID,OrgName,OrgAddress,OrgPhone FROM Orgs";	
		cursor =db.rawQuery(selectQuery, null);
	}else{
		selectQuery = "SELECT OrgID,OrgName,OrgAddress,OrgPhone FROM Orgs  WHERE OrgClassID = ?";
		// The class id is bound as a query argument rather than written into the SQL text.
		cursor =db.rawQuery(selectQuery, new String[]{classId});
	}
	
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		o=new Org();
		o.setId(cursor.getString(cursor.getColumnIndex("OrgID")));
		o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgName"))));
		o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddress")));
		o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
		orgs.add(o);
		cursor.moveToNext();
		}	
	cursor.close();
	
	db.close(); // Closing database connection
	return orgs;

}

/**
 * English counterpart of getNames reading OrgNameEn and OrgAddressEn.
 */
public ArrayList<Org> getNamesEn(String classId) {
	ArrayList<Org> orgs=new ArrayList<Org>();
	Org o;  
	String selectQuery;
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	// switching class based on class ID
	if ("0".equals(classId)) {
		selectQuery = "SELECT OrgID,OrgNameEn,OrgAddressEn,OrgPhone FROM Orgs";	
		cursor =db.rawQuery(selectQuery, null);
	}else{
		selectQuery = "SELECT OrgID,OrgNameEn,OrgAddressEn,OrgPhone FROM Orgs  WHERE OrgClassID = ?";	
		cursor =db.rawQuery(selectQuery, new String[]{classId});
		}
	
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		o=new Org();
		o.setId(cursor.getString(cursor.getColumnIndex("OrgID")));
		o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgNameEn"))));
		o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddressEn")));
		o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
		// Rows whose English name decodes to an empty string are left out, so the list can be
		// shorter than the Arabic one for the same class.
		if (!o.getName().equals(""))
			orgs.add(o);
		cursor.moveToNext();
		}	
	cursor.close();
	
	db.close(); // Closing database connection
	return orgs;

}

/**
 * Loads one organisation with fax, URL, email and class id. A row with this OrgID must exist,
 * because with no row the column reads on the cursor throw.
 */
public Org getOrg(String OrgId)
	{
	String selectQuery="SELECT OrgClassID,OrgName,OrgAddress,OrgPhone,OrgFax,OrgURL,OrgEmail FROM Orgs WHERE OrgID = ?";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	cursor =db.rawQuery(selectQuery, new String[]{OrgId});
	cursor.moveToFirst();	
	Org o = new Org();
	o.setClassId(cursor.getString(cursor.getColumnIndex("OrgClassID")));
	o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgName"))));
	o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddress")));
	o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
	o.setFax(cursor.getString(cursor.getColumnIndex("OrgFax")));
	o.setUrl(cursor.getString(cursor.getColumnIndex("OrgURL")));
	o.setEmail(cursor.getString(cursor.getColumnIndex("OrgEmail")));
	cursor.close();
	return o;
	
	}

/**
 * English counterpart of getOrg using OrgNameEn and OrgAddressEn; the same existing-row
 * requirement applies.
 */
public Org getOrgEn(String OrgId)
{
String selectQuery="SELECT OrgClassID,OrgNameEn,OrgAddressEn,OrgPhone,OrgFax,OrgURL,OrgEmail FROM Orgs WHERE OrgID = ?";
SQLiteDatabase db = this.getReadableDatabase();
Cursor cursor;
cursor =db.rawQuery(selectQuery, new String[]{OrgId});
cursor.moveToFirst();	
Org o = new Org();
o.setClassId(cursor.getString(cursor.getColumnIndex("OrgClassID")));
o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgNameEn"))));
o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddressEn")));
o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
o.setFax(cursor.getString(cursor.getColumnIndex("OrgFax")));
o.setUrl(cursor.getString(cursor.getColumnIndex("OrgURL")));
o.setEmail(cursor.getString(cursor.getColumnIndex("OrgEmail")));
cursor.close();
return o;

}

/**
 * Lists every organisation whose OrgID appears in Favourite, filling only id, name, address and
 * phone.
 */
public ArrayList<Org> getFavourite() {
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	ArrayList<Org> orgs=new ArrayList<Org>();
	
	cursor =db.rawQuery("SELECT * FROM Orgs WHERE OrgID in (Select OrgID FROM Favourite)", null);
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		Org o=new Org();
		o.setId(cursor.getString(cursor.getColumnIndex("OrgID")));
		o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgName"))));
		o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddress")));
		o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
		orgs.add(o);
		cursor.moveToNext();
		}	
	cursor.close();
	return orgs;
	}

/**
 * Same query as getFavourite, read from the English name and address columns.
 */
public ArrayList<Org> getFavouriteEn() {
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	ArrayList<Org> orgs=new ArrayList<Org>();
	
	cursor =db.rawQuery("SELECT * FROM Orgs WHERE OrgID in (Select OrgID FROM Favourite)", null);
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		Org o=new Org();
		o.setId(cursor.getString(cursor.getColumnIndex("OrgID")));
		o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgNameEn"))));
		o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddressEn")));
		o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
		orgs.add(o);
		cursor.moveToNext();
		}	
	cursor.close();
	return orgs;
	}

/**
 * The class is taken from the organisation's row in Orgs.
 * Returns 1 on success and -1 when SQLite raises an SQLException.
 */
public int addToFav(String OrgId){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// Copies the class id from Orgs, so an OrgID with no Orgs row inserts nothing and the
			// method still returns 1.
			db.execSQL("INSERT INTO Favourite (OrgID, OrgClassID) SELECT OrgID, OrgClassID FROM Orgs WHERE OrgID = ?", new Object[]{OrgId});
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return -1;
		}

		return 1;
}

/**
 * Inserts with a class id supplied by the caller; true only when insert returns a row id other
 * than -1.
 */
public boolean addToFav(String OrgId,String OrgClassID){
	boolean success=false;
	SQLiteDatabase db = this.getWritableDatabase();
	try {
		ContentValues values = new ContentValues();
		values.put("OrgID", OrgId);
		values.put("OrgClassID", OrgClassID);
		// SQLiteDatabase.insert reports a failed insert by returning -1 instead of throwing.
		long id = db.insert("Favourite", null, values);
		if (id != -1)
			success=true;
	}
	catch (SQLException e)
	{
		e.printStackTrace();

	}

	return success;
}

/**
 * Returns 1 when the DELETE runs, whether or not a row matched, and 0 if SQLite throws.
 */
public int removeFromFav(String OrgId){
	SQLiteDatabase db = this.getWritableDatabase();
	try {
		db.execSQL("DELETE FROM Favourite WHERE OrgID = ?", new Object[]{OrgId});
	}
	catch (SQLException e)
	{
		e.printStackTrace();
		return 0;
	}

		return 1;
}
/**
 * Empties the whole Favourite table; errors are only printed.
 */
public void clearFav()
{
	SQLiteDatabase db = this.getWritableDatabase();
	try{
		db.execSQL("DELETE FROM Favourite");
	}
	catch (SQLException e)
	{
		e.printStackTrace();
	}
}

/**
 * Deletes only the favourites filed under this class id.
 */
public void clearFav(int ClassId)
{
	SQLiteDatabase db = this.getWritableDatabase();
	try{
		db.execSQL("DELETE FROM Favourite WHERE OrgClassID = "+ClassId);
	}
	catch (SQLException e)
	{
		e.printStackTrace();
	}
}

/**
 * True when at least one Favourite row has this OrgID; a query error is treated as not a
 * favourite.
 */
public boolean isFav(String OrgId)
{
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor c;
	try{
		String selectQuery = "SELECT * FROM Favourite WHERE OrgID = ?";	
		c= db.rawQuery(selectQuery, new String[]{OrgId});
	}
	catch (SQLException e){
		e.printStackTrace();
		return false;
	}

	int count = c.getCount();
	c.close();
	if (count > 0)
		return true;
	else
		return false;
}
// Feedback functions
public int saveFeedback(FeedbackClass fbc)
{
	SQLiteDatabase db = this.getWritableDatabase();
	try{

		ContentValues values=new ContentValues();
		values.put("inst_id",fbc.getInst_id());
		values.put("email", fbc.getEmail());
		values.put("feedback_class",fbc.getFeedback_class());
		values.put("subject", fbc.getSubject());
		values.put("details",fbc.getDetails());
		values.put("date_added",fbc.getDate_added());
		values.put("device_agent",fbc.getDevice_agent());
		// The row id returned by insert is not examined, so the result is -1 only when an
		// SQLException reaches the catch.
		db.insert("Feedbacks", null, values);
	}
	catch (SQLException e)
	{
		e.printStackTrace();
		return -1;
	}
    return 1;
}
/**
 * Returns every stored feedback.
 */
public ArrayList<FeedbackClass> getFeedbacks() {
	// Select All Query
	ArrayList<FeedbackClass> feedbacks=new ArrayList<FeedbackClass>();
	// Reads every Feedbacks row in table order; the integer id column is what delFeedback takes.
	FeedbackClass feed;
	String selectQuery = "SELECT * FROM Feedbacks";	
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor=db.rawQuery(selectQuery, null);
	cursor.moveToFirst();
	while (!cursor.isAfterLast()){
		feed=new FeedbackClass();
		feed.setFeedback_id(cursor.getInt(cursor.getColumnIndex("id")));
		feed.setInst_id(cursor.getString(cursor.getColumnIndex("inst_id")));
		feed.setEmail(cursor.getString(cursor.getColumnIndex("email")));
		feed.setFeedback_class(cursor.getString(cursor.getColumnIndex("feedback_class")));
		feed.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
		feed.setDetails(cursor.getString(cursor.getColumnIndex("details")));
		feed.setDate_added(cursor.getString(cursor.getColumnIndex("date_added")));
		feed.setDevice_agent(cursor.getString(cursor.getColumnIndex("device_agent")));
		feedbacks.add(feed);
		cursor.moveToNext();
		}
	cursor.close();

	db.close(); // Closing database connection
	return feedbacks;
}
public void delFeedback(int nFeedback_id)
{
	SQLiteDatabase db=this.getWritableDatabase();
	// Removes the feedback row whose integer id matches, then closes the connection.
	db.delete("Feedbacks", "id=" + nFeedback_id, null);
	db.close();
}
public boolean hasFeedbacks()
{
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	// COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
	// count, zero for an empty table.
	cursor =db.rawQuery("SELECT COUNT(*) FROM Feedbacks", null);
	cursor.moveToFirst();
	int count = cursor.getInt(0);
	cursor.close();
	db.close(); // Closing database connection
	if( count > 0)
		return true;
	else
		return false;
}

/**
 * Returns the first Coord row's latitude and longitude for this organisation, or null when it has
 * none.
 */
public MyLatLng getOrgCoord(String OrgId){
	MyLatLng ll = null;
	SQLiteDatabase db = this.getReadableDatabase();
	String selectQuery = "SELECT * FROM Coord WHERE OrgID = ?";
	Log.d ("DALELY","getOrgCoord sql : " + selectQuery);
	Cursor cursor=db.rawQuery(selectQuery, new String[]{OrgId});
	if (cursor.moveToFirst()) {
		ll = new MyLatLng(cursor.getDouble(cursor.getColumnIndex("Lat")),cursor.getDouble(cursor.getColumnIndex("Lon")));
		Log.d ("DALELY",OrgId +" " + "Lat Long : " + ll.toString());
	}
	cursor.close();
	return ll;
}
/**
 * True when insert returns a row id other than -1; LL must be non-null because its getters are
 * called inside the try.
 */
public boolean insertOrgCoord(int OrgId,MyLatLng LL) {
	SQLiteDatabase db = this.getWritableDatabase();
	boolean success = false;
	try {
		ContentValues values=new ContentValues();
		values.put("OrgID",OrgId);
		values.put("Lat", LL.getLat());
		values.put("Lon",LL.getLng());
		long id = db.insert("Coord", null, values);
		if (id != -1)
			success=true;
	}
	catch (SQLException e)
	{
		e.printStackTrace();

	}
    return success;
}
public boolean delOrgCoord(int OrgId)
{
	SQLiteDatabase db = this.getWritableDatabase();

	// True when at least one Coord row with this OrgID was deleted.
	return (db.delete("Coord","OrgID=" + OrgId,null)!= 0);

}

public ArrayList<ClassItem> getFavClasses(){
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	ArrayList<ClassItem> Classes=new ArrayList<ClassItem>();
	// Inner join, so only classes holding favourites appear; example: three favourites in one
	// class give a single item with count 3. Grouping is by the class name.
	cursor =db.rawQuery("SELECT C.OrgClassName,C.OrgClassID,Count(f.OrgID) Count FROM Favourite f ,OrgClass C WHERE f.OrgClassID = C.OrgClassID Group by C.OrgClassName",null);
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		ClassItem ci=new ClassItem();
		ci.setName(cursor.getString(cursor.getColumnIndex("OrgClassName")));
		ci.setId(cursor.getInt(cursor.getColumnIndex("OrgClassID")));
		ci.setCount(cursor.getInt(cursor.getColumnIndex("Count")));
		Classes.add(ci);
		cursor.moveToNext();
		}
	cursor.close();

	return Classes;

	}

/**
 * Favourite organisations of one class with Arabic names; it returns the same rows as
 * getFavClassesOrgs.
 */
public ArrayList<Org> getFavClasses(int ClassId){
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery("SELECT * from Orgs WHERE OrgID in (SELECT OrgID FROM Favourite WHERE OrgClassID="+ClassId+")",null);
	ArrayList<Org> orgs=new ArrayList<Org>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		Org o = new Org();
		o.setId(cursor.getString(cursor.getColumnIndex("OrgID")));
		o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgName"))));
		o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddress")));
		o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
		orgs.add(o);
		cursor.moveToNext();
		}
	cursor.close();

	return orgs;
}
	public ArrayList<Org> getFavClassesOrgs(int ClassId){
		SQLiteDatabase db = this.getReadableDatabase();
		// Selects organisations whose OrgID is filed in Favourite under this class, filling id,
		// name, address and phone.
		String query = "SELECT * from Orgs WHERE OrgID in (SELECT OrgID FROM Favourite WHERE OrgClassID="+ClassId+")";
		Cursor cursor = db.rawQuery(query,null);
		ArrayList<Org> orgs=new ArrayList<Org>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Org o = new Org();
			o.setId(cursor.getString(cursor.getColumnIndex("OrgID")));
			o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgName"))));
			o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddress")));
			o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
			orgs.add(o);
			cursor.moveToNext();
		}
		cursor.close();

		return orgs;
	}

/**
 * English counterpart of getFavClasses, grouped and named by OrgClassNameEn.
 */
public ArrayList<ClassItem> getFavClassesEn(){
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor;
	ArrayList<ClassItem> Classes=new ArrayList<ClassItem>();
	cursor =db.rawQuery("SELECT C.OrgClassNameEn,C.OrgClassID,Count(f.OrgID) Count FROM Favourite f ,OrgClass C WHERE f.OrgClassID = C.OrgClassID Group by C.OrgClassNameEn",null);
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		ClassItem ci=new ClassItem();
		ci.setName(cursor.getString(cursor.getColumnIndex("OrgClassNameEn")));
		ci.setId(cursor.getInt(cursor.getColumnIndex("OrgClassID")));
		ci.setCount(cursor.getInt(cursor.getColumnIndex("Count")));
		Classes.add(ci);
		cursor.moveToNext();
		}
	cursor.close();

	return Classes;

	}

/**
 * English counterpart of getFavClassesOrgs reading OrgNameEn and OrgAddressEn.
 */
public ArrayList<Org> getFavClassesOrgsEn(int ClassId){
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery("SELECT * from Orgs WHERE OrgID in (SELECT OrgID FROM Favourite WHERE OrgClassID="+ClassId+")",null);
	ArrayList<Org> orgs=new ArrayList<Org>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		Org o = new Org();
		o.setId(cursor.getString(cursor.getColumnIndex("OrgID")));
		o.setName(extractTheName(cursor.getString(cursor.getColumnIndex("OrgNameEn"))));
		o.setAddress(cursor.getString(cursor.getColumnIndex("OrgAddressEn")));
		o.setTel(cursor.getString(cursor.getColumnIndex("OrgPhone")));
		orgs.add(o);
		cursor.moveToNext();
		}
	cursor.close();

	return orgs;
}

}
