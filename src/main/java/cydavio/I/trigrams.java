/*
 * Models one trigram as three line objects, first being the bottom, and maps it to a 3-bit index,
 * the bin, where the first line adds 1, the second 2 and the third 4. The lines can be set from a
 * number 1–8, from a trigram character, or from three line objects. Every lookup goes through
 * getBin and uses the bin to index the parallel static tables for name, image, family role,
 * numbers, directions and phases. The change, inverse and xor operations either mutate this
 * trigram's lines or build a new trigrams from fresh line copies, leaving this one untouched.
 */
package cydavio.I;

public class trigrams {
    /**
     * RISE shares the value 1 with YEUNG and DROP shares 0 with JAM, so a caller has to know which
     * getter produced a byte; UNDEFINED (-1) is the shared error value.
     */
    private static byte YEUNG = 1;
    private static byte JAM = 0;
    private static byte UNDEFINED = -1;
    private static byte RISE = 1;
    private static byte DROP = 0;
    /**
     * Row n-1 gives the first, second and third line values for setTrig number n, e.g. number 2
     * gives {1,1,0}, which getBin turns into 1+2 = 3.
     */
    protected static byte[][] TrigramValue = {
            {1, 1, 1},
            {1, 1, 0},
            {1, 0, 1},
            {1, 0, 0},
            {0, 1, 1},
            {0, 1, 0},
            {0, 0, 1},
            {0, 0, 0}
    };

    /**
     * Entry n-1 equals getBin after setTrig(n), e.g. number 7 is {0,0,1}, so its bin is 4.
     */
    protected static byte[] TrigramBin = {7, 3, 5, 1, 6, 2, 4, 0};

    /**
     * Indexed by bin, it gives back the same 1–8 number setTrig(byte) accepts, e.g. bin 3 maps to
     * 2 and setTrig(2) yields bin 3.
     */
    protected static byte[] TrigramNumEarly = {8, 4, 6, 2, 7, 3, 5, 1};

    /**
     * Indexed by bin, like every table below except OctResidence, which getOctResidence indexes by
     * a difference mask.
     */
    protected static byte[] TrigramNumLater = {2, 3, 1, 7, 8, 9, 4, 6};

    /**
     * Index 0 is the all-zero bin and index 7 the all-one bin, matching "坤" for number 8 and "乾"
     * for number 1 in setTrig(String).
     */
    protected static String[] TrigramName =
            {"坤", "震", "坎", "兌", "艮", "離", "巽", "乾"};
    protected static String[] Trigramhalf =
            {"地", "雷", "水", "澤", "山", "火", "風", "天"};
    protected static String[] TrigramParent =
            {"母", "長男", "中男", "少女", "少男", "中女", "長女", "父"};
    protected static String[] TrigramEarlyFivePhases =
            {"水", "木", "火", "金", "水", "木", "火", "金"};
    protected static String[] TrigramLaterFivePhases =
            {"土", "木", "水", "金", "土", "火", "木", "金"};
    protected static byte[] TrigramOctFateNum =
            {1, 8, 7, 4, 6, 3, 2, 9};
    protected static byte[] TrigramNonFateNum =
            {2, 3, 1, 7, 8, 9, 4, 6};
    /**
     * 文王八卦方位
     */
    protected static String[] TrigramOrientationLater =
            {"西南", "正東", "正北", "正西", "東北", "正南", "東南", "西北"};
    /**
     * 伏羲/天地定位 八卦方位
     */
    protected static String[] TrigramOrientationEarly =
            {"正北", "東北", "正西", "東南", "西北", "正東", "西南", "正南"};
    /**
     * Indexed by the line difference mask built in getOctResidence: 0 means all three lines match,
     * and 7 means all three differ.
     */
    protected static String[] OctResidence =
            {"伏位", "禍害", "絕命", "天醫", "生氣", "六煞", "五鬼", "延年"};
    protected static String[] OctResidenceSIM =
            {"伏位", "禍害", "絕命", "天醫", "生氣", "六煞", "五鬼", "延年"};
    /**
     * These stay null until a setTrig call succeeds; most getters either check for that or assume
     * it.
     */
    private lines firstLine;
    private lines secondLine;
    private lines thirdLine;
    /**
     * The setTrig result is dropped, so an out-of-range number, an unknown name or a null line
     * leaves the lines null rather than failing here.
     */
    public trigrams(byte trigram_num) {
        setTrig(trigram_num);
    }

    public trigrams(String trigram_name) {
        setTrig(trigram_name);
    }

    public trigrams(lines first_line, lines second_line, lines third_line) {
        setTrig(first_line, second_line, third_line);
    }

    /**
     * @param trigram_num 1~8,由乾至坤
     * @return false 表錯誤
     * @see setTrig(lines ,lines ,lines )
     */
    public boolean setTrig(byte trigram_num) {
        boolean result = true;
        // On failure the existing lines are kept, so a rejected number does not clear a trigram
        // that was already set.
        if 			(	   (trigram_num >= 1)
                && (trigram_num <= 8)
        ) {
            firstLine	= new lines(TrigramValue[trigram_num-1][0]);
            secondLine	= new lines(TrigramValue[trigram_num-1][1]);
            thirdLine	= new lines(TrigramValue[trigram_num-1][2]);
        } else {
            result		= false;
        }
        return result;
    }

    public boolean setTrig(String trigram_name) {
        // Both traditional and simplified forms are accepted for "兌" and "離". Any other string,
        // null included, matches no branch and returns false without changing the lines.
        return 	("乾".equals(trigram_name))
                ?setTrig((byte)1)
                :		(("兌".equals(trigram_name))||("兑".equals(trigram_name)))
                ?setTrig((byte)2)
                :		(("離".equals(trigram_name))||("离".equals(trigram_name)))
                ?setTrig((byte)3)
                :		("震".equals(trigram_name))
                ?setTrig((byte)4)
                :		("巽".equals(trigram_name))
                ?setTrig((byte)5)
                :		("坎".equals(trigram_name))
                ?setTrig((byte)6)
                :		("艮".equals(trigram_name))
                ?setTrig((byte)7)
                :		("坤".equals(trigram_name))
                ?setTrig((byte)8)
                :	false;
    }

    public boolean setTrig(lines first_line, lines second_line, lines third_line) {
        boolean result;
        // Rejects the call if any argument is null, before any field is replaced, so the trigram
        // is never left half updated.
        if (      (first_line == null)
                || (second_line == null)
                || (third_line == null)
        ) {
            result			= false;
        } else {
            // Each line is rebuilt from its value, so later chgState or setXor calls here do not
            // touch the caller's line objects.
            firstLine		= new lines(first_line.getline());
            secondLine		= new lines(second_line.getline());
            thirdLine		= new lines(third_line.getline());
            result	= true;
        }
        return result;
    }

    /**
     * @return -1 indicate error
     */
    public byte getBin() {
        return	((firstLine == null)||(secondLine == null)||(thirdLine == null))
                ?UNDEFINED
                :(byte)( (firstLine.getline()*1)
                +(secondLine.getline()*2)
                +(thirdLine.getline()*4)
        );
    }

    /**
     * @param num 1~3並由下至上
     * @return =null 表錯誤
     */
    public lines getLine(byte num) {
        // Returns a new line built from the stored value, so changing it does not alter this
        // trigram. A number outside 1–3 gives null.
        return	(num == 1)
                ?new lines(firstLine.getline())
                :	(num == 2)
                ?new lines(secondLine.getline())
                :	(num == 3)
                ?new lines(thirdLine.getline())
                :	null;
    }

    /**
     * @return -1 indicate error ,先天
     */
    public byte getTrigNumEarly() {
        byte bin;
        // The assignment inside the condition lets one getBin call serve both the error test and
        // the table index; the orientation, name and parent getters below follow the same pattern.
        return	((bin = getBin()) == UNDEFINED)
                ?(byte)UNDEFINED
                :TrigramNumEarly[bin];
    }

    /**
     * @return -1 indicate error ,後天
     */
    public byte getTrigNumLater() {
        byte bin;
        return	((bin = getBin()) == UNDEFINED)
                ?(byte)UNDEFINED
                :TrigramNumLater[bin];
    }

    /**
     * @return "" indicate error ,後天
     */
    public String getTrigOrientLater() {
        byte bin;
        return		((bin = getBin()) == UNDEFINED)
                ?""
                :	TrigramOrientationLater[bin];
    }

    /**
     * @return "" indicate error ,先天
     */
    public String getTrigOrientEarly() {
        byte bin;
        return		((bin = getBin()) == UNDEFINED)
                ?""
                :	TrigramOrientationEarly[bin];
    }

    public String getName() {
        byte num;
        return		((num = getBin()) == UNDEFINED)
                ?""
                :	TrigramName[num];
    }

    public String getDraw() {
        // The third line is printed first, so the text reads from top to bottom with the first
        // (bottom) line last.
        return	   ((firstLine == null)||(secondLine == null)||(thirdLine == null))
                ?""
                :thirdLine.getlineDraw()+"\n"+secondLine.getlineDraw()+"\n"+firstLine.getlineDraw();
    }

    public String getParent() {
        byte bin;
        return		((bin = getBin()) == UNDEFINED)
                ?""
                :	TrigramParent[bin];
    }

    /**
     * @param num 1~3並由下至上
     * @return  =null error
     * @see chgLine (byte)
     */
    public trigrams chgLineGetNew(byte num) {
        // All three lines are copied before any is changed, so this trigram keeps its state and
        // only the returned one differs.
        lines l1	= new lines(firstLine.getline());
        lines l2	= new lines(secondLine.getline());
        lines l3	= new lines(thirdLine.getline());
        trigrams t	= null;
        // A number outside 1–3 skips every branch and returns null.
        if (num == 1) {
            l1.chgState();
            t		= new trigrams(l1,l2,l3);
        } else if (num == 2) {
            l2.chgState();
            t		= new trigrams(l1,l2,l3);
        } else if (num == 3) {
            l3.chgState();
            t		= new trigrams(l1,l2,l3);
        }
        return t;
    }

    /**
     * @see chgLineGetNew(byte)
     */
    public boolean chgLine(byte num) {
        // Unlike chgLineGetNew, this mutates the stored lines in place, and it requires them to be
        // set.
        boolean result	= true;
        if (     num == 1) {
            firstLine.chgState();
        } else if (num == 2) {
            secondLine.chgState();
        } else if (num == 3) {
            thirdLine.chgState();
        } else {
            result		= false;
        }
        return result;
    }

    public boolean setInverse() {
        boolean result;
        if ((firstLine == null)||(secondLine == null)||(thirdLine == null)) {
            result			= false;
        } else {
            // Calls chgState on all three stored lines in place; getInverse does the same on
            // copies.
            firstLine.chgState();
            secondLine.chgState();
            thirdLine.chgState();
            result			= true;
        }
        return result;
    }

    public trigrams getInverse() {
        trigrams result;
        if ((firstLine == null)||(secondLine == null)||(thirdLine == null)) {
            result			= null;
        } else {
            lines l1		= new lines(firstLine.getline());
            lines l2		= new lines(secondLine.getline());
            lines l3		= new lines(thirdLine.getline());
            l1.chgState();
            l2.chgState();
            l3.chgState();
            result			= new trigrams(l1,l2,l3);
        }
        return result;
    }

    public boolean setXor(trigrams othertrig) {
        boolean result;
        if ((firstLine == null)||(secondLine == null)||(thirdLine == null)) {
            result			= false;
        } else {
            // The other trigram's lines are copied before each xor, and only this trigram's lines
            // are checked for null.
            lines l1		= new lines(othertrig.firstLine.getline());
            lines l2		= new lines(othertrig.secondLine.getline());
            lines l3		= new lines(othertrig.thirdLine.getline());
            firstLine.setXor(l1);
            secondLine.setXor(l2);
            thirdLine.setXor(l3);
            result			= true;
        }
        return result;
    }

    public trigrams getXor(trigrams othertrig) {
        trigrams result;
        if ((firstLine == null)||(secondLine == null)||(thirdLine == null)) {
            result			= null;
        } else {
            // The new trigrams constructor copies these results again, so the returned trigram
            // holds its own line objects.
            lines l1		= firstLine.getXor(othertrig.firstLine);
            lines l2		= secondLine.getXor(othertrig.secondLine);
            lines l3		= thirdLine.getXor(othertrig.thirdLine);
            result			= new trigrams(l1,l2,l3);
        }
        return result;
    }

    public byte getLift() {
        byte result,b;
        // Bins 7, 1, 4 and 5 give RISE and 0, 6, 2 and 3 give DROP, which covers all of 0–7. A bin
        // outside that range, including -1, falls through to UNDEFINED.
        result = (((b = getBin()) >= 0) && (b <=7))
                ?	(		(b == 7)||(b == 1)||(b == 4)||(b == 5))
                ?RISE
                :	(		(b == 0)||(b == 6)||(b == 2)||(b == 3))
                ?DROP
                :	UNDEFINED
                :UNDEFINED;
        return result;
    }

    public String getLiftDraw() {
        String result="";
        byte t;
        if ((t = getLift()) != UNDEFINED) {
            result	= (t == RISE)
                    ?	"↑"
                    :	(t == DROP)
                    ?	"↓"
                    :"";
        }
        return result;
    }

    public byte getYJ() {
        byte result,b;
        // YEUNG comes out exactly when an odd number of lines are 1: bins 1, 2 and 4 each have one
        // such line and bin 7 has three. Bins with zero or two such lines give JAM.
        result = (((b = getBin()) >= 0) && (b <=7))
                ?	(		(b == 7)||(b == 1)||(b == 4)||(b == 2))
                ?YEUNG
                :	(		(b == 0)||(b == 6)||(b == 5)||(b == 3))
                ?JAM
                :	UNDEFINED
                :UNDEFINED;
        return result;
    }

    /**
     * @param anothertrigram
     * @return byte array length 3 from firstline line to third line
     *         1 for not matched
     *         0 for matched
     */
    public byte[] getDifference(trigrams anothertrigram) {
        // Entries start at 0 and are set to 1 only where the lines differ. Both trigrams need all
        // three lines set.
        byte[] result	= new byte[3];
        if (firstLine.getline() != anothertrigram.getLine((byte)1).getline()) {
            result[0]	= 1;
        }
        if (secondLine.getline() != anothertrigram.getLine((byte)2).getline()) {
            result[1]	= 1;
        }
        if (thirdLine.getline() != anothertrigram.getLine((byte)3).getline()) {
            result[2]	= 1;
        }
        return result;
    }

    /**
     * @return 本單元 卦象名,例如地,雷,水,澤,山,火,風,天
     */
    public String getTrigramhalf() {
        // Unlike getName, the getters from here to getNonFateNum have no fallback: with an unset
        // line getBin returns -1 and the array index is out of range.
        return Trigramhalf[getBin()];
    }

    /**
     * @return 本單元 取得卦名 乾艮坎震...etc
     */
    public String getTrigramName() {
        return TrigramName[getBin()];
    }

    /**
     * @return 本單元 八卦六親
     */
    public String getTrigramParent() {
        return TrigramParent[getBin()];
    }

    /**
     * @return fivePhases 本單元 先天五行
     */
    public fivePhases getEarlyFivePhases() {
        return new fivePhases(TrigramEarlyFivePhases[getBin()]);
    }

    /**
     * @return fivePhases 本單元 後天五行
     */
    public fivePhases getLaterFivePhases() {
        return new fivePhases(TrigramLaterFivePhases[getBin()]);
    }

    /**
     * @return 本單元 命卦數
     */
    public byte getOctFateNum() {
        return TrigramOctFateNum[getBin()];
    }

    /**
     * @return 本單元 非命卦數
     */
    public byte getNonFateNum() {
        return TrigramNonFateNum[getBin()];
    }

    /**
     * @return int 本單元 每爻陰6陽9之和
     */
    public int getOctFateYears() {
        int year = 0;
        // Each line adds 6 when its value is 0 and 9 otherwise, so the total runs from 18 (all
        // three 0) to 27 (all three 1).
        year += (firstLine.getline() == 0)?6:9;
        year += (secondLine.getline() == 0)?6:9;
        year += (thirdLine.getline() == 0)?6:9;
        return year;
    }

    /**
     * @param anothertrigram
     * @return 本單元 八宅遊年名
     */
    public String getOctResidence(trigrams anothertrigram) {
        byte[] diff	= getDifference(anothertrigram);
        // The mask weights match getBin, e.g. a trigram compared with its inverse differs on all
        // lines: 1+2+4 = 7, giving "延年".
        int sn		= diff[0]*1+diff[1]*2+diff[2]*4;
        return OctResidence[sn];
    }

    /**
     * @param anothertrigram
     * @param isSIM = true 取模似儀算之值
     * @return 本單元 八宅遊年名
     */
    public String getOctResidence(trigrams anothertrigram, boolean isSIM) {
        byte[] diff	= getDifference(anothertrigram);
        int sn		= diff[0]*1+diff[1]*2+diff[2]*4;
        return		(isSIM)
                ?OctResidenceSIM[sn]
                :OctResidence[sn];
    }

    public String getOctDwell() {
        // Later numbers 1, 3, 4 and 9 come from bins 2, 1, 6 and 5. Every other result, including
        // UNDEFINED from an unset trigram, gives "west".
        byte no = getTrigNumLater();
        return (	(no == 1)
                ||(no == 3)
                ||(no == 4)
                ||(no == 9)
        )?"east":"west";
    }
}
