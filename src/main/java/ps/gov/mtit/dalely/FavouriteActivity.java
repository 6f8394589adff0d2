/*
 * Shows the favourite organisations of one class, taken from the "ClassID" int extra of the
 * launching intent. onResume reloads the list from DataBaseHelper on every return to the screen
 * and rebuilds the adapter. A tap opens OrgDetailsActivity for that organisation, a long press
 * offers removal, and the clear button deletes every favourite of the class. dbh is created in
 * onResume, before the user can interact, and is shared by the click handlers.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class FavouriteActivity extends Activity{
	ListView lv;
	ArrayList<Org> orgs;
	OrgNamesAdapter ona;
	DataBaseHelper dbh;
	String orgID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fav_list);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "ge_ss_med.ttf");
		TextView title = (TextView)findViewById(R.id.title);
		title.setTypeface(font);
		
		lv = (ListView)findViewById(R.id.orgsList);
		
		
		// Passes the tapped organisation's id under the "OrgId" extra to the details screen.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	        	   
	           @Override
	           public void onItemClick(AdapterView<?> parent, View view, int position,
	           long id) {
	              
	        	  Intent i = new Intent(FavouriteActivity.this,OrgDetailsActivity.class);
	       
	        	  orgID=orgs.get(position).getId();
	        	  Log.d("ORG ID : ",orgID);
	        	  i.putExtra("OrgId",orgs.get(position).getId()); 
	           FavouriteActivity.this.startActivity(i);
	        	  
	           }  
	                    
	     });
		
		// Long-press menus on list rows are handled by onCreateContextMenu and
		// onContextItemSelected below.
		this.registerForContextMenu(lv); 
		
		Button btnClearAll = (Button)findViewById(R.id.btnClear);
		btnClearAll.setTypeface(font);
		btnClearAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The class id comes again from the intent extras; the in-memory list is emptied
				// too, so the adapter shows nothing without a reload.
				dbh.clearFav(getIntent().getExtras().getInt("ClassID"));
				orgs.clear();
				dbh.close();
				ona.notifyDataSetChanged();
				
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh helper on each resume, so favourites removed elsewhere vanish when the user
		// returns here.
		dbh = new DataBaseHelper(this);
		orgs=new ArrayList<Org>();
		try {
			// If the extras are missing, the exception is caught and the list stays empty rather
			// than the screen failing.
			orgs=dbh.getFavClassesOrgs(getIntent().getExtras().getInt("ClassID")); // favourite orgs of the selected class
			dbh.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		ona = new OrgNamesAdapter(this,R.layout.cell2, orgs);
		lv.setAdapter(ona);
	}
	
	
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.cm, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();

		switch (item.getItemId()) {
		case R.id.del:
			
			// Deletes from the database first and then from the list at the same position, keeping
			// the adapter's rows aligned with the stored favourites.
			dbh.removeFromFav(orgs.get(info.position).getId());
			orgs.remove(info.position);
			ona.notifyDataSetChanged();
			dbh.close();
			break;
		}
		return super.onContextItemSelected(item);
	}

	
	
}
