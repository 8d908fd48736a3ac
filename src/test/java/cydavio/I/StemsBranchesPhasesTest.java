/*
 * Checks the five phases, ten stems and twelve branches: generation and restriction cycles and
 * their inverses, relation and family names, direction and colour by language string, stem
 * pairings, tones and noble branches, the twelve life states, and branch clashes, harms, breaks,
 * combinations and punishments. hs, eb and fp build each by index, and S, B, FP and ST hold the
 * expected names in index order.
 */
package cydavio.I;

import static org.junit.Assert.*;
import org.junit.Test;

public class StemsBranchesPhasesTest {
	static void eq(String e,String a){assertEquals(e,a);}
	static heavenlyStems hs(int i){return new heavenlyStems(i);}
	static earthlyBranches eb(int i){return new earthlyBranches(i);}
	static fivePhases fp(int i){return new fivePhases(i);}
	static final String S="甲乙丙丁戊己庚辛壬癸",B="子丑寅卯辰巳午未申酉戌亥",FP="木火土金水",ST="生沐冠臨旺衰病死墓絕胎養";

	@Test public void fivePhasesCyclesAndRelations(){
		for(int i=0;i<5;i++){
			// Phases run 木火土金水, so generation is one step ahead and restriction two: 木 (0)
			// generates 火 (1) and restricts 土 (2).
			assertEquals((i+1)%5,fp(i).getMyGeneration().getSN());
			assertEquals((i+2)%5,fp(i).getMyRestriction().getSN());
			// The *2me methods undo those steps, leading back to phase i.
			assertEquals(i,fp(i).getMyGeneration().getGeneration2me().getSN());
			assertEquals(i,fp(i).getMyRestriction().getRestriction2me().getSN());
			eq(FP.substring(i,i+1),fp(i).getCFP());
		}
		eq("水",fp(0).getGeneration2me().getCFP());   //水生木
		fivePhases wood=new fivePhases("甲");
		String[] rel={"同我","我生","我克","克我","生我"},par={"兄弟","子孫","妻財","官鬼","父母"};
		for(int i=0;i<5;i++){
			// Against phases in index order, 木 is itself, generates 火, restricts 土, is restricted
			// by 金 and generated by 水.
			eq(rel[i],wood.getRelationName(fp(i)));
			eq(par[i],wood.getRelationParentName(fp(i)));
		}
		eq("子孙",wood.getRelationParentName(fp(1),true));
		eq("孫",wood.getRelationParentShortName(fp(1)));
		eq("孙",wood.getRelationParentShortName(fp(1),true));
		// The string constructor takes a branch, trigram or stem name and returns its phase.
		eq("金",new fivePhases("申").getCFP());
		eq("土",new fivePhases("坤").getCFP());
		eq("water",new fivePhases("壬").getFP());
	}

	@Test public void directionAndColourByLanguage(){
		eq("東",fp(0).getDirection());
		eq("东",fp(0).getDirection(true));
		eq("east",fp(0).getDirection("English"));
		// Language names work in English or Chinese; 简体 picks simplified characters, 繁體
		// traditional.
		eq("东",fp(0).getDirection("简体"));
		eq("東",fp(0).getDirection("繁體"));
		eq("绿",fp(0).getColor(true));
		eq("green",fp(0).getColor("EN"));
		eq("红",fp(1).getColor("简体中文"));
		eq("white",fp(3).getColor("英文"));
		eq("黑灰藍",fp(4).getColors());
		eq("黑灰蓝",fp(4).getColors(true));
	}

	@Test public void stemsNamesPairsAndTones(){
		for(int i=0;i<10;i++){
			String n=S.substring(i,i+1);
			eq(n,hs(i).getName());
			assertEquals(i,new heavenlyStems(n).getSn());
			eq(i%2==0?"陽":"陰",new heavenlyStems(n).getJY());
			// Stem tones run 9 down to 5 and repeat after five, so 甲 and 己 share 9.
			assertEquals(9-i%5,hs(i).getToneNum());   //甲己9 … 戊癸5
		}
		eq("己",hs(0).getSuit().getName());
		eq("",new heavenlyStems("X").getName());
		String hua="土金水木火";   //甲己土 乙庚金 丙辛水 丁壬木 戊癸火
		for(int i=0;i<10;i++) eq(hua.substring(i%5,i%5+1),hs(i).getSuitFP().getCFP());
		eq("土",hs(0).getSuitable(hs(5)).getCFP());
		// Only a combining pair yields a phase: 甲 with 己 gives 土, 甲 with 庚 gives null.
		assertNull(hs(0).getSuitable(hs(6)));
		eq("甲木參天",hs(0).getImplication().substring(0,4));
		byte[] entrust={2,4,5,7,5,7,8,10,11,1};   //寄宮: 甲寅 乙辰 丙戊巳 丁己未 庚申 辛戌 壬亥 癸丑
		for(int i=0;i<10;i++) assertEquals(entrust[i],hs(i).getEntrust());
		//貴人: 甲戊庚牛羊, 乙己鼠猴, 丙丁豬雞, 壬癸兔蛇, 辛逢馬虎
		int[][] noble={{1,7},{0,8},{9,11},{9,11},{1,7},{0,8},{1,7},{2,6},{3,5},{3,5}};
		for(int i=0;i<10;i++){
			int a=hs(i).getElegant((byte)0),b=hs(i).getElegant((byte)1);
			assertEquals(noble[i][0],Math.min(a,b));
			assertEquals(noble[i][1],Math.max(a,b));
			// The int overload with 6 must return the byte-0 branch, and with 0 the byte-1 branch.
			assertEquals(a,hs(i).getElegant(6));
			assertEquals(b,hs(i).getElegant(0));
		}
		String[] w=hs(6).getHexaWild();
		eq("白虎青龍騰蛇",w[0]+w[2]+w[5]);
		eq("勾陳",hs(4).getHexaWild()[0]);
		eq("腾蛇",hs(5).getHexaWild(true)[0]);
	}

	@Test public void tenPhaseRelationsAndStates(){
		heavenlyStems jia=hs(0);
		String[] r={"劫財","比肩","傷官","食神","正財","偏財","正官","七殺","正印","偏印"};
		// i^1 swaps neighbours in r, so 甲 against itself (i=0) expects r[1], 比肩, and against 乙
		// expects r[0], 劫財.
		for(int i=0;i<10;i++) eq(r[i^1],jia.relation(hs(i)));
		// relation also takes a branch: 申 (8) gives 七殺 and 酉 (9) gives 正官.
		eq("七殺",jia.relation(eb(8)));
		eq("正官",jia.relation(eb(9)));
		eq("食",jia.getTenRelationShort(hs(2)));
		eq("比劫",jia.getTenRelationShort(hs(0))+jia.getTenRelationShort(hs(1)));
		eq("木陽木陰",jia.getBeiGin().getCFP()+jia.getBeiGin().getJY()+jia.getGipChoi().getCFP()+jia.getGipChoi().getJY());
		eq("火陽",jia.getSikSun().getCFP()+jia.getSikSun().getJY());
		eq("金陰",jia.getChingGoon().getCFP()+jia.getChingGoon().getJY());
		//長生 on 亥 寅 巳 申 for yang stems, forwards; on 午 酉 子 卯 for yin stems, backwards
		int[] yang={0,2,6,8},yb={11,2,5,8},yin={1,3,7,9},nb={6,9,0,3};
		for(int k=0;k<12;k++){
			String st=ST.substring(k,k+1);
			for(int j=0;j<4;j++){
				// 甲 starts at 亥 (11), so state k sits on (11+k)%12, putting 臨 on 寅 at k=3; the +12
				// keeps the backward yin index from going negative.
				eq(st,hs(yang[j]).getState(eb((yb[j]+k)%12)));
				eq(st,hs(yin[j]).getState(eb((nb[j]-k+12)%12)));
			}
		}
		// 甲 on 申 is k=9, 絕, given in simplified form.
		eq("绝",jia.getState(eb(8),true));
		// 戊 shares 丙's start on 寅, and 己 shares 丁's start on 酉.
		eq("生",hs(4).getState(eb(2)));
		eq("生",hs(5).getState(eb(9)));
	}

	@Test public void branchNamesAndRelations(){
		for(int i=0;i<12;i++){
			String n=B.substring(i,i+1);
			earthlyBranches b=eb(i);
			eq(n,b.getName());
			assertEquals(i,new earthlyBranches(n).getSn());
			eq(i%2==0?"陽":"陰",b.getJY());
			// Branch tones run 9 down to 4 and repeat after six, so 子 and 午 share 9.
			assertEquals(9-i%6,b.getToneNum());
			assertEquals(i,b.getDicSuit().getDicSuit().getSn());
			// Across all twelve, the clash is the opposite branch, six steps on.
			assertEquals((i+6)%12,b.getPunch().getSn());
			assertTrue(b.isHarm(b.getHarm()));
			assertEquals(i,b.getBreak().getBreak().getSn());
			assertTrue(b.isBreak(b.getBreak()));
			earthlyBranches[] t=b.getTriSuit();
			// Completing the triad with b's own getTriSuit pair must give b's group phase.
			assertEquals(b.getGroup().getSN(),b.isTriSuit(t[0],t[1]).getSN());
		}
		eq("丑",eb(0).getDicSuit().getName());
		eq("亥",eb(2).getDicSuit().getName());
		eq("未",eb(0).getHarm().getName());
		eq("戌",eb(9).getHarm().getName());
		eq("酉",eb(0).getBreak().getName());
		eq("木",eb(2).isDicSuit(eb(11)).getCFP());
		eq("火",eb(3).isDicSuit(eb(10)).getCFP());
		eq("金",eb(4).isDicSuit(eb(9)).getCFP());
		eq("水",eb(5).isDicSuit(eb(8)).getCFP());
		assertNull(eb(0).isDicSuit(eb(2)));
		//三合: 申子辰水 寅午戌火 亥卯未木 巳酉丑金
		eq("水",eb(8).isTriSuit(eb(4),eb(0)).getCFP());
		eq("火",eb(2).getGroup().getCFP());
		eq("木",eb(7).getGroup().getCFP());
		assertNull(eb(0).isTriSuit(eb(4),eb(9)));
		eq("水",eb(0).isTriSuit(eb(8)).getCFP());
		//三會: 寅卯辰 亥子丑
		String[] tog={"子丑","亥丑","亥子","卯辰","寅辰","寅卯"};
		for(int i=0;i<6;i++){
			// (i+11)%12 walks 亥, 子, 丑, 寅, 卯, 辰; each must return the other two branches of its
			// group.
			earthlyBranches[] g=eb((i+11)%12).getToget();
			eq(tog[i],g[0].getName()+g[1].getName());
		}
		//藏干
		assertEquals(1,eb(0).getStores().length);
		heavenlyStems[] st=eb(2).getStores();
		eq("甲丙戊",st[0].getName()+st[1].getName()+st[2].getName());
	}

	@Test public void punishments(){
		assertTrue(eb(0).isPunish(eb(3)));    //子卯
		assertTrue(eb(8).isPunish(eb(2)));    //寅申
		assertTrue(eb(4).isPunish(eb(4)));    //辰辰自刑
		// 子 does not punish itself, unlike 辰.
		assertFalse(eb(0).isPunish(eb(0)));
		assertFalse(eb(1).isPunish(eb(3)));
		assertTrue(eb(10).isPunish(eb(1),eb(7)));  //丑戌未
		assertTrue(eb(5).isPunish(eb(8),eb(2)));   //寅巳申
		assertFalse(eb(0).isPunish(eb(3),eb(6)));
		//getPunish gives every partner isPunish names
		for(int i=0;i<12;i++){
			earthlyBranches[] p=eb(i).getPunish();
			int n=0;
			for(int j=0;j<12;j++) if(eb(i).isPunish(eb(j))) n++;
			// The branch name is the failure message, so a mismatch shows which branch broke.
			assertEquals(B.substring(i,i+1),n,p.length);
			for(earthlyBranches q:p) assertTrue(B.substring(i,i+1),eb(i).isPunish(q));
		}
	}
}
