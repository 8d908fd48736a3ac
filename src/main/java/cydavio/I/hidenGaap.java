/*
 * Computes a nine-house chart for one local date and time. Every constructor calls init, which
 * gets the four pillar numbers and the month general from SolarUtil, picks a term index and a
 * 上/中/下 day cycle, and from these a pattern number and the jamyeung flag. init then fills the
 * earth plate, heaven plates, doors, stars, deities and latents, each as an eight-slot ring and as
 * a nine-slot layout. Slots 0..7 form the ring and slot 8 holds house number 5; metagram and
 * metagramN convert between slot and house number. The getters only read these arrays, picking the
 * ring or the nine-slot copy by arrange_type.
 */
package cydavio.I;

import cydavio.Astronomy.JulianDay;
import cydavio.Astronomy.SolarTerms;
import cydavio.myCalendar.LunarUtil;
import cydavio.myCalendar.SolarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class hidenGaap {
	/**
	 * YEUNG and JAM are the two values of jamyeung: init sets YEUNG for term indices 0..11 and JAM
	 * for 12..23, unless a chosen pattern overrides it.
	 */
	public static byte YEUNG=1;
	public static byte JAM=0;
	/**
	 * APART, EXCEED and TAO select how init finds the day cycle; any other cycleMethod value uses
	 * the same day-number rule as APART.
	 */
	public static byte APART=0;
	public static byte EXCEED=1;
	public static byte TAO=2;	
	/**
	 * With ROTATE_TYPE the getters read the eight-slot rings; any other arrange_type makes them
	 * read the nine-slot F arrays.
	 */
	public static byte ROTATE_TYPE=1;
	public static byte FLY_TYPE=2;
	
	private byte arrange_type=ROTATE_TYPE;
	private String daycycle="";
	private byte jamyeung;
	private int termNo;
	private byte patternNo;
	/**
	 * Rows follow the day cycle (上, 中, 下 give 0, 1, 2) and columns follow the term index 0..23;
	 * e.g. termNo 15 in the 上 cycle gives pattern 2.
	 */
	private static byte[][] patternTable={
		{1,2,3,8,9,1,3,4,5,4,5,6,9,8,7,2,1,9,7,6,5,6,5,4},
		{7,8,9,5,6,7,9,1,2,1,2,3,3,2,1,5,4,3,1,9,8,9,8,7},
		{4,5,6,2,3,4,6,7,8,7,8,9,6,5,4,8,7,6,4,3,2,3,2,1}};
	
	private columns[] fourPolar;
	private columns hourDecHead;
	private heavenlyStems hourDecCharm;
	private byte chrScrip;
	private byte decScrip;
	/**
	 * heavenPlate and the eight-entry string arrays cover only the ring. That is why a slot index
	 * of 8 is folded to 6 before these arrays are rotated.
	 */
	private heavenlyStems[] earthPlate=new heavenlyStems[9];
	private heavenlyStems[] heavenPlate=new heavenlyStems[8];
	private String[] eightDoor={"","","","","","","",""},nineStar={"","","","","","","","",""},
					eightDeity={"","","","","","","",""},eEightDeity={"","","","","","","",""};
	private heavenlyStems[] latents=new heavenlyStems[9];
	private int monthGen=-1;
	/**
	 * The F arrays hold the nine-slot layout read when arrange_type is not ROTATE_TYPE.
	 */
	private heavenlyStems[] heavenPlateF=new heavenlyStems[9];
	private String[] nineDoorF={"","","","","","","","","",},nineStarF={"","","","","","","","","",},
					nineDeityF={"","","","","","","","","",},eNineDeityF={"","","","","","","","","",};
	
	public hidenGaap(int year,byte month,byte day,byte hour,byte minute,
			double longitude, String tzID,byte cycleMethod) {
		init(year,month,day,hour,minute,longitude,tzID,cycleMethod,false,(byte)0,ROTATE_TYPE);		
	}
	public hidenGaap(int year,byte month,byte day,byte hour,byte minute,
			double longitude, String tzID,byte cycleMethod,byte choosePatt) {
		init(year,month,day,hour,minute,longitude,tzID,cycleMethod,false,choosePatt,ROTATE_TYPE);		
	}
	public hidenGaap(int year,byte month,byte day,byte hour,byte minute,
			double longitude, String tzID,byte cycleMethod,boolean isSIM) {
		init(year,month,day,hour,minute,longitude,tzID,cycleMethod,isSIM,(byte)0,ROTATE_TYPE);		
	}
	public hidenGaap(int year,byte month,byte day,byte hour,byte minute,
			double longitude, String tzID,byte cycleMethod,boolean isSIM,byte choosePatt) {
		init(year,month,day,hour,minute,longitude,tzID,cycleMethod,isSIM,choosePatt,ROTATE_TYPE);		
	}
	public hidenGaap(int year,byte month,byte day,byte hour,byte minute,
			double longitude, String tzID,byte cycleMethod,boolean isSIM,byte choosePatt,byte atype) {
		init(year,month,day,hour,minute,longitude,tzID,cycleMethod,isSIM,choosePatt,atype);		
	}	
	
	private void init(int year,byte month,byte day,byte hour,byte minute,
			double longitude, String tzID,byte cycleMethod,boolean isSIM,byte choosePatt,byte atype) {
		arrange_type=atype;
		Calendar cal=Calendar.getInstance();
		// month goes straight to Calendar, so it is zero-based; the TAO branch depends on this
		// when it tests month 11, which is December.
		cal.set(year, month,day,hour,minute,0);		
		
		SolarUtil su=new SolarUtil(cal,longitude,tzID,true);
		fourPolar=new columns[4];
		fourPolar[0]=new columns(su.getSolarYear());
		fourPolar[1]=new columns(su.getSolarMonth());
		fourPolar[2]=new columns(su.getSolarDay());
		fourPolar[3]=new columns(su.getSolarTime());
		
		// The dec head column and the dec charm stem both come from the hour column's getDecNum;
		// the charm is later searched for on the earth plate.
		hourDecHead=new columns(fourPolar[3].getDecNum()*10);
		hourDecCharm=new heavenlyStems(fourPolar[3].getDecNum()+4);
		
		
		
		// Stored for getHeavenDoor.
		monthGen=su.getMonthGeneral();
		// tem1 is moved into -11..0 and termNo = month%12 - tem1. E.g. month general 3 with month
		// pillar 5 gives tem1 = 2-12 = -10 and termNo 15. The single pair (-11, 0) would give 11,
		// and is forced to 23 instead.
		int tem1=su.getMonthGeneral()-1;
		int tem2=su.getSolarMonth()%12 ;
		tem1=(tem1>0)?tem1-12:tem1;
		termNo=tem2-tem1;
		if (tem1==-11 && tem2==0) {
			termNo=23;
		}
				
		
		if (cycleMethod==APART) {
			// Day-number rule: the day pillar divided by 5 picks a five-day block, and the block
			// number mod 3 names the cycle. E.g. day 17 is block 3, giving 上; day 24 is block 4,
			// giving 中.
			int dtmp=su.getSolarDay()/5;
			if ((dtmp+0)%3==0) { daycycle="上"; } else if ((dtmp-1)%3==0) { daycycle="中";} else if ((dtmp-2)%3==0) { daycycle="下";}
		} else if (cycleMethod==EXCEED) {
			// EXCEED keeps this day cycle but recomputes termNo. It steps back from local midnight
			// by day%15 days and keeps the computed term date nearest that instant.
			int dtmp=su.getSolarDay()/5;
			if ((dtmp+0)%3==0) { daycycle="上"; } else if ((dtmp-1)%3==0) { daycycle="中";} else if ((dtmp-2)%3==0) { daycycle="下";}
				Calendar tcal=Calendar.getInstance();
				tcal.set(year, month,day,0,0,0);
				TimeZone Tz=TimeZone.getTimeZone(tzID);
				tcal.setTimeZone(Tz);
				int etmp=su.getSolarDay()%15;
				// At most 14 days are subtracted, and 14*86,400,000 ms stays within int range.
				long extime=tcal.getTime().getTime()-1*etmp*24*60*60*1000;
				Date[] stdate=computeST(year);
				// stdate is ascending, so the first date after extime and the one before it
				// bracket extime; the index of the nearer one is kept.
				for (byte i=0;i<stdate.length;i++) {
					if (extime<stdate[i].getTime()) {
						if (extime-stdate[i-1].getTime()<stdate[i].getTime()-extime) {
							termNo=(i-1);
						} else {
							termNo=i%24;
						}
						break;
					}
				}
				// computeST index k stands for term k-1, the same offset TAO uses with no =
				// termNo+1. The wrap keeps the result in 0..23; e.g. index 24 gives 23 and index 1
				// gives 0.
				termNo=termNo-1;
				if (termNo>=24) { termNo-=24;}
				if (termNo<0) { termNo+=24;}
		}  else if (cycleMethod==TAO) {
			// TAO counts days from the term after termNo (computeST index termNo+1, or 24 for term
			// 0 in December) to the given date. Under 5 days gives 上, under 10 gives 中, and
			// anything longer gives 下.
			Date[] stdate=computeST(year);
			int no=termNo+1;
			if (termNo==0&&month==11) { no=24; }
			Calendar tcal=Calendar.getInstance();
			tcal.setTime(stdate[no]);
			TimeZone Tz=TimeZone.getTimeZone(tzID);
			tcal.setTimeZone(Tz);
			// Both instants are cut to midnight in the requested zone, so their difference counts
			// whole local days.
			tcal.set(tcal.get(Calendar.YEAR), tcal.get(Calendar.MONTH),tcal.get(Calendar.DAY_OF_MONTH),0,0,0);
			Calendar tcal2=Calendar.getInstance();
			tcal2.set(year, month, day,0,0,0);
			tcal2.setTimeZone(Tz);
			
			Date dd1=tcal.getTime();
			Date dd2=tcal2.getTime();
			
			if ((dd2.getTime()-dd1.getTime())<5*24*60*60*1000) { daycycle="上"; } else if ((dd2.getTime()-dd1.getTime())<10*24*60*60*1000) { daycycle="中";} else {daycycle="下";  }
		} else {
			int dtmp=su.getSolarDay()/5;
			if ((dtmp+0)%3==0) { daycycle="上"; } else if ((dtmp-1)%3==0) { daycycle="中";} else if ((dtmp-2)%3==0) { daycycle="下";}
		}
		
		if (termNo>=12) {
			jamyeung=JAM;
		} else {
			jamyeung=YEUNG;
		}
		// A day cycle string that matches neither 上 nor 中 falls through to pcur 2.
		byte pcur;
		if (daycycle.equals("上")) {
			pcur=0;
		} else if (daycycle.equals("中")) {
			pcur=1;
		} else {
			pcur=2;
		}
		patternNo=patternTable[pcur][termNo];
		// choosePatt overrides the computed pattern. 19 sums the year branch, lunar month, lunar
		// day and hour branch, reduces the sum to 1..9 and keeps jamyeung; e.g. a sum of 23 gives
		// 5. Values 10..18 force YEUNG with pattern 1..9, and values 1..9 force JAM.
		if (choosePatt>0) {
			if (choosePatt==19) {
				Calendar calcal = Calendar.getInstance();
				calcal.set(year, month,day,hour,minute);
				LunarUtil lu=new LunarUtil(calcal);
				int jnum=(su.getSolarYear() % 12+1)+(lu.getMonth()+1) + (lu.getDay()+1)+ (su.getSolarTime()%12+1);
				patternNo=(byte)mymod1(jnum, 9);
			} else {
			if (choosePatt>9) {
				jamyeung=YEUNG;
				patternNo=(byte)(choosePatt-9);
			} else {
				jamyeung=JAM;
				patternNo=choosePatt;
			}
		}
	}
		// yorder and jorder are the stem sequences laid along the houses. metagram maps a slot to
		// its house number and metagramN maps a house number back to its slot (index 0 is unused),
		// so metagramN[metagram[s]] == s.
		byte[] yorder={4,5,6,7,8,9,3,2,1};
		byte[] jorder={4,1,2,3,9,8,7,6,5};
		byte[] metagram={6,1,8,3,4,9,2,7,5};
		byte[] metagramN={ -1,1,6,3,4,8,0,7,2,5 };
		byte[] earthPlateNo=new byte[9];
		byte i;
		// Walks house numbers upward from patternNo, wrapping 9 to 1, and puts the next stem of
		// the sequence in each house's slot. E.g. YEUNG pattern 2: house 2 (slot 6) gets 4, house
		// 3 (slot 3) gets 5, and so on, until house 1 (slot 1) gets 1.
		for (i=0;i<9;i++) {
			if (jamyeung==YEUNG) {
				earthPlateNo[metagramN[mymod1(patternNo+i,9)]]=yorder[i];
			} else {
				earthPlateNo[metagramN[mymod1(patternNo+i,9)]]=jorder[i];
			}
		}
		// chrScrip is the slot holding the hour stem, or the slot holding the dec charm when the
		// hour stem number is 0; it stays 0 if no slot matches.
		for (i=0;i<9;i++) { 
			earthPlate[i]=new heavenlyStems(earthPlateNo[i]);
			if (su.getSolarTime()%10!=0) {
				if (earthPlateNo[i]==su.getSolarTime()%10) {
					chrScrip=i;
				}
			} else {
				if (earthPlateNo[i]==hourDecCharm.getSn()) {
					chrScrip=i;
				}
			}
		} 
		// Both searches leave slot 0 when nothing matches. latentStemHouse keeps the unfolded slot
		// for the nine-slot layouts, while the ring work folds slot 8 onto 6.
		byte hourStemHouse=0,hourDecHouse=0;
		for (i=0;i<9;i++) { 
			if (su.getSolarTime()%10==earthPlateNo[i]) {
				hourStemHouse=i;
			} 
			if (hourDecCharm.getSn() ==earthPlateNo[i]) {
				hourDecHouse=i;
			}
		}
		byte latentStemHouse=hourStemHouse;
		if (hourStemHouse==8 ) { hourStemHouse=6; }
		if (hourDecHouse==8 ) { hourDecHouse=6; }
		
		
		// Rotates the eight ring stems so the stem at the dec charm's slot lands on the hour
		// stem's slot. E.g. with dec slot 2 and hour slot 5, slot 2 goes to 5 and slot 3 goes to
		// 6, modulo 8.
		if (su.getSolarTime()%10!=0 ) {
			for (i=0;i<8;i++) {
				heavenPlate[(hourStemHouse+i)%8]=new heavenlyStems(earthPlateNo[(hourDecHouse+i)%8]);				
			}
			// no is the dec charm's position in the stem sequence, or 0 if it is absent. The
			// nine-slot plate walks house numbers upward from the hour stem's house and lays the
			// sequence from position no.
			int no = 0;
			if (jamyeung == YEUNG) {
				for (int x=0; x<9;x++) {
					if (hourDecCharm.getSn() == yorder[x]) {
						no = x;
						break;
					}
				}
			} else {
				for (int x=0; x<9;x++) {
					if (hourDecCharm.getSn() == jorder[x]) {
						no = x;
						break;
					}
				}
			}
			for (i=0;i<9;i++) {
				int hno = jorder[(no+i)%9];
				if ( jamyeung == YEUNG) {
					hno = yorder[(no+i)%9];
				}
				heavenPlateF[metagramN[mymod1(metagram[latentStemHouse]+i,9)]]=new heavenlyStems(hno);				
			}
		} else {
			// When the hour stem number is 0, both heaven plates equal the earth plate.
			for (i=0;i<8;i++) { 
				heavenPlate[i]=new heavenlyStems(earthPlateNo[i]); 
			} 
			for (i=0;i<9;i++) { 
				heavenPlateF[i]=new heavenlyStems(earthPlateNo[i]); 
			} 
		}
		String[] metaEightDoor={"開", "休", "生", "傷", "杜", "景", "死", "驚"};
		String[] metaEightDoorSIM={"开", "休", "生", "伤", "杜", "景", "死", "惊"};
		// Searched again because hourDecHouse was folded above. latentDecHouse needs the unfolded
		// slot.
		for (i=0;i<9;i++) { if (hourDecCharm.getSn()==earthPlateNo[i]) { hourDecHouse=i; } }
		// decEnvoy is the house number of the dec charm's unfolded slot; the door's steps are
		// counted from it.
		byte decEnvoy=metagram[hourDecHouse];

		// Branch steps from the dec head to the hour, in 0..11; e.g. hour 7 with head 3 (mod 12)
		// gives 4.
		byte distantFromDecToHour=(byte)mymod2((su.getSolarTime()%12)-(hourDecHead.getSn()%12),12);
		
		// YEUNG counts forward from decEnvoy and JAM counts backward, wrapping within 1..9. E.g.
		// envoy 3 with 4 steps gives house 7 (slot 7) for YEUNG and house 8 (slot 2) for JAM.
		byte doorBeginHouse;
		if (jamyeung==YEUNG) {
			doorBeginHouse=metagramN[mymod1(decEnvoy+distantFromDecToHour,9)];
		} else {
			doorBeginHouse=metagramN[mymod1(decEnvoy-distantFromDecToHour,9)];
		}
		// Stored unfolded. getDescriptDec folds it only for the rotating door lookup.
		decScrip=doorBeginHouse;
		byte latentBeginHouse=doorBeginHouse;
		byte latentDecHouse=hourDecHouse;
		if (hourDecHouse==8) { hourDecHouse=6; }
		if (doorBeginHouse==8) {   doorBeginHouse=6;}
		// metaEightDoor is keyed by slot, so the door native to the dec charm's slot moves to
		// doorBeginHouse and the other doors follow it round the ring.
		if (isSIM==true) {
			for (i=0;i<8;i++) { eightDoor[((doorBeginHouse+i)%8)]=metaEightDoorSIM[((hourDecHouse+i)%8)]; }
		} else {
			for (i=0;i<8;i++) { eightDoor[((doorBeginHouse+i)%8)]=metaEightDoor[((hourDecHouse+i)%8)]; }
		}
			// The nine-slot door lists are keyed by house number mod 9, with index 0 for house 9,
			// unlike the slot-keyed eight-door list. These loops use the unfolded slots saved
			// before folding.
			String[] metaNineDoorF={"景", "休", "死", "傷", "杜", "中", "開", "驚", "生"};
			String[] metaNineDoorSIMF={"景", "休", "死", "伤", "杜", "中", "开", "惊", "生"};			
			if (isSIM==true) {
				for (i=0;i<9;i++) { nineDoorF[metagramN[mymod1(metagram[latentBeginHouse]+i,9)]]=metaNineDoorSIMF[((metagram[latentDecHouse]+i)%9)]; }
			} else {
				for (i=0;i<9;i++) { nineDoorF[metagramN[mymod1(metagram[latentBeginHouse]+i,9)]]=metaNineDoorF[((metagram[latentDecHouse]+i)%9)]; }
			}
		String[] metaNineStar={"心", "蓬", "任", "沖", "輔", "英", "芮", "柱", "禽"};
		String[] metaNineStarSIM={"心", "蓬", "任", "冲", "辅", "英", "芮", "柱", "禽"};
		// Slot 8 gets a star here only when the dec charm is not in slot 8. Otherwise the search
		// result is folded to 6 and slot 8 stays empty.
		for (i=0;i<9;i++) { if (hourDecCharm.getSn()==earthPlateNo[i]) { hourDecHouse=i; } }
		if (hourDecHouse==8) { hourDecHouse=6;} else { nineStar[8]="禽"; }
		byte decStarCharm=hourDecHouse;
		// As with the heaven plate, the star native to the dec charm's slot moves to the hour
		// stem's slot; with hour stem 0 every star stays in its native slot.
		if (su.getSolarTime()%10!=0) {
			if (isSIM==true) {
				for (i=0;i<8;i++) { nineStar[((hourStemHouse+i)%8)]=metaNineStarSIM[((decStarCharm+i)%8)]; }
			} else {
			for (i=0;i<8;i++) { nineStar[((hourStemHouse+i)%8)]=metaNineStar[((decStarCharm+i)%8)]; }
			}
		} else {
			if (isSIM==true) {
				for (i=0;i<8;i++) { nineStar[i]=metaNineStarSIM[i]; }
			} else {
				for (i=0;i<8;i++) { nineStar[i]=metaNineStar[i]; }
			}
		}
		// Like the nine-slot door lists, these are keyed by house number mod 9.
		String[] metaNineStarF={"英", "蓬", "芮", "沖", "輔", "禽", "心", "柱", "任"};
		String[] metaNineStarSIMF={"英", "蓬", "芮", "冲", "辅", "禽", "心", "柱", "任"};
		if (su.getSolarTime()%10!=0) {
			if (isSIM==true) {
				for (i=0;i<9;i++) { nineStarF[metagramN[mymod1(metagram[latentStemHouse]+i,9)]]=metaNineStarSIMF[((metagram[latentDecHouse]+i)%9)]; }
			} else {
				for (i=0;i<9;i++) { nineStarF[metagramN[mymod1(metagram[latentStemHouse]+i,9)]]=metaNineStarF[((metagram[latentDecHouse]+i)%9)]; }
			}
		} else {
			// With hour stem 0 the slot-keyed list is copied unrotated, including slot 8.
			if (isSIM==true) {
				for (i=0;i<9;i++) { nineStarF[i]=metaNineStarSIM[i]; }
			} else {
				for (i=0;i<9;i++) { nineStarF[i]=metaNineStar[i]; }
			}
		}
		// JAM uses the second lists, which differ from the first in two entries.
		String[] metaEightDeity={"\u5024\u7b26", "螣蛇", "太陰", "六合", "勾陳", "朱雀", "九地", "九天"};
		String[] metaEightDeitySIM={"值符", "螣蛇", "太阴", "六合", "勾陈", "朱雀", "九地", "九天"};
		String[] metaEightDeity2={"\u5024\u7b26", "螣蛇", "太陰", "六合", "白虎", "玄武", "九地", "九天"};
		String[] metaEightDeitySIM2={"值符", "螣蛇", "太阴", "六合", "白虎", "玄武", "九地", "九天"};
		// Deities start at the hour stem's slot, or at the dec charm's slot when the hour stem
		// number is 0; the nine-slot start uses the unfolded slots.
		byte deityBeginHouse=hourStemHouse;
		if (su.getSolarTime()%10==0) { deityBeginHouse=hourDecHouse; } 
		byte deityBeginHouseF=latentStemHouse;
		if (su.getSolarTime()%10==0) { deityBeginHouseF=latentDecHouse; }
		
		// YEUNG lays the list forward round the ring. JAM reads it at index -i mod 8, that is 0,
		// 7, 6 and so on, so the order runs backward; e.g. with start slot 2, slot 2 gets entry 0
		// and slot 3 gets entry 7.
		if (jamyeung==YEUNG) {
			if (isSIM==true) {
				for (i=0;i<8;i++) { eightDeity[((deityBeginHouse+i)%8)]=metaEightDeitySIM[i]; }
			} else {
				for (i=0;i<8;i++) { 
					eightDeity[((deityBeginHouse+i)%8)]=metaEightDeity[i];
				}
			}
		} else {
			if (isSIM==true) {
				for (i=0;i<8;i++) { eightDeity[((deityBeginHouse+i)%8)]=metaEightDeitySIM2[mymod2(0-i,8)]; }
			} else {
				for (i=0;i<8;i++) { eightDeity[((deityBeginHouse+i)%8)]=metaEightDeity2[mymod2(0-i,8)]; }
			}
		}
			String[] metaNineDeityF={"\u5024\u7b26", "螣蛇", "太陰", "六合", "勾陳", "太常", "朱雀", "九地", "九天"};
			String[] metaNineDeitySIMF={"值符", "螣蛇", "太阴", "六合", "勾陈", "太常", "朱雀", "九地", "九天"};			
			String[] metaNineDeity2F={"\u5024\u7b26", "螣蛇", "太陰", "六合", "白虎", "太常", "玄武", "九地", "九天"};
			String[] metaNineDeitySIM2F={"值符", "螣蛇", "太阴", "六合", "白虎", "太常", "玄武", "九地", "九天"};		
			
			// The same forward or backward rule over nine entries, each placed by walking house
			// numbers upward from the start slot's house.
			if (jamyeung==YEUNG) {
				if (isSIM==true) {
					for (i=0;i<9;i++) { nineDeityF[metagramN[mymod1(metagram[deityBeginHouseF]+i,9)]]=metaNineDeitySIMF[i]; }
				} else {
					for (i=0;i<9;i++) { nineDeityF[metagramN[mymod1(metagram[deityBeginHouseF]+i,9)]]=metaNineDeityF[i]; }
				}
			} else {
				if (isSIM==true) {
					for (i=0;i<9;i++) { nineDeityF[metagramN[mymod1(metagram[deityBeginHouseF]+i,9)]]=metaNineDeitySIM2F[mymod2(0-i,9)]; }
				} else {
					for (i=0;i<9;i++) { nineDeityF[metagramN[mymod1(metagram[deityBeginHouseF]+i,9)]]=metaNineDeity2F[mymod2(0-i,9)]; }
				}
			}		
			String[] metaeEightDeity={"符", "蛇", "陰", "合", "勾", "雀", "地", "天"};	
			String[] metaeEightDeitySIM={"符", "蛇", "阴", "合", "勾", "雀", "地", "天"};
			String[] metaeEightDeity2={"符", "蛇", "陰", "合", "虎", "玄", "地", "天"};	
			String[] metaeEightDeitySIM2={"符", "蛇", "阴", "合", "虎", "玄", "地", "天"};
			// The abbreviated eight-slot deities always start at the folded dec charm slot,
			// whatever the hour stem is.
			byte edeityBeginHouse=hourDecHouse;
			if (jamyeung==YEUNG) {
				if (isSIM==true) {
					for (i=0;i<8;i++) { eEightDeity[((edeityBeginHouse+i)%8)]=metaeEightDeitySIM[i]; }
				} else {
					for (i=0;i<8;i++) { eEightDeity[((edeityBeginHouse+i)%8)]=metaeEightDeity[i]; }
				}
			} else {
				if (isSIM==true) {
					for (i=0;i<8;i++) { eEightDeity[((edeityBeginHouse+i)%8)]=metaeEightDeitySIM2[mymod2(0-i,8)]; }
				} else {
					for (i=0;i<8;i++) { eEightDeity[((edeityBeginHouse+i)%8)]=metaeEightDeity2[mymod2(0-i,8)]; }
				}			
			}
			String[] metaeNineDeityF={"符", "蛇", "陰", "合", "勾", "常", "雀", "地", "天"};
			String[] metaeNineDeitySIMF={"符", "蛇", "阴", "合", "勾", "常", "雀", "地", "天"};	
			String[] metaeNineDeity2F={"符", "蛇", "陰", "合", "虎", "常", "玄", "地", "天"};	
			String[] metaeNineDeitySIM2F={"符", "蛇", "阴", "合", "虎", "常", "玄", "地", "天"};	
			
			// The nine-slot abbreviated deities start at the unfolded dec charm slot.
			byte edeityBeginHouseF=latentDecHouse;
			if (jamyeung==YEUNG) {
				if (isSIM==true) {
					for (i=0;i<9;i++) { eNineDeityF[metagramN[mymod1(metagram[edeityBeginHouseF]+i,9)]]=metaeNineDeitySIMF[i]; }
				} else {
					for (i=0;i<9;i++) { eNineDeityF[metagramN[mymod1(metagram[edeityBeginHouseF]+i,9)]]=metaeNineDeityF[i]; }
				}
			} else {
				if (isSIM==true) {
					for (i=0;i<9;i++) { eNineDeityF[metagramN[mymod1(metagram[edeityBeginHouseF]+i,9)]]=metaeNineDeitySIM2F[mymod2(0-i,9)]; }
				} else {
					for (i=0;i<9;i++) { eNineDeityF[metagramN[mymod1(metagram[edeityBeginHouseF]+i,9)]]=metaeNineDeity2F[mymod2(0-i,9)]; }
				}
			}	
			// ruler gives a slot's position in the upward house-number walk (house 6 is 1, house 5
			// is 9), and rulerN inverts it modulo 9. oProy and oProj give a stem's index in yorder
			// and jorder; e.g. oProy[0] is 8 and yorder[8] is 1.
			byte[] ruler={1,5,3,7,8,4,6,2,9};
			byte[] rulerN={8,0,7,2,5,1,6,3,4};
			byte[] latentNo=new byte[9];
			byte[] oProy={8,7,6,0,1,2,3,4,5};
			byte[] oProj={1,2,3,0,8,7,6,5,4};
			
			byte pno,latentBeginHeavenNo;
			// pno is the hour stem number, or the dec charm when that number is 0. pno-1 indexes
			// oProy and oProj, so pno must be 1..9.
			if (fourPolar[3].getSn()%10==0) {
				pno=(byte)hourDecCharm.getSn();
				// Overrides the door start slot. It is read after the nine-slot door ring above
				// has already used it.
				latentBeginHouse=8;
			} else {
				pno=(byte)(fourPolar[3].getSn()%10);
			}
			if (jamyeung==YEUNG) {
				latentBeginHeavenNo=oProy[pno-1];
			} else {
				latentBeginHeavenNo=oProj[pno-1];
			}
			// Starting at latentBeginHouse, each step of the house-number walk takes the next stem
			// of the sequence that begins at pno.
			for (i=0;i<9;i++) {
				if (jamyeung==YEUNG) {
					latentNo[rulerN[(ruler[latentBeginHouse]+i)%9]]=yorder[(latentBeginHeavenNo+i)%9];				
				} else {
					latentNo[rulerN[(ruler[latentBeginHouse]+i)%9]]=jorder[(latentBeginHeavenNo+i)%9];
				}
			}
			for (i=0;i<9;i++) {
				latents[i]=new heavenlyStems(latentNo[i]);
			}
	}
	
	/**
	 * Returns new columns built from the stored numbers, so the chart's own array is never handed
	 * out.
	 */
	public columns[] getFourPolars() {
		columns[] c={new columns(fourPolar[0].getSn()),new columns(fourPolar[1].getSn()),
				new columns(fourPolar[2].getSn()),new columns(fourPolar[3].getSn())};
		return c;
	}
	public int getTermNo() {
		return termNo;
	}
	public String getDayCycle() {
		return daycycle;
	}
	public byte getJamYeung() {
		return jamyeung;
	}
	public byte getPatternNo() {
		return patternNo;
	}
	public columns getDecHead() {
		return new columns(hourDecHead.getSn()); 
	}
	public heavenlyStems getDecCharm() {
		return new heavenlyStems(hourDecCharm.getSn());
	}
	/**
	 * house wraps into 0..8, so 9 reads slot 0 and -1 reads slot 8.
	 */
	public heavenlyStems getEarthPlate(int house) {
		int index=mymod2(house,9);
		return new heavenlyStems(earthPlate[index].getSn());
	}
	/**
	 * Ring reads wrap modulo 8, so in ROTATE mode a house of 8 reads slot 0.
	 */
	public heavenlyStems getHeavenPlate(int house) {
		if (arrange_type==ROTATE_TYPE) {
			int index=mymod2(house,8);
			return new heavenlyStems(heavenPlate[index].getSn());
		} else {
			int index=mymod2(house,9);
			return new heavenlyStems(heavenPlateF[index].getSn());
		}
	}
	public String getDoor(int house) {
		if (arrange_type==ROTATE_TYPE) {
			int index=mymod2(house,8);
			return eightDoor[index];			
		} else {
			int index=mymod2(house,9);
			return nineDoorF[index];
		}
	}
	/**
	 * Both modes index nine entries here, because nineStar also has a center slot.
	 */
	public String getStar(int house) {
		if (arrange_type==ROTATE_TYPE) {
			int index=mymod2(house,9);
			return nineStar[index];			
		} else {
			int index=mymod2(house,9);
			return nineStarF[index];
		}
	}
	public String getDeity(int house) {
		if (arrange_type==ROTATE_TYPE) {
			int index=mymod2(house,8);
			return eightDeity[index];			
		} else {
			int index=mymod2(house,9);
			return nineDeityF[index];
		}
	}
	public String getEarthDeity(int house) {
		if (arrange_type==ROTATE_TYPE) {
			int index=mymod2(house,8);
			return eEightDeity[index];			
		} else {
			int index=mymod2(house,9);
			return eNineDeityF[index];
		}
	}
	public heavenlyStems getLatent(int house) {
		int index=mymod2(house,9);
		return new heavenlyStems(latents[index].getSn());
	}
	/**
	 * h maps a slot to its house numeral in metagram's order. In ROTATE mode the door lookup folds
	 * slot 8 to 6, but the numeral still uses the unfolded slot.
	 */
	public String getDescriptDec(boolean isSim) {
		String[] h={"六","一","八","三","四","九","二","七","五"};
		byte p=decScrip;
		if (p==8&&arrange_type==ROTATE_TYPE) {p=6;}
		String d="門";
		if (isSim==true) {
			d="门";
		}
		return "直使"+getDoor(p)+d+h[decScrip]+"宮";
	}
	/**
	 * Built the same way from chrScrip, the hour-stem slot, and the star found there.
	 */
	public String getDescriptChr() {
		String[] h={"六","一","八","三","四","九","二","七","五"};
		byte p=chrScrip;
		if (p==8&&arrange_type==ROTATE_TYPE) {p=6;}
		String s="天"+getStar(p);
		return "直符"+s+h[chrScrip]+"宮";
	}
	/**
	 * Adds one to the hour branch and groups the result into three sets by its value mod 3; e.g.
	 * hour number 4 gives 5, which belongs to the third set.
	 */
	public String getEarthHouse() {
		byte timenum=(byte)(fourPolar[3].getSn()%12);
		byte eno=(byte) ((timenum+1)%12);
		String res = "";
		if (eno == 0  || eno == 6 || eno == 3 || eno == 9) {
			res = "子午卯酉";
		} else if (eno == 1  || eno == 7 || eno == 4 || eno == 10) {
			res = "辰戌丑未";
		} else if (eno == 2  || eno == 8 || eno == 5 || eno == 11) {
			res = "寅申巳亥";
		}
		return res;
	}

	/**
	 * Starts from the hour branch plus 3 minus the month general, then adds 4 and then 2 more, all
	 * mod 12. E.g. month general 5 and hour 7 give 5, 9 and 11.
	 */
	public String getHeavenDoor() {
		int []eno={-1, -1, -1};
		byte timenum=(byte)(fourPolar[3].getSn()%12);
		eno[0]=mymod2(3-monthGen+timenum, 12);
		eno[1]=(eno[0]+4)%12;
		eno[2]=(eno[1]+2)%12;
		String res = "";
		for (byte i=0; i < 3; i++) {
			earthlyBranches eb = new earthlyBranches(eno[i]);
			res = res + eb.getName();
		}
		return res;
	}

		// Dates of 27 consecutive solar terms (15 degree steps), starting seven terms before the year's base angle
		private Date[] computeST(int Y) {
			double solarYear=365.242188657407407407;
			final int J2000=2451545;
			final int UTC=1;
			// jd is the approximate day offset of year Y from 2000.
			double jd=(solarYear)*(Y-2000);
			SolarTerms ST=new SolarTerms();
			JulianDay JD=new JulianDay();
			String tzId="Europe/London";
			TimeZone tz=TimeZone.getTimeZone(tzId);
			Calendar cal=Calendar.getInstance();
			cal.setTimeZone(tz);
			int offA=7;

			Date[] baseDate=new Date[27]; 
			for (int i=0;i<27;i++) {
				// Step i searches near jd plus (i-7)*15.2 days for the angle (i-7)*15, so index 7
				// targets angle 0; J2000 is added to the returned value before it is converted to
				// a Date.
				double tmp=ST.angleFindTime((i-offA)*15.2+jd,(i-offA)*(360/24))+J2000;
				JD.setFromJD(tmp,UTC);
				baseDate[i]=new Date();
				cal.setTime(JD.toDate());
				baseDate[i]=cal.getTime();
			}
			return baseDate;
		}	

		// Reduces num into the range 1..mode
		private int mymod1(int num,int mode) {
			// mode must be positive or these loops never end; e.g. mymod1(0,9) is 9 and
			// mymod1(20,9) is 2.
			while (num>mode) {
				num-=mode;
			}
			while (num<1) {
				num+=mode;
			} 
			return num;
		}
		// Reduces num into the range 0..mode-1
		private int mymod2(int num,int mode) {
			// E.g. mymod2(-1,8) is 7 and mymod2(9,9) is 0.
			while (num>=mode) {
				num-=mode;
			}
			while (num<0) {
				num+=mode;
			}
			return num;
		}
	}
