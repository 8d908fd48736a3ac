package cydavio.myCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cydavio.Astronomy.ApparentSolarTime;
import cydavio.I.hidenGaap;
import cydavio.Astronomy.JulianDay;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** cydavio.Astronomy through its callers, against published solar-term and new-moon times (UTC). */
public class AstronomyCallersTest {
	private static final long MIN=60000;
	private TimeZone saved;

	@Before
	public void setUp(){
		saved=TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@After
	public void tearDown(){
		TimeZone.setDefault(saved);
	}

	private static Calendar utc(int y,int mo,int d,int h,int mi){
		Calendar c=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(y,mo-1,d,h,mi);
		return c;
	}

	/** Whether one of the dates lies within 2 minutes of the expected UTC instant. */
	private static boolean near(Calendar expected,Date... dates){
		for(Date d:dates)
			if(Math.abs(d.getTime()-expected.getTimeInMillis())<=2*MIN)
				return true;
		return false;
	}

	@Test
	public void solarTermsAndPillars(){
		Date lichun=new SolarUtil(utc(2024,6,1,0,0)).getSTtime(2); // 315°
		assertTrue("立春 "+lichun,near(utc(2024,2,4,8,27),lichun));
		Date dongzhi=new SolarUtil(utc(2023,6,1,0,0)).getSTtime(23); // 270°
		assertTrue("冬至 "+dongzhi,near(utc(2023,12,22,3,27),dongzhi));

		Calendar c=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(lichun.getTime()-MIN);
		SolarUtil before=new SolarUtil(c);
		c.setTimeInMillis(lichun.getTime()+MIN);
		SolarUtil after=new SolarUtil(c);
		assertEquals(39,before.getSolarYear()); // 癸卯
		assertEquals(40,after.getSolarYear()); // 甲辰
		assertEquals(1,before.getSolarMonth()); // 乙丑
		assertEquals(2,after.getSolarMonth()); // 丙寅
		assertEquals(4,before.getYearMid()); // 2023 四綠
		assertEquals(3,after.getYearMid()); // 2024 三碧
	}

	/** An empty zone id reads the date in the default zone: 2024-02-04 12:00 Shanghai is before 立春. */
	@Test
	public void anEmptyZoneIdReadsTheDateInTheDefaultZone(){
		Calendar c=Calendar.getInstance(); // Asia/Shanghai
		c.clear();
		c.set(2024,Calendar.FEBRUARY,4,12,0);
		SolarUtil su=new SolarUtil(c,120.0,"",false);
		assertEquals(39,su.getSolarYear()); // 癸卯
		assertEquals(1,su.getSolarMonth()); // 乙丑
	}

	/** 立春 八五二 and 立秋 二五八: the pattern of each term's 上/中/下 cycle. */
	@Test
	public void aWholeChartTakesThePatternOfItsTermAndCycle(){
		hidenGaap hg=new hidenGaap(2024,(byte)1,(byte)10,(byte)12,(byte)30,121.5,"Asia/Shanghai",hidenGaap.APART);
		assertEquals(3,hg.getTermNo()); // 立春
		assertEquals("下",hg.getDayCycle()); // 甲辰 day
		assertEquals(hidenGaap.YEUNG,hg.getJamYeung());
		assertEquals(2,hg.getPatternNo());
		hg=new hidenGaap(2024,(byte)7,(byte)10,(byte)12,(byte)30,121.5,"Asia/Shanghai",hidenGaap.APART);
		assertEquals(15,hg.getTermNo()); // 立秋
		assertEquals("下",hg.getDayCycle()); // 丙午 day
		assertEquals(hidenGaap.JAM,hg.getJamYeung());
		assertEquals(8,hg.getPatternNo());
	}

	@Test
	public void newMoonsAndLunarDates(){
		Calendar c=Calendar.getInstance(); // Asia/Shanghai
		c.clear();
		c.set(2024,Calendar.FEBRUARY,10,12,0);
		LunarUtil lu=new LunarUtil(c);
		String moons=Arrays.toString(lu.getBaseDate());
		assertTrue(moons,near(utc(2024,1,11,11,57),lu.getBaseDate()));
		assertTrue(moons,near(utc(2024,2,9,22,59),lu.getBaseDate()));
		// 正月初一 2024
		assertEquals(0,lu.getMonth());
		assertEquals(0,lu.getDay());
		assertFalse(lu.getLeap());

		// 閏二月初一 2023
		c.set(2023,Calendar.MARCH,22,12,0);
		lu=new LunarUtil(c);
		assertTrue(lu.getLeap());
		assertEquals(1,lu.getMonth());
		assertEquals(0,lu.getDay());
		assertEquals(0,lu.getMonthSize()); // 閏二月 has 29 days

		// 1983 十一月廿九, before 1984's first new moon; 1984 has a leap month, 1983 none
		c.set(1984,Calendar.JANUARY,1,12,0);
		lu=new LunarUtil(c);
		assertFalse(lu.getLeap());
		assertEquals(10,lu.getMonth());
		assertEquals(28,lu.getDay());
	}

	@Test
	public void equationOfTime(){
		ApparentSolarTime ast=new ApparentSolarTime();
		JulianDay jd=new JulianDay();
		assertEquals(16.4,ast.computeOff(jd.JD(2024,11,3.5),"UTC")*1440,0.3);
		assertEquals(-14.2,ast.computeOff(jd.JD(2024,2,11.5),"UTC")*1440,0.3);
	}

	/** The rotating plate's centre wraps like its doors; the flying plates keep the centre slot (五宮). */
	@Test
	public void aWholeChartsCentreSlot(){
		hidenGaap hg=new hidenGaap(2024,(byte)2,(byte)1,(byte)17,(byte)30,120.0,"Asia/Shanghai",hidenGaap.APART);
		assertEquals(hg.getHeavenPlate(0).getName(),hg.getHeavenPlate(8).getName());
		// 癸酉 hour: 癸 sits in the centre, so the charm 戊 flies there
		hg=new hidenGaap(2024,(byte)2,(byte)1,(byte)17,(byte)30,120.0,"Asia/Shanghai",hidenGaap.APART,false,(byte)0,hidenGaap.FLY_TYPE);
		assertEquals("戊",hg.getHeavenPlate(8).getName());
		// 己巳 hour: the duty door 景 (戊 in 離) starts in the centre
		hg=new hidenGaap(2024,(byte)2,(byte)1,(byte)9,(byte)30,120.0,"Asia/Shanghai",hidenGaap.APART,false,(byte)0,hidenGaap.FLY_TYPE);
		assertEquals("景",hg.getDoor(8));
		assertEquals("直使景門五宮",hg.getDescriptDec(false));
	}
}
