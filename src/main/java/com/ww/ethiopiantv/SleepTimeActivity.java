package com.ww.ethiopiantv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Stores the sleep time under "sleepTime" as "hh:mm AM/PM", with "*7" appended when it repeats
 * daily; an empty string means off.
 */
public class SleepTimeActivity extends BaseActivity {
	
	/**
	 * Static so TimeReceiver can reach the controls; it only touches them while this flag is true.
	 */
	public static boolean isActive;
	
	public SharedPreferences preferences;
	
	public static ToggleButton sleepToggle;
	public static Switch everyDaySwitch;	
	
	public AlarmManager alarmManager;
	public PendingIntent pendingIntent;
	
	public AlarmManager repeatingAlarmManager;
	
	public TimePicker timePicker;
	public TextView sleepTimeText;	
	
	@Override public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		preferences = getSharedPreferences("selectedPrefs", MODE_PRIVATE);
		
		try{
			// The theme must be set before setContentView so the layout inflates with it; night
			// mode is the default.
			boolean isNightMode = preferences.getBoolean("isNightMode", true);
			
			if(isNightMode){

				setTheme(R.style.customTheme2);

			}else{

				setTheme(R.style.customTheme1);

			}

		}catch(Exception e){}
		
		setContentView(R.layout.sleep_time_layout);
		
		sleepTimeText = this.findViewById(R.id.textView);
		
		// get a reference to the timepicker
		timePicker = this.findViewById(R.id.timePicker);
		
		// get a reference to the alarm manager
		alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		
		// get a reference to the alarm manager
		repeatingAlarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);		
		
		// get a reference to the toggle button
		sleepToggle = this.findViewById(R.id.toggleButton);
		
		// get a reference to the Everyday Switch
		everyDaySwitch = this.findViewById(R.id.everyDaySwitch);
		
		String checkSleepTime = preferences.getString("sleepTime", "");
		
		// Restored before the listeners are attached, so setChecked here neither re-arms the alarm
		// nor shows a toast.
		if(!(checkSleepTime.equals(""))){
			
			sleepToggle.setChecked(true);
			sleepTimeText.setText(new StringBuilder("Sleep at ").append(checkSleepTime.replace("*7", "")).toString());
			
			// The picker shows the saved "hh:mm AM" time, so a change re-arms the alarm at it.
			String[] savedTime = checkSleepTime.replace("*7", "").split("[: ]");
			timePicker.setCurrentHour(Integer.parseInt(savedTime[0]) % 12 + (savedTime[2].equals("PM") ? 12 : 0));
			timePicker.setCurrentMinute(Integer.parseInt(savedTime[1]));
			
			if(checkSleepTime.contains("*7")){
				
				everyDaySwitch.setChecked(true);
				
			}
			
		}
	
		// update the alarm when the toggle button changes
		sleepToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				updateSleepAlarm();
			}
			
		});
		
		// update the alarm when the everyday Switch changes while the timer is on
		everyDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				
				if(sleepToggle.isChecked()){
					
					updateSleepAlarm();
					
				}
				
			}
			
		});		
		
		isActive = true;
		
	}
	
	@Override public final void onDestroy(){
		// TimeReceiver leaves the views of a screen that is gone alone.
		isActive = false;
		super.onDestroy();
	}
	
	/**
	 * Re-arms or cancels the alarm from the current toggle, switch and picker state and persists
	 * it. Any exception is swallowed silently.
	 */
	public final void updateSleepAlarm(){
		
		try{
			
			SharedPreferences.Editor edit = preferences.edit();
			
			// check if the toggle button is on
			if(sleepToggle.isChecked()){
				
				Calendar calendar = Calendar.getInstance();

				//---get the current hour and minute---
				int hour = timePicker.getCurrentHour();
				int minute = timePicker.getCurrentMinute();
				
				// create a Calendar object and set the alarm time
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, minute);
				
				// Timer Clock
				String timeMeridiem = hour > 11 ? "PM" : "AM";
				// 12-hour display: hour 0 gives "12:mm AM", 13 gives "01:mm PM".
				int timeHour = hour % 12;
				timeHour = timeHour == 0 ? 12 : timeHour;
				String strTimeHour = new DecimalFormat("00").format(timeHour);
				String strTimeMinute = new DecimalFormat("00").format(minute);				
				String timeStringSet = (strTimeHour + ":" + strTimeMinute + " " + timeMeridiem);
				
				// broadcast to TimeReceiver when it's time to sleep
				Intent pendingIntentItem = new Intent(this, TimeReceiver.class);
				
				// Request code 0 and the TimeReceiver intent must match those used when
				// cancelling, or the old alarm stays armed.
				pendingIntent = PendingIntent.getBroadcast(this, 0, pendingIntentItem, PendingIntent.FLAG_IMMUTABLE);
				
				// Calendar keeps the current seconds and millis; e.g. 22:30:41.250 is cut back to
				// 22:30:00.000 below.
				long selectedSleepTime = calendar.getTimeInMillis();
				
				// set the time in millisecond, reset the second and millisecond
				// to 0
				long firstTime = selectedSleepTime - (selectedSleepTime % 60000);
				
				// check if the first time already in the past and if yes reset
				// the firstTime to next day (add 24 hours)
				if(System.currentTimeMillis() > firstTime){

					// 86,400,000 ms; a time already passed today fires tomorrow instead of at
					// once.
					firstTime += 60 * 1000 * 60 * 24;
					
				}				
				
				sleepTimeText.setText("Sleep at " + timeStringSet.replace("*7", ""));
				
				// cancel any other pending alarms with the same pending intent
				// if any
				alarmManager.cancel(pendingIntent);

				// Start the alarm at the selected time and pass the pending
				// intent to be broadcast when it's time to sleep
				
				alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
				
                // Set with Everyday switch setup
                if(everyDaySwitch.isChecked()){

                	// Both managers are the same system service. setRepeating with the same
                	// PendingIntent replaces the one-shot alarm set above.
                	repeatingAlarmManager.cancel(pendingIntent);
                	
                	// Set the alarm to repeat every day at the same time using setRepeating()
                	repeatingAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, (long) AlarmManager.INTERVAL_DAY, pendingIntent);
                	
                	// The marker is added after the display text is set, so the screen never shows
                	// it.
                	timeStringSet = (timeStringSet + "*7");

                }
                
                edit.putString("sleepTime", timeStringSet);
    			edit.apply();                
                
				// tell the user that alarm is set
				long alarmReminder = firstTime;
				
				long alarmHours = (alarmReminder / (60 * 60 * 1000)) % 24;
				long alarmMins = (alarmReminder / (60 * 1000)) % 60;
						
				String alarmReminderReport = ("Sleep time ON");
				
				Toast.makeText(this, alarmReminderReport, Toast.LENGTH_SHORT).show();
				
			}else{
				
				// The empty string is the off state that onCreate and TimeReceiver test for.
				edit.putString("sleepTime", "");
				edit.apply();
				
				sleepTimeText.setText("");
				
				// tell the user that alarm is off
				Toast.makeText(this, "Sleep time OFF", Toast.LENGTH_SHORT).show();
				
				// rebuild the matching pending intent when it was not created in this session
				if(pendingIntent == null){
					pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, TimeReceiver.class), PendingIntent.FLAG_IMMUTABLE);
				}
				
				//---cancel the alarm---
				alarmManager.cancel(pendingIntent);
				
				//---cancel the Everyday alarm---
				repeatingAlarmManager.cancel(pendingIntent);				
				
			}
			
		}catch(Exception e){}
		
	}
	
}
