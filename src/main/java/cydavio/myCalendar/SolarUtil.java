/*
 * Derives sexagenary indices (0–59) for year, month, day and two-hour period from a Calendar
 * instant, plus a branch index for the month general and nine-palace numbers (1–9) for each
 * pillar. Each setSolar call first fills the 24 solar-term instants of the year (computeST). It
 * then places the instant among those terms for year, month and month general, and counts days and
 * two-hour units from a fixed reference for day and hour. All results are instance state,
 * overwritten by each call; setDayMid and setTimeMid read day and time, so they run last.
 */
package cydavio.myCalendar;

import cydavio.Astronomy.ApparentSolarTime;
import cydavio.Astronomy.JulianDay;
import cydavio.Astronomy.SolarTerms;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 計算年、月、日、時之干支及對應之九宮數
 */
public class SolarUtil{
	/**
	 * Julian day added to angleFindTime's result in computeST.
	 */
	private static int J2000=2451545;
	private static double solarYear=365.24218865740744; // 回歸年平均長度（日）
	private static int offA=5; // 節氣索引偏移（i=5 為春分）
	private static int UTC=1;
	private static String[] TENs={"甲","乙","丙","丁","戊","己","庚","辛","壬","癸"};
	private static String[] TWEs={"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
	protected static String[] TrigramName={"坎","坤","震","巽","","乾","兌","艮","離"};
	private int year=-1;
	private int month=-1;
	private int day=-1;
	private int time=-1;
	/**
	 * Branch index 0–11, set by setSolar.
	 */
	private int monthGeneral=-1;
	//四維的索引
	private int yearMid=0;
	private int monthMid=0;
	private int dayMid=0;
	private int timeMid=0;
	/**
	 * Values 1–9; [0] is returned for male, [1] for female by getTrigramNum(int).
	 */
	private byte[] destinyTrigramNum=new byte[2];
	/**
	 * Index i holds the term at angle (i-5)*15 degrees, so index 0 is -75 and index 23 is 270.
	 */
	private Date[] baseDate=new Date[24];
	private Date baseDay=new Date();
	public SolarUtil(Calendar cal) {
		computeDay();
		setSolar(cal);
	}
	public SolarUtil(Calendar cal,double longitude,String tzID,boolean atime) {
		computeDay();
		setSolar(cal,longitude,tzID,atime);
	}
	public SolarUtil(Calendar cal, boolean atime) {
		computeDay();
		// The 0L literal selects the private long overload, so no longitude correction is applied.
		setSolar(cal, 0L, "", atime);
	}
	public void setSolar(Calendar cal){
		setSolar(cal, 0L, "",false);
	}
	public void setSolar(Calendar cal,double longitude,String tzID,boolean atime){
		String tzId;
		if("".equals(tzID))
			tzId=TimeZone.getDefault().getID();
		else
			tzId=tzID;
		TimeZone tz=TimeZone.getTimeZone(tzId);
		// 本地經度與時區基準經度的時差（毫秒）
		double offms=(longitude-(tz.getRawOffset()/1000.0/60.0/4.0))*4
				*60*1000;
		// Zone meridian is rawOffset in minutes divided by 4 (4 minutes per degree); e.g. 121.5°
		// in UTC+8 gives meridian 120°, 1.5×4 = 6 min = 360000 ms. The int widens to long,
		// reaching the private overload.
		setSolar(cal,(int)Math.floor(offms), tzId,atime);
	}
	private void setSolar(Calendar cal,long offset,String tzID,boolean atime){
		Date dd=cal.getTime(); // 現在的時間
		Calendar tcal=Calendar.getInstance();
		// Copies cal's wall-clock fields into a fresh calendar so they can be read in zone tzID.
		tcal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),
				cal.get(Calendar.DATE),cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE));
		TimeZone Tz=TimeZone.getTimeZone(tzID);
		tcal.setTimeZone(Tz);
		Date dd2=tcal.getTime();
		Calendar calyear=Calendar.getInstance();
		String tzId="Europe/London";
		TimeZone tz=TimeZone.getTimeZone(tzId);
		calyear.setTime(dd2);
		calyear.setTimeZone(tz);
		// 「年」四柱
		int Y=calyear.get(Calendar.YEAR);
		computeST(Y);
		// baseDate[2] (the -45° term) is the year boundary; before it Y-1 is used. E.g. Y=2000
		// after it: year=16 (庚辰), yearMid=mymod2(45,9)=9, destiny numbers 9 and 6.
		if(dd2.getTime()>=baseDate[2].getTime()){
			year=mymod(Y-1984,60);
			yearMid=mymod2(2044-Y+1,9);
			destinyTrigramNum[0]=(byte)mymod2(1982-Y,9);
			destinyTrigramNum[1]=(byte)mymod2(Y-1985,9);
		}
		else{
			year=mymod((Y-1)-1984,60);
			yearMid=mymod2(2044-Y+2,9);
			destinyTrigramNum[0]=(byte)mymod2(1982-Y+1,9);
			destinyTrigramNum[1]=(byte)mymod2((Y-1)-1985,9);
			}
		int i;
		// The first even-indexed term not yet reached fixes the month; i/2 counts the months
		// already passed.
		for(i=0;i<24;i=i+2){ // 每隔一個節氣
			if(dd2.getTime()<baseDate[i].getTime()){ // 如於【i】
				month=mymod((Y-1984)*12+i/2,60); // 六十甲子
				monthMid=mymod2((2044-Y)*12-i/2+1,9);
				break;
				}
			}
		// Past the last even term the loop never breaks, so the thirteenth month is assigned here.
		if(dd2.getTime()>=baseDate[22].getTime()){
			month=mymod((Y-1984)*12+12,60);
			monthMid=mymod2((2044-Y)*12-12+1,9);
			}
		// tmp drops by one per odd term already passed: before baseDate[1] the general is 1,
		// before baseDate[3] it is 0, then 11, 10 and so on via mymod.
		int tmp=1;
		for(i=1;i<24;i=i+2){
			if(dd2.getTime()<baseDate[i].getTime()){ // 如於【i】
				monthGeneral=mymod(tmp,12);
				break;
				}
			tmp=tmp-1; // 減至負值，向前月份回推
			}
		if(dd2.getTime()>=baseDate[23].getTime())
			monthGeneral=1;
		if(atime){ //是否使用真太陽時？
			// Fractional day of month, the form JD takes.
			double tday=cal.get(Calendar.DAY_OF_MONTH)+cal.get(Calendar.HOUR_OF_DAY)/24.0+cal.get(Calendar.MINUTE)/60.0/24.0+cal.get(Calendar.SECOND)/3600.0/24.0;
			ApparentSolarTime ast=new ApparentSolarTime();
			JulianDay JDay=new JulianDay();
			double juliandays=JDay.JD(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,tday);
			double timeoff=ast.computeOff(juliandays, tzID);
			// computeOff's result is treated as days and converted to milliseconds.
			offset=offset+Math.round(timeoff*24*60*60*1000);
		}
		/* 日柱 */
		Double dayterval=(dd.getTime()-baseDay.getTime()+offset)/1000.0/3600.0/24.0;
		// Whole days since baseDay, shifted by offset, mod 60; baseDay itself is index 0.
		day=mymod((int)Math.floor(dayterval),60);
		/* 時柱 */
		Double timeterval=(dd.getTime()-baseDay.getTime()+offset)/1000.0/3600.0/2.0;
		// Two-hour units counted from baseDay's 23:00 start, so each unit begins at an odd hour;
		// e.g. 00:30 the next day is 1.5 h, unit 0.
		time=mymod((int)Math.floor(timeterval),60);
		/* 日、時中 */
		setDayMid(dd.getTime(),offset);
		// setDayMid gets the shifted instant, setTimeMid the unshifted one.
		setTimeMid(dd.getTime());
	}
	/**
	 * Picks one of seven states from the odd-indexed term interval the instant falls in; a date
	 * with the same month and day as the interval's closing term moves to the next state. States
	 * 1–3 and 7 count forward from day (offsets 1, 7, 4, 1); states 4–6 count backward via
	 * 60-(day+1) (offsets 4, 7, 1).
	 */
	private void setDayMid(long datetime,long offset){
		Date dd=new Date(); // 現在的時間
		dd.setTime(datetime+offset);
		Calendar cal=Calendar.getInstance();
		cal.setTime(dd);
		Calendar calyear=Calendar.getInstance();
		String tzId="Europe/London";
		TimeZone tz=TimeZone.getTimeZone(tzId);
		calyear.setTime(dd);
		calyear.setTimeZone(tz);
		byte state=0;
		// 依所處節氣區間決定狀態；與區間終點同月同日者歸入下一狀態
		if(dd.getTime()<baseDate[3].getTime()){
			Calendar caltmp=Calendar.getInstance();
			caltmp.setTime(baseDate[3]);
			if( (caltmp.get(Calendar.MONTH)==cal.get(Calendar.MONTH))
			&& (caltmp.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH)) ){
				state=2;
			}
			else{
				state=1;
			}
		}
		else if(dd.getTime()>=baseDate[3].getTime() && dd.getTime()<baseDate[7].getTime()){
			Calendar caltmp=Calendar.getInstance();
			caltmp.setTime(baseDate[7]);
			if( (caltmp.get(Calendar.MONTH)==cal.get(Calendar.MONTH))
			&& (caltmp.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH)) ){
				state=3;
			}
			else{
				state=2;
			}
		}
		else if(dd.getTime()>=baseDate[7].getTime() && dd.getTime()<baseDate[11].getTime()){
			Calendar caltmp=Calendar.getInstance();
			caltmp.setTime(baseDate[11]);
			if( (caltmp.get(Calendar.MONTH)==cal.get(Calendar.MONTH))
			&& (caltmp.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH)) ){
				state=4;
			}
			else{
				state=3;
			}
		}
		else if(dd.getTime()>=baseDate[11].getTime() && dd.getTime()<baseDate[15].getTime()){
			Calendar caltmp=Calendar.getInstance();
			caltmp.setTime(baseDate[15]);
			if( (caltmp.get(Calendar.MONTH)==cal.get(Calendar.MONTH))
			&& (caltmp.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH)) ){
				state=5;
			}
			else{
				state=4;
			}
		}
		else if(dd.getTime()>=baseDate[15].getTime() && dd.getTime()<baseDate[19].getTime()){
			Calendar caltmp=Calendar.getInstance();
			caltmp.setTime(baseDate[19]);
			if( (caltmp.get(Calendar.MONTH)==cal.get(Calendar.MONTH))
			&& (caltmp.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH)) ){
				state=6;
			}
			else{
				state=5;
			}
		}
		else if(dd.getTime()>=baseDate[19].getTime() && dd.getTime()<baseDate[23].getTime()){
			Calendar caltmp=Calendar.getInstance();
			caltmp.setTime(baseDate[23]);
			if( (caltmp.get(Calendar.MONTH)==cal.get(Calendar.MONTH))
			&& (caltmp.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH)) ){
				state=7;
			}
			else{
				state=6;
			}
		}
		else if(dd.getTime()>=baseDate[23].getTime()){
			state=7;
		}
		if(state==1){
			dayMid=mymod2(day+1,9);
		}
		else if(state==2){
			dayMid=mymod2(day+7,9);
		}
		else if(state==3){
			dayMid=mymod2(day+4,9);
		}
		else if(state==4){ // 逆數
			// E.g. day=0: 59+4=63, which mymod2 maps to 9.
			dayMid=mymod2( (60-(day+1)) + 4,9 );
		}
		else if(state==5){
			dayMid=mymod2( (60-(day+1)) + 7,9 );
		}
		else if(state==6){
			dayMid=mymod2( (60-(day+1)) + 1,9 );
		}
		else if(state==7){
			dayMid=mymod2(day+1,9);
		}
	}
	/**
	 * Counts forward outside the span from the 90° term (index 11) to the 270° term (index 23) and
	 * backward inside it, starting from a value chosen by day branch mod 3; e.g. day branch 0,
	 * hour branch 0 gives 1 forward, 9 backward.
	 */
	private void setTimeMid(long datetime){
		Date dd=new Date(); // 現在的時間
		dd.setTime(datetime);
		int dayE=day%12; // 地支
		int timeE=time%12;
		if(dd.getTime()<baseDate[11].getTime() || dd.getTime()>=baseDate[23].getTime()){
			// 順數
			if(dayE%3==0){
				timeMid=mymod2(timeE+1,9);
			}
			if(dayE%3==2){
				timeMid=mymod2(timeE+7,9);
			}
			if(dayE%3==1){
				timeMid=mymod2(timeE+4,9);
			}
			}
		else if(dd.getTime()>=baseDate[11].getTime() && dd.getTime()<baseDate[23].getTime()){
			// 逆數
			if(dayE%3==0){
				timeMid=mymod2(9-timeE,9);
			}
			if(dayE%3==2){
				timeMid=mymod2(3-timeE,9);
			}
			if(dayE%3==1){
				timeMid=mymod2(6-timeE,9);
			}
		}
	}
	/**
	 * Each term's time guess is (i-5)*15.2 days past a Y-2000 tropical-year offset; angleFindTime
	 * refines it to angle (i-5)*15, and adding J2000 gives the Julian day converted to a Date.
	 */
	private void computeST(int Y){
		double jd=solarYear*(Y-2000); // 以 2000 年為基準
		SolarTerms ST=new SolarTerms();
		JulianDay JD=new JulianDay();
		String tzId="Europe/London";
		TimeZone tz=TimeZone.getTimeZone(tzId);
		Calendar cal=Calendar.getInstance();
		cal.setTimeZone(tz);
		for(int i=0;i<24;i++){
			double tmp=ST.angleFindTime((i-offA)*15.2+jd,(i-offA)*15)+J2000;
			JD.setFromJD(tmp,UTC);
			baseDate[i]=new Date();
			cal.setTime(JD.toDate());
			baseDate[i]=new Date(cal.getTime().getTime());
			}
	}
	private void computeDay(){
		Calendar calday=Calendar.getInstance();
		// Month is 0-based: 30 January 1984, 23:00, in the default zone.
		calday.set(1984,0,30,23,0,00); // 甲子日開始
		baseDay=calday.getTime();
	}
	/**
	 * Brings num into 0..mode-1 by repeated subtraction or addition, so negatives wrap, e.g.
	 * mymod(-1,12)=11.
	 */
	private int mymod(int num,int mode){
		int tmp=num;
		for(;tmp>=mode;tmp=tmp-mode){}
		for(;tmp<0;tmp=tmp+mode){}
		return tmp;
	}
	/**
	 * Same, but into 1..mode, so multiples of mode give mode, e.g. mymod2(18,9)=9.
	 */
	private int mymod2(int num,int mode){
		int tmp=num;
		for(;tmp>mode;tmp=tmp-mode){}
		for(;tmp<=0;tmp=tmp+mode){}
		return tmp;
	}
	/**
	 * 以下取出干支索引與對應之九宮數。
	 */
	public int getSolarYear(){
		return year;
	}
	public int getSolarMonth(){
		return month;
	}
	/** 月將（地支索引） */
	public int getMonthGeneral(){
		return monthGeneral;
	}
	public int getSolarDay(){
		return day;
	}
	public int getSolarTime(){
		return time;
	}
	public String getSolarYearCol(){
		// Stem is index mod 10, branch index mod 12; index 0 gives 甲子.
		return String.valueOf(TENs[year%10])+TWEs[year%12];
	}
	public String getSolarMonthCol(){
		return String.valueOf(TENs[month%10])+TWEs[month%12];
	}
	public String getMonthGeneralCol(){
		return TWEs[monthGeneral];
	}
	public String getSolarDayCol(){
		return String.valueOf(TENs[day%10])+TWEs[day%12];
	}
	public String getSolarTimeCol(){
		return String.valueOf(TENs[time%10])+TWEs[time%12];
	}
	public int getYearMid(){
		return yearMid;
	}
	public int getMonthMid(){
		return monthMid;
	}
	public int getDayMid(){
		return dayMid;
	}
	public int getTimeMid(){
		return timeMid;
	}
	public Date getSTtime(int i){
		return baseDate[i];
	}
	/**
	 * Male words map to 2, female words to 1; any other string gives 0, and getTrigramNum(int)
	 * returns 0 for it.
	 */
	public byte getTrigramNum(String sex){
		int s=0;
		if(sex.equals("男") || sex.equals("男性") || sex.equals("male") || sex.equals("men"))
			s=2;
		if(sex.equals("女") || sex.equals("女性") || sex.equals("female") || sex.equals("women"))
			s=1;
		return getTrigramNum(s);
	}
	public byte getTrigramNum(int sex){
		byte b=0;
		if(sex==1)
			b=destinyTrigramNum[1];
		else if(sex==2)
			b=destinyTrigramNum[0];
		return b;
	}
}
