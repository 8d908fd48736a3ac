package cydavio.Astronomy;

/**
 * Lunar phases from the Moon's elongation (Moon's minus Sun's apparent longitude). The Moon's
 * longitude uses the ELP-2000/82 main terms of Meeus, "Astronomical Algorithms", ch. 47.
 * Times are days from J2000.0 in dynamical time.
 */
public class LunarTerms {
	// Table 47.A: multiples of D, M, M', F and the sine coefficient in 1e-6 degrees
	// (the one row with a zero longitude coefficient is left out).
	private static final int[] T={
		0,0,1,0,6288774, 2,0,-1,0,1274027, 2,0,0,0,658314, 0,0,2,0,213618,
		0,1,0,0,-185116, 0,0,0,2,-114332, 2,0,-2,0,58793, 2,-1,-1,0,57066,
		2,0,1,0,53322, 2,-1,0,0,45758, 0,1,-1,0,-40923, 1,0,0,0,-34720,
		0,1,1,0,-30383, 2,0,0,-2,15327, 0,0,1,2,-12528, 0,0,1,-2,10980,
		4,0,-1,0,10675, 0,0,3,0,10034, 4,0,-2,0,8548, 2,1,-1,0,-7888,
		2,1,0,0,-6766, 1,0,-1,0,-5163, 1,1,0,0,4987, 2,-1,1,0,4036,
		2,0,2,0,3994, 4,0,0,0,3861, 2,0,-3,0,3665, 0,1,-2,0,-2689,
		2,0,-1,2,-2602, 2,-1,-2,0,2390, 1,0,1,0,-2348, 2,-2,0,0,2236,
		0,1,2,0,-2120, 0,2,0,0,-2069, 2,-2,-1,0,2048, 2,0,1,-2,-1773,
		2,0,0,2,-1595, 4,-1,-1,0,1215, 0,0,2,2,-1110, 3,0,-1,0,-892,
		2,1,1,0,-810, 4,-1,-2,0,759, 0,2,-1,0,-713, 2,2,-1,0,-700,
		2,1,-2,0,691, 2,-1,0,-2,596, 4,0,1,0,549, 0,0,4,0,537,
		4,-1,0,0,520, 1,0,-2,0,-487, 2,1,0,-2,-399, 0,0,2,-2,-381,
		1,1,1,0,351, 3,0,-2,0,-340, 4,0,-3,0,330, 2,-1,2,0,327,
		0,2,1,0,-323, 1,1,-1,0,299, 2,0,3,0,294
	};

	public double angleFindTime(double t0, double angle){
		return SolarTerms.find(t0,angle,true);
	}

	/** Apparent geocentric longitude of the Moon, degrees. */
	static double moon(double t){
		double c=t/36525,c2=c*c,c3=c2*c,c4=c3*c;
		double lp=218.3164477+481267.88123421*c-0.0015786*c2+c3/538841-c4/65194000;
		double d=297.8501921+445267.1114034*c-0.0018819*c2+c3/545868-c4/113065000;
		double m=357.5291092+35999.0502909*c-0.0001536*c2+c3/24490000;
		double mp=134.9633964+477198.8675055*c+0.0087414*c2+c3/69699-c4/14712000;
		double f=93.272095+483202.0175233*c-0.0036539*c2-c3/3526000+c4/863310000;
		double e=1-0.002516*c-0.0000074*c2,s=0;
		for(int i=0;i<T.length;i+=5){
			double a=T[i]*d+T[i+1]*m+T[i+2]*mp+T[i+3]*f;
			s+=T[i+4]*Math.sin(Math.toRadians(a))*(T[i+1]==0?1:Math.abs(T[i+1])==1?e:e*e);
		}
		// additive terms: Venus (A1), Jupiter (A2), flattening of the Earth
		s+=3958*Math.sin(Math.toRadians(119.75+131.849*c))+1962*Math.sin(Math.toRadians(lp-f))
			+318*Math.sin(Math.toRadians(53.09+479264.29*c));
		return lp+s/1e6+SolarTerms.nut(c);
	}
}
