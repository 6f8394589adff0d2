/*
 * Searches across all organisations. onCreate loads them with getDetails(0), sorts them by name
 * ignoring case and shows them through MyAdapter in this ListActivity. Each keystroke rebuilds
 * filteredOrgs from the sorted list and sets a new list adapter.
 */
package ps.gov.mtit.dalely;

import android.app.ListActivity;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchAll extends ListActivity {
	ArrayList<Org> orgs;
	ArrayList<Org> filteredOrgs;
	EditText search;
	int textLength = 0;

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.all);
		
		 orgs=new ArrayList<Org>();
		 DataBaseHelper dbh=new DataBaseHelper(this);
		 try{
		      orgs = dbh.getDetails(0);
		      
		      // Sorting ignores case, so "beta" and "Alpha" come out as "Alpha", "beta".
		      Collections.sort(orgs, new Comparator<Org>() {
					public int compare(Org o1, Org o2) {
					return o1.getName().compareToIgnoreCase(o2.getName());
					}});
		      
		      dbh.close();
		    }
		 catch(SQLException sqle){  
		            throw sqle;
		    }
		 setListAdapter(new MyAdapter(this,R.layout.cell,orgs));
	  
		 search=(EditText)findViewById(R.id.txtSearchAll);
		 search.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Matches the whole query, case-sensitively, against the name, tel, fax,
					// address, URL or email. Organisations whose name is shorter than the query
					// are skipped. The filter keeps the sorted order, and an empty query shows
					// every organisation again.
					filteredOrgs=new ArrayList<Org>();
					textLength=search.getText().length();
					for(Org o:orgs)
					{
						if (textLength <= o.getName().length()){
						if(o.getName().contains(search.getText().toString().subSequence(0, textLength))
							||o.getTel().contains(search.getText().toString().subSequence(0, textLength))
							||o.getFax().contains(search.getText().toString().subSequence(0, textLength))
							||o.getAddress().contains(search.getText().toString().subSequence(0, textLength))
							||o.getUrl().contains(search.getText().toString().subSequence(0, textLength))
							||o.getEmail().contains(search.getText().toString().subSequence(0, textLength)))
						filteredOrgs.add(o);
						}
					}
					setListAdapter(new MyAdapter(SearchAll.this,R.layout.cell,filteredOrgs));
				}
				
			});
	 	}
	 }
