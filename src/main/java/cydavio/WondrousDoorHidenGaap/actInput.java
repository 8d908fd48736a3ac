/*
 * Builds a screen that collects a longitude and its east/west side, a UTC offset, a date and time,
 * and three option choices, then sends them in an Intent to actResult. onCreate fills the inputs
 * from the last known location, the saved preferences and the system clock and time zone, and
 * wires a listener to every control. Those listeners update the fields eastWest, timeMethod,
 * choosePatt and atype, which the OK and quit handlers read later. The city and country buttons
 * start picker activities for a result, and onActivityResult writes the returned longitude or
 * offset back into the same widgets. Quitting saves the side, longitude, offset and timeMethod
 * under "WondrousDoorPreferences" and then ends the process.
 */
package cydavio.WondrousDoorHidenGaap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cydavio.I.hidenGaap;
import cydavio.myCalendar.LunarUtil;
import cydavio.myWheel.NumericWheelAdapter;
import cydavio.myWheel.OnWheelScrollListener;
import cydavio.myWheel.WheelView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class actInput extends Activity { 
    private TextView  tvutc,tvE,tvW,tvapart,tvexceed,tvtao;   
    private EditText edtlong;
    private Button btnCity, btnCountry, btnChoosePatt;
    private ImageView imgapart,imgexceed,imgtao;
    private ImageView imgE,imgW,imgatype;
    private SeekBar  sbar;
    /**
     * Sign of the longitude: 1 for east, -1 for west. edtlong holds only the magnitude, so the
     * side and the text are read together when saving or sending.
     */
    private byte eastWest=1; 
    private PopupWindow popupMenu;   
    /**
     * hidenGaap.APART, EXCEED and TAO match tvApart, tvExceed and tvTao; the value is restored
     * from and saved under "timeMethod".
     */
    private byte timeMethod=hidenGaap.APART;
    /**
     * Index into the R.array.pattchoose strings of the entry last picked in the popup; 0 matches
     * the button's first label.
     */
    private byte choosePatt=0;
    private WheelView whdays;
    private WheelView whmonths;
    private WheelView whyears;
    private WheelView whhours;
    private WheelView whmins;
    /**
     * Toggled between ROTATE_TYPE and FLY_TYPE by tapping imgatype; it is never restored from
     * preferences, so each launch starts at ROTATE_TYPE.
     */
    private byte atype=hidenGaap.ROTATE_TYPE;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
setContentView(R.layout.input);
        SharedPreferences sp = getSharedPreferences("WondrousDoorPreferences", MODE_PRIVATE);        
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Location currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Falls back to the network provider's last fix when GPS has none; if both are null, the
        // saved preferences are used instead.
        if (currentLocation==null){ currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); }
        
    	tvE = (TextView) findViewById(R.id.tvEast);
    	tvW = (TextView) findViewById(R.id.tvWest);

    	imgE = (ImageView) findViewById(R.id.imgEastChk);
    	imgW = (ImageView) findViewById(R.id.imgWestChk);	

        edtlong = (EditText) findViewById(R.id.edtLongitude);                    
        if (currentLocation != null){        	
        	double lgt = currentLocation.getLongitude();
            edtlong.setText(	new StringBuilder().append(lgt).toString());
            // A negative longitude is shown as its absolute value, and west is marked, for example
            // -74.0 becomes "74.0" with eastWest -1.
            if (currentLocation.getLongitude() < 0) {
            	edtlong.setText(new StringBuilder().append(Math.abs(lgt)).toString()); 
    	        tvW.setTextColor(0xFF121212);      tvE.setTextColor(0xFFABABAB);
    	        imgW.setImageResource(R.drawable.checked);  imgE.setImageDrawable(null); 
    	        eastWest=-1;
            }else {
    	        tvE.setTextColor(0xFF121212);      tvW.setTextColor(0xFFABABAB);
    	        imgE.setImageResource(R.drawable.checked);  imgW.setImageDrawable(null);  
    	        eastWest = 1;
            }
            edtlong.requestFocus();  edtlong.setSelection(0);
        }else {
        	// With no location fix, the saved longitude is used, or 120 east when nothing was
        	// saved.
        	float lgt = sp.getFloat("LONGITUDE", 120);
            edtlong.setText(	new StringBuilder().append(lgt).toString());
            int ew = sp.getInt("EW", 1);
            if(ew==-1){
    	        tvW.setTextColor(0xFF121212);      tvE.setTextColor(0xFFABABAB);
    	        imgW.setImageResource(R.drawable.checked);  imgE.setImageDrawable(null);    
    	        eastWest=-1;
            }else {
    	        tvE.setTextColor(0xFF121212);      tvW.setTextColor(0xFFABABAB);
    	        imgE.setImageResource(R.drawable.checked);  imgW.setImageDrawable(null);    	        
    	        eastWest = 1;
            }
                edtlong.requestFocus();  edtlong.setSelection(0); 
        }

        
        // One listener serves both side labels; it highlights the chosen label, puts the check
        // image on it and sets eastWest.
        OnClickListener clicklong = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( v.getId() == R.id.tvEast) 			  {
			        tvE.setTextColor(0xFF121212);      tvW.setTextColor(0xFFABABAB);
			        imgE.setImageResource(R.drawable.checked);  imgW.setImageDrawable(null);	
			        eastWest = 1;
			     }
			    else if( v.getId() == R.id.tvWest) 		  {             
		        tvW.setTextColor(0xFF121212);      tvE.setTextColor(0xFFABABAB);
		        imgW.setImageResource(R.drawable.checked);  imgE.setImageDrawable(null);	
		        eastWest = -1;
		     }
			}
		};
    	tvE.setOnClickListener(clicklong);
    	tvW.setOnClickListener(clicklong);
    	
        TimeZone tz = TimeZone.getDefault();
        sbar =(SeekBar) findViewById(R.id.barTimeZone);
        // The seek bar works in half-hour steps, offset by 24, so progress = hours*2 + 24. UTC+8
        // gives 40, UTC-5 gives 14 and UTC+5.5 gives 35.
        sbar.setProgress((int)((tz.getRawOffset() / 1000.0 / 3600) * 2) +24);
        tvutc = (TextView) findViewById(R.id.tvUTC);
        // Non-negative offsets get a leading "+", so UTC+8 shows as "UTC+8.0". Later code strips
        // the first three characters of this text to parse the number back.
        String tt = ((tz.getRawOffset() >= 0)?	"+"+ (tz.getRawOffset() / 1000.0 / 3600)	 : "" + (tz.getRawOffset() / 1000.0 / 3600)	);
        tvutc.setText("UTC"+tt);
        class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) { 
				TextView tvutc = (TextView) findViewById(R.id.tvUTC);
				// Reverses the progress mapping: progress 35 gives (35-24)/2.0 = 5.5, which is
				// shown as "UTC+5.5".
				String tt = "" + ((progress - 24) / 2.0 );
				if ((progress - 24) >= 0){tt = "+"+tt;}
				tvutc.setText("UTC"+tt);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}		
        }
		sbar.setOnSeekBarChangeListener( new SeekBarListener());

		// -100 is the "nothing saved" sentinel; a saved offset overrides the system time zone for
		// both the label and the bar.
		float sputc=sp.getFloat("UTC", -100f);
		if (sputc != -100f) {
			if (sputc>0){tvutc.setText("UTC+" + sputc);}else{tvutc.setText("UTC" + sputc);}
			sbar.setProgress((int)(sputc*2)+24);
		}
    	
    	btnCity = (Button) findViewById(R.id.btnCity);
    	btnCountry = (Button) findViewById(R.id.btnCountry);        
        OnClickListener clickcity = new OnClickListener() {  //点击城市
        	public void onClick(View v) { 
        		Intent intent=new Intent();
        		// A Chinese-language locale opens actCities on a tap and actNationalCities on a
        		// long press; other locales get the reverse. Both pickers use request code 0, and
        		// onActivityResult tells their results apart by the "id" extra.
        		if(Locale.getDefault().getLanguage().equals("zh")){ 
        			intent.setClass(actInput.this,actCities.class); }
        		else{   intent.setClass(actInput.this,actNationalCities.class);}
        		startActivityForResult(intent,0);   
        	}
        };
        btnCity.setOnLongClickListener(new OnLongClickListener(){ public boolean onLongClick(View v) {
        	Intent intent=new Intent();
    		if(Locale.getDefault().getLanguage().equals("zh")){ 
    			intent.setClass(actInput.this,actNationalCities.class);  
    		}else{   
    			intent.setClass(actInput.this,actCities.class); //与单击相反
    		}
    		startActivityForResult(intent,0);    
        	// Returning true consumes the long press so the short-click listener does not also
        	// fire.
        	return true;
        }  });
        btnCity.setOnClickListener(clickcity);
        
        OnClickListener clickcountry = new OnClickListener() {  //点击国家
     	   public void onClick(View v) {
     		   Intent intent=new Intent();
        	   // The time-zone picker also uses request code 0; its result is expected to carry an
        	   // "id" of 1 and a "tz" string.
        	   intent.setClass(actInput.this,actTZone.class);
          	   startActivityForResult(intent,0);     		   
         }   };
         btnCountry.setOnClickListener(clickcountry);
        
         tvapart   = (TextView) findViewById(R.id.tvApart);
         tvexceed  = (TextView) findViewById(R.id.tvExceed);
         tvtao     = (TextView) findViewById(R.id.tvTao);
         imgapart  = (ImageView) findViewById(R.id.imgApartChk);
         imgexceed = (ImageView) findViewById(R.id.imgExceedChk);
         imgtao    = (ImageView) findViewById(R.id.imgTaoChk);
         // Exactly one of the three method labels is highlighted and checked at a time, and
         // timeMethod follows the tapped label.
         OnClickListener clickMethod = new OnClickListener(){
 			@Override
 			public void onClick(View v) {
 				int vid = v.getId();
 				if ( vid == R.id.tvApart){
 			        tvapart.setTextColor(0xFF121212);  tvexceed.setTextColor(0xFFABABAB);  tvtao.setTextColor(0xFFABABAB);
 			        imgapart.setImageResource(R.drawable.checked);  imgexceed.setImageDrawable(null);    imgtao.setImageDrawable(null);
 			        timeMethod=hidenGaap.APART;
 				}
 				else if ( vid ==R.id.tvExceed ) {
 			        tvapart.setTextColor(0xFFABABAB);  tvexceed.setTextColor(0xFF121212);  tvtao.setTextColor(0xFFABABAB);
 			        imgapart.setImageDrawable(null);    imgexceed.setImageResource(R.drawable.checked);   imgtao.setImageDrawable(null);
 			        timeMethod=hidenGaap.EXCEED;
 				}
 				else if ( vid == R.id.tvTao) {
 			        tvapart.setTextColor(0xFFABABAB);  tvexceed.setTextColor(0xFFABABAB);  tvtao.setTextColor(0xFF121212);
 			        imgapart.setImageDrawable(null);    imgexceed.setImageDrawable(null);  imgtao.setImageResource(R.drawable.checked);
 			        timeMethod=hidenGaap.TAO;
 				}  
 			}
         };
         tvapart.setOnClickListener(clickMethod);  tvexceed.setOnClickListener(clickMethod);  tvtao.setOnClickListener(clickMethod);
         // Restores a saved EXCEED or TAO choice; any other stored value leaves the APART default.
         if ( sp.getInt("timeMethod",0)==hidenGaap.EXCEED) {
        	        tvapart.setTextColor(0xFFABABAB);  tvexceed.setTextColor(0xFF121212);  tvtao.setTextColor(0xFFABABAB);
        	        imgapart.setImageDrawable(null);    imgexceed.setImageResource(R.drawable.checked);   imgtao.setImageDrawable(null); 
        	        timeMethod=hidenGaap.EXCEED; 
         }else if (sp.getInt("timeMethod",0)==hidenGaap.TAO) {
       		        tvapart.setTextColor(0xFFABABAB);  tvexceed.setTextColor(0xFFABABAB);  tvtao.setTextColor(0xFF121212);  
       		        imgapart.setImageDrawable(null);    imgexceed.setImageDrawable(null);    imgtao.setImageResource(R.drawable.checked);   
       		        timeMethod=hidenGaap.TAO; 
         }
                 
         btnChoosePatt = (Button)findViewById(R.id.btnChoosePatt);
         String[] patts=getResources().getStringArray(R.array.pattchoose);
         // The button starts at the first entry, which matches choosePatt's initial 0.
         btnChoosePatt.setText(patts[0]);
         // A new popup of text rows, one per pattchoose entry, is built on every tap, and
         // popupMenu then points to the one just shown.
         btnChoosePatt.setOnClickListener(new OnClickListener() { public void onClick(View v) {
        	LinearLayout ll = new LinearLayout(actInput.this); 
        	ll.setBackgroundResource(R.drawable.reel);
 		    ll.setOrientation(LinearLayout.VERTICAL);     
 		    OnClickListener itemclick=new OnClickListener() {
              	public void onClick(View v) {  
              		String str = ((TextView)v).getText().toString();
              		btnChoosePatt.setText(str);
              		String[] pt=getResources().getStringArray(R.array.pattchoose);
              		// Finds the picked row by comparing its text with each array entry. If two
              		// entries had the same text, the first one would win.
              		for(byte x=0; x<pt.length; x++){ 
              			if (((TextView)v).getText().toString().equals(pt[x])){choosePatt = x;break;}
              		}
              		popupMenu.dismiss();  	        	
              	}
              };   
              TextView tv = new TextView(actInput.this);    
              String[] pt=getResources().getStringArray(R.array.pattchoose);  
              for(byte i = 0;  i  < pt.length;   i++){  
              	TextView tv_menu =new TextView(actInput.this);   
              	tv_menu.setText(pt[i]);
      		    float padX = getResources().getDimension(R.dimen.ip_chpt_a);
      		    float padY = getResources().getDimension(R.dimen.ip_chpt_b);
      		    // The ip_chpt_a dimension serves both as the text size and as the horizontal
      		    // padding.
      		    tv_menu.setTextSize(padX);  
      		    tv_menu.setPadding((int)padX, (int)padY, (int)padX, (int)padY);
      		    tv_menu.setTextColor(Color.parseColor("#123456")); 
 		        tv_menu.setOnClickListener(itemclick);  		        
 		        ll.addView(tv_menu); 
              } 
 		    popupMenu = new PopupWindow(ll,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
 		    // The popup gets a background drawable together with outside-touchable, so a tap
 		    // outside the popup dismisses it.
 		    popupMenu.setBackgroundDrawable(new BitmapDrawable());
 		    popupMenu.setFocusable(true);
 		    popupMenu.setTouchable(true);//popup允许触摸
 		    popupMenu.setOutsideTouchable(true);
 		    popupMenu.update();
            popupMenu.showAtLocation(v,Gravity.CENTER_HORIZONTAL,0,10);
           }
         }); 
         
         imgatype = (ImageView) findViewById(R.id.imgAtype);  
         imgatype.setOnClickListener(new OnClickListener(){@Override
		 public void onClick(View v) {
			if (atype==hidenGaap.ROTATE_TYPE){atype=hidenGaap.FLY_TYPE; ((ImageView)v).setImageResource(R.drawable.atype_fly);}
			else {atype=hidenGaap.ROTATE_TYPE; ((ImageView)v).setImageResource(R.drawable.atype_rotate);}
		}});
         
         Calendar cal=Calendar.getInstance();
         // Wheel items are zero-based: the year index counts from 1864, the month index equals
         // Calendar.MONTH (0 to 11), and the day index is the day minus 1.
         int yy = cal.get(Calendar.YEAR)-1864;
         int mm = cal.get(Calendar.MONTH);
         int dd = cal.get(Calendar.DAY_OF_MONTH)-1;
         int hh = cal.get(Calendar.HOUR_OF_DAY);
         int ms = cal.get(Calendar.MINUTE);
         // Shows the lunar date for the current moment before any wheel is touched.
         chgLunar(yy+1864,mm,dd+1,hh,ms);
         final int itemCount=9;
         
        whyears = (WheelView)findViewById(R.id.year);
        // The year wheel covers 1864 to 2103. Its index plus 1864 gives back the year, for example
        // index 160 is 2024.
        whyears.setAdapter(new NumericWheelAdapter(1864, 2103));
        whyears.setLabel(getResources().getString(R.string.YY));
	    whyears.setCurrentItem(yy);	
	    whyears.setVisibleItems(itemCount); 
        whmonths = (WheelView)findViewById(R.id.tmonth);
        whmonths.setAdapter(new NumericWheelAdapter(1, 12));
        whmonths.setCyclic(true);
        whmonths.setLabel(getResources().getString(R.string.MM));
	    whmonths.setCurrentItem(mm);
	    whmonths.setVisibleItems(itemCount); 
        whdays = (WheelView)findViewById(R.id.day);
        // The day range is sized to the current month, for example 1 to 29 in February 2024.
        whdays.setAdapter(new NumericWheelAdapter(1, getDayofMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH))));
        whdays.setLabel(getResources().getString(R.string.dd));
        whdays.setCyclic(true);
        whdays.setCurrentItem(dd);
        whdays.setVisibleItems(itemCount); 
        whhours = (WheelView)findViewById(R.id.hour);
        whhours.setAdapter(new NumericWheelAdapter(0, 23));
        whhours.setCyclic(true);
        whhours.setLabel(getResources().getString(R.string.hh));
        whhours.setCurrentItem(hh);
        whhours.setVisibleItems(itemCount); 
        whmins = (WheelView)findViewById(R.id.minute);
        whmins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        whmins.setCyclic(true);
        whmins.setLabel(getResources().getString(R.string.mt));
        whmins.setCurrentItem(ms);
        whmins.setVisibleItems(itemCount); 
        
        OnWheelScrollListener wheelScroll = new OnWheelScrollListener() {
            @Override public void onScrollingStarted(WheelView wheel) {}
            @Override public void onScrollingFinished(WheelView wheel) {  
                // A change of year or month rebuilds the day adapter with the new month length.
                // The current item is not reset, and a day index past the new range is left as the
                // wheel handles it.
                if (wheel.getId() == whmonths.getId() || wheel.getId() == whyears.getId()) {
                    whdays.setAdapter(new NumericWheelAdapter(1, 
                    	getDayofMonth(whyears.getCurrentItem()+1864, whmonths.getCurrentItem())));
                }
                if (wheel.getId() == whmonths.getId() || wheel.getId() == whyears.getId() || wheel.getId() == whdays.getId()){
                	// The lunar label is refreshed after any date wheel settles; a fixed hour and
                	// minute of 5 are passed rather than the hour and minute wheels.
                	chgLunar(whyears.getCurrentItem()+1864, whmonths.getCurrentItem(), whdays.getCurrentItem()+1, 5,5);
                }
            }	    };
        whdays.addScrollingListener(wheelScroll);   
        whmonths.addScrollingListener(wheelScroll);
        whyears.addScrollingListener(wheelScroll);
        
        Button btnquit = (Button)findViewById(R.id.btnQuit);
        btnquit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(actInput.this)
                .setMessage(R.string.label03)
                .setPositiveButton(R.string.btnok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	SharedPreferences sp = getSharedPreferences("WondrousDoorPreferences", MODE_PRIVATE);
                            	SharedPreferences.Editor editor=sp.edit();
								editor.putInt("EW", eastWest); 
								// An empty longitude field keeps the previously saved longitude,
								// while the side is always overwritten.
								if ( ! edtlong.getText().toString().trim().equals("")) {
									editor.putFloat("LONGITUDE", Float.parseFloat(edtlong.getText().toString().trim()));
								}
								// substring(3) drops "UTC", and Float.parseFloat accepts the
								// leading sign: "UTC+5.5" is stored as 5.5.
								editor.putFloat("UTC", Float.parseFloat(tvutc.getText().toString().trim().substring(3)));								
								editor.putInt("timeMethod", timeMethod);
								editor.commit();                             
								// Ends the whole process right after commit, so nothing runs after
								// the preferences are written.
								System.exit(0);
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
            }
        });
        
        Button btnok = (Button)findViewById(R.id.btnOK);
        btnok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final int begin_year=1864;
				// The year, month, day, hour and minute are taken from the wheel indices: month
				// stays zero-based, and day is index+1, so index 0 is the 1st.
				Intent intent=new Intent();  intent.putExtra("year", begin_year + whyears.getCurrentItem());  
                intent.putExtra("month", (byte) whmonths.getCurrentItem());  intent.putExtra("day", (byte)(whdays.getCurrentItem()+1) );
                intent.putExtra("hour", (byte)whhours.getCurrentItem());   intent.putExtra("min", (byte)whmins.getCurrentItem());  
 			    intent.putExtra("EW", eastWest);
 			   // An empty longitude stops the launch with a toast and returns focus to the field.
 			   if( edtlong.getText().toString().trim().equals("")){
 				  Toast.makeText(getApplicationContext(),R.string.tips02, Toast.LENGTH_SHORT).show();  	edtlong.requestFocus(); 	
 			   }else {
 				   intent.putExtra("lon", Double.parseDouble( edtlong.getText().toString().trim() ));
 				   float utc=Float.parseFloat(tvutc.getText().toString().trim().substring(3));
 				   // getAvailableIDs takes the raw offset in milliseconds, for example 5.5 hours
 				   // gives 19800000, and returns the zone IDs with that offset. The first ID is
 				   // sent, and getUTCname supplies a name when none matches.
 				   String[] tzID=TimeZone.getAvailableIDs((int)(utc*3600*1000));
 				   // When utcTools rejects the offset, a toast is shown and actResult is not
 				   // started.
 				   if(!utcTools.isAvailable(utc)){ 
 					  Toast.makeText(getApplicationContext(),R.string.tips03, Toast.LENGTH_SHORT).show();
 				   }else{							  
 					  intent.putExtra("UTC", (tzID.length>0) ? tzID[0] : utcTools.getUTCname(utc));
 					  intent.putExtra("timeMethod", timeMethod);
 					  intent.putExtra("type", "common");
 					  intent.putExtra("choosePatt", choosePatt);
 					  intent.putExtra("atype", atype);
 					  intent.setClass(actInput.this, actResult.class);
 					  startActivity(intent);
 				   }
 			   }
            }
            
        });

    }

	/**
	 * m is zero-based like Calendar.MONTH, so it is shifted by one to select the month. April
	 * (m=3) falls to the default of 30.
	 */
	private int getDayofMonth(int y,int m) {
	   int res=30;
       switch(m+1){ 
           case 1:  case 3: case 5:  case 7:  case 8: case 10: case 12: res=31; break;
           // Leap years are divisible by 4 but not by 100, or divisible by 400 except 3200: 2024
           // gives 29, 1900 gives 28 and 2000 gives 29.
           case 2:  res = ((  (y%4==0 && y%100!=0)  || ((y%400==0) && (y!=3200)))? 29 : 28); 
               break;
       }
       return res;
    }
	
	//处理年月改变带来农历的变化
	private void chgLunar(int yy, int mm, int dd, int hh, int ms) {
		final String[] MON={ "正", "二", "三", "四", "五", "六", "七", "八", "九","十", "十一", "十二" };
		final String LEAP=getResources().getString(R.string.LP);
		final String[] DAY={ "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
		final String D1="初";
		final String D2="十";
		final String D3="廿";
		final String D4="卅";		
		Calendar cal=Calendar.getInstance();
		// mm is passed to Calendar.set unchanged, so callers must pass a zero-based month.
		cal.set(yy,mm,dd,hh,ms);
        LunarUtil lu = new LunarUtil(cal); 
        
        TextView tvlc=(TextView) findViewById(R.id.tvLunarCalendar);
        String res="";
        // The leap-month prefix comes from the R.string.LP resource and goes in front of the month
        // name.
        if (lu.getLeap()){ res=res+LEAP; }
        // lu.getMonth() is used directly as an index into the twelve month names, so it must fall
        // between 0 and 11.
        res=res+MON[lu.getMonth()] +"月";

        // lu.getDay() is treated as zero-based: 0 gives D1+DAY[0], 14 gives D2+DAY[4], 19 and 29
        // take the two fixed names, and 20 to 28 use D3 with DAY[day-20].
        if (lu.getDay()<10){     res=res+D1+DAY[lu.getDay()];    }
        else if (lu.getDay()<19){res=res+D2+DAY[lu.getDay()-10];    }
        else if (lu.getDay()==19){   res=res+"二十";    }
        else if (lu.getDay()<29){res=res+D3+DAY[lu.getDay()-20];   }         
        else if (lu.getDay()==29){res=res+"三十";    }
        else {res=res+D4+DAY[lu.getDay()-30];    }
        
        // The result is shown after the R.string.lc prefix in tvLunarCalendar.
        tvlc.setText( getString(R.string.lc) +res);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other results leave the inputs unchanged.
		switch (resultCode){
		  case RESULT_OK: 
			    // id 0 carries a longitude in "long" and id 1 carries an offset string in "tz"; a
			    // missing id reads as -1 and changes nothing.
			    int id = data.getIntExtra("id", -1);
		     	if (id==0){
		         	 float lon = data.getFloatExtra("long", 0);
		             // The sign of the returned longitude goes into eastWest and its magnitude
		             // into the text, the same split used at startup.
		             edtlong.setText(	new StringBuilder().append(Math.abs(lon)).toString());
		             if (lon >= 0){ 
		     	        tvE.setTextColor(0xFF121212);      tvW.setTextColor(0xFFABABAB);
		     	        imgE.setImageResource(R.drawable.checked);  imgW.setImageDrawable(null);    	        
		     	        eastWest = 1;
		             }else{ 
		         	    tvW.setTextColor(0xFF121212);      tvE.setTextColor(0xFFABABAB);
		         	    imgW.setImageResource(R.drawable.checked);  imgE.setImageDrawable(null);	     
		         	    eastWest = -1;
		             }
		     	}else if (id==1){
		     		// The offset string is parsed as a float, prefixed with "+" when non-negative,
		     		// and put on the bar with the same hours*2 + 24 mapping, for example "-3.5"
		     		// gives progress 17.
		     		float ttz = Float.parseFloat(data.getStringExtra("tz"));  String tt = "" + ttz;
		     		if (ttz>= 0){   tt = "+"+ttz;    }
		     		sbar.setProgress((int) (ttz * 2) + 24);   tvutc.setText("UTC"+tt);
		     	}				 
			 break;
		 default: break;
	    }       
	}
 
}
