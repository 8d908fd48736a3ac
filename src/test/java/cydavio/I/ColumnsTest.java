/*
 * Checks the sixty-term cycle class columns: its number, index-pair and name-pair constructors
 * agree, each decade's two void branches are the ones its ten terms skip, tone names pair adjacent
 * terms and end in their phase, and getHexa maps the sixty terms one-to-one onto hexagrams that
 * getOctColumn maps back. When a UTC date is given, four terms give a pure hexagram until a solar
 * term passes.
 */
package cydavio.I;

import static org.junit.Assert.*;
import java.util.*;
import org.junit.Test;

public class ColumnsTest {
	static final String S="甲乙丙丁戊己庚辛壬癸",B="子丑寅卯辰巳午未申酉戌亥";
	static void eq(String e,String a){assertEquals(e,a);}
	static String n(hexagrams h){return h.getHexaName();}

	@Test public void cycleNamesFromEveryConstructor(){
		for(int i=0;i<60;i++){
			// Term i pairs stem i%10 with branch i%12, so i=40 gives 甲 (0) and 辰 (4), which the
			// name constructor must map back to 40.
			String s=S.substring(i%10,i%10+1),b=B.substring(i%12,i%12+1);
			columns c=new columns(i);
			eq(s+b,c.getName());
			assertEquals(i,new columns(i%10,i%12).getSn());
			assertEquals(i,new columns(s,b).getSn());
		}
		eq("癸亥",new columns(-1).getName());
		assertEquals(40,new columns("甲","辰").getSn());
		eq("沐",new columns(0).getHSstate());   //甲 is 沐浴 in 子
		eq("临",new columns(50).getHSstate(true));  //甲寅: 臨官
	}

	@Test public void decadeVoidsAreTheTwoMissingBranches(){
		for(int i=0;i<60;i++){
			columns c=new columns(i);
			Set<Integer> seen=new HashSet<>();
			// Decade d holds terms 10d..10d+9, whose branches are (10d+k)%12; ten of twelve
			// branches are covered, so exactly two are left for getDecVoid.
			for(int k=0;k<10;k++) seen.add((c.getDecNum()*10+k)%12);
			for(earthlyBranches v:c.getDecVoid()) assertFalse(seen.contains(v.getSn()));
			assertNotEquals(c.getDecVoid()[0].getSn(),c.getDecVoid()[1].getSn());
			assertTrue(c.isSameDec(new columns(i/10*10)));
			assertFalse(c.isSameDec(new columns(i+10)));
		}
		earthlyBranches[] v=new columns(3).getDecVoid();   //甲子旬 空戌亥
		eq("戌亥",v[0].getName()+v[1].getName());
		v=new columns(55).getDecVoid();                     //甲寅旬 空子丑
		eq("子丑",v[0].getName()+v[1].getName());
	}

	@Test public void toneNamesAgreeWithToneFivePhases(){
		for(int i=0;i<60;i++){
			columns c=new columns(i);
			String name=c.getSatisfiedToneName();
			// i^1 pairs 0 with 1, 2 with 3 and so on; each pair shares one tone name, as 海中金 for
			// terms 0 and 1.
			eq(name,new columns(i^1).getSatisfiedToneName());
			assertEquals(name,name.substring(2),c.getSatisfiedToneFP().getCFP());
		}
		eq("海中金",new columns(1).getSatisfiedToneName());
		eq("爐中火",new columns(2).getSatisfiedToneName());
		eq("大海水",new columns(59).getSatisfiedToneName());
	}

	@Test public void hexagramTableIsTheInverseOfOctColumn(){
		Set<String> names=new HashSet<>();
		for(int i=0;i<60;i++){
			hexagrams h=new columns(i).getHexa();
			assertEquals(i,h.getOctColumn().getSn());
			names.add(n(h));
		}
		assertEquals(60,names.size());
		for(String pure:new String[]{"乾為天","坤為地","坎為水","離為火"}) assertFalse(names.contains(pure));
		eq("地雷復",n(new columns(0).getHexa()));
		eq("天風姤",n(new columns(30).getHexa()));
		//the four pure hexagrams share a column with the ones that follow them at a solar term
		assertEquals(0,new hexagrams((byte)8,(byte)8).getOctColumn().getSn());
		assertEquals(26,new hexagrams((byte)3,(byte)3).getOctColumn().getSn());
		assertEquals(30,new hexagrams((byte)1,(byte)1).getOctColumn().getSn());
		assertEquals(56,new hexagrams((byte)6,(byte)6).getOctColumn().getSn());
	}

	static String at(int sn,int y,int mo,int d,int h){
		// A cleared UTC calendar fixes the instant to the given hour whatever the host zone; the
		// month argument is one-based and converted to Calendar's zero-based month.
		Calendar c=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(y,mo-1,d,h,0);
		return n(new columns(sn).getHexa(c));
	}

	@Test public void hexagramSwitchesAtSolarTerms(){
		//2024: 立春 02-04 08:27 UTC, 夏至 06-20 20:51, 立秋 08-07 00:09, 冬至 12-21 09:20
		eq("離為火",at(26,2024,2,3,12));
		eq("澤火革",at(26,2024,2,5,12));
		// Both calls fall on 立春's own day: 07:00 is before 08:27 UTC and 10:00 after, so the
		// switch follows the hour, not only the date.
		eq("離為火",at(26,2024,2,4,7));
		eq("澤火革",at(26,2024,2,4,10));
		eq("乾為天",at(30,2024,6,19,12));
		eq("天風姤",at(30,2024,6,22,12));
		eq("坎為水",at(56,2024,8,6,12));
		eq("山水蒙",at(56,2024,8,8,12));
		eq("坤為地",at(0,2024,12,20,12));
		eq("地雷復",at(0,2024,12,22,12));
		assertEquals(n(new columns(1).getHexa()),at(1,2024,12,20,12));
	}
}
