/*
 * Handles the broadcast SleepTimeActivity schedules: it pauses radio and video through FM_Service
 * and VideoStream when their flags show them active, then clears a one-off sleep time. Any
 * exception along the way is swallowed.
 */
package com.ww.ethiopiantv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class TimeReceiver extends BroadcastReceiver {
	
	public SharedPreferences preferences;
	
	@Override public final void onReceive(Context context, Intent intent){
		
		try{
			
			preferences = context.getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);
			
			if(FM_Service.isPlaying){
				
				FM_Service.player.j0();
	            FM_Service.isPaused = true;
	            FM_Service.isPlaying = false; 
	            Toast.makeText(context, "Sleep Timer pause the radio", Toast.LENGTH_SHORT).show();
				
			} 
			
			if(VideoStream.isActive){

				VideoStream.player.h(false);
				Toast.makeText(context, "Sleep Timer pause the video", Toast.LENGTH_SHORT).show();

			}
			
			String sleepTimeStatus = preferences.getString("sleepTime", "");
			
			// Only a one-off time is cleared: "10:30 PM" resets to empty and unchecks the screen's
			// toggles, while "10:30 PM*7" stays for the daily repeat.
			if(!sleepTimeStatus.contains("*7")){
				
			    SharedPreferences.Editor edit = preferences.edit();
			    edit.putString("sleepTime", "");  
			    edit.apply();   
			    
			    if(SleepTimeActivity.isActive){
			    	
					SleepTimeActivity.sleepToggle.setChecked(false);
					SleepTimeActivity.everyDaySwitch.setChecked(false);
					
			    }
			    
			}
			
		}catch(Exception e){}
		
	}
	
}
