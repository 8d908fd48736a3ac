/*
 * Models one of the twelve branches by index 0..11, or -1 when the String constructor finds no
 * matching name. It answers relation queries by index arithmetic or fixed tables: six pairings,
 * four-apart triads, seasonal groups, clash, harm, break and punishment. The get... methods build
 * new partner branches or phases for this branch. The is... methods test given branches and return
 * a phase, null or a boolean. Hidden stems and tone numbers come from static tables indexed by the
 * same serial, and ten-relation lookups go to the tenPhases superclass.
 */
package cydavio.I;

//地支
public class earthlyBranches extends tenPhases{
	private static String[] branchNames = new String[]{"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
	/**
	 * Branches six apart share a value, so 子 and 午 both give 9, and 巳 and 亥 give 4.
	 */
	private static int[] toneNum = new int[]{9,8,7,6,5,4,9,8,7,6,5,4}; 
	/**
	 * Hidden stems per branch, with the first slot filled in every row and unused slots padded
	 * with empty strings.
	 */
	private static String[][] stores = new String[][]{{"癸","",""},
	{"己","癸","辛"},{"甲","丙","戊"},{"乙","",""},
	{"戊","乙","癸"},{"丙","戊","庚"},{"丁","己",""},
	{"己","丁","乙"},{"庚","壬","戊"},{"辛","",""},
	{"戊","辛","丁"},{"壬","甲",""}}; 
	/**
	 * Stays -1 when the String constructor finds no matching name.
	 */
	private int mySN = -1;
	
	/**
	 * sn must be 0..11, since the name lookup throws for any other index before mySN is set.
	 */
	public earthlyBranches(int sn){
		super(branchNames[sn]);
		mySN=sn;
	}

	public earthlyBranches(String value){
		super(value);
		// The first match wins; a miss leaves mySN at -1.
		for(int i=0;i<12;i++){
			if(value.equals(branchNames[i])){
				mySN = i;
				break;
			}
		}
	}

	public String getName(){
		// A serial outside 0..11 yields an empty name.
		return mySN>=0&&mySN<12?branchNames[mySN]:"";
	}
	
	public int getSn(){
		return mySN;
	}
	
	//六合
	public earthlyBranches getDicSuit(){
		earthlyBranches tmp=null;
		// Each pair sums to 1 mod 12: 0↔1, 2↔11, 3↔10, 4↔9, 5↔8, 6↔7. An index outside 0..11
		// returns null.
		switch(mySN){
			case 0: tmp = new earthlyBranches(1);break;
			case 1: tmp = new earthlyBranches(0);break;
			case 2: tmp = new earthlyBranches(11);break;
			case 3: tmp = new earthlyBranches(10);break;
			case 4: tmp = new earthlyBranches(9);break;
			case 5: tmp = new earthlyBranches(8);break;
			case 6: tmp = new earthlyBranches(7);break;
			case 7: tmp = new earthlyBranches(6);break;
			case 8: tmp = new earthlyBranches(5);break;
			case 9: tmp = new earthlyBranches(4);break;
			case 10: tmp = new earthlyBranches(3);break;
			case 11: tmp = new earthlyBranches(2);break;
		}
		return tmp;
	}
	
	//三合
	public earthlyBranches[] getTriSuit(){
		// Returns the other two members four steps apart; 寅 2 gives 6 and 10.
		return new earthlyBranches[]{new earthlyBranches(mymod(mySN+4,12)),
				new earthlyBranches(mymod(mySN-4,12))};
	}
	
	//三會
	public earthlyBranches[] getToget(){
		// The seasonal groups are {11,0,1}, {2,3,4}, {5,6,7} and {8,9,10}. A middle member returns
		// its neighbours, a last member the two before it, and a first member the two after it; 亥
		// 11 gives 0 and 1. Any other index yields two nulls.
		earthlyBranches tmp1 = null,tmp2 = null;
		if(mySN==0||mySN==3||mySN==6||mySN==9){
			tmp1 = new earthlyBranches(mymod(mySN-1,12));
			tmp2 = new earthlyBranches(mymod(mySN+1,12));
		}
		if(mySN==1||mySN==4||mySN==7||mySN==10){
			tmp1 = new earthlyBranches(mymod(mySN-2,12));
			tmp2 = new earthlyBranches(mymod(mySN-1,12));
		}
		if(mySN==11||mySN==2||mySN==5||mySN==8){
			tmp1 = new earthlyBranches(mymod(mySN+1,12));
			tmp2 = new earthlyBranches(mymod(mySN+2,12));
		}
		return new earthlyBranches[]{tmp1,tmp2};
	}
	
	//相冲
	public earthlyBranches getPunch(){
		// Opposite branch six steps on: 0 gives 6.
		return new earthlyBranches(mymod(mySN+6,12));
	}
	
	//相害
	public earthlyBranches getHarm(){
		earthlyBranches tmp=null;
		// Partners sum to 7 or 19 (0↔7 … 3↔4, 8↔11, 9↔10), matching isHarm.
		switch(mySN){
			case 0: tmp = new earthlyBranches(7);break;
			case 1: tmp = new earthlyBranches(6);break;
			case 2: tmp = new earthlyBranches(5);break;
			case 3: tmp = new earthlyBranches(4);break;
			case 4: tmp = new earthlyBranches(3);break;
			case 5: tmp = new earthlyBranches(2);break;
			case 6: tmp = new earthlyBranches(1);break;
			case 7: tmp = new earthlyBranches(0);break;
			case 8: tmp = new earthlyBranches(11);break;
			case 9: tmp = new earthlyBranches(10);break;
			case 10: tmp = new earthlyBranches(9);break;
			case 11: tmp = new earthlyBranches(8);break;
		}
		return tmp;
	}

	//相破
	public earthlyBranches getBreak(){
		// Odd branches look three ahead and even ones three behind: 0 gives 9, 3 gives 6. With
		// mySN -1, Java's remainder is -1, so the result is null.
		return mySN%2==1?new earthlyBranches(mymod(mySN+3,12)):(mySN%2==0?new earthlyBranches(mymod(mySN-3,12)):null);
	}
	
	public fivePhases getGroup(){
		// Grouped by index mod 4, as in the triads: {0,4,8}→4, {1,5,9}→3, {2,6,10}→1, {3,7,11}→0;
		// anything else gives null.
		return (mySN==0||mySN==4||mySN==8)?new fivePhases(4):((mySN==1||mySN==5||mySN==9)?new fivePhases(3):((mySN==2||mySN==6||mySN==10)?new fivePhases(1):((mySN==3||mySN==7||mySN==11)?new fivePhases(0):null)));

	}
	
	public fivePhases getAssem(){
		// Grouped by consecutive blocks of three: 0..2→4, 3..5→0, 6..8→1, 9..11→3.
		return (mySN>=0&&mySN<=2)? new fivePhases(4):((mySN>=3&&mySN<=5)?new fivePhases(0):((mySN>=6&&mySN<=8)?new fivePhases(1):((mySN>=9&&mySN<=11)?new fivePhases(3):null)));
	}
	
	public heavenlyStems[] getStores(){
		heavenlyStems tmp1 = new heavenlyStems(stores[mySN][0]);
		heavenlyStems[] tmp;
		// The last slot is tested first, so a full row yields three stems and otherwise the middle
		// slot decides between two and one. 丑 gives 己, 癸, 辛, while 子 gives only 癸.
		if(stores[mySN][2]!=""){
			heavenlyStems tmp2 = new heavenlyStems(stores[mySN][1]);
			heavenlyStems tmp3 = new heavenlyStems(stores[mySN][2]);
			tmp = new heavenlyStems[]{tmp1,tmp2,tmp3};
		}else if(stores[mySN][1]!=""){
			heavenlyStems tmp2 = new heavenlyStems(stores[mySN][1]);
			tmp = new heavenlyStems[]{tmp1,tmp2};
		}else{
			tmp = new heavenlyStems[]{tmp1};
		}
		return tmp;
	}
	
	public earthlyBranches[] getPunish(){
		earthlyBranches[] branches;
		// 4, 6, 9 and 11 return themselves, 0 and 3 return each other, and members of {1,7,10} and
		// {2,5,8} return their other two; any other index gives null.
		if(mySN==0){
			earthlyBranches tmp1 = new earthlyBranches(3);
			branches = new earthlyBranches[]{tmp1};
		}else if(mySN==1){
			earthlyBranches tmp1 = new earthlyBranches(7);
			earthlyBranches tmp2 = new earthlyBranches(10);
			branches = new earthlyBranches[]{tmp1,tmp2};
		}else if(mySN==2){
			earthlyBranches tmp1 = new earthlyBranches(5);
			earthlyBranches tmp2 = new earthlyBranches(8);
			branches = new earthlyBranches[]{tmp1,tmp2};
		}else if(mySN==3){
			earthlyBranches tmp1 = new earthlyBranches(0);
			branches = new earthlyBranches[]{tmp1};
		}else if(mySN==4){
			earthlyBranches tmp1 = new earthlyBranches(4);
			branches = new earthlyBranches[]{tmp1};
		}else if(mySN==5){
			earthlyBranches tmp1 = new earthlyBranches(2);
			earthlyBranches tmp2 = new earthlyBranches(8);
			branches = new earthlyBranches[]{tmp1,tmp2};
		}else if(mySN==6){
			earthlyBranches tmp1 = new earthlyBranches(6);
			branches = new earthlyBranches[]{tmp1};
		}else if(mySN==7){
			earthlyBranches tmp1 = new earthlyBranches(1);
			earthlyBranches tmp2 = new earthlyBranches(10);
			branches = new earthlyBranches[]{tmp1,tmp2};
		}else if(mySN==8){
			earthlyBranches tmp1 = new earthlyBranches(2);
			earthlyBranches tmp2 = new earthlyBranches(5);
			branches = new earthlyBranches[]{tmp1,tmp2};
		}else if(mySN==9){
			earthlyBranches tmp1 = new earthlyBranches(9);
			branches = new earthlyBranches[]{tmp1};
		}else if(mySN==10){
			earthlyBranches tmp1 = new earthlyBranches(1);
			earthlyBranches tmp2 = new earthlyBranches(7);
			branches = new earthlyBranches[]{tmp1,tmp2};
		}else if(mySN==11){
			earthlyBranches tmp1 = new earthlyBranches(11);
			branches = new earthlyBranches[]{tmp1};
		}else{
			branches=null;
		}

		return branches;
	}
	
	public int getToneNum(){
		// Indexed directly, so a serial of -1 throws ArrayIndexOutOfBoundsException.
		return toneNum[mySN];
	}

	public String relation(heavenlyStems otherHT){
		return super.getTenRelation(otherHT);
	}
	
	public String relation(earthlyBranches otherEB){
		return super.getTenRelation(otherEB);
	}
	
	//六合
	public fivePhases isDicSuit(earthlyBranches otherEB){
		int no1 = mySN,no2 = otherEB.getSn();
		// Mapping 0 to 12 makes every pairing sum to exactly 13, because 子 pairs with 丑 (12+1);
		// any other sum returns null.
		no1 = no1==0?12:no1;
		no2 = no2==0?12:no2;

		fivePhases phases=null;
		if((no1+no2)==13){
			int rno=-1;
			// The smallest remapped index in the pair names the phase: 1→4, 2→0, 3→1, 4→3, 5→4,
			// 6→1. For example, 2 and 11 sum to 13 and give 0.
			if(no1==1||no2==1){
				rno = 4;
			}else if(no1==2||no2==2){
				rno = 0;
			}else if(no1==3||no2==3){
				rno = 1;
			}else if(no1==4||no2==4){
				rno = 3;
			}else if(no1==5||no2==5){
				rno = 4;
			}else if(no1==6||no2==6){
				rno = 1;
			}
			phases = new fivePhases(rno);
		}
		return phases;
	}
	
	//拱 嵌
	public fivePhases isTriSuit(earthlyBranches otherEB){
		fivePhases phases=null;
		int no1 = mySN,no2 = otherEB.getSn();
		// The two branches must be four apart in either order, and the one at 0, 3, 6 or 9 picks
		// the phase; 8 with 0 gives 4. Pairs holding none of these, such as 1 and 5, return null.
		if((no1+4)%12==no2||(no2+4)%12==no1){
			int rno=-1;
			if(no1==3||no2==3){
				rno = 0;
			}else if(no1==6||no2==6){
				rno = 1;
			}else if(no1==9||no2==9){
				rno = 3;
			}else if(no1==0||no2==0){
				rno = 4;
			}
			if(rno>=0)
				phases = new fivePhases(rno);
		}
		return phases;
	}

	//三合
	public fivePhases isTriSuit(earthlyBranches otherEB1, earthlyBranches otherEB2){
		fivePhases phases=null;
		int no1 = mySN,no2 = otherEB1.getSn(),no3 = otherEB2.getSn();
		int rno=-1;
		// The others must sit at +4 and +8 from this branch in either order, so any triad member
		// can be the receiver. For 8, 0, 4: 12%12 = 0 and 16%12 = 4 match, and 8%4 = 0 gives 4.
		if(((no1+4)%12==no2&&(no1+8)%12==no3)||((no1+4)%12==no3&&(no1+8)%12==no2)){
			if(no1%4==0){
				rno = 4;
			}else if(no1%4==1){
				rno = 3;
			}else if(no1%4==2){
				rno = 1;
			}else if(no1%4==3){
				rno = 0;
			}
			if(rno>=0)
				phases = new fivePhases(rno);
		}
		return phases;
	}
	
	//相刑
	public boolean isPunish(earthlyBranches otherEB){
		int no1 = mySN,no2 = otherEB.getSn();
		// Swaps by addition and subtraction so that no1 <= no2, letting each unordered pair be
		// listed once.
		if(no1>no2){no1+=no2;no2 = no1-no2; no1 = no1 - no2;}
		
		// Same pairs that getPunish returns, including self-punishment of 4, 6, 9 and 11.
		return (no1==0&&no2==3)||(no1==1&&no2==7)||(no1==1&&no2==10)||(no1==2&&no2==5)||(no1==2&&no2==8)||(no1==4&&no2==4)||(no1==5&&no2==8)||(no1==6&&no2==6)||(no1==7&&no2==10)||(no1==9&&no2==9)||(no1==11&&no2==11);
	}
	
	//三刑
	public boolean isPunish(earthlyBranches otherEB1, earthlyBranches otherEB2){
		int no1 = mySN,no2 = otherEB1.getSn(),no3 = otherEB2.getSn();	
		// Three compare-and-swap steps sort the indices ascending, so any argument order can match
		// the two sorted triads.
		if(no1>no2){no1+=no2;no2 = no1-no2; no1 = no1 - no2;}
		if(no1>no3){no1+=no3;no3 = no1-no3; no1 = no1 - no3;}
		if(no2>no3){no2+=no3;no3 = no2-no3; no2 = no2 - no3;}
		return ((no1==1&&no2==7&&no3==10)||(no1==2&&no2==5&&no3==8));
	}
	//相害
	public boolean isHarm(earthlyBranches otherEB){
		int no1 = mySN,no2 = otherEB.getSn();
		// A sum of 7 covers 0↔7 through 3↔4; a sum of 19 covers 8↔11 and 9↔10.
		return (7-no1==no2)||(7-no1+12==no2);
	}

	//相破
	public boolean isBreak(earthlyBranches otherEB){
		int no1 = mySN,no2 = otherEB.getSn();
		// Same odd +3 / even -3 rule as getBreak, so 0 with 9 is true from either side.
		return no1%2==1?(mymod(mySN+3,12)==no2):(mymod(mySN-3,12)==no2);
	}
	
}
