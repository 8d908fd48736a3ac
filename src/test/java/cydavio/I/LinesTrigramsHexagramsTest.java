/*
 * Exercises the line, trigram and hexagram classes through helpers that build each from bytes,
 * lines or other trigrams. Trigrams are numbered 1..8 in NAMES order, and h takes (upper, lower),
 * so h(6,4) is 坎 over 震, 水雷屯. Tests pair each mutating set* method with its get* counterpart,
 * which returns a new object and leaves the original as it was.
 */
package cydavio.I;

import static org.junit.Assert.*;
import org.junit.Test;

public class LinesTrigramsHexagramsTest {
	static void eq(String e,String a){assertEquals(e,a);}
	static lines l(int v){return new lines((byte)v);}
	static trigrams t(int n){return new trigrams((byte)n);}
	static trigrams t(int a,int b,int c){return new trigrams(l(a),l(b),l(c));}
	static hexagrams h(int up,int down){return new hexagrams((byte)up,(byte)down);}
	static final String NAMES="乾兌離震巽坎艮坤";   //early numbers 1..8

	@Test public void linesFlipAndXor(){
		eq("陽",l(1).getlineName());
		// A value outside 0 and 1, here 5, is stored as -1.
		assertEquals(-1,l(5).getline());
		lines x=l(1);
		x.setline("阴爻");
		assertEquals(0,x.getline());
		eq("▆▆　▆▆",x.getlineDraw());
		assertTrue(x.chgState());
		eq("陽",x.getlineName());
		assertEquals(0,l(1).getXor(l(1)).getline());
		assertEquals(1,l(1).getXor(l(0)).getline());
		// An invalid partner (7) makes getXor return null and setXor return false without touching
		// x, which is still yang, so xor with 1 then gives 0.
		assertNull(l(1).getXor(l(7)));
		assertFalse(x.setXor(l(7)));
		assertTrue(x.setXor((byte)1));
		assertEquals(0,x.getline());
	}

	@Test public void trigramsFromNumbersNamesAndLines(){
		String half="天澤火雷風水山地",later="金金火木木水土土";
		String[] par={"父","少女","中女","長男","長女","中男","少男","母"};
		for(int i=1;i<=8;i++){
			trigrams g=t(i);
			String nm=NAMES.substring(i-1,i);
			eq(nm,g.getName());
			assertEquals(i,g.getTrigNumEarly());
			assertEquals(g.getBin(),new trigrams(nm).getBin());
			// Rebuilding from the trigram's own lines, bottom (1) to top (3), must give the same
			// binary form as the number and name constructors.
			assertEquals(g.getBin(),new trigrams(g.getLine((byte)1),g.getLine((byte)2),g.getLine((byte)3)).getBin());
			eq(half.substring(i-1,i),g.getTrigramhalf());
			eq(par[i-1],g.getParent());
			eq(later.substring(i-1,i),g.getLaterFivePhases().getCFP());
			assertEquals(g.getLaterFivePhases().getSN(),new fivePhases(nm).getSN());
			assertEquals(i,g.getInverse().getInverse().getTrigNumEarly());
		}
		eq("▆▆▆▆▆\n▆▆▆▆▆\n▆▆▆▆▆",t(1).getDraw());
		// Lines are given bottom first: one yang line at the bottom is 震, in the middle 坎, on top
		// 艮.
		eq("震",t(1,0,0).getName());   //one yang line at the bottom
		eq("坎",t(0,1,0).getName());
		eq("艮",t(0,0,1).getName());
		eq("兌",new trigrams("兑").getName());
		// An out-of-range number gives an empty name rather than an exception.
		eq("",t(9).getName());
	}

	@Test public void trigramChangesInverseXor(){
		trigrams q=t(1);
		// chgLineGetNew returns a changed copy, so q is still 乾 afterwards; chgLine then changes q
		// itself.
		eq("巽",q.chgLineGetNew((byte)1).getName());
		eq("離",q.chgLineGetNew((byte)2).getName());
		eq("乾",q.getName());
		assertTrue(q.chgLine((byte)3));
		eq("兌",q.getName());
		eq("坤",t(1).getInverse().getName());
		eq("巽",t(4).getInverse().getName());
		trigrams k=t(6);
		assertTrue(k.setInverse());
		eq("離",k.getName());
		eq("巽",t(1).getXor(t(4)).getName());   //111^100
		assertTrue(k.setXor(t(3)));
		eq("坤",k.getName());
		assertArrayEquals(new byte[]{1,0,1},t(1).getDifference(t(6)));
	}

	@Test public void trigramNumbersOrientationsAndResidence(){
		byte[] luoshu={6,7,9,3,4,1,8,2};   //乾6 兌7 離9 震3 巽4 坎1 艮8 坤2
		String[] later={"西北","正西","正南","正東","東南","正北","東北","西南"};
		String[] early={"正南","東南","正東","東北","西南","正西","西北","正北"};
		for(int i=1;i<=8;i++){
			trigrams g=t(i);
			assertEquals(luoshu[i-1],g.getTrigNumLater());
			assertEquals(luoshu[i-1],g.getNonFateNum());
			eq(later[i-1],g.getTrigOrientLater());
			eq(early[i-1],g.getTrigOrientEarly());
			int yang=0;
			for(byte j=1;j<=3;j++) yang+=g.getLine(j).getline();
			// Each yang line adds three to 18: 乾 gives 27, 坤 gives 18.
			assertEquals(18+3*yang,g.getOctFateYears());
			eq(i==3||i==4||i==5||i==6?"east":"west",g.getOctDwell());   //東四命: 坎離震巽
			assertEquals(yang%2==1?1:0,g.getYJ());   //odd count of yang lines: yang trigram
		}
		//大遊年 from 乾
		String[] res={"伏位","生氣","絕命","五鬼","禍害","六煞","天醫","延年"};
		// Read from 乾 towards each trigram in turn, so res lines up with trigram numbers 1..8.
		for(int i=1;i<=8;i++) eq(res[i-1],t(1).getOctResidence(t(i)));
		eq("延年",t(8).getOctResidence(t(1),true));
	}

	@Test public void hexagramNamesAndNotes(){
		eq("乾為天",h(1,1).getHexaName());
		eq("水雷屯",h(6,4).getHexaName());
		eq("坎为水",h(6,6).getHexaName(true));
		eq("归妹",h(4,2).getHexaShortName(true));
		eq("雷澤歸妹",new hexagrams(t(4),t(2)).getHexaName());
		eq("元，亨，利，貞。",h(1,1).getHexaNote());
		assertTrue(h(6,4).getHexaNote(true).startsWith("元，亨，利，贞"));
		assertTrue(h(7,6).getHexaNote().startsWith("亨。 匪我求童蒙"));
		// Both a full language name and a short code select the romanised English note.
		assertTrue(h(1,1).getHexaNote("English",false).startsWith("Qian"));
		assertTrue(h(8,8).getHexaNote("en",true).startsWith("K'un"));
	}

	@Test public void hexagramTransforms(){
		hexagrams tun=h(6,4);
		eq("坤為地",h(1,1).getInverse().getHexaName());
		eq("山水蒙",tun.getReverse().getHexaName());
		eq("天地否",h(8,1).getReverse().getHexaName());
		eq("天地否",h(8,1).getInverse().getHexaName());
		// Xor with 乾 flips every line: 震 100 becomes 巽 011 and 坎 010 becomes 離 101, giving 火風鼎.
		eq("火風鼎",tun.getXor(h(1,1)).getHexaName());
		eq("天風姤",h(1,1).getChange((byte)1).getHexaName());
		eq("澤天夬",h(1,1).getChange((byte)6).getHexaName());
		eq("山地剝",tun.getEach().getHexaName());   //互卦: lines 2-4 坤, 3-5 艮
		eq("水雷屯",tun.getHexaName());
		assertArrayEquals(new byte[]{1,1,0,0,1,1},tun.getDifference(h(7,6)));
		hexagrams x=h(6,4);
		x.setChange((byte)5);
		eq("地雷復",x.getHexaName());
		assertEquals(0,x.getSaiLine());   //坤宮 初世
		eq("坤",x.getRootTrigram().getName());
		assertTrue(x.setReverse());
		eq("山地剝",x.getHexaName());
		assertTrue(x.setInverse());
		eq("澤天夬",x.getHexaName());
		assertTrue(x.setXor(h(2,1)));
		eq("坤為地",x.getHexaName());
		x=h(6,4);
		assertTrue(x.setEach());
		eq("山地剝",x.getHexaName());
		x=h(1,1);
		// 乾's inner lines are all yang, so setEach still succeeds and leaves it as 乾.
		assertTrue(x.setEach());
		eq("乾為天",x.getHexaName());
	}

	@Test public void saiYingPalaceAndNajia(){
		//乾宮: 乾 姤 遯 否 觀 剝 晉(遊魂) 大有(歸魂)
		int[][] hx={{1,1},{1,5},{1,7},{1,8},{5,8},{7,8},{3,8},{3,1}};
		int[] sai={5,0,1,2,3,4,3,2};
		for(int i=0;i<8;i++){
			hexagrams g=h(hx[i][0],hx[i][1]);
			assertEquals(sai[i],g.getSaiLine());
			// For each of these eight, 應 sits three lines from 世, wrapping within six.
			assertEquals((sai[i]+3)%6,g.getYingLine());
			eq("乾",g.getRootTrigram().getName());
			assertEquals(i==6,g.isJauWon());
			assertEquals(i==7,g.isKwaiWon());
			assertEquals(g.getUpTrig().getXor(g.getDownTrig()).getOctFateNum(),g.getEarlyFate());
		}
		eq("坎",h(6,2).getRootTrigram().getName());   //水澤節 初世
		assertEquals(0,h(6,2).getSaiLine());
		//納甲
		String[] eb={"子寅辰午申戌","未巳卯丑亥酉","寅辰午申戌子","巳卯丑亥酉未"};
		int[][] pure={{1,1},{8,8},{6,6},{2,2}};
		String[] stems={"甲壬","乙癸","戊戊","丁丁"};
		for(int i=0;i<4;i++){
			hexagrams g=h(pure[i][0],pure[i][1]);
			StringBuilder sb=new StringBuilder();
			for(earthlyBranches b:g.getEBs()) sb.append(b.getName());
			eq(eb[i],sb.toString());
			// For 乾, 甲 belongs to the lower half and 壬 to the upper.
			eq(stems[i],g.getDownHS().getName()+g.getUpHS().getName());
		}
	}

	@Test public void hiddenColumnsAndClashHarmony(){
		hexagrams gou=h(1,5);   //天風姤 lacks 木; 乾宮 hides 甲寅 under line 2
		assertEquals(1,gou.getHiddens());
		eq("甲寅",gou.getHideCol()[0].getName());
		assertArrayEquals(new byte[]{1},gou.getHideColNum());
		// setHexa rebuilds in place and recomputes the hidden columns, so 乾 ends with none.
		assertTrue(gou.setHexa((byte)1,(byte)1));   //乾 lacks no phase
		assertEquals(0,gou.getHiddens());
		hexagrams jin=h(3,8);   //火地晉 遊魂, set to 火天大有 歸魂
		assertTrue(jin.setHexa((byte)3,(byte)1));
		assertFalse(jin.isJauWon());
		assertTrue(jin.isKwaiWon());
		assertEquals(0,h(1,1).getHiddens());
		// With nothing hidden, both arrays are null rather than empty.
		assertNull(h(1,1).getHideCol());
		assertNull(h(1,1).getHideColNum());
		for(int i=1;i<=8;i++) assertTrue(h(i,i).isLukTsung());
		assertTrue(h(1,4).isLukTsung());    //天雷無妄
		assertTrue(h(4,1).isLukTsung());    //雷天大壯
		assertFalse(h(6,4).isLukTsung());
		int[][] hup={{8,1},{1,8},{8,4},{4,8},{6,2},{2,6},{3,7},{7,3}};   //泰 否 復 豫 節 困 旅 賁
		for(int[] p:hup) assertTrue(h(p[0],p[1]).getHexaName(),h(p[0],p[1]).isLukHup());
		assertFalse(h(1,1).isLukHup());
	}
}
