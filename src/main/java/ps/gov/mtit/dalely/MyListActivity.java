/*
 * Shows the user's favourite classes in a list that is rebuilt from the database each time the
 * screen resumes, and opens FavouriteActivity for the tapped class. onCreate only sets the layout
 * and the title font. onResume reloads favClasses, wraps that same list in an adapter and
 * registers the activity as the click listener, so onItemClick can index favClasses directly.
 */
package ps.gov.mtit.dalely;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListActivity extends ListActivity implements
		AdapterView.OnItemClickListener {

	MyListAdapter myListAdapter;
	ArrayList<ClassItem> favClasses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylist);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"ge_ss_med.ttf");

		TextView tvTitle = (TextView) findViewById(R.id.titleTextView);

		tvTitle.setTypeface(font);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reading on every resume means a favourite changed on another screen shows up on return.
		DataBaseHelper dbh = new DataBaseHelper(this);
		favClasses = dbh.getFavClasses();
		dbh.close();

		myListAdapter = new MyListAdapter(this, favClasses);
		getListView().setAdapter(myListAdapter);
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(this, FavouriteActivity.class);
		// The position indexes favClasses because the adapter wraps this same list; the id goes
		// out under the "ClassID" key.
		i.putExtra("ClassID", favClasses.get(position).getId());
		startActivity(i);
	}
}
