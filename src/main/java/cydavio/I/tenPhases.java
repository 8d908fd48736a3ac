package cydavio.I;

public class tenPhases extends fivePhases{

   private static String[] minds={"劫財","比肩","傷官","食神","正財","偏財","正官","七殺","正印","偏印"};
   private static String[] mindsShort={"劫","比","傷","食","財","才","官","殺","印","梟"};

   /**
    * Stays -1 when the name is not one of the stems or branches listed in the constructor; getJY
    * then returns "".
    */
   private byte yinYang=-1;   //0-陰, 1-陽

   /**
    * yy is stored as given, without checking.
    */
   protected tenPhases(int sn,byte yy) {//constructor: by five-phase serial number and yin/yang
      super(sn);
      yinYang=yy;
   }

   public tenPhases(String value) {   //constructor: by name in {甲/乙-木, 丙/丁-火, 戊/己-土, 庚/辛-金, 壬/癸-水, &the 12 branches again
      super(value);
      if (value.equals("甲")||value.equals("丙")||value.equals("戊")||value.equals("庚")||value.equals("壬")||
          value.equals("寅")||value.equals("辰")||value.equals("午")||value.equals("申")||value.equals("戌")||value.equals("子"))
         yinYang=1;
      else
         if (value.equals("乙")||value.equals("丁")||value.equals("己")||value.equals("辛")||value.equals("癸")||
             value.equals("卯")||value.equals("巳")||value.equals("未")||value.equals("酉")||value.equals("亥")||value.equals("丑"))
            yinYang=0;
   }

   public tenPhases(String value, byte yy) {   //constructor: by name in {甲/乙-木, 丙/丁-火, 戊/己-土, 庚/辛-金, 壬/癸-水, &the 12 branches again
      super(value);
	  yinYang=yy;
   }

   public String getJY(){   //0-陰, 1-陽
      return yinYang==0?"陰":yinYang==1?"陽":"";
   }

   public byte getJYnum(){   //0-陰, 1-陽
      return yinYang;
   }

   /**
    * Each getter pair below shares one five-phase; the first flips the polarity and the second
    * keeps it. An undefined polarity stays -1 in both.
    */
   public tenPhases getGipChoi(){   //get my 劫財
      byte flipped=-1;
      if (yinYang==0) flipped=1;
      if (yinYang==1) flipped=0;
      return new tenPhases(getCFP(),flipped);
   }

   public tenPhases getBeiGin(){   //get my 比肩
      return new tenPhases(getCFP(),yinYang);
   }

   public tenPhases getSoengGoon(){   //get my 傷官
      byte flipped=-1;
      if (yinYang==0) flipped=1;
      if (yinYang==1) flipped=0;
      return new tenPhases(getMyGeneration().getCFP(),flipped);
   }

   public tenPhases getSikSun(){   //get my 食神
      return new tenPhases(getMyGeneration().getCFP(),yinYang);
   }

   public tenPhases getChingChoi(){   //get my 正財
      byte flipped=-1;
      if (yinYang==0) flipped=1;
      if (yinYang==1) flipped=0;
      return new tenPhases(getMyRestriction().getCFP(),flipped);
   }

   public tenPhases getPinChoi(){   //get my 偏財
      return new tenPhases(getMyRestriction().getCFP(),yinYang);
   }

   public tenPhases getChingGoon(){   //get my 正官
      byte flipped=-1;
      if (yinYang==0) flipped=1;
      if (yinYang==1) flipped=0;
      return new tenPhases(getRestriction2me().getCFP(),flipped);
   }

   public tenPhases getChatSaat(){   //get my 七殺
      return new tenPhases(getRestriction2me().getCFP(),yinYang);
   }

   public tenPhases getChingJan(){   //get my 正印
      byte flipped=-1;
      if (yinYang==0) flipped=1;
      if (yinYang==1) flipped=0;
      return new tenPhases(getGeneration2me().getCFP(),flipped);
   }

   public tenPhases getPinJan(){   //get my 偏印
      return new tenPhases(getGeneration2me().getCFP(),yinYang);
   }

   public String getTenRelation(tenPhases otherTP) {   //return 比,劫,傷 or 食神 or 正/偏財 or 官煞 or 正/偏印/梟破
      // The polarity is dropped here, so only the five-phase relationship is counted.
      int index=getRelationship(new fivePhases(otherTP.getCFP()));   //0-比或劫 1-食或傷 2-正或偏財 3-正或偏官 4-正或偏印
      // The index is 2*relationship, plus 1 when the polarities match; relationship 2 with
      // matching polarity gives 5, 偏財.
      index*=2;
      // == compares references and holds only because getJY returns string literals, which are
      // interned. Two undefined polarities both give "" and count as matching.
      if (otherTP.getJY()==getJY()) index++;
	  return minds[index];
   }

   public String getTenRelationShort(tenPhases otherTP) {   //short form of getTenRelation
      int index=getRelationship(new fivePhases(otherTP.getCFP()));   //0-比或劫 1-食或傷 2-正或偏財 3-正或偏官 4-正或偏印
      index*=2;
      if (otherTP.getJY()==getJY()) index++;
	  return mindsShort[index];
   }
}
