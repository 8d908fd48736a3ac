package cydavio.Astronomy;

/**
 * Equation of time, apparent minus mean solar time (Meeus, "Astronomical Algorithms", ch. 28,
 * Smart's formula).
 */
public class ApparentSolarTime {
	/** Equation of time in days at Julian Day jd; it does not depend on the zone tzID. */
	public double computeOff(double jd, String tzID){
		double c=(jd-2451545)/36525;
		double l=Math.toRadians(280.46646+36000.76983*c); // Sun's mean longitude
		double m=Math.toRadians(357.52911+35999.05029*c); // mean anomaly
		double e=0.016708634-0.000042037*c; // orbit eccentricity
		double y=Math.tan(Math.toRadians(23.4392911-0.0130042*c)/2);
		y*=y;
		double eq=y*Math.sin(2*l)-2*e*Math.sin(m)+4*e*y*Math.sin(m)*Math.cos(2*l)
			-y*y/2*Math.sin(4*l)-1.25*e*e*Math.sin(2*m);
		return eq/(2*Math.PI);
	}
}
