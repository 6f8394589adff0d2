/*
 * send collects the form into a FeedbackClass, saves it locally through DataBaseHelper, starts the
 * transfer service and closes the screen, so sending never waits on the network. Subclasses change
 * only the layout through getLayout, which onCreate calls before any view lookup.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Feedback form. The optional "ORG_ID" extra names the organisation the feedback is about. The
 * feedback is stored, then TransfereFeedbacksService sends every stored one.
 */
public class FeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
	}

	/**
	 * The returned layout must contain every view id send reads.
	 */
	int getLayout() {
		return R.layout.feedback;
	}

	public void send(View v) {
		FeedbackClass fb = new FeedbackClass();
		String orgId = getIntent().getStringExtra("ORG_ID");
		// Without an ORG_ID extra the feedback is stored against institution "0".
		fb.setInst_id(orgId == null ? "0" : orgId);
		fb.setEmail(((EditText) findViewById(R.id.txtEmail)).getText().toString());
		fb.setSubject(((EditText) findViewById(R.id.txtSubject)).getText().toString());
		fb.setDetails(((EditText) findViewById(R.id.txtDetails)).getText().toString());
		// Spinner positions start at 0 while stored classes start at 1: the first entry is stored
		// as "1".
		fb.setFeedback_class(String.valueOf(((Spinner) findViewById(R.id.spFeedbackClass)).getSelectedItemPosition() + 1));
		// Locale.US keeps the digits Western whatever the device locale is.
		fb.setDate_added(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		fb.setDevice_agent(Build.MODEL + " Android " + Build.VERSION.RELEASE);
		DataBaseHelper dbh = new DataBaseHelper(this);
		dbh.saveFeedback(fb);
		dbh.close();
		startService(new Intent(this, TransfereFeedbacksService.class));
		finish();
	}
}
