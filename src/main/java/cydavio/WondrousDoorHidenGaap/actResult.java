/*
 * Shows one computed chart for a date, time, longitude and time zone passed in the launching
 * Intent, then fills nine-cell grids, a time-void row and a horse marker from a hidenGaap instance
 * built in onCreate. Explanation text comes from an SQLite file assembled from asset pieces and is
 * looked up by the chart's JamYeung, pattern number and the serial of fourpolar[3]. The user can
 * spend points to reveal a hidden section, save the chart and notes as a row of estRecord, or
 * share a screenshot. The fields id, isFromRecord and bought are shared by onCreate, the unlock
 * dialog and onClickSave, and the save and share handlers read hg and fourpolar, which only
 * onCreate assigns.
 */
package cydavio.WondrousDoorHidenGaap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cydavio.I.columns;
import cydavio.I.hidenGaap;
import cydavio.myMultilineEdit.myNote;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.onlineconfig.OnlineConfigCallBack;

/**
 * The activity keeps the chart inputs in fields so that onClickSave can write them back to
 * estRecord exactly as they were received or defaulted.
 */
public class actResult extends Activity {
	private int year;
	/**
	 * month is zero-based, as Calendar.MONTH is, and has 1 added only when displayed; -1 in any of
	 * the byte fields means the value is missing and skips chart drawing.
	 */
	private byte month, day, hour, min, timeMethod, choosePatt, atype;
	private double longitude;
	private String utc;
	/**
	 * Lets the anonymous listeners below reach the activity as a Context without qualifying this.
	 */
	private Context ctx = this;
	
	private hidenGaap hg;
	
	private TextView tvCal, tvFour, tvVoid, tvTerm, tvHead, tvPatt, tvTM, tvHP, tvHEdoor;
	
	/**
	 * Each of these nine-entry arrays maps plate position i to its TextView, so the loops in
	 * onCreate can fill a grid by index.
	 */
	private int[] earthTvId = { R.id.tvEarthPlate0, R.id.tvEarthPlate1, R.id.tvEarthPlate2, R.id.tvEarthPlate3, R.id.tvEarthPlate4, R.id.tvEarthPlate5, R.id.tvEarthPlate6, R.id.tvEarthPlate7, R.id.tvEarthPlate8 };
	private int[] heavenTvId = { R.id.tvHeavenPlate0, R.id.tvHeavenPlate1, R.id.tvHeavenPlate2, R.id.tvHeavenPlate3, R.id.tvHeavenPlate4, R.id.tvHeavenPlate5, R.id.tvHeavenPlate6, R.id.tvHeavenPlate7, R.id.tvHeavenPlate8 };
	private int[] doorsTvId = { R.id.tvDoors0, R.id.tvDoors1, R.id.tvDoors2, R.id.tvDoors3, R.id.tvDoors4, R.id.tvDoors5, R.id.tvDoors6, R.id.tvDoors7, R.id.tvDoors8 };
	private int[] starsTvId = { R.id.tvStars0, R.id.tvStars1, R.id.tvStars2, R.id.tvStars3, R.id.tvStars4, R.id.tvStars5, R.id.tvStars6, R.id.tvStars7, R.id.tvStars8 };
	private int[] deityTvId = { R.id.tvDeity0, R.id.tvDeity1, R.id.tvDeity2, R.id.tvDeity3, R.id.tvDeity4, R.id.tvDeity5, R.id.tvDeity6, R.id.tvDeity7, R.id.tvDeity8 };
	private int[] earthDeityTvId = { R.id.tvEeity0, R.id.tvEeity1, R.id.tvEeity2, R.id.tvEeity3, R.id.tvEeity4, R.id.tvEeity5, R.id.tvEeity6, R.id.tvEeity7, R.id.tvEeity8 };
	private int[] latentTvId = { R.id.tvLatent0, R.id.tvLatent1, R.id.tvLatent2, R.id.tvLatent3, R.id.tvLatent4, R.id.tvLatent5, R.id.tvLatent6, R.id.tvLatent7, R.id.tvLatent8 };
	/**
	 * Only eight entries, unlike the plate arrays, so any index used with this array or postId
	 * must stay between 0 and 7.
	 */
	private int[] horseImgId = { R.id.imgHorse0, R.id.imgHorse1, R.id.imgHorse2, R.id.imgHorse3, R.id.imgHorse4, R.id.imgHorse5, R.id.imgHorse6, R.id.imgHorse7 };
	private int[] postId = { R.id.tvPost0, R.id.tvPost1, R.id.tvPost2, R.id.tvPost3, R.id.tvPost4, R.id.tvPost5, R.id.tvPost6, R.id.tvPost7 };
	
	private columns [] fourpolar;
	/**
	 * Number of points one unlock costs; it is checked against the balance and then spent in the
	 * show-all dialog.
	 */
	private static int displayPoint = 6;
	/**
	 * Ad switch value; "1" shows the offer link and the show-all button, and any other value hides
	 * both.
	 */
	private String adkey;
	/**
	 * Bit flags read from and written to the BOUGHT column; bit 1 marks the hidden section as
	 * unlocked.
	 */
	private int bought;
	
	/**
	 * Screen-dim wake lock acquired in onResume and released in onPause, so the screen stays on
	 * only while this activity is in front.
	 */
	private PowerManager.WakeLock wl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Cydavio Tag");
		
		bought = 0;
		adkey = "1";
		// The online config reply can come after onCreate ends, so the callback looks the two
		// views up again and resets their visibility; until then the checks below use the default
		// "1".
		AdManager.getInstance(this).asyncGetOnlineConfig("adswitch", new OnlineConfigCallBack() {
			@Override
			public void onGetOnlineConfigSuccessful(String key, String value) {
				adkey = value;
				TextView tvad = (TextView) findViewById(R.id.tvIwannaAD);
				if (adkey.equals("1")) tvad.setVisibility(View.VISIBLE); else tvad.setVisibility(View.GONE);
				Button btnshow = (Button) findViewById(R.id.btnShowall);
				if (adkey.equals("1")) btnshow.setVisibility(View.VISIBLE); else btnshow.setVisibility(View.GONE);
			}
			@Override
			public void onGetOnlineConfigFailed(String key) {
				
			}
		});
		
		final LinearLayout llh = (LinearLayout)findViewById(R.id.llHidden);
		// The hidden section starts collapsed and is opened only by a saved BOUGHT bit or by a
		// paid unlock.
		llh.setVisibility(View.GONE);
		final LinearLayout llshow = (LinearLayout)findViewById(R.id.llshow);
		
		TextView tvad = (TextView)findViewById(R.id.tvIwannaAD);
		tvad.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				OffersManager.getInstance(ctx).showOffersWallDialog(actResult.this);
			}
		});
		if (adkey.equals("1")) tvad.setVisibility(View.VISIBLE); else tvad.setVisibility(View.GONE);
		
		edtSaveName = (myNote)findViewById(R.id.edtSaveName);
		edtSaveDetail = (myNote)findViewById(R.id.edtSaveDetail);
		edtSaveFeedback = (myNote)findViewById(R.id.edtSaveFeedback);
		btnshowsave = (Button)findViewById(R.id.btnShowSave);
		tbsave = (TableLayout)findViewById(R.id.tbSave);
		
		// The record fields are assigned here, before any code reads them; they are declared after
		// onCreate.
		isFromRecord = false;
		Calendar dcal = Calendar.getInstance();
		Intent intent = getIntent();
		// Each missing extra defaults to the current local time, so a bare Intent draws a chart
		// for now.
		year = intent.getIntExtra("year", dcal.get(Calendar.YEAR));
		month = intent.getByteExtra("month", (byte)dcal.get(Calendar.MONTH));
		day = intent.getByteExtra("day", (byte)dcal.get(Calendar.DATE));
		hour = intent.getByteExtra("hour", (byte)dcal.get(Calendar.HOUR_OF_DAY));
		min = intent.getByteExtra("min", (byte)dcal.get(Calendar.MINUTE));
		// A missing longitude gives -9999 times the EW sign of 1 or -1, so its absolute value is
		// 9999 either way; otherwise, for example, lon 121.5 with EW -1 gives -121.5.
		longitude = ( intent.getDoubleExtra("lon", -9999) )*( intent.getByteExtra("EW", (byte)1 ) );
		utc = intent.getStringExtra("UTC");
		isFromRecord = intent.getBooleanExtra("byRecord", false);
		id = intent.getIntExtra("ID", 0);
		timeMethod = intent.getByteExtra("timeMethod", hidenGaap.APART);
		choosePatt = intent.getByteExtra("choosePatt", (byte)0);
		atype = intent.getByteExtra("atype", hidenGaap.ROTATE_TYPE);
		
		// Longitude fallback order: the last GPS fix, then the last network fix, then the value
		// cached in preferences, and 120 if nothing was cached.
		if( Math.abs(longitude) == 9999.0){
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if( currentLocation == null ) // try gps, network provider
				currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if( currentLocation != null )
				longitude = currentLocation.getLongitude();
			else{ // if all fails, read cached longitude
				SharedPreferences sp = getSharedPreferences("WondrousDoorPreferences", Activity.MODE_PRIVATE);
				longitude = sp.getFloat("LONGITUDE", 120);
			}
		}
		
		// With no zone given, the first zone ID that shares the device's raw UTC offset is used;
		// the offset ignores daylight saving.
		if( utc == null || utc.equals("") ){
			TimeZone tz = TimeZone.getDefault();
			utc = TimeZone.getAvailableIDs(tz.getRawOffset())[0];
		}
		
		// The chart, its grids and the record load run only if every date part is present; -9999
		// and -1 are the sentinels for missing values.
		if( year != -9999 && month != -1 && day != -1 && hour != -1 && min != -1 ){
			// The boolean chooses output for the zh-CN locale, the same test that picks the
			// simplified explanation table below.
			hg = new hidenGaap( year, month, day, hour, min, longitude, utc, timeMethod, 
				getLocaleLanguage().equals("zh-CN"), choosePatt, atype );
			
			tvCal = (TextView)findViewById(R.id.tvCalendar);
			tvFour = (TextView)findViewById(R.id.tvFourPolar);
			tvVoid = (TextView)findViewById(R.id.tvPolarVoid);
			tvTerm = (TextView)findViewById(R.id.tvTerm);
			tvHead = (TextView)findViewById(R.id.tvDecHead);
			tvPatt = (TextView)findViewById(R.id.tvPattern);
			tvTM = (TextView)findViewById(R.id.tvTimeMethod);
			tvHP = (TextView)findViewById(R.id.tvHousePosi);
			tvHEdoor = (TextView)findViewById(R.id.tvHeavenEarth);
			
			// Month is shifted from zero-based and every part is padded to two digits, so month 2,
			// day 5, hour 9 and minute 3 show as "-03-05 09:03".
			tvCal.setText(new StringBuilder().append(year).append("-").append(fillzero(month + 1)).append("-").append(fillzero(day)).append(" ").append(fillzero(hour)).append(":").append(fillzero(min)).toString());
			// Element 3 of this array is used below as the hour pillar: its void drives the
			// time-void row, its earth serial places the horse, and its serial keys the
			// explanation query.
			fourpolar = hg.getFourPolars();
			tvFour.setText( new StringBuilder()
					.append(fourpolar[0].getName()).append(" ").append(fourpolar[1].getName()).append(" ").append(fourpolar[2].getName()).append(" ").append(fourpolar[3].getName()).toString());
					
			tvVoid.setText( new StringBuilder()
					.append(fourpolar[0].getDecVoid()[0].getName()).append(fourpolar[0].getDecVoid()[1].getName()).append(" ")
					.append(fourpolar[1].getDecVoid()[0].getName()).append(fourpolar[1].getDecVoid()[1].getName()).append(" ")
					.append(fourpolar[2].getDecVoid()[0].getName()).append(fourpolar[2].getDecVoid()[1].getName()).append(" ")
					.append(fourpolar[3].getDecVoid()[0].getName()).append(fourpolar[3].getDecVoid()[1].getName()).append(" ")
					.append("(").append(getResources().getString(R.string.nl)).append(")").toString() );
					
			// getTermNo indexes the solarterms string array, so it has to stay below that array's
			// length.
			tvTerm.setText(new StringBuilder()
					.append(getResources().getStringArray(R.array.solarterms)[hg.getTermNo()]).append(hg.getDayCycle()).append(getResources().getString(R.string.cy)).toString());
					
			tvHead.setText(new StringBuilder()
					.append(getResources().getString(R.string.dechead)).append(hg.getDecHead().getName()).append(" ")
					.append(getResources().getString(R.string.deccharm)).append(hg.getDecCharm().getName()).toString());
					
			tvPatt.setText(new StringBuilder()
					.append(getResources().getStringArray(R.array.ptn)[hg.getJamYeung()]).append(hg.getPatternNo()).append(getResources().getString(R.string.pt)).toString());
					
			tvHP.setText(new StringBuilder()
					.append(hg.getDescriptChr()).append("　").append(hg.getDescriptDec(getLocaleLanguage().equals("zh-CN"))).toString());
					
			tvHEdoor.setText(new StringBuilder()
					.append(getResources().getString(R.string.hdoor)).append(hg.getHeavenDoor()).append("　").append(getResources().getString(R.string.ehouse)).append(hg.getEarthHouse()).toString());
					
			// timeMethod indexes a three-entry array of string IDs, so only 0, 1 and 2 are valid.
			tvTM.setText(new int[]{ R.string.apart, R.string.exceed, R.string.tao }[timeMethod]);
			
			//=========== draw time void ==========
			int devno = fourpolar[3].getDecVoid()[0].getSn();
			int[] voidids = { R.id.tvTimeVoid0, R.id.tvTimeVoid1, R.id.tvTimeVoid2, R.id.tvTimeVoid3, R.id.tvTimeVoid4, R.id.tvTimeVoid5, R.id.tvTimeVoid6, R.id.tvTimeVoid7 };
			String[] eps = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
			String nul = getResources().getString(R.string.nl);
			// Pairs 0 and 1, 2 and 3, 6 and 7, and 8 and 9 each span two cells, for example devno
			// 2 fills cells 2 and 3, while pairs 4 and 5 and 10 and 11 share one cell (4 and 0);
			// an odd or out-of-range devno leaves every cell empty.
			if( devno == 0 ){
				TextView tv1 = (TextView)findViewById(voidids[1]);
				TextView tv2 = (TextView)findViewById(voidids[2]);
				tv1.setText(new StringBuilder().append(eps[0]).append(nul).toString());
				tv2.setText(new StringBuilder().append(eps[1]).append(nul).toString());
			}
			else if( devno == 2 ){
				TextView tv1 = (TextView)findViewById(voidids[2]);
				TextView tv2 = (TextView)findViewById(voidids[3]);
				tv1.setText(new StringBuilder().append(eps[2]).append(nul).toString());
				tv2.setText(new StringBuilder().append(eps[3]).append(nul).toString());
			}
			else if( devno == 4 ){
				TextView tv1 = (TextView)findViewById(voidids[4]);
				tv1.setText(new StringBuilder().append(eps[4]).append(eps[5]).append(nul).toString());
			}
			else if( devno == 6 ){
				TextView tv1 = (TextView)findViewById(voidids[5]);
				TextView tv2 = (TextView)findViewById(voidids[6]);
				tv1.setText(new StringBuilder().append(eps[6]).append(nul).toString());
				tv2.setText(new StringBuilder().append(eps[7]).append(nul).toString());
			}
			else if( devno == 8 ){
				TextView tv1 = (TextView)findViewById(voidids[6]);
				TextView tv2 = (TextView)findViewById(voidids[7]);
				tv1.setText(new StringBuilder().append(eps[8]).append(nul).toString());
				tv2.setText(new StringBuilder().append(eps[9]).append(nul).toString());
			}
			else if( devno == 10 ){
				TextView tv1 = (TextView)findViewById(voidids[0]);
				tv1.setText(new StringBuilder().append(eps[10]).append(eps[11]).append(nul).toString());
			}
			
			// Horse cell from the earth serial of element 3 modulo 4: remainder 0 gives cell 2, 3
			// gives 4, 2 gives 6 and 1 gives 0; for example serial 7 gives (7+1)%4 == 0, so cell
			// 4. The initial 2 covers no other case for non-negative serials.
			byte horseEP = 2;
			if( fourpolar[3].getEarth().getSn() % 4 == 0 ) horseEP = 2;
			else if( (fourpolar[3].getEarth().getSn() + 1) % 4 == 0 ) horseEP = 4;
			else if( (fourpolar[3].getEarth().getSn() + 2) % 4 == 0 ) horseEP = 6;
			else if( (fourpolar[3].getEarth().getSn() + 3) % 4 == 0 ) horseEP = 0;
			ImageView imghorse = (ImageView)findViewById(horseImgId[horseEP]);
			imghorse.setImageResource(R.drawable.horse);
			//=========== end draw time void ======
			
			for(byte i=0; i<9; i++){
				TextView tv = (TextView)findViewById(earthTvId[i]);
				tv.setText(hg.getEarthPlate(i).getName());
			}
			
			for(byte i=0; i<9; i++){
				if( i == 8 && atype == hidenGaap.ROTATE_TYPE ) continue;								 // rotate type no post
				TextView tv = (TextView)findViewById(heavenTvId[i]);
				tv.setText(hg.getHeavenPlate(i).getName());
			}
			
			for(byte i=0; i<9; i++){
				if( i == 8 && atype == hidenGaap.ROTATE_TYPE ) continue;								 // rotate type no post
				TextView tv = (TextView)findViewById(doorsTvId[i]);
				tv.setText(new StringBuilder().append(hg.getDoor(i)).append(getResources().getString(R.string.dr)).toString());
			}
			
			for(byte i=0; i<9; i++){
				TextView tv = (TextView)findViewById(starsTvId[i]);
				// An empty star name marks the center position, and its label is written to the
				// separate center view instead of starsTvId[i].
				if( hg.getStar(i).equals("") == false )
					tv.setText(new StringBuilder().append(getResources().getString(R.string.hv)).append(hg.getStar(i)).toString());
				else{ //center stars
					TextView tv2 = (TextView)findViewById(R.id.tvStarFive);
					tv2.setText("禽");
				}
				
				// For ROTATE_TYPE, the position holding this star also shows the name of earth
				// plate 8 in its post cell; the i != 8 test keeps the index inside the eight-entry
				// postId.
				if( hg.getStar(i).equals("芮") && i != 8 && atype == hidenGaap.ROTATE_TYPE )			 // rotate type  芮星 show post in post 
				{
					TextView tvpost = (TextView)findViewById(postId[i]);
					tvpost.setText( hg.getEarthPlate(8).getName() );
				}
			}
			
			for(byte i=0; i<9; i++){
				if( i == 8 && atype == hidenGaap.ROTATE_TYPE ) continue;								 // rotate type no post
				TextView tv = (TextView)findViewById(deityTvId[i]);
				tv.setText( hg.getDeity(i) );
			}
			
			for(byte i=0; i<9; i++){
				if( i == 8 && atype == hidenGaap.ROTATE_TYPE ) continue;								 // rotate type no post
				TextView tv = (TextView)findViewById(earthDeityTvId[i]);
				tv.setText( new StringBuilder().append(hg.getEarthDeity(i)).append("伏").toString() );
			}
			
			for(byte i=0; i<9; i++){
				TextView tv = (TextView)findViewById(latentTvId[i]);
				tv.setText( hg.getLatent(i).getName() );
			}
			
			// Reloads the saved name and notes only when opened from a saved record with a real
			// ID; a fresh chart keeps the fields empty and id at 0.
			if( isFromRecord && id > 0 )
			{
				SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3", SQLiteDatabase.OPEN_READWRITE, null);
				Cursor cur = db.rawQuery("select BOUGHT,NAME,REASON,VERIFY from estRecord where ID=\'" + id + "\'", new String[]{} );
				if( cur.getCount() > 0 )
				{
					cur.moveToFirst();
					edtSaveName.setText( cur.getString(cur.getColumnIndex("NAME")) );
					// Stored text uses "<br>" for line breaks, which onClickSave writes, and is
					// turned back into newlines here.
					edtSaveDetail.setText( cur.getString(cur.getColumnIndex("REASON")).replace( "<br>", "\n") );
					edtSaveFeedback.setText( cur.getString(cur.getColumnIndex("VERIFY")).replace( "<br>", "\n") );
					
					bought = cur.getInt(cur.getColumnIndex("BOUGHT"));
					// Bit 1 of BOUGHT reopens a section already paid for, without charging points
					// again.
					if( (bought & 1) == 1 )
					{
						llh.setVisibility(View.VISIBLE);
						llshow.setVisibility(View.GONE); 
					}
				}
				cur.close();
				db.close();
			}
		}
		
		//================= explanation ====================
		TextView tvoverall = (TextView)findViewById(R.id.tvOverall);
		TextView tvtohouse = (TextView)findViewById(R.id.tvToHouse);
		TextView tvlucky = (TextView)findViewById(R.id.tvLuckyPatt);
		TextView tvominous = (TextView)findViewById(R.id.tvOminousPatt);
		TextView tvhouse1 = (TextView)findViewById(R.id.tvHouse1);
		TextView tvhouse2 = (TextView)findViewById(R.id.tvHouse2);
		TextView tvhouse3 = (TextView)findViewById(R.id.tvHouse3);
		TextView tvhouse4 = (TextView)findViewById(R.id.tvHouse4);
		TextView tvhouse5 = (TextView)findViewById(R.id.tvHouse5);
		TextView tvhouse6 = (TextView)findViewById(R.id.tvHouse6);
		TextView tvhouse7 = (TextView)findViewById(R.id.tvHouse7);
		TextView tvhouse8 = (TextView)findViewById(R.id.tvHouse8);
		TextView tvlocation1 = (TextView)findViewById(R.id.tvLocation1);
		TextView tvlocation2 = (TextView)findViewById(R.id.tvLocation2);
		TextView tvlocation3 = (TextView)findViewById(R.id.tvLocation3);
		TextView tvlocation4 = (TextView)findViewById(R.id.tvLocation4);
		TextView tvlocation5 = (TextView)findViewById(R.id.tvLocation5);
		TextView tvlocation6 = (TextView)findViewById(R.id.tvLocation6);
		TextView tvlocation7 = (TextView)findViewById(R.id.tvLocation7);
		TextView tvlocation8 = (TextView)findViewById(R.id.tvLocation8);
		TextView tvjudge = (TextView)findViewById(R.id.tvJudgment);
		TextView tvbattle = (TextView)findViewById(R.id.tvBattle);
		TextView tvoutgo = (TextView)findViewById(R.id.tvOutgoing);
		TextView tvdwell = (TextView)findViewById(R.id.tvDwelling);
		TextView tvgrave = (TextView)findViewById(R.id.tvGrave);
		TextView tvothers = (TextView)findViewById(R.id.tvOthers);
		
		// Returns null if building or opening the file fails, since openDatabase swallows its
		// exceptions.
		SQLiteDatabase database = openDatabase();
		String tbName = "explanation";
		// The zh-CN locale reads the parallel table with the "_sim" suffix; every other locale
		// reads the base table.
		if( getLocaleLanguage().equals("zh-CN") ) tbName += "_sim";
		String sql = "select YAMYEUNGNAME,PATTERNNAME,CHOURNAME,NOTE1,NOTE2,GOOD,BAD,HOUSE1,HOUSE2,HOUSE3,HOUSE4,HOUSE5,HOUSE5,HOUSE6,HOUSE7,HOUSE8,DICHOUSE1,DICHOUSE2,DICHOUSE3,DICHOUSE4,DICHOUSE5,DICHOUSE6,DICHOUSE7,DICHOUSE8,JUDGMENT,BATTLE,OUTGO,DWELL,GRAVE,OTHER  from " + tbName + " where YAMYEUNG=? AND PATTERN=? AND CHOUR=?";
		// The row key is the JamYeung and pattern number from the chart plus the serial of
		// fourpolar[3]; the query needs hg and fourpolar, which only the chart branch above
		// assigns.
		Cursor cursor = database.rawQuery(sql, new String[]{ Byte.toString(hg.getJamYeung()), Byte.toString(hg.getPatternNo()), Integer.toString(fourpolar[3].getSn()) } );
		// With no matching row, the whole explanation block is hidden rather than left half empty.
		if( cursor.getCount() > 0 ){
			cursor.moveToFirst();
			String yamyeung = cursor.getString( cursor.getColumnIndex("YAMYEUNGNAME") );
			String pattern = cursor.getString( cursor.getColumnIndex("PATTERNNAME") );
			String chour = cursor.getString( cursor.getColumnIndex("CHOURNAME") );
			String note1 = cursor.getString( cursor.getColumnIndex("NOTE1") );
			String note2 = cursor.getString( cursor.getColumnIndex("NOTE2") );
			String good = cursor.getString( cursor.getColumnIndex("GOOD") );
			String bad = cursor.getString( cursor.getColumnIndex("BAD") );
			String house1 = cursor.getString( cursor.getColumnIndex("HOUSE1") );
			String house2 = cursor.getString( cursor.getColumnIndex("HOUSE2") );
			String house3 = cursor.getString( cursor.getColumnIndex("HOUSE3") );
			String house4 = cursor.getString( cursor.getColumnIndex("HOUSE4") );
			String house5 = cursor.getString( cursor.getColumnIndex("HOUSE5") );
			String house6 = cursor.getString( cursor.getColumnIndex("HOUSE6") );
			String house7 = cursor.getString( cursor.getColumnIndex("HOUSE7") );
			String house8 = cursor.getString( cursor.getColumnIndex("HOUSE8") );
			String dichouse1 = cursor.getString( cursor.getColumnIndex("DICHOUSE1") );
			String dichouse2 = cursor.getString( cursor.getColumnIndex("DICHOUSE2") );
			String dichouse3 = cursor.getString( cursor.getColumnIndex("DICHOUSE3") );
			String dichouse4 = cursor.getString( cursor.getColumnIndex("DICHOUSE4") );
			String dichouse5 = cursor.getString( cursor.getColumnIndex("DICHOUSE5") );
			String dichouse6 = cursor.getString( cursor.getColumnIndex("DICHOUSE6") );
			String dichouse7 = cursor.getString( cursor.getColumnIndex("DICHOUSE7") );
			String dichouse8 = cursor.getString( cursor.getColumnIndex("DICHOUSE8") );
			String judgment = cursor.getString( cursor.getColumnIndex("JUDGMENT") );
			String battle = cursor.getString( cursor.getColumnIndex("BATTLE") );
			String outgo = cursor.getString( cursor.getColumnIndex("OUTGO") );
			String dwell = cursor.getString( cursor.getColumnIndex("DWELL") );
			String grave = cursor.getString( cursor.getColumnIndex("GRAVE") );
			String other = cursor.getString( cursor.getColumnIndex("OTHER") );
			
			// The headline joins the hour name, the hh label, the JamYeung name, the pattern name
			// and the pt label, in that order.
			tvoverall.setText(new StringBuilder().append(chour).append(getResources().getString(R.string.hh)).append(yamyeung).append(pattern).append(getResources().getString(R.string.pt)).toString());
			tvtohouse.setText(new StringBuilder().append(note1).append(" ").append(note2).toString());
			tvlucky.setText(good);
			tvominous.setText(bad);
			// House texts indent every line: each "<br>" becomes a newline followed by the same
			// ideographic-space indent that follows the label.
			tvhouse1.setText(new StringBuilder().append(getResources().getString(R.string.house1)).append("\n　　").append(house1.replace( "<br>", "\n　　")).toString());
			tvhouse2.setText(new StringBuilder().append(getResources().getString(R.string.house2)).append("\n　　").append(house2.replace( "<br>", "\n　　")).toString());
			tvhouse3.setText(new StringBuilder().append(getResources().getString(R.string.house3)).append("\n　　").append(house3.replace( "<br>", "\n　　")).toString());
			tvhouse4.setText(new StringBuilder().append(getResources().getString(R.string.house4)).append("\n　　").append(house4.replace( "<br>", "\n　　")).toString());
			tvhouse5.setText(new StringBuilder().append(getResources().getString(R.string.house5)).append("\n　　").append(house5.replace( "<br>", "\n　　")).toString());
			tvhouse6.setText(new StringBuilder().append(getResources().getString(R.string.house6)).append("\n　　").append(house6.replace( "<br>", "\n　　")).toString());
			tvhouse7.setText(new StringBuilder().append(getResources().getString(R.string.house7)).append("\n　　").append(house7.replace( "<br>", "\n　　")).toString());
			tvhouse8.setText(new StringBuilder().append(getResources().getString(R.string.house8)).append("\n　　").append(house8.replace( "<br>", "\n　　")).toString());
			tvlocation1.setText(new StringBuilder().append(getResources().getString(R.string.dichouse1)).append(dichouse1.replace("<br>", "\n")).toString());
			tvlocation2.setText(new StringBuilder().append(getResources().getString(R.string.dichouse2)).append(dichouse2.replace("<br>", "\n")).toString());
			tvlocation3.setText(new StringBuilder().append(getResources().getString(R.string.dichouse3)).append(dichouse3.replace("<br>", "\n")).toString());
			tvlocation4.setText(new StringBuilder().append(getResources().getString(R.string.dichouse4)).append(dichouse4.replace("<br>", "\n")).toString());
			tvlocation5.setText(new StringBuilder().append(getResources().getString(R.string.dichouse5)).append(dichouse5.replace("<br>", "\n")).toString());
			tvlocation6.setText(new StringBuilder().append(getResources().getString(R.string.dichouse6)).append(dichouse6.replace("<br>", "\n")).toString());
			tvlocation7.setText(new StringBuilder().append(getResources().getString(R.string.dichouse7)).append(dichouse7.replace("<br>", "\n")).toString());
			tvlocation8.setText(new StringBuilder().append(getResources().getString(R.string.dichouse8)).append(dichouse8.replace("<br>", "\n")).toString());
			tvjudge.setText(judgment.replace("<br>", "\n"));
			tvbattle.setText(battle.replace("<br>", "\n"));
			tvoutgo.setText(outgo.replace("<br>", "\n"));
			tvdwell.setText(dwell.replace("<br>", "\n"));
			tvgrave.setText(grave.replace("<br>", "\n"));
			tvothers.setText(other.replace("<br>", "\n"));
		}
		else{
			LinearLayout llexplan = (LinearLayout)findViewById(R.id.llExplan);
			llexplan.setVisibility(View.GONE);
		}
		// Both cursor and database are closed at once, since every value was copied into the views
		// above.
		cursor.close();
		database.close();
		//=============== end explanation ==================
		
		Button btnshow = (Button)findViewById(R.id.btnShowall);
		// Uses whatever adkey holds now; a later online config reply resets this visibility in the
		// callback.
		if (adkey.equals("1")) btnshow.setVisibility(View.VISIBLE); else btnshow.setVisibility(View.GONE);
		btnshow.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				int myPointBalance = (int) PointsManager.getInstance(ctx).queryPoints();
				// With too few points, the dialog shows the balance in place of "AA" and offers
				// the offer wall; otherwise it shows the price in place of "AA" and asks to
				// confirm.
				if( myPointBalance < displayPoint){
					String ad03 = getResources().getString(R.string.ad03);
					ad03 = ad03.replace("AA", Integer.toString(myPointBalance));
					new AlertDialog.Builder(actResult.this)
					.setMessage(ad03)
					.setPositiveButton(R.string.btnok ,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							OffersManager.getInstance(ctx).showOffersWallDialog(actResult.this);
						}
					} ) 
					.setNegativeButton( R.string.cancel, null )
					.show() ;
				}
				else{
					String ad02 = getResources().getString(R.string.ad02);
					ad02 = ad02.replace("AA", new StringBuilder().append(displayPoint).toString() );
					new AlertDialog.Builder(actResult.this)
					.setMessage(ad02)
					.setPositiveButton(R.string.btnok ,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							LinearLayout llhidden = (LinearLayout)findViewById(R.id.llHidden);
							llhidden.setVisibility(View.VISIBLE);
							final LinearLayout llshow = (LinearLayout)findViewById(R.id.llshow);
							llshow.setVisibility(View.GONE);
							// The bit is set in memory first; it is written to the database now
							// only for a record opened from storage, otherwise it reaches
							// estRecord when onClickSave inserts or updates the row.
							bought = bought | 1;
							PointsManager.getInstance(ctx).spendPoints(displayPoint);
							if( isFromRecord )
							{
								SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3", SQLiteDatabase.OPEN_READWRITE, null);
								ContentValues values = new ContentValues();
								values.put( "BOUGHT", new Integer(bought) );
								db.update("estRecord", values, " ID=? ", new String[]{ new StringBuilder().append(id).toString() } );
								db.close();
							}
						}
					} ) 
					.setNegativeButton( R.string.cancel, null )
					.show() ;
				}
			}
		});
		
		btnshowsave.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the save table and swaps the button label between show and hide.
				if( tbsave.getVisibility() == TableLayout.VISIBLE ){
					btnshowsave.setText(R.string.showsave);
					tbsave.setVisibility(TableLayout.GONE);
				}
				else{
					btnshowsave.setText(R.string.hidesave);
					tbsave.setVisibility(TableLayout.VISIBLE);
				}
			}
		});
		
	}//onCreate
	/**
	 * These fields are assigned in onCreate before any handler reads them.
	 */
	private myNote edtSaveName, edtSaveDetail, edtSaveFeedback;
	private TableLayout tbsave;
	/**
	 * Row ID in estRecord; 0 or less means not yet saved, so onClickSave inserts, and it becomes
	 * positive after a successful insert so later saves update that row.
	 */
	private int id;
	private Button btnshowsave;
	private boolean isFromRecord;
	
	public void onClickSave(View v){
		// A blank or whitespace-only name blocks the save and returns focus to the name field.
		if( edtSaveName.getText().toString().trim().equals("") ){
			Toast.makeText(getApplicationContext(), R.string.tips08, Toast.LENGTH_SHORT).show();
			edtSaveName.requestFocus();
		}
		else{
			Calendar cal = Calendar.getInstance();
			// Save-time stamp without zero padding, so month 3 and minute 7 show as "3" and "7".
			String dstr = new StringBuilder()
			.append(cal.get(Calendar.YEAR)).append("-").append(cal.get(Calendar.MONTH) + 1).append("-").append(cal.get(Calendar.DAY_OF_MONTH)).append(" ")		 
			.append(cal.get(Calendar.HOUR_OF_DAY)).append(":").append(cal.get(Calendar.MINUTE)).append(":").append(cal.get(Calendar.SECOND))
			.toString();
		
			SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3", SQLiteDatabase.OPEN_READWRITE, null);
			if( id <= 0 )
			{
				// The table is created on demand at the first insert; the update path assumes it
				// already exists because id came from it.
				String sql = "create table if not exists estRecord(ID INTEGER PRIMARY KEY AUTOINCREMENT,DTIME DATETIME,NAME VARCHAR (30),NOTE VARCHAR (30),YEAR INTEGER,MONTH INTEGER,DAY INTEGER,HOUR INTEGER,MINUTE INTEGER,LONGITUDE DOUBLE,UTC VARCHAR (40),TIMEMETHOD INTEGER,REASON TEXT,VERIFY TEXT,BOUGHT INTEGER DEFAULT 0)";
				db.execSQL(sql);
			 
				// The short NOTE combines the name of fourpolar[3] with the pattern label built
				// the same way as the pattern line on screen.
				String strnote = new StringBuilder()
				.append(fourpolar[3].getName()).append(getResources().getStringArray(R.array.ptn)[hg.getJamYeung()]).append(hg.getPatternNo()).append(getResources().getString(R.string.pt))
				.toString();
				ContentValues values = new ContentValues();
				values.put( "DTIME", dstr);
				values.put( "NAME", edtSaveName.getText().toString().trim() );
				values.put( "NOTE", strnote );
				values.put( "YEAR", new Integer(year) );
				values.put( "MONTH", new Byte(month) );
				values.put( "DAY", new Byte(day) );
				values.put( "HOUR", new Byte(hour) );
				values.put( "MINUTE", new Byte(min) );
				values.put( "LONGITUDE", longitude);
				values.put( "UTC", utc);
				values.put( "TIMEMETHOD", new Byte(timeMethod) );
				// Newlines are stored as "<br>", the reverse of the replacement done when a record
				// is loaded.
				values.put( "REASON", edtSaveDetail.getText().toString().trim().replace("\n", "<br>") ); 
				values.put( "VERIFY", edtSaveFeedback.getText().toString().trim().replace("\n", "<br>") ); 
				values.put( "BOUGHT", new Integer(bought) ); 
				// insert returns -1 on failure, and then id stays unchanged so the next try
				// inserts again.
				if( db.insert("estRecord", "ID", values ) == -1 ){
					Toast.makeText(getApplicationContext(), R.string.tips11, Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(getApplicationContext(), R.string.tips12, Toast.LENGTH_SHORT).show();
					// The AUTOINCREMENT counter in sqlite_sequence holds the ID just assigned, and
					// saving it in id switches later saves to update.
					Cursor cr = db.rawQuery("select seq from sqlite_sequence where name='estRecord' order by seq desc limit 1", new String[]{} );
					cr.moveToFirst();
					id = cr.getInt(cr.getColumnIndex("seq"));
					cr.close();
				}
			}
			else{
				// An update rewrites only the user-editable fields, the timestamp and BOUGHT; the
				// chart inputs stay as first saved.
				ContentValues values = new ContentValues();
				values.put( "DTIME", dstr);
				values.put( "NAME", edtSaveName.getText().toString().trim() );
				values.put( "REASON", edtSaveDetail.getText().toString().trim().replace("\n", "<br>") ); 
				values.put( "VERIFY", edtSaveFeedback.getText().toString().trim().replace("\n", "<br>") ); 
				values.put( "BOUGHT", new Integer(bought) ); 
				// update returns the number of rows changed, so 0 means no row has this ID and is
				// reported as failure.
				int res = db.update("estRecord", values, "ID=\'"+ id + "\'", new String[]{} );
				if( res > 0 ) Toast.makeText(getApplicationContext(), R.string.tips12, Toast.LENGTH_SHORT).show();
				else Toast.makeText(getApplicationContext(), R.string.tips11, Toast.LENGTH_SHORT).show();
			}
			db.close();
		}
	}
	
	@SuppressLint("SdCardPath")
	public void onClickShare(View v){
		final ScrollView sr = (ScrollView)findViewById(R.id.sr);
		final LinearLayout llres = (LinearLayout)findViewById(R.id.llResSum);
		final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)llres.getLayoutParams();
		// Scrolling to the top and adding a top margin prepare the layout before shot() renders
		// it.
		sr.scrollTo(0,  0);
		DisplayMetrics mt = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mt);
		// A 10 dp margin converted to pixels, for example 20 px at density 2.0.
		lp.topMargin = (int)( 10 * mt.density );
		llres.setLayoutParams(lp);
		try {
			FileOutputStream fos;
			// The JPEG is written to the same file that the share Intent attaches below, so both
			// paths have to be changed together.
			fos = new FileOutputStream( "sdcard/" + Environment.DIRECTORY_DCIM + "/cydavio.wondrousdoor.share.screenshot.jpg" );
			if(fos!=null)
			{
				// Quality 90 of 100; any failure only logs a stack trace and sharing goes ahead.
				shot().compress(Bitmap.CompressFormat.JPEG,90,fos);
				fos.flush();
				fos.close();
			}
		}
		catch (FileNotFoundException e) { e.printStackTrace(); }
		catch (IOException e) { e.printStackTrace(); }
		
		String txt = getResources().getString(R.string.label04);
		// Placeholder DD takes the name of fourpolar[3] and EE the pattern label, so label04 has
		// to contain both tokens.
		txt = txt.replace( "DD", fourpolar[3].getName() );
		txt = txt.replace( "EE", new StringBuilder().append(getResources().getStringArray(R.array.ptn)[hg.getJamYeung()]).append(hg.getPatternNo()).append(getResources().getString(R.string.pt)).toString() );

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.version));
		intent.putExtra(Intent.EXTRA_TEXT, txt);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse( "file:///sdcard/" + Environment.DIRECTORY_DCIM + "/cydavio.wondrousdoor.share.screenshot.jpg" ));  
		// The chooser is started with a new-task flag on the Intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
	}
	
	public void onClickResultBack(View v){
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each acquire here is balanced by the release in onPause, so the lock is held only while
		// the activity is resumed.
		wl.acquire();
	};

	@Override
	protected void onPause() {
		super.onPause();
		wl.release();
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The three item IDs are matched in onOptionsItemSelected; changing one needs the matching
		// change there.
		menu.add( Menu.NONE, Menu.FIRST, 1, R.string.save);
		menu.add( Menu.NONE, Menu.FIRST+1, 2, R.string.share);
		menu.add( Menu.NONE, Menu.FIRST+2, 3, R.string.back);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A null view is passed because neither handler reads its View argument.
		if( item.getItemId() == Menu.FIRST ) onClickSave(null);
		if( item.getItemId() == Menu.FIRST+1 ) onClickShare(null);
		if( item.getItemId() == Menu.FIRST+2 ) finish();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressLint("SdCardPath")
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = "/data/data/cydavio.WondrousDoorHidenGaap/databases/analysis.db3";
			// create the directory if it doesn't exist
			File dir = new File("/data/data/cydavio.WondrousDoorHidenGaap/databases");
			if(!dir.exists()) dir.mkdir();
			// copy the database if it doesn't exist
			if( !(new File(databaseFilename)).exists() ){
				OutputStream myOutput = new FileOutputStream(databaseFilename);
				// The pieces have to be appended in ascending suffix order into one output stream,
				// and the loop bound 113 is exclusive.
				for(int i=101; i<113; i++)
				{
					// open local database as input stream
					InputStream myInput = ctx.getAssets().open("hideGaapAnalysis.db3." + i);
					// transfer database to empty space
					byte[] buffer = new byte[4096];
					int length;
					// read returns the count of bytes filled, so only that many bytes are copied
					// from the 4096-byte buffer.
					while( (length = myInput.read(buffer)) > 0 ){
						myOutput.write(buffer, 0, length);
					}
					myOutput.flush();
					myInput.close();
				}
				myOutput.close();
			}
			// open database
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {}
		return database;
	}
	
	/**
	 * Language and country joined with a hyphen, for example "zh" and "CN" give "zh-CN", the value
	 * the locale checks compare against.
	 */
	private String getLocaleLanguage() {
		 Locale l = Locale.getDefault();
		 return String.format("%s-%s", l.getLanguage(), l.getCountry());
	}
	
	/**
	 * Left-pads with zeros up to bit characters, for example 7 with 2 gives "07"; longer values
	 * such as 123 stay unchanged, and "-5" is already two characters so it gets no padding.
	 */
	private String fillzero(int no, int bit){
		String str = new StringBuilder().append(no).toString();
		while( str.length() < bit ) str = "0" + str;
		return str;
	}
	
	private String fillzero(int no){
		return fillzero(no, 2);
	}
	
    /**
     * Renders the parent of the scroll view at full display size and returns a copy of its drawing
     * cache, taken before the cache is destroyed.
     */
    private Bitmap shot()
	{ 
		View view = findViewById(R.id.sr);
    	view = (View)view.getParent();
    	
    	Display display = getWindowManager().getDefaultDisplay();
    	
    	// Laying the view out at display width and height fixes the size that the drawing cache
    	// captures.
    	view.layout(0,0,display.getWidth(),display.getHeight());
    	view.setDrawingCacheEnabled(true);
    	view.buildDrawingCache();
    	Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
    	view.destroyDrawingCache();
                          
    	return bmp;
	}
}
