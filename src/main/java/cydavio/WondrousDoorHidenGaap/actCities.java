/*
 * Lets the user pick a province and then a city from two linked wheels, shows the chosen city's
 * longitude and latitude rounded to two decimals, and returns those coordinates to the calling
 * activity. onCreate restores the last province and city indices from shared preferences, builds
 * 32 provinceLL entries, and fills both wheels with names in a language picked from the default
 * locale. Turning the province wheel reloads the city wheel and resets the city to the first
 * entry, while turning the city wheel only updates the coordinates. Both OK and cancel save the
 * current indices before finishing, but only OK sets a result.
 */
package cydavio.WondrousDoorHidenGaap;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cydavio.myCalendar.cityLL;
import cydavio.myCalendar.provinceLL;
import cydavio.myWheel.ArrayWheelAdapter;
import cydavio.myWheel.OnWheelChangedListener;
import cydavio.myWheel.WheelView;

import java.util.Locale;

public class actCities extends Activity 
{
	/**
	 * Coordinates of the currently selected city; onCityOK sends them back as the "long" and "lat"
	 * extras.
	 */
	private float longitude;
	private float latitude;
	
	/**
	 * Defaults used when no saved "prov" or "citi" values exist; the city index always counts
	 * within the province at provinceIndex.
	 */
	private int provinceIndex = 1;
	private int cityIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cities);
		
		SharedPreferences settings = getSharedPreferences("WondrousDoorPreferences", MODE_PRIVATE);
		
		// Restored indices are used directly as array positions below, so they must still fit the
		// province and city lists.
		provinceIndex = settings.getInt("prov", provinceIndex);
		cityIndex = settings.getInt("citi", cityIndex);
		
		String strprov[];		
		provinceLL prov[] = new provinceLL[32];
		strprov = new String[32];
		for(int i=0; i<32; i++)
		{
			prov[i] = new provinceLL(i);

			// The full "zh-CN" language-country tag gets getProvName(true), any English locale
			// gets the "en" variant, and everything else gets the no-argument form. The same
			// three-way choice is repeated wherever city data is loaded, so names stay consistent.
			if(getLocaleLanguage().equals("zh-CN"))
				strprov[i] = prov[i].getProvName(true);
			else if(Locale.getDefault().getLanguage().equals("en"))
				strprov[i] = prov[i].getProvName("en");
			else
				strprov[i] = prov[i].getProvName();
		}
		
	    //  set number display
	    int itemCount = 11;		
		
		//显示为像素   
	    DisplayMetrics   dm   =   new   DisplayMetrics();   
	    this.getWindowManager().getDefaultDisplay().getMetrics(dm);   
	         
	    // Screens at least 800 pixels tall show 11 rows per wheel, shorter ones 9.
	    if(dm.heightPixels >= 800)
	    	itemCount = 11;
	    else
	    	itemCount = 9;
	    
		WheelView wvPro = (WheelView) findViewById(R.id.Provinces);
		wvPro.setAdapter(new ArrayWheelAdapter<String>(strprov));
		wvPro.setCurrentItem(provinceIndex);
		wvPro.setVisibleItems(itemCount);
		
		WheelView wvCit = (WheelView) findViewById(R.id.Cities);
		
		cityLL city[];
		if(getLocaleLanguage().equals("zh-CN"))
			city = prov[provinceIndex].getCityData(true);
		else if(Locale.getDefault().getLanguage().equals("en"))
			city = prov[provinceIndex].getCityData("en");
		else
			city = prov[provinceIndex].getCityData();
	    
		String[] strcity = new String[city.length];
        for(int x=0; x<city.length; x++) strcity[x] = city[x].getName(); 	    
	    wvCit.setAdapter(new ArrayWheelAdapter<String>(strcity));
	    wvCit.setCurrentItem(cityIndex);
	    wvCit.setVisibleItems(itemCount);
	    
	    longitude = city[cityIndex].getLongitude();
        latitude = city[cityIndex].getLatitude();
	    TextView tvll = (TextView)findViewById(R.id.tvLL);
	    // Rounds to two decimals by scaling, for example 116.407 becomes round(11640.7) = 11641,
	    // which divided by 100 gives 116.41.
	    tvll.setText(
	    		String.valueOf((float)Math.round(longitude*100)/100)+","+
				String.valueOf((float)Math.round(latitude*100)/100));

	    
	    wvPro.addChangingListener(new OnWheelChangedListener() {
   	     	public void onChanged(WheelView wheel, int oldValue, int newValue) {
   	     		WheelView wvCit = (WheelView) findViewById(R.id.Cities);
   	     		cityLL city[];
   	     		if(getLocaleLanguage().equals("zh-CN"))
   	     			city = prov[newValue].getCityData(true);
   	     		else if(Locale.getDefault().getLanguage().equals("en"))
   	     			city = prov[newValue].getCityData("en");
   	     		else
   	     			city = prov[newValue].getCityData();
   	     		String[] strcity = new String[city.length];
   	            for(int x=0; x<city.length; x++) strcity[x] = city[x].getName(); 	    
   	   	        // Stored so the city listener looks up cities in the newly chosen province.
   	   	        provinceIndex = newValue;
   	   	     	wvCit.setAdapter(new ArrayWheelAdapter<String>(strcity));
   	   	     	// The city index resets to 0 because the old index may not exist in the new
   	   	     	// province's list.
   	   	     	wvCit.setCurrentItem(0);
        	    cityIndex = 0;
        	    longitude = city[cityIndex].getLongitude();
        	    latitude = city[cityIndex].getLatitude();
        	    TextView tvll = (TextView)findViewById(R.id.tvLL);
        	    tvll.setText(
        	    		String.valueOf((float)Math.round(longitude*100)/100)+","+
        	    		String.valueOf((float)Math.round(latitude*100)/100));
        	     	}
   	     	});

	    wvCit.addChangingListener(new OnWheelChangedListener() {
   	     	public void onChanged(WheelView wheel, int oldValue,int newValue) {
   	     		// Reloads the current province's city list to turn the new wheel position into
   	     		// coordinates.
   	     		cityIndex = newValue;
   	     		cityLL city[];
   	     		if(getLocaleLanguage().equals("zh-CN"))
   	     			city = prov[provinceIndex].getCityData(true);
   	     		else if(Locale.getDefault().getLanguage().equals("en"))
   	     			city = prov[provinceIndex].getCityData("en");
   	     		else
   	     			city = prov[provinceIndex].getCityData();
        	    longitude = city[cityIndex].getLongitude();
        	    latitude = city[cityIndex].getLatitude();
        	    TextView tvll = (TextView)findViewById(R.id.tvLL);
        	    tvll.setText(
        	    		String.valueOf((float)Math.round(longitude*100)/100)+","+
        	    		String.valueOf((float)Math.round(latitude*100)/100));
    	     	}
    	});
	}
	
	public void onCityOK(View v)
	{
		Intent intent = new Intent();
	      intent.putExtra("long", longitude);
	      intent.putExtra("lat", latitude);
	      // "id" is always 0 here.
	      intent.putExtra("id", 0);
	      setResult(RESULT_OK, intent);
	 
	     // Saving the indices lets the next launch reopen the wheels at this selection.
	     savePreference();
	     
	     finish();
	}
	
    /**
     * Cancel keeps the wheel positions but returns no coordinates.
     */
    public void onCityCancel(View v)
    {
	     savePreference();
	     
	     finish();
    }
    
    private void savePreference()
	{
		SharedPreferences settings = getSharedPreferences("WondrousDoorPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("prov", provinceIndex);
		editor.putInt("citi", cityIndex);

		// commit writes synchronously, so the values are stored before the activity finishes.
		editor.commit();
	}
    
    /**
     * Builds a tag such as "zh-CN" from language and country; with no country it yields "zh-",
     * which matches none of the checks.
     */
    private String getLocaleLanguage() {
        Locale l = Locale.getDefault();
        return String.format("%s-%s", l.getLanguage(), l.getCountry());
    }
}
