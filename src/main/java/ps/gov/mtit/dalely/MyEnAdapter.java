/*
 * Adapts a list of Org records to ListView rows, filling six text fields and connecting dial,
 * browse, email and SMS buttons for each row. Rows are recycled, so getView sets button state and
 * listeners on every call, not only at inflation. Each action is handed to another app through an
 * Intent started from the adapter's Context.
 */
package ps.gov.mtit.dalely;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds each Org to a row of the given layout showing its details, with dial, browse, email and SMS buttons.
 */
public class MyEnAdapter extends ArrayAdapter<Org> {

	private ArrayList<Org> items;
	private int resource;

	public MyEnAdapter(Context context, int textViewResourceId,
			ArrayList<Org> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.resource = textViewResourceId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(resource, null);
		}

		// Declared final so the SMS listener below can read it when tapped.
		final Org o = items.get(position);

		if (o != null) {

			TextView name = (TextView) v.findViewById(R.id.tvCellOrgNameEn);
			TextView addr = (TextView) v.findViewById(R.id.tvCellOrgAddressEn);
			TextView tel = (TextView) v.findViewById(R.id.tvCellOrgPhoneEn);
			TextView fax = (TextView) v.findViewById(R.id.tvCellOrgFaxEn);
			TextView url = (TextView) v.findViewById(R.id.tvCellOrgUrlEn);
			TextView email = (TextView) v.findViewById(R.id.tvCellOrgEmailEn);

			name.setText(o.getName());
			addr.setText(o.getAddress());
			tel.setText(o.getTel());
			fax.setText(o.getFax());
			url.setText(o.getUrl());
			email.setText(o.getEmail());
		}

		// dial the display number.
		v.findViewById(R.id.btnDial).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads items.get(position) at tap time. ACTION_CALL places the call
						// directly and needs the CALL_PHONE permission.
						getContext().startActivity(
								new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
										+ items.get(position).getTel())));
					}
				});

		// if there's no URL then disable browse button.
		if (o.getUrl().equals("")) {
			v.findViewById(R.id.btnBrowse).setEnabled(false);
		} else {
			v.findViewById(R.id.btnBrowse).setEnabled(true);
			// browse to the associated URL.
			v.findViewById(R.id.btnBrowse).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.d("Browse clicked : ", items.get(position)
									.getUrl());
							// ACTION_VIEW on the parsed URL lets the system pick an app that
							// handles the URL's scheme.
							getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri
											.parse(items.get(position).getUrl())));
						}
					});
		}
		// if there's no email then disable email button.
		if (o.getEmail().equals("")) {
			v.findViewById(R.id.btnEmail).setEnabled(false);
		} else {
			v.findViewById(R.id.btnEmail).setEnabled(true);
			// send an email to the associated email.
			v.findViewById(R.id.btnEmail).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// EXTRA_EMAIL takes a String array of recipients, here just one. The
							// chooser lets the user pick a mail app, and if no app can take it,
							// the exception is caught and the tap does nothing.
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_EMAIL, new String[]{ items.get(position).getEmail()});
							
							try {
							    getContext().startActivity(Intent.createChooser(i, "Send email..."));
							} catch (ActivityNotFoundException ex) {
							    
							}
						}
					});
		}

		// send an SMS with the organization's details.
		v.findViewById(R.id.btnSms).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Name and address always come first, and each other field adds a line
						// only when it is non-empty. Example: name "A", address "B", tel "123",
						// fax "", url "" and email "m" give "A\nB\ntel:123\nm".
						String smsBody = o.getName() + "\n" + o.getAddress();

						if (!o.getTel().equals("")) {
							smsBody += "\ntel:" + o.getTel();
						}
						if (!o.getFax().equals("")) {
							smsBody += "\nfax:" + o.getFax();
						}
						if (!o.getUrl().equals("")) {
							smsBody += "\n" + o.getUrl();
						}
						if (!o.getEmail().equals("")) {
							smsBody += "\n" + o.getEmail();
						}

						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.putExtra("sms_body", smsBody);
						// The sms_body extra with this type asks a messaging app to open a new
						// message prefilled with the text.
						sendIntent.setType("vnd.android-dir/mms-sms");
						// With no messaging app to take it, the tap does nothing.
						try {
							getContext().startActivity(sendIntent);
						} catch (ActivityNotFoundException ex) {

						}
					}
				});

		return v;
	}
}
