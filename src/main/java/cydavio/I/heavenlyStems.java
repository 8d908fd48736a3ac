package cydavio.I;

public class heavenlyStems extends tenPhases{   //class for representing 10 heavenlyStems

   /**
    * Every per-stem table here is indexed by serial number in this order, so each must keep ten
    * entries in this order.
    */
   private static String[] TENs={"甲","乙","丙","丁","戊","己","庚","辛","壬","癸"};
   private static int[] toneNum={9,8,7,6,5,9,8,7,6,5};
   private static String[] hexaWild={"青龍","朱雀","勾陳","騰蛇","白虎","玄武"};
   private static String[] hexaWild_sim={"青龙","朱雀","勾陈","腾蛇","白虎","玄武"};
   private static String[] hsState={"生","沐","冠","臨","旺","衰","病","死","墓","絕","胎","養"};
   private static String[] hsState_sim={"生","沐","冠","临","旺","衰","病","死","墓","绝","胎","养"};
   private static String[] hsImplication={
"甲木參天，脫胎要火，春不容金，秋不容土，火熾乘龍，水蕩騎虎，地潤天和，植立千古。",
"乙木雖柔，劌羊解牛，懷丁抱丙，跨鳳乘猴，虛濕之地，騎馬亦憂，藤蘿繫甲，可春可秋。",
"丙火猛烈，欺霜侮雪，能鍛庚金，逢辛反怯，土眾成慈，水猖顯節，虎馬犬鄉，甲來成滅。",
"丁火柔中，內性昭融，抱乙而孝，合壬而忠，旺而不烈，衰而不窮，如有嫡母，可秋可冬。",
"戊土固重，既中且正，靜翕動闢，萬物司令，水潤物生，土燥物病，若在艮坤，怕沖宜靜。",
"己土卑濕，中正蓄藏，不愁木盛，不畏水狂，火少火晦，金多金光，若要物旺，宜助宜幫。",
"庚金帶煞，剛健為最，得水而清，得火而銳，土潤則生，土乾則脆，能羈甲兄，輸於乙妹。",
"辛金軟弱，溫潤而清，畏土之疊，樂水之盈，能扶社稷，能救生靈，熱則喜母，寒則喜丁。",
"壬水通河，能洩金氣，剛中之德，周流不濟，通根透癸，沖天奔地，化則有情，從則相濟。",
"癸水至弱，達於天津，得龍而運，功化斯神，不愁土火，不論庚辛，合戊見火，化象斯真。"
   };
   private static String[] hsImplication_sim={
"甲木参天，脱胎要火，春不容金，秋不容土，火炽乘龙，水荡骑虎，地润天和，植立千古。",
"乙木虽柔，劌羊解牛，怀丁抱丙，跨凤乘猴，虚湿之地，骑马亦忧，藤萝系甲，可春可秋。",
"丙火猛烈，欺霜侮雪，能锻庚金，逢辛反怯，土众成慈，水猖显节，虎马犬乡，甲来成灭。",
"丁火柔中，内性昭融，抱乙而孝，合壬而忠，旺而不烈，衰而不穷，如有嫡母，可秋可冬。",
"戊土固重，既中且正，静翕动辟，万物司令，水润物生，土燥物病，若在艮坤，怕冲宜静。",
"己土卑湿，中正蓄藏，不愁木盛，不畏水狂，火少火晦，金多金光，若要物旺，宜助宜帮。",
"庚金带煞，刚健为最，得水而清，得火而锐，土润则生，土干则脆，能羁甲兄，输于乙妹。",
"辛金软弱，温润而清，畏土之迭，乐水之盈，能扶社稷，能救生灵，热则喜母，寒则喜丁。",
"壬水通河，能泄金气，刚中之德，周流不济，通根透癸，冲天奔地，化则有情，从则相济。",
"癸水至弱，达于天津，得龙而运，功化斯神，不愁土火，不论庚辛，合戊见火，化象斯真。"
   };
   private int mySN=-1;   //serial number of this heavenlyStems

   public heavenlyStems(int sn) {   //constructor: by serial number in {甲,乙,丙,丁,戊,己,庚,辛,壬,癸}
      // The name is taken from sn%10, so 12 gives 丙.
      super(TENs[sn%10]);
      mySN=mymod(sn,10);
   }

   public heavenlyStems(String value) {   //constructor: by name in {甲,乙,丙,丁,戊,己,庚,辛,壬,癸}
      super(value);
      // An unknown name leaves mySN at -1, so getName returns "" and getSuit and getSuitFP return
      // null.
      for (int i=0;i<10;i++)
         if (value.equals(TENs[i])) {
            mySN=i;
            break;
         }
   }

   public String getName() {   //0--甲,1--乙,2--丙,3--丁,4--戊,5--己,6--庚,7--辛,8--壬,9--癸
      return (mySN>=0)&&(mySN<10)?TENs[mySN]:"";
   }

   public int getSn() {
      return mySN;
   }

   public heavenlyStems getSuit() {   //null if this HS has no valid serial number
      // Pairs are five apart, e.g. 甲(0) with 己(5) and 丁(3) with 壬(8).
      return (mySN<5)&&(mySN>=0)?new heavenlyStems(mySN+5):(mySN>4)&&(mySN<=9)?new heavenlyStems(mySN-5):null;
   }

   public fivePhases getSuitFP() {   //null if this HS has no valid serial number
      return (mySN==0)||(mySN==5)?new fivePhases(2):   //甲 or 己
             (mySN==1)||(mySN==6)?new fivePhases(3):   //乙 or 庚
             (mySN==2)||(mySN==7)?new fivePhases(4):   //丙 or 辛
             (mySN==3)||(mySN==8)?new fivePhases(0):   //丁 or 壬
             (mySN==4)||(mySN==9)?new fivePhases(1):   //戊 or 癸
			 null;
   }

   public fivePhases getSuitable(heavenlyStems otherHS) {   //null unless otherHS is this HS's pair
      // otherHS must not be null.
      return ((mySN+5)%10==otherHS.getSn())?new fivePhases(getSuitFP().getSN()):null;
   }

   /**
    * toneNum, hsImplication and getEntrust index by mySN directly, so they need a serial number in
    * 0..9.
    */
   public int getToneNum() {
      return toneNum[mySN];
   }

   public String relation(heavenlyStems otherHT) {   //return 比,劫,傷 or 食神 or 正/偏財 or 官煞 or 正/偏印/梟破
      return super.getTenRelation(otherHT);
   }

   public String relation(earthlyBranches otherEB) {   //return 比,劫,傷 or 食神 or 正/偏財 or 官煞 or 正/偏印/梟破
      return super.getTenRelation(otherEB);
   }

   public String[] getHexaWild() {   //get this HS's 六獸
      return getHexaWild(false);
	}

   public String[] getHexaWild(boolean isSim) {   //get this HS's 六獸
      String[] wild=new String[6];
      int begin=-1;

      // Each case picks which beast comes first, and the list then wraps round; 庚 starts at 4,
      // giving 白虎, 玄武, 青龍, 朱雀, 勾陳, 騰蛇.
      switch ((int)Math.floor(mySN/2)) {
      case 0:   //甲,乙
         begin=0;
         break;
      case 1:   //丙,丁
         begin=1;
         break;
      case 2:   //戊,己
         if (mySN==4) begin=2;   //戊
         if (mySN==5) begin=3;   //己
         break;
      case 3:   //庚,辛
         begin=4;
         break;
      case 4:   //壬,癸
         begin=5;
         break;
      }
      for (int i=0;i<6;i++)
      if (isSim) wild[i]=hexaWild_sim[(i+begin)%6];
      else wild[i]=hexaWild[(i+begin)%6];
      return wild;
   }

   public String getState(earthlyBranches otherEB) {   //get 長生, 沐浴, 冠帶, 臨官, 帝旺, 衰, 病, 死, 墓, 絕, 胎, 養
      return getState(otherEB,false);
   }

   public String getState(earthlyBranches otherEB,boolean isSim) {   //get 長生, 沐浴, 冠帶, 臨官, 帝旺, 衰, 病, 死, 墓, 絕, 胎, 養
      int ebnum=otherEB.getSn();
      int res=-1;

      // Yang stems step forward through hsState and yin stems step backward; adding 12 keeps the
      // remainder non-negative, e.g. 甲 with branch 11 gives (11+1)%12=0, 生.
      if (mySN==0) res=(ebnum+1)%12;
      if (mySN==1) res=(6-ebnum+12)%12;
         if (mySN==2) res=(ebnum+10)%12;
      if (mySN==3) res=(9-ebnum+12)%12;
         // 戊 and 己 only get a state for six branch numbers (2..7 and 4..9), which yield indices
         // 0..5, 生 to 衰; any other branch gives "".
         if ((mySN==4)&&(ebnum>=2)&&(ebnum<=7)) res=(ebnum+10)%12;
         if ((mySN==5)&&(ebnum>=4)&&(ebnum<=9)) res=(9-ebnum    )%12;
      if (mySN==6) res=(ebnum+7)%12;
      if (mySN==7) res=(0-ebnum+12)%12;
         if (mySN==8) res=(ebnum+4)%12;
         if (mySN==9) res=(3-ebnum+12)%12;
      return res>=0?(isSim?hsState_sim[res]:hsState[res]):"";
   }

   public String getImplication() {
      return hsImplication[mySN];
	}

	public String getImplication(boolean isSim) {
      return isSim?hsImplication_sim[mySN]:hsImplication[mySN];
	}

	public byte getElegant(byte dn) {   //dn:0-午,1-子
      // Stems outside 0..9 return -1.
      return (byte)((mySN==0)||(mySN==4)||(mySN==6)?(dn==0?1:7):(mySN==1)||(mySN==5)?(dn==0?0:8):(mySN==2)||(mySN==3)?(dn==0?11:9):(mySN==8)||(mySN==9)?(dn==0?3:5):mySN==7?(dn==0?6:2):-1);
	}   //return: 0-子, 1-丑, 2-寅, 3-卯, 4-辰, 5-巳, 6-午, 7-未, 8-申, 9-酉, 10-戌, 11-亥

	public byte getElegant(int time) {   //time in terms of shi, 0-子時, 1-丑時, 2-寅時, 3-卯時, 4-辰時, 5-巳時, 6-午時, 7-未時, 8-申時, 9-酉時, 10-戌時, 11-亥時
      // Times 3 to 8 count as dn 0; every other value, including ones out of range, counts as dn
      // 1.
      byte dn=(time>=3)&&(time<=8)?(byte)0:(byte)1;   //dn:0-午,1-子
      return getElegant(dn);
	}   //return: 0-子, 1-丑, 2-寅, 3-卯, 4-辰, 5-巳, 6-午, 7-未, 8-申, 9-酉, 10-戌, 11-亥

	public byte getEntrust() {   //return: 0-子, 1-丑, 2-寅, 3-卯, 4-辰, 5-巳, 6-午, 7-未, 8-申, 9-酉, 10-戌, 11-亥
		return new byte[]{2, 4, 5, 7, 5, 7, 8, 10, 11, 1}[mySN];
	}

}
