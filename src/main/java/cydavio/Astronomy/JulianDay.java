package cydavio.Astronomy;

import java.util.Date;

/**
 * Julian Day of calendar dates (Meeus, "Astronomical Algorithms", ch. 7) and one held instant
 * in UT, turned from dynamical time with Delta T (Espenak-Meeus polynomials).
 */
public class JulianDay {
	private double jd=2451545; // held instant, JD in UT

	/** Julian Day of a Gregorian date, month 1-12, day with fraction. */
	public double JD(int year, int month, double day){
		if(month<=2){
			year--;
			month+=12;
		}
		int a=year/100,b=2-a+a/4;
		return Math.floor(365.25*(year+4716))+Math.floor(30.6001*(month+1))+day+b-1524.5;
	}

	/** Holds jd; utc 1 means jd is dynamical time and Delta T is taken off. */
	public void setFromJD(double jd, int utc){
		this.jd=utc==1?jd-deltaT(jd)/86400:jd;
	}

	public Date toDate(){
		return new Date(Math.round((jd-2440587.5)*86400000));
	}

	/** Local day number of t days from J2000.0 (TT when utc is 1), tzhours east of UTC. */
	public double Dint_dec(double t, float tzhours, byte utc){
		double d=t+0.5+tzhours/24.0;
		if(utc==1)
			d-=deltaT(t+2451545)/86400;
		return Math.floor(d);
	}

	/** Delta T = TT - UT in seconds, valid 1860-2150. */
	private static double deltaT(double jd){
		double y=2000+(jd-2451545)/365.25,t;
		if(y<1860||y>=2150){
			t=(y-1820)/100;
			return -20+32*t*t;
		}
		if(y<1900){
			t=y-1860;
			return 7.62+0.5737*t-0.251754*t*t+0.01680668*t*t*t-0.0004473624*t*t*t*t+t*t*t*t*t/233174;
		}
		if(y<1920){
			t=y-1900;
			return -2.79+1.494119*t-0.0598939*t*t+0.0061966*t*t*t-0.000197*t*t*t*t;
		}
		if(y<1941){
			t=y-1920;
			return 21.2+0.84493*t-0.0761*t*t+0.0020936*t*t*t;
		}
		if(y<1961){
			t=y-1950;
			return 29.07+0.407*t-t*t/233+t*t*t/2547;
		}
		if(y<1986){
			t=y-1975;
			return 45.45+1.067*t-t*t/260-t*t*t/718;
		}
		if(y<2005){
			t=y-2000;
			return 63.86+0.3345*t-0.060374*t*t+0.0017275*t*t*t+0.000651814*t*t*t*t+0.00002373599*t*t*t*t*t;
		}
		if(y<2050){
			t=y-2000;
			return 62.92+0.32217*t+0.005589*t*t;
		}
		t=(y-1820)/100;
		return -20+32*t*t-0.5628*(2150-y);
	}
}
