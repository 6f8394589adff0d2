/*
 * Lists every organisation from DataBaseHelper.getDetailsEn(0), sorted by name, and narrows that
 * list as the user types. The full list is loaded once in onCreate and kept in orgs. Each text
 * change builds filteredOrgs from that full list and replaces the adapter, so every filter starts
 * from the complete set and not from the previous result.
 */
package ps.gov.mtit.dalely;

import android.app.ListActivity;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchAllEn extends ListActivity{

	/**
	 * Full, name-sorted list. It is not changed after onCreate, so it is the source for every
	 * filter pass.
	 */
	ArrayList<Org> orgs;
	EditText search;
	ArrayList<Org> filteredOrgs;
	int textLength = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_en);
		TextView tv = (TextView) findViewById(R.id.textView1);
		tv.setTypeface(Typeface.createFromAsset(getAssets(), "hacen.ttf"));
		orgs = new ArrayList<Org>();
		DataBaseHelper dbh = new DataBaseHelper(this);
		try {
			orgs = dbh.getDetailsEn(0);
			// sort the orgs by name
			Collections.sort(orgs, new Comparator<Org>() {
				@Override
				public int compare(final Org object1, final Org object2) {
					return object1.getName().compareToIgnoreCase(
							object2.getName());
				}
			});
			dbh.close();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// show all orgs in the list
		setListAdapter(new MyEnAdapter(this, R.layout.cell_en, orgs));
		
		search = (EditText) findViewById(R.id.txtSearchAll);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A fresh list is built on each keystroke. Every string contains "", so an empty
				// query matches all fields and clearing the box shows every organisation again.
				filteredOrgs = new ArrayList<Org>();
				textLength = search.getText().length();
				for (Org org : orgs) {
					// An organisation is kept if any field contains the query. Name, address, URL
					// and email are compared upper-cased; telephone and fax are compared as typed.
					// For example, "ban" matches the name "Central Bank", and "022" matches the
					// telephone "022 123".
					if (!org.getName()
							.toUpperCase()
							.contains(
									search.getText().toString().toUpperCase()
											.subSequence(0, textLength))
							&& !org.getTel().contains(
									search.getText().toString()
											.subSequence(0, textLength))
							&& !org.getFax().contains(
									search.getText().toString()
											.subSequence(0, textLength))
							&& !org.getAddress()
									.toUpperCase()
									.contains(
											search.getText().toString()
													.toUpperCase()
													.subSequence(0, textLength))
							&& !org.getUrl()
									.toUpperCase()
									.contains(
											search.getText().toString()
													.toUpperCase()
													.subSequence(0, textLength))
							&& !org.getEmail()
									.toUpperCase()
									.contains(
											search.getText().toString()
													.toUpperCase()
													.subSequence(0, textLength))) {

					} else {
						filteredOrgs.add(org);
					}
				}
				setListAdapter(new MyEnAdapter(SearchAllEn.this,
						R.layout.cell_en, filteredOrgs));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
