/*
 * Works out a lunar year-cycle number, month, day, leap flag and month size for a given Calendar.
 * computeLun fills 14 base dates, month start times and middle-term times for a year, and from
 * them sets the month count and the leap slot. setLunar finds which base-date slot the date falls
 * in, and redoes computeLun for the previous year when the date is earlier than the first base
 * date. Day numbers are compared in the zone given by tzid, or the default zone when tzid is
 * empty, using only its raw offset.
 */
package cydavio.myCalendar;

import cydavio.Astronomy.JulianDay;
import cydavio.Astronomy.LunarTerms;
import cydavio.Astronomy.SolarTerms;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LunarUtil {

  /*--------變數----------*/
  private static int J2000=2451545;
  private static double solarYear=365.24218865740744;
  /**
   * firstMonth is the baseDate slot whose start begins the year, and it is subtracted from the
   * slot index to number the months.
   */
  private static int offA = 5;
  private static int UTC =1;
  private static byte firstMonth = 
        1;//1        代表農曆以z11當正月頭，之後得為1。
  /*----------------------*/
  private Date[] baseDate = new Date[14];
  private byte totalMonths = 12;
  /**
   * Slot index of the leap month in this year's base dates, or -1 when the year has 12 months.
   */
  private byte leapMonthSN = -1;
  private byte monthSN = -1;
  private byte[] monthsSize = new byte[13];
  //--------回傳參數------------
  private byte YEAR=-1;
  private byte MONTH=-1;
  private byte DAY=-1;
  private boolean isleap=false;
  //*****************************************************************************
   //建構子
  public LunarUtil(Calendar cal)
   {
    setLunar(cal,"");
   }
  //*****************************************************************************
  //建構子
 public LunarUtil(Calendar cal,String tzid)
  {
   setLunar(cal,tzid);
  }
 //*****************************************************************************
 //計算農曆年、月、日
 private void setLunar(Calendar cal,String tzid)
  {
    Date dd = cal.getTime();
    int Y = cal.get(Calendar.YEAR);
    computeLun(Y, tzid);    
    
    String tzID="";
    // Only the raw offset is used, so daylight saving time does not move the day boundary.
    if(tzid=="") tzID= TimeZone.getDefault().getID();
    else tzID=tzid;
    TimeZone TZ=TimeZone.getTimeZone(tzID);
    float tzhours=0;
    tzhours =TZ.getRawOffset()/1000.0f/3600;
    
      //剛好在天文年前面
      if(date2day(dd, tzhours) < date2day(baseDate[0], tzhours)) 
      {
        Y-=1;
        computeLun(Y, tzid);          
      }
      //在第一個月中
      YEAR=(byte)mymod(Y-1984,60);//60一循環
      if( date2day(dd, tzhours) < date2day(baseDate[firstMonth], tzhours) )
        YEAR=(byte)mymod((Y-1)-1984,60);//60一循環
      //求月份
      
      
      for(byte i = 1; i < 14; i++) {
        
        if( date2day(dd, tzhours) < date2day(baseDate[i], tzhours) ) {
          // With firstMonth 1, slot 3 gives month 1 and slot 0 gives mymod(-1,12)=11. DAY is days
          // since the slot start, so a month's first day is 0.
          MONTH=(byte)mymod(i-1 - firstMonth,12); //-1;用i-1裝陣列
          DAY = (byte)(date2day(dd,tzhours) - date2day(baseDate[i-1], tzhours));
          monthSN = (byte)(i-1);
          if(leapMonthSN == (i-1)) isleap=true;
          // Months from the leap slot onward are one lower. With a leap at slot 4, slot 3 gives 2
          // and slot 4 gives 3-1=2 with isleap true, so the leap month repeats the number of the
          // month before it.
          if( leapMonthSN>=0 && leapMonthSN<=i-1)MONTH--;
          
          break;  
        }    
      }
  }
  
  
  //計算該年的朔日、閏月與大小月
  private void computeLun(int Y, String tzid) {
    
    double jd = solarYear * (Y-2000) - 50;
    
    LunarTerms LT = new LunarTerms();
    SolarTerms ST = new SolarTerms();
    JulianDay JD = new JulianDay();
    
      String tzId = "Europe/London"; 
      TimeZone tz = TimeZone.getTimeZone(tzId);
      Calendar cal = Calendar.getInstance(); 
      cal.setTimeZone(tz);
      double[] ltmp = new double[14];
      double tmp = ST.angleFindTime(jd, -90);
      ltmp[0] = LT.angleFindTime(tmp+1,0);
      JD.setFromJD(ltmp[0]+J2000, UTC);
      cal.setTime(JD.toDate());
      baseDate[0]= new Date();
      // Date holds an instant, so the London zone set on cal does not change the stored moments.
      baseDate[0]=cal.getTime();
      for (byte i=1; i<14; i++) {
        ltmp[i]=LT.angleFindTime(ltmp[i-1]+25,0); // +25 避免發生同角度
        JD.setFromJD(ltmp[i]+J2000, UTC);
        cal.setTime(JD.toDate());
        baseDate[i]= new Date();
        baseDate[i]=cal.getTime();
      }

      double[] midChi = new double[14];
      for (byte i = 0; i < 14; i++) {
         // The middle-term searches use angles -90, -60 and so on up to 300, with start guesses
         // 30.4 days apart.
         midChi[i]=ST.angleFindTime(jd+i*30.4,+ i*30-90);
      }
      
      String tzID="";
      if(tzid=="")tzID= TimeZone.getDefault().getID();
      else tzID=tzid;
      TimeZone TZ=TimeZone.getTimeZone(tzID);
      float tzhours=0;
      tzhours =TZ.getRawOffset()/1000.0f/3600;
      
      double[] A = new double[14];
      double[] B1 = new double[14];
      for (byte i=0; i<14; i++)
      {
        //中氣日期轉換標準時間(時間內插做大的..比較而已嘛!)
        //轉換成當地日期之前先內插標準時間朔望日期
        A[i]=JD.Dint_dec(midChi[i],tzhours,(byte)1);      
        B1[i]=JD.Dint_dec(ltmp[i],tzhours,(byte)1);      
      }
      byte[] yn = new byte[13];
      yn[0]=1;         
      yn[1]=2;           
      yn[2]=3;
      yn[3]=4;
      yn[4]=5;
      yn[5]=6;
      yn[6]=7;
      yn[7]=8;
      yn[8]=9;
      yn[9]=10;
      yn[10]=11;
      totalMonths=12;
      leapMonthSN=-1;
      // A 13th month is added when slot 12 starts no later than its middle term. The leap slot is
      // one before the first i from 1 where this holds; for example, i=5 gives leapMonthSN 4.
      if(B1[12]<=A[12]) {
        yn[12]=12;
        totalMonths=13;
        byte i = 0;
        for (i=1; i<13; i++) {
         if(B1[i]<=A[i]) {
           break;
         }
        }
        leapMonthSN=(byte)(i-1);
      }
      //大小月
      for (byte i=0; i<13; i++) {
         // A month is marked 1 when more than 29 days pass before the next start. Reading B1[i+1]
         // up to i=12 is why the arrays have 14 entries.
         if(B1[i+1]-B1[i]>29)monthsSize[i]=1;
         else monthsSize[i]=0;
      }
  }

  
   
  //***************************************************************************
  //換算成當地日數
  private long date2day(Date dd, float tzhours) {
    // Days are counted as floor((ms + offset)/86400000). At offset 8 hours, 16:00 UTC already
    // falls on the next local day.
    return (long)Math.floor(
        (dd.getTime()+tzhours*60*60*1000.0)/1000/3600/24);
  } 
       
 //**************************************************************************
 //傳回天干地支
  public byte getCyclical()
  {
    return YEAR;
  }
  //**************************************************************************
  //傳回月
  public byte getMonth()
   {
     return MONTH;
   }
  //***************************************************************************
  //傳回日
  public byte getDay()
   {
     return DAY;
   }
//*****************************************************************************
  //傳回閏
  public boolean getLeap()
  {
    return isleap;
  }
//*****************************************************************************
 //回傳大小月
 public byte getMonthSize() {
  // monthSN is set by setLunar only when a base date after the given date is found.
  return monthsSize[monthSN];
 }
//*****************************************************************************
 //回傳該年月數
 public byte howManyMonthInYear() {
  return totalMonths;
 }
//*****************************************************************************
//傳回各朔日日期
  public Date[] getBaseDate()
  {
    return baseDate;
  }
//*****************************************************************************
//用於取餘數
  private int mymod(int num,int mode)
  {
    while(num>=mode)num-=mode;
    while(num<0)num+=mode;
    return num; 
  }
//*****************************************************************************

}
