/*
 * Shows the organisations of one class in English. It loads them with getNamesEn, shows them
 * through OrgNamesAdapterEn with cell2_en rows and opens OrgDetailsActivityEn on a tap. The screen
 * shows only the title from "ClassName", with no class icon. As with the other list screen, each
 * keystroke rebuilds filteredOrgs from orgs and installs a new adapter.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OrgNamesActivityEn extends Activity {
	ArrayList<Org> orgs;
	ArrayList<Org> filteredOrgs;
	EditText txtSearch;
	int textLength = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orgs_list_en);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Bundle b = this.getIntent().getExtras();
		TextView title = (TextView) findViewById(R.id.OrgClassTitle);
		title.setText(b.getString("ClassName"));
	
		DataBaseHelper dbh = new DataBaseHelper(this);
		orgs = new ArrayList<Org>();
		try {
			// If loading fails, orgs stays empty, so the list and every search show nothing.
			orgs = dbh.getNamesEn(b.getString("ClassID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		OrgNamesAdapterEn ona = new OrgNamesAdapterEn(this, R.layout.cell2_en, orgs);
		final ListView lv = (ListView) findViewById(R.id.orgsList);
		lv.setAdapter(ona);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent i = new Intent(OrgNamesActivityEn.this, OrgDetailsActivityEn.class);
				Log.d("ORG ID : ",((Org) lv.getAdapter().getItem(position)).getId() );
				// The item comes from the current adapter, so after a search the position refers
				// to the filtered rows.
				i.putExtra("OrgId", ((Org) lv.getAdapter().getItem(position)).getId());
				startActivity(i);
				overridePendingTransition(R.anim.slide_left_right_2,
						R.anim.slide_right_left_2);
			}
		});
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		txtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The name and address are compared in upper case on both sides, so "ram" matches
				// "Ramallah". The tel is compared as typed. Organisations whose name is shorter
				// than the query are skipped. An empty query brings back every organisation.
				filteredOrgs = new ArrayList<Org>();
				textLength = txtSearch.getText().length();
				for (Org o : orgs) {
					if (textLength <= o.getName().length()) {
						if (o.getName().toUpperCase().contains(
								txtSearch.getText().toString().toUpperCase()
										.subSequence(0, textLength))
								|| o.getTel().contains(
										txtSearch.getText().toString()
												.subSequence(0, textLength))
								|| o.getAddress().toUpperCase().contains(
										txtSearch.getText().toString().toUpperCase()
												.subSequence(0, textLength)))
							filteredOrgs.add(o);
					}
				}
				lv.setAdapter(new OrgNamesAdapterEn(OrgNamesActivityEn.this,
						R.layout.cell2_en, filteredOrgs));
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back uses the plain slide pair, while a row tap uses the "_2" pair.
		overridePendingTransition(R.anim.slide_left_right,
				R.anim.slide_right_left);
	}
}
