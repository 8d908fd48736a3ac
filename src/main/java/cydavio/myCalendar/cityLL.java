/*
 * Holds a named place with latitude and longitude in degrees, given directly or decoded from a
 * four-character prefix whose remainder is the name.
 */
package cydavio.myCalendar;

public class cityLL{
	private String name="";
	private float latitude=0;
	private float longitude=0;
	public cityLL(String encodedStr){
		this.name=encodedStr.substring(4);
		String str=encodedStr.substring(0,4);
		String[] v=new String[]{str.substring(0,1),str.substring(1,2),str.substring(2,3),str.substring(3,4)};
		int[] val=new int[4];
		for(int i=0;i<4;i++){
			// Digits map to 0–9, A–Z to 10–35, a–z to 36–61.
			val[i]=v[i].charAt(0);
			if(val[i]>96)
				val[i]-=61; //a-z
			else if(val[i]>64)
				val[i]-=55; //A-Z
			else
				val[i]-=48; //0-9
		}
		// Degrees plus minutes/60, offset by 73; the PI and 180 factors cancel.
		this.longitude=(float)((val[2]+(val[3]/60.0f)+73.0f)/180.0f*Math.PI/Math.PI*180.0);
		this.latitude=(float)((val[0]+(val[1]/60.0f))/180.0f*Math.PI/Math.PI*180.0);
	}
	public cityLL(String n,float la,float lo){
		this.name=n;
		this.latitude=la;
		this.longitude=lo;
	}
	public String getName(){
		return name;
	}
	public float getLatitude(){
		return this.latitude;
	}
	public float getLongitude(){
		return this.longitude;
	}
}
