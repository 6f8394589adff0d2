/*
 * Lets the user pick the app language and stores it as the integer LANG in the SETTINGS
 * preferences. SplashScreen.startMainActivity reads 0 as Arabic and 1 as English. Cancel closes
 * the screen without writing anything.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SettingsActivityEn extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_en);
		RadioGroup group = (RadioGroup)findViewById(R.id.langGroup);
		final RadioButton rbArabic = (RadioButton)findViewById(R.id.rbArabic);
		SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
		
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
				SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
				SharedPreferences.Editor ed = settings.edit();
				// Choosing Arabic also restarts the app on MainListActivity with the task cleared,
				// so no English screens stay on the back stack. Choosing English only saves and
				// returns.
				if(rbArabic.isChecked()){
					ed.putInt("LANG", 0);
					Intent i = new Intent(SettingsActivityEn.this, MainListActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}else{
					ed.putInt("LANG", 1);
				}
				// commit writes synchronously, so the value is stored before finish closes the
				// screen.
				ed.commit();
				finish();
			}
		});
	}
}
