/*
 * Builds a continent-and-city table from CITIES, shows it on two linked wheels and returns the
 * chosen city's coordinates as an activity result. onCreate parses the strings into city, restores
 * the last wheel positions from shared preferences and attaches the listeners. Both listeners
 * update provinceIndex and cityIndex and then call showCity, which copies the current city's
 * coordinates into longitude and latitude. onCityOK sends those two fields back, and both buttons
 * store the wheel positions so the next visit opens on the same city.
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
import cydavio.myWheel.ArrayWheelAdapter;
import cydavio.myWheel.OnWheelChangedListener;
import cydavio.myWheel.WheelView;

/**
 * Lets the user pick a city outside China, continent first and city second, shows the chosen
 * coordinates, and returns them to the caller the same way actCities does.
 */
public class actNationalCities extends Activity
{
	/**
	 * Each string is one continent: its label, then city name, latitude and longitude (degrees,
	 * negative south and west), all comma-separated. Continents are grouped as in actTZone; one
	 * city (the capital, or the main city of a region) for each country of actTZone's English
	 * list. Names are English in every locale and must not contain a comma.
	 */
	private static final String[] CITIES = {
		"Asia,Kabul,34.53,69.17,Abu Dhabi,24.47,54.37,Muscat,23.59,58.41,Baku,40.41,49.87,Islamabad,33.69,73.06,Ramallah,31.9,35.2,Manama,26.23,50.59,Thimphu,27.47,89.64,Pyongyang,39.03,125.75,Dili,-8.56,125.57,Yekaterinburg,56.84,60.61,Irkutsk,52.29,104.3,Yakutsk,62.03,129.73,Omsk,54.99,73.37,Novosibirsk,55.03,82.92,Vladivostok,43.12,131.89,Magadan,59.56,150.8,Manila,14.6,120.98,Tbilisi,41.72,44.79,Astana,51.17,71.45,Almaty,43.24,76.89,Aktobe,50.28,57.21,Seoul,37.57,126.98,Bishkek,42.87,74.59,Phnom Penh,11.56,104.92,Doha,25.29,51.53,Kuwait City,29.38,47.99,Vientiane,17.97,102.63,Beirut,33.89,35.5,Male,4.18,73.51,Kuala Lumpur,3.14,101.69,Ulaanbaatar,47.89,106.91,Dhaka,23.81,90.41,Naypyidaw,19.76,96.08,Kathmandu,27.72,85.32,Tokyo,35.68,139.69,Nicosia,35.17,33.36,Riyadh,24.71,46.68,Colombo,6.93,79.85,Dushanbe,38.56,68.79,Bangkok,13.76,100.5,Ankara,39.93,32.86,Ashgabat,37.96,58.33,Bandar Seri Begawan,4.89,114.94,Tashkent,41.3,69.24,Gangtok,27.33,88.61,Singapore,1.35,103.82,Damascus,33.51,36.28,Yerevan,40.18,44.51,Sanaa,15.37,44.19,Baghdad,33.31,44.36,Tehran,35.69,51.39,Jerusalem,31.77,35.21,New Delhi,28.61,77.21,Jakarta,-6.21,106.85,Amman,31.95,35.93,Hanoi,21.03,105.85",
		"Europe,Tirana,41.33,19.82,Dublin,53.35,-6.26,Tallinn,59.44,24.75,Andorra la Vella,42.51,1.52,Vienna,48.21,16.37,Minsk,53.9,27.57,Sofia,42.7,23.32,Brussels,50.85,4.35,Reykjavik,64.15,-21.94,Sarajevo,43.86,18.41,Warsaw,52.23,21.01,Copenhagen,55.68,12.57,Berlin,52.52,13.4,Kaliningrad,54.71,20.51,Moscow,55.76,37.62,Samara,53.2,50.15,Paris,48.86,2.35,Vatican City,41.9,12.45,Helsinki,60.17,24.94,Amsterdam,52.37,4.9,Prague,50.08,14.44,Zagreb,45.81,15.98,Riga,56.95,24.11,Vilnius,54.69,25.28,Vaduz,47.14,9.52,Luxembourg,49.61,6.13,Bucharest,44.43,26.1,Valletta,35.9,14.51,Skopje,42,21.43,Chisinau,47.01,28.86,Monaco,43.73,7.42,Oslo,59.91,10.75,Lisbon,38.72,-9.14,Stockholm,59.33,18.07,Bern,46.95,7.45,Belgrade,44.79,20.45,San Marino,43.94,12.45,Bratislava,48.15,17.11,Ljubljana,46.06,14.51,Kharkiv,49.99,36.23,Kyiv,50.45,30.52,Madrid,40.42,-3.7,Athens,37.98,23.73,Budapest,47.5,19.04,Rome,41.9,12.5,London,51.51,-0.13",
		"North America,Nuuk,64.18,-51.72,Halifax,44.65,-63.57,Toronto,43.65,-79.38,St. John's,47.56,-52.71,Calgary,51.05,-114.07,Vancouver,49.28,-123.12,Winnipeg,49.9,-97.14,Anchorage,61.22,-149.9,New York,40.71,-74.01,Denver,39.74,-104.99,Los Angeles,34.05,-118.24,Chicago,41.88,-87.63",
		"Central & South America,Buenos Aires,-34.6,-58.38,Oranjestad,12.52,-70.03,St. John's,17.12,-61.85,Bridgetown,13.1,-59.61,Nassau,25.05,-77.35,Asuncion,-25.26,-57.58,Panama City,8.98,-79.52,Sao Paulo,-23.55,-46.63,Fernando de Noronha,-3.85,-32.42,Rio Branco,-9.97,-67.81,Manaus,-3.12,-60.02,Hamilton,32.29,-64.78,San Juan,18.47,-66.11,La Paz,-16.5,-68.15,Belmopan,17.25,-88.77,Santo Domingo,18.49,-69.93,Roseau,15.3,-61.39,Quito,-0.18,-78.47,Cayenne,4.92,-52.33,Bogota,4.71,-74.07,San Jose,9.93,-84.08,St. George's,12.06,-61.75,Havana,23.11,-82.37,Basse-Terre,16,-61.73,Port-au-Prince,18.59,-72.31,Willemstad,12.11,-68.93,Tegucigalpa,14.07,-87.19,George Town,19.29,-81.37,Stanley,-51.69,-57.86,Fort-de-France,14.6,-61.07,Charlotte Amalie,18.34,-64.93,Lima,-12.05,-77.04,Mexico City,19.43,-99.13,Tijuana,32.51,-117.04,Hermosillo,29.07,-110.96,Managua,12.11,-86.24,San Salvador,13.69,-89.22,Basseterre,17.3,-62.72,Castries,14.01,-60.99,Kingstown,13.16,-61.23,Paramaribo,5.85,-55.2,Port of Spain,10.66,-61.51,Guatemala City,14.63,-90.51,Caracas,10.49,-66.88,Montevideo,-34.9,-56.16,Kingston,18.02,-76.8,Road Town,18.43,-64.62,Santiago,-33.45,-70.67,Hanga Roa,-27.15,-109.43",
		"Africa,Algiers,36.75,3.06,Cairo,30.04,31.24,Addis Ababa,9.03,38.74,Luanda,-8.84,13.23,Porto-Novo,6.5,2.6,Gaborone,-24.65,25.91,Ouagadougou,12.37,-1.52,Bujumbura,-3.36,29.36,Malabo,3.75,8.78,Lome,6.13,1.22,Asmara,15.32,38.93,Praia,14.93,-23.51,Banjul,13.45,-16.58,Brazzaville,-4.26,15.24,Kinshasa,-4.44,15.27,Djibouti,11.59,43.15,Conakry,9.64,-13.58,Bissau,11.86,-15.6,Accra,5.6,-0.19,Libreville,0.42,9.47,Harare,-17.83,31.05,Yaounde,3.85,11.5,Moroni,-11.7,43.26,Yamoussoukro,6.83,-5.29,Nairobi,-1.29,36.82,Maseru,-29.31,27.48,Monrovia,6.3,-10.8,Tripoli,32.89,13.19,Kigali,-1.94,30.06,Antananarivo,-18.88,47.51,Lilongwe,-13.96,33.79,Bamako,12.64,-8,Port Louis,-20.16,57.5,Nouakchott,18.08,-15.98,Rabat,34.02,-6.84,Maputo,-25.97,32.57,Windhoek,-22.56,17.08,Pretoria,-25.75,28.19,Niamey,13.51,2.11,Abuja,9.08,7.4,Freetown,8.48,-13.23,Dakar,14.72,-17.47,Victoria,-4.62,55.45,Sao Tome,0.34,6.73,Mbabane,-26.31,31.14,Khartoum,15.5,32.56,Mogadishu,2.05,45.32,Dodoma,-6.16,35.75,Tunis,36.81,10.18,Kampala,0.35,32.58,Laayoune,27.15,-13.2,Lusaka,-15.39,28.32,N'Djamena,12.13,15.06,Bangui,4.39,18.56",
		"Oceania,Sydney,-33.87,151.21,Perth,-31.95,115.86,Adelaide,-34.93,138.6,Port Moresby,-9.44,147.18,Saipan,15.18,145.75,Papeete,-17.53,-149.57,Suva,-18.14,178.44,Hagatna,13.48,144.75,Tarawa,1.33,172.98,Avarua,-21.21,-159.78,Majuro,7.09,171.38,Pago Pago,-14.28,-170.7,Palikir,6.92,158.16,Yaren,-0.55,166.92,Honiara,-9.43,159.95,Nuku'alofa,-21.14,-175.2,Funafuti,-8.52,179.2,Port Vila,-17.73,168.32,Apia,-13.83,-171.76,Honolulu,21.31,-157.86,Noumea,-22.28,166.46,Wellington,-41.29,174.78,Waitangi,-43.95,-176.56,Midway,28.21,-177.38"
	};

	/**
	 * Coordinates of the city that showCity last displayed, in degrees. onCityOK returns these
	 * values, not the wheel positions.
	 */
	private float longitude;
	private float latitude;
	
	/**
	 * Current wheel positions, used as the first and second index into city. Both start at 0, are
	 * replaced by the stored values in onCreate and are written back by savePreference.
	 */
	private int provinceIndex = 0;
	private int cityIndex = 0;
	
	/**
	 * city[i] holds the cities of continent i in table order, so row i matches strprov[i] and item
	 * i of the continent wheel.
	 */
	private cityLL[][] city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds the content, so these
		// two calls cannot swap order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cities);
		
		// Parses CITIES: part 0 is the continent, then every three parts are one city.
		String strprov[] = new String[CITIES.length];
		city = new cityLL[CITIES.length][];
		for(int i=0; i<CITIES.length; i++)
		{
			String[] tmp = CITIES[i].split(",");
			strprov[i] = tmp[0];
			// Each city uses three parts after the label. North America has 1 + 12×3 = 37 parts,
			// which gives 36 / 3 = 12 cities. Integer division drops an incomplete trailing group.
			city[i] = new cityLL[(tmp.length - 1) / 3];
			for(int j=0; j<city[i].length; j++)
				city[i][j] = new cityLL(tmp[j*3+1], Float.parseFloat(tmp[j*3+2]), Float.parseFloat(tmp[j*3+3]));
		}
		
		// These are the same file and keys that savePreference writes. On a first run nothing is
		// stored, so the field values of 0 are used as defaults.
		SharedPreferences settings = getSharedPreferences("WondrousDoorPreferences", MODE_PRIVATE);
		
		provinceIndex = settings.getInt("nprov", provinceIndex);
		cityIndex = settings.getInt("nciti", cityIndex);
		
		//  set number display
		int itemCount = 11;
		
		//显示为像素
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The starting 11 is always replaced here: screens at least 800 pixels tall show 11 items
		// and shorter ones show 9.
		if(dm.heightPixels >= 800)
			itemCount = 11;
		else
			itemCount = 9;
		
		WheelView wvPro = (WheelView) findViewById(R.id.Provinces);
		wvPro.setAdapter(new ArrayWheelAdapter<String>(strprov));
		// No listener is attached yet, so restoring the positions here fires no onChanged calls.
		wvPro.setCurrentItem(provinceIndex);
		wvPro.setVisibleItems(itemCount);
		
		WheelView wvCit = (WheelView) findViewById(R.id.Cities);
		wvCit.setAdapter(new ArrayWheelAdapter<String>(getCityNames(provinceIndex)));
		wvCit.setCurrentItem(cityIndex);
		wvCit.setVisibleItems(itemCount);
		
		// Called directly because the listeners added below did not see the restored positions, so
		// the text view needs a first value.
		showCity();
		
		wvPro.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				WheelView wvCit = (WheelView) findViewById(R.id.Cities);
				// Set before the city wheel is rebuilt, so the city listener, which reads
				// provinceIndex, looks up cities in the new continent if it fires.
				provinceIndex = newValue;
				// The adapter is rebuilt from the new continent's names, which may be more or
				// fewer than before.
				wvCit.setAdapter(new ArrayWheelAdapter<String>(getCityNames(newValue)));
				// A new continent always starts at its first city.
				wvCit.setCurrentItem(0);
				// Set directly so that showCity below reads a valid index whether or not the city
				// wheel reports the change to 0.
				cityIndex = 0;
				showCity();
			}
		});
		
		wvCit.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel position stays an index into city[provinceIndex]. The continent
				// listener keeps that true by resetting this index to 0 whenever the continent
				// changes.
				cityIndex = newValue;
				showCity();
			}
		});
	}
	
	/**
	 * Lists the names of continent prov for a wheel adapter. prov must be a valid index into city.
	 */
	private String[] getCityNames(int prov)
	{
		String[] strcity = new String[city[prov].length];
		for(int x=0; x<city[prov].length; x++) strcity[x] = city[prov][x].getName();
		return strcity;
	}
	
	/**
	 * Takes the coordinates of the current city and shows them as "longitude,latitude" rounded
	 * to two decimals, like actCities.
	 */
	private void showCity()
	{
		// Both coordinates are read from the current indexes, so these fields always belong to the
		// city now shown.
		longitude = city[provinceIndex][cityIndex].getLongitude();
		latitude = city[provinceIndex][cityIndex].getLatitude();
		TextView tvll = (TextView)findViewById(R.id.tvLL);
		// Math.round on a float returns an int of hundredths, and dividing its float cast by 100
		// gives two decimals. Kabul, at 69.17 and 34.53, shows as "69.17,34.53", with longitude
		// first.
		tvll.setText(
				String.valueOf((float)Math.round(longitude*100)/100)+","+
				String.valueOf((float)Math.round(latitude*100)/100));
	}
	
	public void onCityOK(View v)
	{
		// The result carries the float extras "long" and "lat" and the int extra "id" set to 0.
		Intent intent = new Intent();
		intent.putExtra("long", longitude);
		intent.putExtra("lat", latitude);
		intent.putExtra("id", 0);
		setResult(RESULT_OK, intent);
		
		// The positions are saved before finish so the next visit opens on the same continent and
		// city.
		savePreference();
		
		finish();
	}
	
	public void onCityCancel(View v)
	{
		// No result is set, so the caller gets RESULT_CANCELED; the wheel positions are kept.
		savePreference();
		
		finish();
	}
	
	private void savePreference()
	{
		// commit writes both keys synchronously, before finish runs in either button handler.
		SharedPreferences settings = getSharedPreferences("WondrousDoorPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt("nprov", provinceIndex);
		editor.putInt("nciti", cityIndex);
		
		editor.commit();
	}
}
