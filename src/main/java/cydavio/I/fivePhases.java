/*
 * Represents one of five phases as an index from 0 to 4 into parallel lookup tables of names,
 * directions, colors and digit pairs. An instance is built either from an int, taken modulo 5, or
 * from a string that setFP matches against names and characters. Generation and restriction
 * neighbours add or subtract 1 or 2 modulo 5 and return new instances. Relations between two
 * instances use the difference of their indices modulo 5 to pick a label.
 */
package cydavio.I;

public class fivePhases{
	/**
	 * These indices are shared by every table below, which all list their entries in wood, fire,
	 * terra, metal, water order, so one index reads the matching entry from each table.
	 */
	private static int wood=0,fire=1,terra=2,metal=3,water=4;
	private static String[] elements=new String[]{"wood","fire","terra","metal","water"};
	private static String[] celements=new String[]{"木","火","土","金","水"};
	/**
	 * Indexed by mymod(other - this, 5): 0 is the same phase, 1 the one this generates, 2 the one
	 * this restricts, 3 the one restricting this, and 4 the one generating this; the
	 * relationParent tables follow the same order.
	 */
	private static String[] relationship=new String[]{"同我","我生","我克","克我","生我"};
	private static String[] relationParent=new String[]{"兄弟","子孫","妻財","官鬼","父母"};
	private static String[] relationParentShort=new String[]{"兄","孫","妻","鬼","父"};
	private static String[] relationParent_sim=new String[]{"兄弟","子孙","妻财","官鬼","父母"};
	private static String[] relationParentShort_sim=new String[]{"兄","孙","妻","鬼","父"};
	private static String[] direction=new String[]{"east","south","center","west","north"};
	private static String[] colors=new String[]{"green","red","yellow","white","black"};
	private static String[] numbers=new String[]{"1,2","3,4","5,6","7,8","9,0"};
	private static String[] cdirection=new String[]{"東","南","中","西","北"};
	private static String[] ccolors=new String[]{"綠","紅","黃","白","黑"};
	private static String[] sdirection=new String[]{"东","南","中","西","北"};
	private static String[] scolors=new String[]{"绿","红","黄","白","黑"};
	private static String[] jdirection=new String[]{"東","南","中","西","北"};
	private static String[] jcolors=new String[]{"グリーン","レッド","黄色","白","ブラック"};
	private static String[] ccolorse=new String[]{"青綠","紅橙紫","米黃咖","白金銀","黑灰藍"};
	private static String[] scolorse=new String[]{"青绿","红橙紫","米黄咖","白金银","黑灰蓝"};

	/**
	 * Stays -1 when the String constructor gets an unmatched value, and the getters then index
	 * their arrays with -1, so a recognized value must be set before any lookup.
	 */
	private int element=-1;
	
	public fivePhases(int num){
		// The Java remainder keeps the sign of num, so only a non-negative num gives 0..4; for
		// example, 7 gives 2, terra.
		element=num%5;
	}

	public fivePhases(String value){
		setFP(value);
	}
	
	// non-negative remainder of num by mode; -1 when mode is not positive
	protected int mymod(int num,int mode){
		if(mode>0){
			while(num<0) num+=mode;
			return num%mode;
		}else{
			return -1;
		}
	}
	
	/**
	 * Only exact strings match; an unmatched value leaves element as it was, and a null value
	 * throws NullPointerException from equals.
	 */
	public void setFP(String value){
		if(value.equals("wood") || value.equals("木") || value.equals("甲") || value.equals("乙") || value.equals("寅") || value.equals("卯") || value.equals("震") || value.equals("巽")){
			element=wood;
		}else if(value.equals("fire") || value.equals("火") || value.equals("丙") || value.equals("丁") || value.equals("巳") || value.equals("午") || value.equals("離")){
			element=fire;
		}else if(value.equals("terra") || value.equals("土") || value.equals("戊") || value.equals("己") || value.equals("辰") || value.equals("戌") || value.equals("丑") || value.equals("未") || value.equals("艮") || value.equals("坤")){
			element=terra;
		}else if(value.equals("metal") || value.equals("金") || value.equals("庚") || value.equals("辛") || value.equals("申") || value.equals("酉") || value.equals("兌") || value.equals("乾")){
			element=metal;
		}else if(value.equals("water") || value.equals("水") || value.equals("壬") || value.equals("癸") || value.equals("亥") || value.equals("子") || value.equals("坎")){
			element=water;
		}
	}
	
	public String getFP(){
		return elements[element];
	}
	
	public String getCFP(){
		return celements[element];
	}
	
	public int getSN(){
		return element;
	}
	
	public fivePhases getMyGeneration(){
		// Generation moves one step forward, so wood 0 gives fire 1 and water 4 wraps around to
		// wood 0.
		return new fivePhases((element+1)%5);
	}

	public fivePhases getMyRestriction(){
		// Restriction moves two steps, so fire 1 gives metal 3 and metal 3 wraps around to wood 0.
		return new fivePhases((element+2)%5);
	}

	public fivePhases getGeneration2me(){
		// This is the reverse of getMyGeneration: wood 0 gives mymod(-1,5)=4, water.
		int some=mymod(element-1,5);
		return new fivePhases(some%5);
	}

	public fivePhases getRestriction2me(){
		// This is the reverse of getMyRestriction: wood 0 gives mymod(-2,5)=3, metal, whose
		// getMyRestriction is wood.
		int some=mymod(element-2,5);
		
		while(some<0) some+=5;
		
		return new fivePhases(some%5);
	}
	
	public int getRelationship(fivePhases otherFP){
		// Counts from this phase to the other; for example, this fire 1 and other metal 3 give 2,
		// meaning this restricts the other.
		return mymod(otherFP.getSN()-element,5);
	}

	public String getRelationName(fivePhases otherFP){
		int tmp=mymod(otherFP.getSN()-element,5);
		return relationship[tmp];
	}
	
	public String getRelationParentName(fivePhases otherFP){
		int tmp=mymod(otherFP.getSN()-element,5);
		return relationParent[tmp];
	}
	
	public String getRelationParentName(fivePhases otherFP, boolean isSim){
		int tmp=mymod(otherFP.getSN()-element,5);
		return isSim?relationParent_sim[tmp]:relationParent[tmp];
	}
	
	public String getRelationParentShortName(fivePhases otherFP){
		int tmp=mymod(otherFP.getSN()-element,5);
		return relationParentShort[tmp];
	}
	
	public String getRelationParentShortName(fivePhases otherFP, boolean isSim){
		int tmp=mymod(otherFP.getSN()-element,5);
		return isSim?relationParentShort_sim[tmp]:relationParentShort[tmp];
	}
	
	public String getDirection(){
		return cdirection[getSN()];
	}
	
	public String getDirection(boolean isSim){
		return isSim?sdirection[getSN()]:cdirection[getSN()];
	}
	
	public String getDirection(String language){
		// English codes are compared in lower case, so "EN" also matches, while the Chinese and
		// Japanese names must match exactly.
		if(language.equals("英文") || language.equals("英語") || language.equals("英") || language.equals("英语") || language.toLowerCase().equals("english") || language.toLowerCase().equals("en")){
			return direction[getSN()];
		}
		if(language.equals("中文") || language.equals("正体中文") || language.equals("正体") || language.equals("繁體中文") || language.equals("繁體") || language.equals("正體中文") || language.equals("正體") ||language.equals("繁体中文") || language.equals("繁体")){
			return cdirection[getSN()];
		}
		if(language.equals("简体中文") || language.equals("简体") || language.equals("簡體体中文") || language.equals("簡體")){
			return sdirection[getSN()];
		}
		if(language.equals("日本語") || language.equals("日語") || language.equals("日文") || language.toLowerCase().equals("jp") || language.toLowerCase().equals("ja") || language.toLowerCase().equals("japanese")){
			return jdirection[getSN()];
		}
			// Any unmatched language falls back to the traditional-character table, and a null
			// language throws NullPointerException at the first equals call.
			return cdirection[getSN()];
	}
	
	public String getColor(){
		return ccolors[getSN()];
	}
	
	public String getColor(boolean isSim){
		return isSim?scolors[getSN()]:ccolors[getSN()];
	}
	
	public String getColor(String language){
		if(language.toLowerCase().equals("en") || language.equals("英文") || language.equals("英語") || language.equals("英") || language.equals("英语") || language.toLowerCase().equals("english")){
			return colors[getSN()];
		}
		if(language.equals("中文") || language.equals("正体中文") || language.equals("正体") || language.equals("繁體中文") || language.equals("繁體") || language.equals("正體中文") || language.equals("正體") ||language.equals("繁体中文") || language.equals("繁体")){
			return ccolors[getSN()];
		}
		if(language.equals("简体中文") || language.equals("简体") || language.equals("簡體体中文") || language.equals("簡體")){
			return scolors[getSN()];
		}
		if(language.equals("日本語") || language.equals("日語") || language.equals("日文") || language.toLowerCase().equals("jp") || language.toLowerCase().equals("ja") || language.toLowerCase().equals("japanese")){
			return jcolors[getSN()];
		}
		return ccolors[getSN()];
		
	}
	
	public String getColors(){
		return ccolorse[getSN()];
	}
	
	public String getColors(boolean isSim){
		return isSim?scolorse[getSN()]:ccolorse[getSN()];
	}
	
	/**
	 * Returns the phase's two digits as one comma-separated string, for example "3,4" for fire.
	 */
	public String getNumbers(){
		return numbers[getSN()];
	}
}
