/*
 * Represents one member of the sixty-step stem–branch cycle as a serial number 0..59. The stem
 * index is the serial mod 10 and the branch index is the serial mod 12. Each constructor fixes the
 * serial once. Most getters then recompute names, decade, void branches and hexagram from that
 * serial; the tone element instead reads the stored stem and branch objects. Hexagrams come from a
 * 60-row table indexed by the serial, and the Calendar overload swaps four entries by testing the
 * date against a solar-term moment computed through SolarTerms and JulianDay.
 */
package cydavio.I;

import cydavio.Astronomy.JulianDay;
import cydavio.Astronomy.SolarTerms;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class columns {
	private static String[] stemNames = new String[]{"甲","乙","丙","丁","戊","己","庚","辛","壬","癸"};
	private static String[] branchNames = new String[]{"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
	/**
	 * Mean year length in days; times the years since 2000 it gives the rough day offset that
	 * seeds each solar-term search in getHexa(Calendar).
	 */
	private static double solarYear = 365.24218865740744;
	/**
	 * offA is subtracted from each term index in getHexa(Calendar) before that index is scaled by
	 * 15 and 15.2; UTC is passed unchanged to JulianDay.setFromJD.
	 */
	private static int offA=5,UTC=1;
	/**
	 * Julian Day number of the J2000 epoch, added to the search result so setFromJD receives an
	 * absolute Julian Day.
	 */
	private static int J2000 = 2451545;
    /**
     * Thirty names, one per consecutive pair of serials.
     */
    private static String[] satisfiedToneNames = new String[]{"海中金","爐中火","大林木","路旁土","劍鋒金","山頭火","澗下水","城頭土","白臘金","楊柳木","泉中水","屋上土","霹靂火","松柏木","長流水","砂中金","山下火","平地木","壁上土","金箔金","覆燈火","天河水","大驛土","釵釧金","桑柘木","大溪水","砂中土","天上火","石榴木","大海水"};
	/**
	 * Sixty rows, one per serial, each passed as the two arguments of hexagrams. For serials 0,
	 * 26, 30 and 56 the row equals the value getHexa(Calendar) returns on or after its solar term.
	 */
	private static byte[][] hexagramPairs=new byte[][]{{8,4},{3,4},{5,3},{7,2},{1,2},{4,1},{4,5},{1,6},
		{8,6},{5,7},{6,7},{3,8},{7,4},{2,4},{4,3},{6,2},
		{8,1},{3,1},{5,5},{2,6},{3,6},{1,7},{7,7},{4,8},
		{6,4},{1,4},{2,3},{5,2},{7,1},{2,1},{1,5},{6,5},
		{4,6},{2,7},{8,7},{5,8},{5,4},{8,3},{1,3},{4,2},
		{3,2},{6,1},{2,5},{7,5},{5,6},{3,7},{1,8},{6,8},
		{4,4},{7,3},{6,3},{8,2},{2,2},{5,1},{3,5},{8,5},
		{7,6},{4,7},{2,8},{7,8}};
	private int mySN = -1;
	private heavenlyStems stem;
	private earthlyBranches branch;

	/**
	 * Any int is accepted because mymod folds it into 0..59 first, so -1 becomes 59 (癸亥).
	 */
	public columns(int sn){
		int mymod = mymod(sn,60);
		stem = new heavenlyStems(mymod%10);
		branch= new earthlyBranches(mymod%12);
		mySN = mymod;
    }

    public columns(int heavenSn,int earthSn){
    	stem = new heavenlyStems(heavenSn%10);
		branch= new earthlyBranches(earthSn%12);

		// Same formula as setSN, since the +1 and -1 cancel. It expects a stem 0..9 and a branch
		// 0..11 of equal parity. For example, stem 2 and branch 0 give (12%10)/2*12+0 = 12, and 12
		// mod 10 = 2, 12 mod 12 = 0.
		mySN = (heavenSn+1+10-(earthSn+1))%10/2*12+(earthSn+1)-1;
    }
    
    public columns(String tin, String dei){
    	stem = new heavenlyStems(tin);
    	branch= new earthlyBranches(dei);
    	setSN();
    }

    private void setSN(){
    	int stemSn = stem.getSn();
    	int branchSn = branch.getSn();
    	// Stem minus branch, kept non-negative by the +10, taken mod 10 and halved, counts the
    	// 12-step rounds before stem and branch line up. For example, stem 9 and branch 11 give
    	// (9+10-11)%10 = 8, then 8/2 = 4 and 4*12+11 = 59.
    	mySN = (stemSn+10-branchSn)%10/2*12+branchSn;
    }
    
    /**
     * Adds mode until num is non-negative, so the result lies in 0..mode-1 even for negative
     * input; a mode of zero or less returns -1.
     */
    protected int mymod(int num,int mode){
    	if(mode>0){
    		while(num<0)
    			num += mode;
    		return num%mode;
    	}else{
    		return -1;
    	}
    }
    
    public int getSn(){return mySN;}

    public String getName(){
    	return ""+stemNames[mySN%10]+branchNames[mySN%12];
    }

    public fivePhases getSatisfiedToneFP(){
    	heavenlyStems tmp1;
    	earthlyBranches tmp2;
    	// Pairs this member with its cycle neighbour: the next stem and branch when the stem's
    	// JYnum is 1, the previous ones otherwise.
    	if(stem.getJYnum()==1){
    		tmp1 = new heavenlyStems(stem.getSn()+1);
    		tmp2 = new earthlyBranches(branch.getSn()+1);
    	}else{
    		tmp1 = new heavenlyStems(stem.getSn()-1);
    		tmp2 = new earthlyBranches(branch.getSn()-1);
    	}

    	int sum = stem.getToneNum()+branch.getToneNum()+tmp1.getToneNum()+tmp2.getToneNum();
    	fivePhases fp=null;
    	// The four tone numbers summed mod 5 select the phase: 0→4, 1→1, 2→2, 3→0, 4→3. The branch
    	// share for 子 with 丑 is 9+8 = 17.
    	switch(sum%5){
    		case 0: fp = new fivePhases(4);break;
    		case 1: fp = new fivePhases(1);break;
    		case 2: fp = new fivePhases(2);break;
    		case 3: fp = new fivePhases(0);break;
    		case 4: fp = new fivePhases(3);break;
    	}
    	return fp;
    }

    public String getSatisfiedToneName(){
    	// Integer division already floors, so serials 0 and 1 both read index 0 and serial 59
    	// reads index 29.
    	return satisfiedToneNames[(int)Math.floor(mySN/2)];
    }

    public int getDecNum(){
    	// Ten-step group 0..5: serials 0..9 give 0 and 50..59 give 5.
    	return (int)Math.floor(mySN/10);
    }
    
    public earthlyBranches[] getDecVoid(){
    	// A group of ten serials covers ten consecutive branches and leaves the next two out.
    	// Group 0 (branches 0..9) gives 10 and 11; group 1 runs from branch 10 round to 7 and
    	// gives 20%12 = 8 and 9.
    	return new earthlyBranches[]{new earthlyBranches(mymod((getDecNum()+1)*10,12)),
    			new earthlyBranches(mymod((getDecNum()+1)*10+1,12))};
    }

    public boolean isSameDec(columns otherCol){
    	return otherCol.getDecNum() == getDecNum();
    }

    public heavenlyStems getHeaven(){
    	// Built afresh from the serial rather than taken from the stored stem field.
    	return new heavenlyStems(mySN%10);
    }

    public earthlyBranches getEarth(){
    	return new earthlyBranches(mySN%12);
    }

    public String getHSstate(){
    	return getHeaven().getState(getEarth(),false);
    }
    
    public String getHSstate(boolean isSim){
    	return getHeaven().getState(getEarth(),isSim);
    }
    
    public hexagrams getHexa(){
    	return new hexagrams(hexagramPairs[mySN][0],hexagramPairs[mySN][1]);
    }
    
    public hexagrams getHexa(Calendar cal){
    	
    	Date date = cal.getTime();
    	Calendar calyear = Calendar.getInstance();
    	String tzId = "Europe/London";
    	TimeZone tz = TimeZone.getTimeZone(tzId);
    	calyear.setTime(date);
    	calyear.setTimeZone(tz);
    	// The year is read in the Europe/London zone, so the instant, not the caller's zone,
    	// decides which year's term is searched.
    	int year=calyear.get(Calendar.YEAR);
    	double jd = solarYear*(year-2000);
    	hexagrams  hexagrams1 = null;
    	SolarTerms	solarTerms =  new SolarTerms();
    	JulianDay julianDay = new JulianDay();
    	Calendar caltmp = Calendar.getInstance();
    	caltmp.setTimeZone(tz);
    	double tmp;
    	// Only serials 0, 26, 30 and 56 depend on the date. Each computes one term moment, returns
    	// its second hexagram from that moment on and its first strictly before it. For serial 0,
    	// index 23 minus offA gives 18, so the search starts 18*15.2 = 273.6 days in, at angle
    	// 270.
    	if(mySN==0){
    		tmp = (solarTerms.angleFindTime(jd+(23-offA)*15.2,(23-offA)*15))+J2000;
    		julianDay.setFromJD(tmp,UTC);
    		Date date1 =  new Date();
    		caltmp.setTime(julianDay.toDate());
    		Date winterCome =caltmp.getTime();
    		
    		// A date exactly at the term moment takes the later hexagram.
    		if(date.getTime()<winterCome.getTime()){
    			hexagrams1 = new hexagrams((byte)8,(byte)8);
    		}else{
    			hexagrams1 = new hexagrams((byte)8,(byte)4);
    		}
    		
    	}else if(mySN==26){
    		// Index 2 minus offA gives -3: the guess is 45.6 days before the year base, at angle
    		// -45.
    		tmp = (solarTerms.angleFindTime(jd+(2-offA)*15.2,(2-offA)*15))+J2000;
    		julianDay.setFromJD(tmp,UTC);
    		Date date1 =  new Date();
    		caltmp.setTime(julianDay.toDate());
    		Date buildSpring =caltmp.getTime();
    		
    		if(date.getTime()<buildSpring.getTime()){
    			hexagrams1 = new hexagrams((byte)3,(byte)3);
    		}else{
    			hexagrams1 = new hexagrams((byte)2,(byte)3);
    		}
    	}else if(mySN==30){
    		// Index 11 gives 6: the guess is +91.2 days, at angle 90.
    		tmp = (solarTerms.angleFindTime(jd+(11-offA)*15.2,(11-offA)*15))+J2000;

    		julianDay.setFromJD(tmp,UTC);
    		Date date1 =  new Date();
    		caltmp.setTime(julianDay.toDate());
    		Date summerCome =caltmp.getTime();

    		if(date.getTime()<summerCome.getTime()){
    			hexagrams1 = new hexagrams((byte)1,(byte)1);
    		}else{
    			hexagrams1 = new hexagrams((byte)1,(byte)5);
    		}
    	}else if(mySN==56){
    		// Index 14 gives 9: the guess is +136.8 days, at angle 135.
    		tmp = (solarTerms.angleFindTime(jd+(14-offA)*15.2,(14-offA)*15))+J2000;

    		julianDay.setFromJD(tmp,UTC);
    		Date date1 =  new Date();
    		caltmp.setTime(julianDay.toDate());
    		Date buildAutumn =caltmp.getTime();
    		
    		if(date.getTime()<buildAutumn.getTime()){
    			hexagrams1 = new hexagrams((byte)6,(byte)6);
    		}else{
    			hexagrams1 = new hexagrams((byte)7,(byte)6);
    		}
    	}else{
    		// Every other serial ignores the date.
    		hexagrams1 = getHexa();
    	}
    	
    	
    	return hexagrams1;
    }
}
