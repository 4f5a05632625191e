/*
 * Lets the user enter, save or remove their concierge details (full name, room id and phone) as an
 * activity embedded in the concierge activity group. Stored details are read through Settings and
 * shown only when present and valid. Save checks the fields, stores them and, once the
 * confirmation dialog is closed, pops this screen from the group. If the launching intent carried
 * a pending intent, that activity is then opened in the group. Remove stores an empty user and
 * pops the screen straight away.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityConciergeSettings extends Activity {

	private L3App context;
	private ConciergeUserSettings conciergeUser;
	public EditText etFullname;
	public EditText etRoomId;
	public EditText etTel;
	public Button butSave;
	public Button butRemove;
	public SharedPreferences settings;
	public L3State state;

	/**
	 * Taken from the launching intent's "pending", "feature" and "pending-header" extras. When
	 * pending is non-null, closing the save dialog starts it in the group under pendingId, with
	 * pendingHeader as its header.
	 */
	private Intent pending;
	private String pendingId;
	private String pendingHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conciergesettings);
		context = (L3App) getApplicationContext();
		settings = getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		// May be null, so the fields are filled only from a non-null user whose isValid() is true.
		conciergeUser = Settings.getConciergeUser(context.getConfig(), settings);

		final Intent intent = getIntent();
		if (intent != null) {
			pending = intent.getParcelableExtra("pending");
			pendingId = intent.getStringExtra("feature");
			pendingHeader = intent.getStringExtra("pending-header");
		}

		// Reuses the object returned by onRetainNonConfigurationInstance when the activity is
		// recreated, or starts with a fresh one.
		state = (L3State) getLastNonConfigurationInstance();
		if (state == null) {
			state = new L3State();
		}

		etFullname = (EditText) findViewById(R.id.ConciergeSettingsValueFullname);
		etRoomId = (EditText) findViewById(R.id.ConciergeSettingsValueRoomId);
		etTel = (EditText) findViewById(R.id.ConciergeSettingsValuePhone);

		// Tapping any of the three fields forces the soft keyboard open on that field.
		final View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			}
		};

		etFullname.setOnClickListener(clickListener);
		etRoomId.setOnClickListener(clickListener);
		etTel.setOnClickListener(clickListener);

		final View.OnKeyListener keyListener = new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only an Enter key-down is consumed. Other keys, and the Enter key-up, return
				// false so normal handling goes on.
				boolean processed = false;
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
					(keyCode == KeyEvent.KEYCODE_ENTER)) {
					v.clearFocus();
					// The tag chain runs from full name to room id to phone. The phone field has
					// no tag, so a null tag just leaves focus cleared.
					final View newFocus = (View) v.getTag();
					if (newFocus != null) {
						newFocus.requestFocus();
					}
					processed = true;
				}
				return processed;
			}
		};

		// Each field's tag holds the next field to focus when enter is pressed
		etFullname.setTag(etRoomId);
		etRoomId.setTag(etTel);
		// The phone field ends the chain: Done only clears its focus. Returning false lets the
		// default handling of the editor action still run.
		etTel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {
					v.clearFocus();
				}

				return false;
			}
		});

		etFullname.setOnKeyListener(keyListener);
		etRoomId.setOnKeyListener(keyListener);

		butSave = (Button) findViewById(R.id.ConciergeSettingsSaveButton);
		butRemove = (Button) findViewById(R.id.ConciergeSettingsRemoveButton);

		// An invalid stored user leaves the three fields as the layout defines them.
		if ((conciergeUser != null) && conciergeUser.isValid()) {
			etFullname.setText(conciergeUser.getFullname());
			etRoomId.setText(conciergeUser.getRoomId());
			etTel.setText(conciergeUser.getTel());
		}

		butSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String fullname = etFullname.getText().toString();
				String roomId = etRoomId.getText().toString();
				String tel = etTel.getText().toString();

				// Checks run in order and stop at the first empty field, so one toast names it and
				// nothing is saved. Text is not trimmed, so a single space counts as filled.
				if (fullname.equalsIgnoreCase("")) {
					Toast.makeText(context, "Please enter your full name", Toast.LENGTH_SHORT).show();
				} else if (roomId.equalsIgnoreCase("")) {
					Toast.makeText(context, "Please enter your room number or enter 'guest'.", Toast.LENGTH_SHORT).show();
				} else if (tel.equalsIgnoreCase("")) {
					Toast.makeText(context, "Please enter your telephone number.", Toast.LENGTH_SHORT).show();
				} else {

					conciergeUser = new ConciergeUserSettings(
						etFullname.getText().toString(),
						etRoomId.getText().toString(),
						etTel.getText().toString()
					);

					Settings.setConciergeUser(settings, conciergeUser);
					SharedPreferences.Editor editor = settings.edit();
					editor.commit();

					// The group pops this screen first, so the pending activity's view is pushed
					// onto what was beneath it rather than on top of this form.
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							ActivityGroupConcierge.group.back();
							if (pending != null) {
								// The pending intent gets FLAG_ACTIVITY_REORDER_TO_FRONT, and its
								// window's decor view becomes the group's new top entry under
								// pendingHeader.
								View innerView = ActivityGroupConcierge.manager.startActivity(pendingId, pending.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).getDecorView();
								ActivityGroupConcierge.group.replaceView(innerView, pendingHeader);
							}
						}
					};

					// The dialog is built on the parent activity that hosts this screen, not on
					// this embedded one.
					AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
					builder
						.setMessage("Thank you, your details have been saved.\n\nIf you wish to remove them at any time, return to to this screen and click 'Remove'.")
						.setTitle("Saved")
						.setNeutralButton("Ok", dialogClickListener).show();
				}
			}
		});


		// Saving a user with three empty strings stands for removal. The screen is popped right
		// after the alert is shown.
		butRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				etFullname.setText("");
				etRoomId.setText("");
				etTel.setText("");
				Settings.setConciergeUser(settings, new ConciergeUserSettings("", "", ""));
				SharedPreferences.Editor editor = settings.edit();
				editor.commit();
				Tools.showAlertDialog(getParent(), "Information Removed", "Your details were successfully removed.", "Ok", false);

				ActivityGroupConcierge.group.back();
			}
		});
	}

	/**
	 * Returns true with no items, so the group's forwarded menu calls get true from this screen.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Back goes to the group, which pops its view stack or finishes when this is the last entry.
	 */
	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {

		return state; //will be accessible via getLastNonConfigurationInstance when activity recreated
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
