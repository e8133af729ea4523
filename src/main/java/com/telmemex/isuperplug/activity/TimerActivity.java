/*
 * Timer editor: onCreate reads the intent, fills the two 24-hour pickers and the comment in edit
 * mode, and attaches SaveTimeClickListener to the save button. That listener reads the pickers,
 * macAddress, modify, index and type back from this activity. In edit mode the type is recovered
 * from the plug's stored items, because the intent does not carry it. getTime and setTime convert
 * between a picker and "H:mm" text.
 */
package com.telmemex.isuperplug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.b.Notice;
import com.telmemex.isuperplug.b.PlugInfo;

/**
 * Edits one timer of a plug: its from and to times ("H:mm", local) and its comment. TIME_MODE
 * "TIME_MODIFY" edits the timer at TIME_INDEX; otherwise a new timer is made.
 */
public class TimerActivity extends BaseActivity {
	TimePicker fromPicker;
	TimePicker toPicker;
	EditText commentInput;
	String macAddress;
	/**
	 * Chooses updatealarm instead of addalarm when the timer is saved.
	 */
	boolean modify;
	/**
	 * The timer's identity on the plug, sent as the third field of the save command and matched
	 * against Notice.getTime.
	 */
	long index;
	// A new timer starts switched on; an edited one keeps its type.
	int type = 1;

	@Override
	public final View createContentView() {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, so the timer layout's root layout parameters are not applied
		// here.
		View view = inflater.inflate(R.layout.timer, null);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		macAddress = intent.getStringExtra("mac_address");
		// Comparing from the constant keeps a missing TIME_MODE false, which means a new timer.
		modify = "TIME_MODIFY".equals(intent.getStringExtra("TIME_MODE"));
		fromPicker = (TimePicker) findViewById(R.id.fromTime);
		toPicker = (TimePicker) findViewById(R.id.toTime);
		commentInput = (EditText) findViewById(R.id.comment);
		fromPicker.setIs24HourView(true);
		toPicker.setIs24HourView(true);
		if (modify) {
			// Defaults to 0 when the extra is missing.
			index = intent.getLongExtra("TIME_INDEX", 0L);
			setTime(fromPicker, intent.getStringExtra("from_time"));
			setTime(toPicker, intent.getStringExtra("to_time"));
			commentInput.setText(intent.getStringExtra("COMMENTS"));
			// Scans the plug's stored Notices for the one whose time equals index and takes its
			// type. If none matches, type stays 1.
			for (Object item : ((PlugInfo) PlugApp.plugsByName.get(macAddress)).getItems()) {
				if (((Notice) item).getTime() == index) {
					type = ((Notice) item).getType();
				}
			}
		} else {
			// A new timer takes a fresh Notice's time as its index.
			index = new Notice().getTime();
		}
		findViewById(R.id.save).setOnClickListener(new SaveTimeClickListener(this));
	}

	private static void setTime(TimePicker picker, String time) {
		// For example "7:05" gives hour 7 and minute 5. The text must hold a colon and two
		// numbers, or the split or parse throws.
		String[] temp = time.split("[:]");
		picker.setCurrentHour(Integer.parseInt(temp[0]));
		picker.setCurrentMinute(Integer.parseInt(temp[1]));
	}

	static String getTime(TimePicker picker) {
		// Pads the minutes but not the hours, so 7:05 gives "7:05". This matches the "H:mm" form
		// that setTime reads.
		return picker.getCurrentHour() + ":" + String.format("%02d", picker.getCurrentMinute());
	}
}
