/*
 * Holds one line as a byte: 1 for yang, 0 for yin, -1 for undefined. Setters turn any other input
 * into -1, and the flip and XOR methods act only on defined lines, reporting false or returning
 * null otherwise.
 */
package cydavio.I;

public class lines {

   private static byte YEUNG=1;
   private static byte JAM=0;
   private static byte UNDEFINED=-1;

   private byte line;

   public lines(byte value) {   //constructor: by yeung or jam
      setline(value);
   }

   public void setline(byte value) {
      if ((value==YEUNG)||(value==JAM))
         line=value;
      else
         line=UNDEFINED;
   }

   public void setline(String value) {
      // Takes the traditional or simplified form, with or without 爻; any other string, including
      // null, leaves the line undefined.
      if (("陰".equals(value))||("阴".equals(value))||("陰爻".equals(value))||("阴爻".equals(value)))
         line=JAM;
      else if (("陽".equals(value))||("阳".equals(value))||("陽爻".equals(value))||("阳爻".equals(value)))
         line=YEUNG;
      else
         line=UNDEFINED;
   }

   public byte getline() {
      return line;
   }

   public String getlineName() {
      return getline()==JAM?"陰":getline()==YEUNG?"陽":"";
   }

   public String getlineDraw() {
      return getline()==JAM?"▆▆　▆▆":getline()==YEUNG?"▆▆▆▆▆":"";
   }

   public boolean chgState() {   //returns false if the line is undefined
      boolean changed=true;

      if (line==JAM)
         setline(YEUNG);
      else if (line==YEUNG)
         setline(JAM);
      else
         changed=false;
      return changed;
   }

   public boolean setXor(lines otherline) {
      boolean ok;
      if ( ((line==JAM)||(line==YEUNG))&&((otherline.line==JAM)||(otherline.line==YEUNG)))
         {
         lines other=new lines(otherline.getline());
         // XOR of two defined lines stays in 0 or 1: yang 1 ^ yang 1 gives yin 0, and yin 0 ^ yang
         // 1 gives yang 1.
         line = (byte)(line^other.line);
         ok=true;
         }
      else
         ok=false;
      return ok;
   }

   public boolean setXor(byte value) {
      boolean ok;
      if ( (line==JAM)||(line==YEUNG) )
         {
         // Unlike setline, this stores the XOR result directly without checking it.
         line = (byte)(line^value);
         ok=true;
         }
      else
         ok=false;
      return ok;
   }

   public lines getXor(lines otherline) {
      lines result;
      if ( ((line==JAM)||(line==YEUNG))&&((otherline.line==JAM)||(otherline.line==YEUNG)))
         {
         lines other=new lines(otherline.getline());
         result = new lines((byte)(line^other.line));
         }
      else
         result=null;
      return result;
   }

   public lines getXor(byte value) {
      // The constructor passes the result through setline, so a result other than 0 or 1 (for
      // example 1^2 = 3) gives an undefined line.
      return ( (line==JAM)||(line==YEUNG) ) ? new lines((byte)(line^value)) :   null;
   }

}
