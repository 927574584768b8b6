/*
 * Decides at launch whether to attempt a sign-in before opening MainActivity. With auth.f already
 * set it goes straight on; otherwise the saved failAuthLimit picks between a timed attempt,
 * skipping ahead, or a retry popup when the value cannot be used. The attempt starts auth.c() with
 * a SignInCompleteListener from the timer's onTick, and if 30 seconds pass the timer writes tvDev,
 * shows a failure toast and opens MainActivity anyway. showFailPopup and onDestroy cancel the
 * timer so that give-up path cannot run later.
 */
package com.ww.ethiopiantv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.PopupClickListener;
import cc.SignInCompleteListener;

import com.google.firebase.auth.FirebaseAuth;

import ui.BaseActivity;

import java.util.Random;

@SuppressWarnings("deprecation")
public class SignInActivity extends BaseActivity {

	public static final int REQUEST_CODE = 0;

	public SharedPreferences preferences;
	public String failAuthLimit;
	
	public FirebaseAuth auth;
	public CountDownTimer countDownTimer;
	public ProgressDialog progressDialog;	
	
	public LinearLayout signInLayout;
	
	@Override public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_layout);
		
		progressDialog = new ProgressDialog(this);
		
		// Read as a string and parsed only below, so an absent key gives "" and always leads to a
		// sign-in attempt.
		preferences = getSharedPreferences("selectedPrefs", MODE_PRIVATE);
		failAuthLimit = preferences.getString("failAuthLimit", "");

		auth = FirebaseAuth.getInstance();
		
		if(auth.f != null){
			
			openMainActivity();
			
		}else{
			
			if(failAuthLimit.equals("")){
			
				startSignInTimer();
				
			}else{
				
				try{
					
					int valueLimit = Integer.parseInt(failAuthLimit);
					
					Random rFailLimit = new Random();
                    // Yields 1..N, so "4" attempts sign-in on about one launch in four and "1" on
                    // every launch; 0, negatives and non-numbers throw into the catch.
                    int failLimitRandom = 1 + rFailLimit.nextInt(valueLimit);
                    
                    if(failLimitRandom == 1){
                    	
                    	startSignInTimer();
                    	
                    }else{
                    	
                    	openMainActivity();
                    	
                    }
				
				}catch(Exception e){
					
					// Posted, so the popup shows once the window is attached.
					findViewById(R.id.signInLayout).post(this::showFailPopup);
					
				}
				
			}
			
		}

	}

	public final void startSignInTimer(){
		
		countDownTimer = new CountDownTimer(30000, 30000) {
			
			@Override public void onTick(long millisUntilFinished){
				
				progressDialog.setMessage("Starting...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
				// The user cannot dismiss the spinner while the attempt runs.
				progressDialog.setCancelable(false);

				auth.c().addOnCompleteListener(SignInActivity.this, new SignInCompleteListener(SignInActivity.this));
			}

			@Override public void onFinish(){
				
			    SharedPreferences.Editor edit = preferences.edit();
			    // Writes 0 here, where TvSignInActivity writes 1.
			    edit.putInt("tvDev", 0);  
			    edit.apply();    	
				
				Toast.makeText(getApplicationContext(), R.string.signUp_fail, Toast.LENGTH_SHORT).show();
				
				openMainActivity();
				
		    }
			
		};
		
		countDownTimer.start();
		
	}
	
	public final void showFailPopup(){
		
		try{
			
			// Nulled after cancelling so onDestroy skips it and the timeout cannot open
			// MainActivity behind the popup.
			if(countDownTimer != null){
				countDownTimer.cancel();
				countDownTimer = null;
			}
			
			signInLayout = findViewById(R.id.signInLayout);
			
			progressDialog.dismiss();
			
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View viewPopup = inflater.inflate(R.layout.fail_popup, null);
			
			final PopupWindow popupWindow = new PopupWindow(viewPopup, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					
			popupWindow.showAtLocation(signInLayout, Gravity.CENTER, 0, 0);
			popupWindow.setFocusable(false);
			
			Button tryAgainAuth = viewPopup.findViewById(R.id.tryAgainAuth);
			// Passes 0, where TvSignInActivity passes 1.
			tryAgainAuth.setOnClickListener(new PopupClickListener(this, popupWindow, 0));
			
		}catch(Exception e){}
		
	}
		
	public final void openMainActivity(){
			
		progressDialog.dismiss();
		startActivity(new Intent(this, MainActivity.class));
		// Finishing drops this screen, so going back from MainActivity does not return to it.
		finish();
		
	}
	
	@Override public final void onDestroy(){
		// A screen that is gone opens nothing when its timer ends.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
}
