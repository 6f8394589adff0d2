/*
 * Lists the organisations of one class, chosen by the "ClassID" and "ClassName" extras, and
 * filters the list live as the user types. onCreate sets the title and class icon, loads the
 * organisations with DataBaseHelper.getNames and shows them through OrgNamesAdapter. Tapping a row
 * opens OrgDetailsActivity with that row's id. Each keystroke rebuilds filteredOrgs from the full
 * orgs list and installs a new adapter.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OrgNamesActivity extends Activity {
	ImageView imgIcon;
	ArrayList<Org> orgs;
	ArrayList<Org> filteredOrgs;
	EditText txtSearch;
	int textLength = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orgs_list);
		// Keeps the keyboard hidden on entry, even though the screen has a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Bundle b = this.getIntent().getExtras();
		TextView title = (TextView) findViewById(R.id.OrgClassTitle);
		title.setText(b.getString("ClassName"));
		Typeface font = Typeface.createFromAsset(getAssets(), "ge_ss_med.ttf");
		title.setTypeface(font);
		imgIcon = (ImageView) findViewById(R.id.imageView2);
		setImageIcon(getIntent().getStringExtra("ClassID"));
		DataBaseHelper dbh = new DataBaseHelper(this);
		orgs = new ArrayList<Org>();
		// If loading fails, orgs stays the empty list, so the screen shows no rows and every
		// search finds nothing.
		try {
			orgs = dbh.getNames(b.getString("ClassID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		OrgNamesAdapter ona = new OrgNamesAdapter(this, R.layout.cell2, orgs);
		final ListView lv = (ListView) findViewById(R.id.orgsList);
		lv.setAdapter(ona);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent i = new Intent(OrgNamesActivity.this, OrgDetailsActivity.class);
				// The item is read from the list's current adapter rather than from orgs, so the
				// position matches the filtered rows after a search.
				Log.d("ORG ID : ",((Org) lv.getAdapter().getItem(position)).getId() );
				i.putExtra("OrgId", ((Org) lv.getAdapter().getItem(position)).getId());
				startActivity(i);
				overridePendingTransition(R.anim.slide_left_right,
						R.anim.slide_right_left);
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
				// Matches the whole query, as a case-sensitive substring, against the name, tel or
				// address. An organisation whose name is shorter than the query is skipped before
				// any field is tried. For example, query "123" skips name "Al" even if its tel is
				// "1234". An empty query matches every organisation and restores the full list.
				filteredOrgs = new ArrayList<Org>();
				textLength = txtSearch.getText().length();
				for (Org o : orgs) {
					if (textLength <= o.getName().length()) {
						if (o.getName().contains(
								txtSearch.getText().toString()
										.subSequence(0, textLength))
								|| o.getTel().contains(
										txtSearch.getText().toString()
												.subSequence(0, textLength))
								|| o.getAddress().contains(
										txtSearch.getText().toString()
												.subSequence(0, textLength)))
							filteredOrgs.add(o);
					}
				}
				lv.setAdapter(new OrgNamesAdapter(OrgNamesActivity.this,
						R.layout.cell2, filteredOrgs));
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_right_2,
				R.anim.slide_right_left_2);
	}
	/**
	 * Maps class numbers 1 to 7, 9 and 10 to their white icons; any other number leaves the
	 * layout's image. Integer.valueOf throws NumberFormatException for text that is not a number.
	 */
	public void setImageIcon(String ClassID) {
		switch (Integer.valueOf(ClassID)) {
		case 1:
			imgIcon.setImageResource(R.drawable.mun_icon_white);
			break;
		case 2:
			imgIcon.setImageResource(R.drawable.minis_icon_white);
			break;
		case 3:
			imgIcon.setImageResource(R.drawable.orgs_icon_white);
			break;
		case 4:
			imgIcon.setImageResource(R.drawable.univs_icon_white);
			break;
		case 5:
			imgIcon.setImageResource(R.drawable.assoc_icon_white);
			break;
		case 6:
			imgIcon.setImageResource(R.drawable.unions_icon_white);
			break;
		case 7:
			imgIcon.setImageResource(R.drawable.health_icon_white);
			break;
		case 9:
			imgIcon.setImageResource(R.drawable.schools_icon_white);
			break;
		case 10:
			imgIcon.setImageResource(R.drawable.youth_icon_white);
			break;
		}
	}
}
