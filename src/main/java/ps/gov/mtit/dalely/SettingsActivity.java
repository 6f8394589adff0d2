/*
 * Language setting screen. Save writes LANG to the SETTINGS preferences (1 English, 0 Arabic) and
 * finishes, and Cancel just finishes. Choosing English also restarts on the English home screen in
 * a fresh task.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class SettingsActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		final RadioButton rbEnglish = (RadioButton)findViewById(R.id.rbEnglish);

		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		Button btnSave = (Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SharedPreferences.Editor ed = getSharedPreferences("SETTINGS", MODE_PRIVATE).edit();
				if(rbEnglish.isChecked()){
					ed.putInt("LANG", 1);
					Intent i = new Intent(SettingsActivity.this, MainListActivityEn.class);
					// CLEAR_TASK only takes effect together with NEW_TASK; together they drop the
					// whole back stack before the English home opens.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}else{
					// Arabic starts no new screen: only the preference changes and this screen
					// closes.
					ed.putInt("LANG", 0);
				}
				ed.commit();
				finish();
			}
		});
	}
}
