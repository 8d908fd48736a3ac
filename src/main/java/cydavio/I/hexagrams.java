/*
 * Models a six-line figure as an upper and a lower trigram and derives everything else from that
 * pair. Each setter replaces or mutates the two trigrams and then calls setAccommodate, which
 * recomputes the stems, the six branches, the 世/應 lines, the 本宮 trigram, the 遊魂/歸魂 flags and the
 * five-phase counts. The get* twins of the setters build a new hexagrams from copies and leave
 * this object unchanged. Name and judgment lookups index 8x8 tables with the two trigrams' getBin
 * values, and the 伏神 queries rebuild the pure hexagram of the root trigram to find the branches
 * for the missing phases.
 */
package cydavio.I;

public class hexagrams {
	/**
	 * Owned by this object: every setter stores freshly built trigrams here, so in-place changes
	 * through chgLine or setXor never reach a caller's objects; both stay null when the byte
	 * constructor gets an out-of-range pair.
	 */
	private trigrams downTrigram, upTrigram; // up and down trigrams of the hexagram

	/**
	 * The row is the upper trigram's getBin() and the column is the lower trigram's getBin(), as
	 * getHexaName reads it with [u][d], so each of the 64 cells holds one hexagram.
	 */
	private String[][] hexaName = new String[8][8]; // hexagram name(in traditional Chinese)
	/**
	 * Same [upper getBin][lower getBin] layout as hexaName, used when isSim is true.
	 */
	private String[][] hexaNameS = new String[8][8]; // hexagram name(in simplified Chinese)
	/**
	 * Same [upper][lower] layout; no method in this class reads it.
	 */
	private String[][] hexaNameE = new String[8][8]; // hexagram name(in English)

	/**
	 * Chosen from the upper trigram's getTrigNumLater() in setAccommodate; stays null until that
	 * method has run once.
	 */
	private heavenlyStems accommodateHSup = null; // up HeavenlyStem
	private heavenlyStems accommodateHSdown = null; // down HeavenlyStem
	/**
	 * Slots 0..2 are filled from the lower trigram and slots 3..5 from the upper, bottom line
	 * first, so slot i belongs to line i+1.
	 */
	private earthlyBranches[] accommodateEB = new earthlyBranches[6]; // Earthly Branches

	/**
	 * 0-based index into accommodateEB, in the range 0..5 once setAccommodate has run; -1 means it
	 * has not run yet.
	 */
	private byte saiLine = -1; // Sai line
	/**
	 * Always (saiLine + 3) % 6 after setAccommodate, so it sits three lines away from the 世 line,
	 * wrapping past the top.
	 */
	private byte yingLine = -1; // Ying line

	/**
	 * Set by setAccommodate to the upper trigram, the lower trigram or the lower trigram's
	 * inverse, depending on the 世 code; getHideCol and getHideColNum build the pure hexagram from
	 * it.
	 */
	private trigrams rootTrigram = null; // 本宮

	/**
	 * Counts the phases with zero entries in fivephasesAmount.
	 */
	private int hiddens = 0; // number of missing five phases
	/**
	 * One counter per five-phase index from earlyBranches.getSN(); after setAccommodate the five
	 * entries add up to 6, one for each line's branch.
	 */
	private int[] fivephasesAmount = new int[5]; // five phases' amounts

	/**
	 * Judgment text under the same [upper getBin][lower getBin] layout as hexaName.
	 */
	private String[][] hexaNote = new String[8][8]; // hexagram description(in traditional Chinese)
	private String[][] hexaNoteS = new String[8][8]; // hexagram description(in simplified Chinese)
	private String[][] hexaNoteE = new String[8][8]; // hexagram description(in English)

	/**
	 * setAccommodate clears both, then sets jauwon for code 5 (遊魂) or kwaiwon for code 2
	 * (歸魂).
	 */
	private boolean jauwon = false; // 遊魂卦
	private boolean kwaiwon = false; // 歸魂卦

	// 卦號方式指定上下卦, as upnum, downnum : 上下卦號碼
	public hexagrams(byte upnum, byte downnum) {
		// The tables have to be filled before setHexa, because later name and note getters index
		// them straight away.
		this.initNames();
		// The boolean result is ignored, so a number outside 1..8 leaves both trigrams null and
		// leaves every derived field at its initial value.
		this.setHexa(upnum, downnum);
	}

	// 物件方式指定上下卦, as upObj, downObj : 上下卦物件
	public hexagrams(trigrams upObj, trigrams downObj) {
		this.initNames();
		// Fresh trigrams are built from the early numbers so this object never keeps the caller's
		// instances; setHexa below copies them a second time.
		trigrams upobj = new trigrams(upObj.getTrigNumEarly());
		trigrams downobj = new trigrams(downObj.getTrigNumEarly());
		this.setHexa(upobj, downobj);
	}

	// 指定為上下卦之數字, upNum, downNum : 上下卦號碼
	public boolean setHexa(byte upNum, byte downNum) {
		boolean ok = true;
		// Both numbers must be in 1..8; otherwise nothing changes, including the derived fields,
		// and false is returned.
		if (upNum >= 1 && upNum <= 8 && downNum >= 1 && downNum <= 8) {
			this.upTrigram = new trigrams(upNum);
			this.downTrigram = new trigrams(downNum);
			// Recomputing here keeps stems, branches, 世/應 and phase counts in step with the new
			// pair.
			this.setAccommodate();
		} else
			ok = false;

		return ok;
	}

	// 指定為上下卦之物件, upObj, downObj : 上下卦物件
	public boolean setHexa(trigrams upObj, trigrams downObj) {
		boolean ok;
		// A null on either side rejects the call without touching the current state; the arguments
		// are reduced to their early numbers, so only that number carries over from them.
		if (upObj != null && downObj != null) {
			this.upTrigram = new trigrams(upObj.getTrigNumEarly());
			this.downTrigram = new trigrams(downObj.getTrigNumEarly());
			this.setAccommodate();
			ok = true;
		} else
			ok = false;
		return ok;
	}

	// 納甲, 地支, 世應爻及伏神數
	private void setAccommodate() {
		// 內卦納甲, 地支
		switch (this.downTrigram.getTrigNumLater()) {
		case 1: // 坎下卦
			this.accommodateHSdown = new heavenlyStems("戊");
			this.accommodateEB[0] = new earthlyBranches("寅");
			this.accommodateEB[1] = new earthlyBranches("辰");
			this.accommodateEB[2] = new earthlyBranches("午");
			break;
		case 2: // 坤下卦
			this.accommodateHSdown = new heavenlyStems("乙");
			this.accommodateEB[0] = new earthlyBranches("未");
			this.accommodateEB[1] = new earthlyBranches("巳");
			this.accommodateEB[2] = new earthlyBranches("卯");
			break;
		case 3: // 震下卦
			this.accommodateHSdown = new heavenlyStems("庚");
			this.accommodateEB[0] = new earthlyBranches("子");
			this.accommodateEB[1] = new earthlyBranches("寅");
			this.accommodateEB[2] = new earthlyBranches("辰");
			break;
		case 4: // 巽下卦
			this.accommodateHSdown = new heavenlyStems("辛");
			this.accommodateEB[0] = new earthlyBranches("丑");
			this.accommodateEB[1] = new earthlyBranches("亥");
			this.accommodateEB[2] = new earthlyBranches("酉");
			break;
		// Unlike most cases, 6 and 2 give the lower and the upper trigram different stems (甲/壬 and
		// 乙/癸); every other trigram uses the same stem in both positions.
		case 6: // 乾下卦
			this.accommodateHSdown = new heavenlyStems("甲");
			this.accommodateEB[0] = new earthlyBranches("子");
			this.accommodateEB[1] = new earthlyBranches("寅");
			this.accommodateEB[2] = new earthlyBranches("辰");
			break;
		case 7: // 兌下卦
			this.accommodateHSdown = new heavenlyStems("丁");
			this.accommodateEB[0] = new earthlyBranches("巳");
			this.accommodateEB[1] = new earthlyBranches("卯");
			this.accommodateEB[2] = new earthlyBranches("丑");
			break;
		case 8: // 艮下卦
			this.accommodateHSdown = new heavenlyStems("丙");
			this.accommodateEB[0] = new earthlyBranches("辰");
			this.accommodateEB[1] = new earthlyBranches("午");
			this.accommodateEB[2] = new earthlyBranches("申");
			break;
		case 9: // 離下卦
			this.accommodateHSdown = new heavenlyStems("己");
			this.accommodateEB[0] = new earthlyBranches("卯");
			this.accommodateEB[1] = new earthlyBranches("丑");
			this.accommodateEB[2] = new earthlyBranches("亥");
			break;
		}

		// 外卦納甲, 地支
		switch (this.upTrigram.getTrigNumLater()) {
		case 1: // 坎上卦
			this.accommodateHSup = new heavenlyStems("戊");
			this.accommodateEB[3] = new earthlyBranches("申");
			this.accommodateEB[4] = new earthlyBranches("戌");
			this.accommodateEB[5] = new earthlyBranches("子");
			break;
		case 2: // 坤上卦
			this.accommodateHSup = new heavenlyStems("癸");
			this.accommodateEB[3] = new earthlyBranches("丑");
			this.accommodateEB[4] = new earthlyBranches("亥");
			this.accommodateEB[5] = new earthlyBranches("酉");
			break;
		case 3: // 震上卦
			this.accommodateHSup = new heavenlyStems("庚");
			this.accommodateEB[3] = new earthlyBranches("午");
			this.accommodateEB[4] = new earthlyBranches("申");
			this.accommodateEB[5] = new earthlyBranches("戌");
			break;
		case 4: // 巽上卦
			this.accommodateHSup = new heavenlyStems("辛");
			this.accommodateEB[3] = new earthlyBranches("未");
			this.accommodateEB[4] = new earthlyBranches("巳");
			this.accommodateEB[5] = new earthlyBranches("卯");
			break;
		case 6: // 乾上卦
			this.accommodateHSup = new heavenlyStems("壬");
			this.accommodateEB[3] = new earthlyBranches("午");
			this.accommodateEB[4] = new earthlyBranches("申");
			this.accommodateEB[5] = new earthlyBranches("戌");
			break;
		case 7: // 兌上卦
			this.accommodateHSup = new heavenlyStems("丁");
			this.accommodateEB[3] = new earthlyBranches("亥");
			this.accommodateEB[4] = new earthlyBranches("酉");
			this.accommodateEB[5] = new earthlyBranches("未");
			break;
		case 8: // 艮上卦
			this.accommodateHSup = new heavenlyStems("丙");
			this.accommodateEB[3] = new earthlyBranches("戌");
			this.accommodateEB[4] = new earthlyBranches("子");
			this.accommodateEB[5] = new earthlyBranches("寅");
			break;
		case 9: // 離上卦
			this.accommodateHSup = new heavenlyStems("己");
			this.accommodateEB[3] = new earthlyBranches("酉");
			this.accommodateEB[4] = new earthlyBranches("未");
			this.accommodateEB[5] = new earthlyBranches("巳");
			break;
		}

		// 世爻, 應爻
		byte[] diff = this.upTrigram.getDifference(this.downTrigram);
		// Both flags are cleared before the switch because only cases 2 and 5 set one, and a flag
		// left over from the previous figure would otherwise survive a change.
		this.jauwon = this.kwaiwon = false;
		// Codes 0, 1, 3 and 7 take the root from the upper trigram, code 2 from the lower trigram,
		// and codes 4, 5 and 6 from the lower trigram's inverse; no default case exists.
		switch (diff[0] * 1 + diff[1] * 2 + diff[2] * 4) {
		case 0: // 六世
			this.saiLine = 5;
			this.rootTrigram = new trigrams(this.upTrigram.getTrigNumEarly());
			break;
		case 1: // 初世
			this.saiLine = 0;
			this.rootTrigram = new trigrams(this.upTrigram.getTrigNumEarly());
			break;
		case 2: // 歸魂
			this.saiLine = 2;
			this.rootTrigram = new trigrams(this.downTrigram.getTrigNumEarly());
			this.kwaiwon = true;
			break;
		case 3: // 二世
			this.saiLine = 1;
			this.rootTrigram = new trigrams(this.upTrigram.getTrigNumEarly());
			break;
		case 4: // 五世
			this.saiLine = 4;
			this.rootTrigram = new trigrams(this.downTrigram.getInverse().getTrigNumEarly());
			break;
		case 5: // 遊魂
			this.saiLine = 3;
			this.rootTrigram = new trigrams(this.downTrigram.getInverse().getTrigNumEarly());
			this.jauwon = true;
			break;
		case 6: // 四世
			this.saiLine = 3;
			this.rootTrigram = new trigrams(this.downTrigram.getInverse().getTrigNumEarly());
			break;
		case 7: // 三世
			this.saiLine = 2;
			this.rootTrigram = new trigrams(this.upTrigram.getTrigNumEarly());
			break;
		}
		// Example: code 0 puts the 世 line at 5, so the 應 line is (5+3)%6 = 2; code 1 puts 世 at 0
		// and 應 at 3.
		this.yingLine = (byte) ((this.saiLine + 3) % 6); // 六爻循環

		// 五行計數, 缺者為伏神
		this.fivephasesAmount = new int[5];
		this.hiddens = 0;
		// Each of the six branches adds one to its phase, so getSN() must return 0..4 to stay
		// inside the array.
		for (int i = 0; i < 6; i++)
			this.fivephasesAmount[this.accommodateEB[i].getSN()]++;

		// A phase that no line carries counts as one 伏神, so hiddens is in the range 0..4; for
		// example, branches covering three phases leave hiddens = 2.
		for (int i = 0; i < 5; i++)
			if (this.fivephasesAmount[i] == 0)
				hiddens++;
	}

	/**
	 * Fills all six 8x8 tables cell by cell; each table is indexed [upper getBin][lower getBin].
	 */
	private void initNames() {
		this.hexaName[0][0] = "坤";
		// This empty string is overwritten later in this method by the real note for cell [0][0].
		this.hexaNote[0][0] = "";
		this.hexaName[0][1] = "復";
		this.hexaName[0][2] = "師";
		this.hexaName[0][3] = "臨";
		this.hexaName[0][4] = "謙";
		this.hexaName[0][5] = "明夷";
		this.hexaName[0][6] = "升";
		this.hexaName[0][7] = "泰";
		this.hexaName[1][0] = "豫";
		this.hexaName[1][1] = "震";
		this.hexaName[1][2] = "解";
		this.hexaName[1][3] = "歸妹";
		this.hexaName[1][4] = "小過";
		this.hexaName[1][5] = "豐";
		this.hexaName[1][6] = "恆";
		this.hexaName[1][7] = "大壯";
		this.hexaName[2][0] = "比";
		this.hexaName[2][1] = "屯";
		this.hexaName[2][2] = "坎";
		this.hexaName[2][3] = "節";
		this.hexaName[2][4] = "蹇";
		this.hexaName[2][5] = "既濟";
		this.hexaName[2][6] = "井";
		this.hexaName[2][7] = "需";
		this.hexaName[3][0] = "萃";
		this.hexaName[3][1] = "隨";
		this.hexaName[3][2] = "困";
		this.hexaName[3][3] = "兌";
		this.hexaName[3][4] = "咸";
		this.hexaName[3][5] = "革";
		this.hexaName[3][6] = "大過";
		this.hexaName[3][7] = "夬";
		this.hexaName[4][0] = "剝";
		this.hexaName[4][1] = "頤";
		this.hexaName[4][2] = "蒙";
		this.hexaName[4][3] = "損";
		this.hexaName[4][4] = "艮";
		this.hexaName[4][5] = "賁";
		this.hexaName[4][6] = "蠱";
		this.hexaName[4][7] = "大畜";
		this.hexaName[5][0] = "晉";
		this.hexaName[5][1] = "噬嗑";
		this.hexaName[5][2] = "未濟";
		this.hexaName[5][3] = "睽";
		this.hexaName[5][4] = "旅";
		this.hexaName[5][5] = "離";
		this.hexaName[5][6] = "鼎";
		this.hexaName[5][7] = "大有";
		this.hexaName[6][0] = "觀";
		this.hexaName[6][1] = "益";
		this.hexaName[6][2] = "渙";
		this.hexaName[6][3] = "中孚";
		this.hexaName[6][4] = "漸";
		this.hexaName[6][5] = "家人";
		this.hexaName[6][6] = "巽";
		this.hexaName[6][7] = "小畜";
		this.hexaName[7][0] = "否";
		this.hexaName[7][1] = "無妄";
		this.hexaName[7][2] = "訟";
		this.hexaName[7][3] = "履";
		this.hexaName[7][4] = "遯";
		this.hexaName[7][5] = "同人";
		this.hexaName[7][6] = "姤";
		this.hexaName[7][7] = "乾";

		this.hexaNameS[0][0] = "坤";
		this.hexaNameS[0][1] = "复";
		this.hexaNameS[0][2] = "师";
		this.hexaNameS[0][3] = "临";
		this.hexaNameS[0][4] = "谦";
		this.hexaNameS[0][5] = "明夷";
		this.hexaNameS[0][6] = "升";
		this.hexaNameS[0][7] = "泰";
		this.hexaNameS[1][0] = "豫";
		this.hexaNameS[1][1] = "震";
		this.hexaNameS[1][2] = "解";
		this.hexaNameS[1][3] = "归妹";
		this.hexaNameS[1][4] = "小过";
		this.hexaNameS[1][5] = "丰";
		this.hexaNameS[1][6] = "恒";
		this.hexaNameS[1][7] = "大壮";
		this.hexaNameS[2][0] = "比";
		this.hexaNameS[2][1] = "屯";
		this.hexaNameS[2][2] = "坎";
		this.hexaNameS[2][3] = "节";
		this.hexaNameS[2][4] = "蹇";
		this.hexaNameS[2][5] = "既济";
		this.hexaNameS[2][6] = "井";
		this.hexaNameS[2][7] = "需";
		this.hexaNameS[3][0] = "萃";
		this.hexaNameS[3][1] = "随";
		this.hexaNameS[3][2] = "困";
		this.hexaNameS[3][3] = "兑";
		this.hexaNameS[3][4] = "咸";
		this.hexaNameS[3][5] = "革";
		this.hexaNameS[3][6] = "大过";
		this.hexaNameS[3][7] = "夬";
		this.hexaNameS[4][0] = "剥";
		this.hexaNameS[4][1] = "颐";
		this.hexaNameS[4][2] = "蒙";
		this.hexaNameS[4][3] = "损";
		this.hexaNameS[4][4] = "艮";
		this.hexaNameS[4][5] = "贲";
		this.hexaNameS[4][6] = "蛊";
		this.hexaNameS[4][7] = "大畜";
		this.hexaNameS[5][0] = "晋";
		this.hexaNameS[5][1] = "噬嗑";
		this.hexaNameS[5][2] = "未济";
		this.hexaNameS[5][3] = "睽";
		this.hexaNameS[5][4] = "旅";
		this.hexaNameS[5][5] = "离";
		this.hexaNameS[5][6] = "鼎";
		this.hexaNameS[5][7] = "大有";
		this.hexaNameS[6][0] = "观";
		this.hexaNameS[6][1] = "益";
		this.hexaNameS[6][2] = "涣";
		this.hexaNameS[6][3] = "中孚";
		this.hexaNameS[6][4] = "渐";
		this.hexaNameS[6][5] = "家人";
		this.hexaNameS[6][6] = "巽";
		this.hexaNameS[6][7] = "小畜";
		this.hexaNameS[7][0] = "否";
		this.hexaNameS[7][1] = "无妄";
		this.hexaNameS[7][2] = "讼";
		this.hexaNameS[7][3] = "履";
		this.hexaNameS[7][4] = "遯";
		this.hexaNameS[7][5] = "同人";
		this.hexaNameS[7][6] = "姤";
		this.hexaNameS[7][7] = "乾";

		this.hexaNameE[0][0] = "The Receptive";
		this.hexaNameE[0][1] = "Return";
		this.hexaNameE[0][2] = "The Army";
		this.hexaNameE[0][3] = "Approach";
		this.hexaNameE[0][4] = "Modesty";
		this.hexaNameE[0][5] = "Darkening of Light";
		this.hexaNameE[0][6] = "Pushing Upward";
		this.hexaNameE[0][7] = "Peace";
		this.hexaNameE[1][0] = "Enthusiasm";
		this.hexaNameE[1][1] = "The Arousing";
		this.hexaNameE[1][2] = "Deliverance";
		this.hexaNameE[1][3] = "The Marrying Maiden";
		this.hexaNameE[1][4] = "Preponderance of Small";
		this.hexaNameE[1][5] = "Abundance";
		this.hexaNameE[1][6] = "Duration";
		this.hexaNameE[1][7] = "The Power of the Great";
		this.hexaNameE[2][0] = "Holding Together";
		this.hexaNameE[2][1] = "Difficulty at Beginning";
		this.hexaNameE[2][2] = "The Abysmal";
		this.hexaNameE[2][3] = "Limitation";
		this.hexaNameE[2][4] = "Obstruction";
		this.hexaNameE[2][5] = "After Completion";
		this.hexaNameE[2][6] = "The Well";
		this.hexaNameE[2][7] = "Waiting";
		this.hexaNameE[3][0] = "Gathering Together";
		this.hexaNameE[3][1] = "Following";
		this.hexaNameE[3][2] = "Oppression";
		this.hexaNameE[3][3] = "The Joyous, Lake";
		this.hexaNameE[3][4] = "Influence";
		this.hexaNameE[3][5] = "Revolution";
		this.hexaNameE[3][6] = "Preponderance of Great";
		this.hexaNameE[3][7] = "Break-through";
		this.hexaNameE[4][0] = "Splitting Apart";
		this.hexaNameE[4][1] = "The Corners of Mouth";
		this.hexaNameE[4][2] = "Youthful Folly";
		this.hexaNameE[4][3] = "Decrease";
		this.hexaNameE[4][4] = "Keeping Still";
		this.hexaNameE[4][5] = "Grace";
		this.hexaNameE[4][6] = "Decay";
		this.hexaNameE[4][7] = "Taming Power Great";
		this.hexaNameE[5][0] = "Progress";
		this.hexaNameE[5][1] = "Biting Through";
		this.hexaNameE[5][2] = "Before Completion";
		this.hexaNameE[5][3] = "Opposition";
		this.hexaNameE[5][4] = "The Wanderer";
		this.hexaNameE[5][5] = "The Clinging";
		this.hexaNameE[5][6] = "The Caldron";
		this.hexaNameE[5][7] = "Possession in Great";
		this.hexaNameE[6][0] = "Contemplation";
		this.hexaNameE[6][1] = "Increase";
		this.hexaNameE[6][2] = "Dispersion";
		this.hexaNameE[6][3] = "Inner Truth";
		this.hexaNameE[6][4] = "Development";
		this.hexaNameE[6][5] = "The Family";
		this.hexaNameE[6][6] = "The Gentle";
		this.hexaNameE[6][7] = "Taming Power Small";
		this.hexaNameE[7][0] = "Standstill";
		this.hexaNameE[7][1] = "Innocence";
		this.hexaNameE[7][2] = "Conflict";
		this.hexaNameE[7][3] = "Treading";
		this.hexaNameE[7][4] = "Retreat";
		this.hexaNameE[7][5] = "Fellowship with Men";
		this.hexaNameE[7][6] = "Coming to Meet";
		this.hexaNameE[7][7] = "The Creative";

		// The notes are listed row by row, eight per upper-trigram row, so cell positions must
		// match hexaName exactly for the lookups to pair each name with its note.
		this.hexaNote[0][0] = "元，亨，利牝馬之貞。 君子有攸往，先迷后得主，利西南得朋，東北喪朋。安貞，吉。";
		this.hexaNote[0][1] = "亨。 出入無疾，朋來無咎。 反復其道，七日來復，利有攸往。";
		this.hexaNote[0][2] = "貞，丈人，吉無咎。";
		this.hexaNote[0][3] = "元，亨，利，貞。 至于八月有凶。";
		this.hexaNote[0][4] = "亨，君子有終。";
		this.hexaNote[0][5] = "利艱貞。";
		this.hexaNote[0][6] = "元亨，用見大人，勿恤，南征吉。";
		this.hexaNote[0][7] = "小往大來，吉亨。";

		this.hexaNote[1][0] = "利建侯行師。";
		this.hexaNote[1][1] = "亨。震來虩虩，笑言啞啞。震驚百里，不喪匕鬯。";
		this.hexaNote[1][2] = "利西南，無所往，其來復吉。有攸往，夙吉。";
		this.hexaNote[1][3] = "征凶，無攸利。";
		this.hexaNote[1][4] = "亨，利貞，可小事，不可大事。飛鳥遺之音，不宜上宜下，大吉。";
		this.hexaNote[1][5] = "亨，王假之，勿憂，宜日中。";
		this.hexaNote[1][6] = "亨，無咎，利貞，利有攸往。";
		this.hexaNote[1][7] = "利貞。";

		this.hexaNote[2][0] = "吉。 原筮元永貞，無咎。 不寧方來，后夫凶。";
		this.hexaNote[2][1] = "元，亨，利，貞，勿用，有攸往，利建侯。";
		this.hexaNote[2][2] = "習坎，有孚維心，亨，行有尚。";
		this.hexaNote[2][3] = "亨。苦節不可貞。";
		this.hexaNote[2][4] = "利西南，不利東北﹔利見大人，貞吉。";
		this.hexaNote[2][5] = "亨，小利貞，初吉終亂。";
		this.hexaNote[2][6] = "改邑不改井，無喪無得，往來井井。汔至，亦未繻井，羸其瓶，凶。";
		this.hexaNote[2][7] = "有孚，光亨，貞吉。 利涉大川。";

		this.hexaNote[3][0] = "亨。 王假有廟，利見大人，亨，利貞。用大牲吉，利有攸往。";
		this.hexaNote[3][1] = "元亨利貞，無咎。";
		this.hexaNote[3][2] = "亨，貞，大人吉，無咎，有言不信。";
		this.hexaNote[3][3] = "亨，利貞。";
		this.hexaNote[3][4] = "亨，利貞，取女吉。";
		this.hexaNote[3][5] = "己日乃孚，元亨利貞，悔亡。";
		this.hexaNote[3][6] = "棟橈，利有攸往，亨。";
		this.hexaNote[3][7] = "揚于王庭，孚號，有厲，告自邑，不利即戎，利有攸往。";

		this.hexaNote[4][0] = "不利有攸往。";
		this.hexaNote[4][1] = "貞吉。 觀頤，自求口實。";
		this.hexaNote[4][2] = "亨。 匪我求童蒙，童蒙求我。 初筮告，再三瀆，瀆則不告。利貞。";
		this.hexaNote[4][3] = "有孚，元吉，無咎，可貞，利有攸往。曷之用，二簋可用享。";
		this.hexaNote[4][4] = "艮其背，不獲其身，行其庭，不見其人，無咎。";
		this.hexaNote[4][5] = "亨。 小利有所往。";
		this.hexaNote[4][6] = "元亨，利涉大川。 先甲三日，后甲三日。";
		this.hexaNote[4][7] = "利貞，不家食吉，利涉大川。";

		this.hexaNote[5][0] = "康侯用錫馬蕃庶，晝日三接。";
		this.hexaNote[5][1] = "亨。 利用獄。";
		this.hexaNote[5][2] = "亨，小狐汔濟，濡其尾，無攸利。";
		this.hexaNote[5][3] = "小事吉。";
		this.hexaNote[5][4] = "小亨，旅貞吉。";
		this.hexaNote[5][5] = "利貞，亨。 畜牝牛，吉。";
		this.hexaNote[5][6] = "元吉，亨。";
		this.hexaNote[5][7] = "元亨。";

		this.hexaNote[6][0] = "盥而不荐，有孚顒若。";
		this.hexaNote[6][1] = "利有攸往，利涉大川。";
		this.hexaNote[6][2] = "亨。 王假有廟，利涉大川，利貞。";
		this.hexaNote[6][3] = "豚魚吉，利涉大川，利貞。";
		this.hexaNote[6][4] = "女歸吉，利貞。";
		this.hexaNote[6][5] = "利女貞。";
		this.hexaNote[6][6] = "小亨，利有攸往，利見大人。";
		this.hexaNote[6][7] = "亨。 密雲不雨，自我西郊。";

		this.hexaNote[7][0] = "否之匪人，不利君子貞，大往小來。";
		this.hexaNote[7][1] = "元，亨，利，貞。 其匪正有眚，不利有攸往。";
		this.hexaNote[7][2] = "有孚，窒。 惕中吉。 終凶。 利見大人，不利涉大川。";
		this.hexaNote[7][3] = "履虎尾，不咥人，亨。";
		this.hexaNote[7][4] = "亨，小利貞。";
		this.hexaNote[7][5] = "同人于野，亨。 利涉大川，利君子貞。";
		this.hexaNote[7][6] = "女壯，勿用取女。";
		this.hexaNote[7][7] = "元，亨，利，貞。";

		this.hexaNoteS[0][0] = "元，亨，利牝马之贞。 君子有攸往，先迷后得主，利西南得朋，东北丧朋。安贞，吉。";
		this.hexaNoteS[0][1] = "亨。 出入无疾，朋来无咎。 反复其道，七日来复，利有攸往。";
		this.hexaNoteS[0][2] = "贞，丈人，吉无咎。";
		this.hexaNoteS[0][3] = "元，亨，利，贞。 至于八月有凶。";
		this.hexaNoteS[0][4] = "亨，君子有终。";
		this.hexaNoteS[0][5] = "利艰贞。";
		this.hexaNoteS[0][6] = "元亨，用见大人，勿恤，南征吉。";
		this.hexaNoteS[0][7] = "小往大来，吉亨。";

		this.hexaNoteS[1][0] = "利建侯行师。";
		this.hexaNoteS[1][1] = "亨。震来虩虩，笑言哑哑。震惊百里，不丧匕鬯。";
		this.hexaNoteS[1][2] = "利西南，无所往，其来复吉。有攸往，夙吉。";
		this.hexaNoteS[1][3] = "征凶，无攸利。";
		this.hexaNoteS[1][4] = "亨，利贞，可小事，不可大事。飞鸟遗之音，不宜上宜下，大吉。";
		this.hexaNoteS[1][5] = "亨，王假之，勿忧，宜日中。";
		this.hexaNoteS[1][6] = "亨，无咎，利贞，利有攸往。";
		this.hexaNoteS[1][7] = "利贞。";

		this.hexaNoteS[2][0] = "吉。 原筮元永贞，无咎。 不宁方来，后夫凶。";
		this.hexaNoteS[2][1] = "元，亨，利，贞，勿用，有攸往，利建侯。";
		this.hexaNoteS[2][2] = "习坎，有孚维心，亨，行有尚。";
		this.hexaNoteS[2][3] = "亨。苦节不可贞。";
		this.hexaNoteS[2][4] = "利西南，不利东北﹔利见大人，贞吉。";
		this.hexaNoteS[2][5] = "亨，小利贞，初吉终乱。";
		this.hexaNoteS[2][6] = "改邑不改井，无丧无得，往来井井。汔至，亦未繻井，羸其瓶，凶。";
		this.hexaNoteS[2][7] = "有孚，光亨，贞吉。 利涉大川。";

		this.hexaNoteS[3][0] = "亨。 王假有庙，利见大人，亨，利贞。用大牲吉，利有攸往。";
		this.hexaNoteS[3][1] = "元亨利贞，无咎。";
		this.hexaNoteS[3][2] = "亨，贞，大人吉，无咎，有言不信。";
		this.hexaNoteS[3][3] = "亨，利贞。";
		this.hexaNoteS[3][4] = "亨，利贞，取女吉。";
		this.hexaNoteS[3][5] = "己日乃孚，元亨利贞，悔亡。";
		this.hexaNoteS[3][6] = "栋桡，利有攸往，亨。";
		this.hexaNoteS[3][7] = "扬于王庭，孚号，有厉，告自邑，不利即戎，利有攸往。";

		this.hexaNoteS[4][0] = "不利有攸往。";
		this.hexaNoteS[4][1] = "贞吉。 观颐，自求口实。";
		this.hexaNoteS[4][2] = "亨。 匪我求童蒙，童蒙求我。 初筮告，再三渎，渎则不告。利贞。";
		this.hexaNoteS[4][3] = "有孚，元吉，无咎，可贞，利有攸往。曷之用，二簋可用享。";
		this.hexaNoteS[4][4] = "艮其背，不获其身，行其庭，不见其人，无咎。";
		this.hexaNoteS[4][5] = "亨。 小利有所往。";
		this.hexaNoteS[4][6] = "元亨，利涉大川。 先甲三日，后甲三日。";
		this.hexaNoteS[4][7] = "利贞，不家食吉，利涉大川。";

		this.hexaNoteS[5][0] = "康侯用锡马蕃庶，昼日三接。";
		this.hexaNoteS[5][1] = "亨。 利用狱。";
		this.hexaNoteS[5][2] = "亨，小狐汔济，濡其尾，无攸利。";
		this.hexaNoteS[5][3] = "小事吉。";
		this.hexaNoteS[5][4] = "小亨，旅贞吉。";
		this.hexaNoteS[5][5] = "利贞，亨。 畜牝牛，吉。";
		this.hexaNoteS[5][6] = "元吉，亨。";
		this.hexaNoteS[5][7] = "元亨。";

		this.hexaNoteS[6][0] = "盥而不荐，有孚颙若。";
		this.hexaNoteS[6][1] = "利有攸往，利涉大川。";
		this.hexaNoteS[6][2] = "亨。 王假有庙，利涉大川，利贞。";
		this.hexaNoteS[6][3] = "豚鱼吉，利涉大川，利贞。";
		this.hexaNoteS[6][4] = "女归吉，利贞。";
		this.hexaNoteS[6][5] = "利女贞。";
		this.hexaNoteS[6][6] = "小亨，利有攸往，利见大人。";
		this.hexaNoteS[6][7] = "亨。 密云不雨，自我西郊。";

		this.hexaNoteS[7][0] = "否之匪人，不利君子贞，大往小来。";
		this.hexaNoteS[7][1] = "元，亨，利，贞。 其匪正有眚，不利有攸往。";
		this.hexaNoteS[7][2] = "有孚，窒。 惕中吉。 终凶。 利见大人，不利涉大川。";
		this.hexaNoteS[7][3] = "履虎尾，不咥人，亨。";
		this.hexaNoteS[7][4] = "亨，小利贞。";
		this.hexaNoteS[7][5] = "同人于野，亨。 利涉大川，利君子贞。";
		this.hexaNoteS[7][6] = "女壮，勿用取女。";
		this.hexaNoteS[7][7] = "元，亨，利，贞。";

		this.hexaNoteE[0][0] = "K'un (represents) what is great and originating, penetrating, advantageous, correct and having the firmness of a mare. When the superior man (here intended) has to make any movement, if he take the initiative, he will go astray; if he follow, he will find his (proper) lord. The advantageousness will be seen in his getting friends in the south-west, and losing friends in the north-east. If he rest in correctness and firmness, there will be good fortune.";
		this.hexaNoteE[0][1] = "F? indicates that there will be free course and progress (in what it denotes). (The subject of it) finds no one to distress him in his exits and entrances; friends come to him, and no error is committed . He will return and repeat his (proper) course. In seven days comes his return. There will be advantage in whatever direction movement is made.";
		this.hexaNoteE[0][2] = "Shi indicates how, in the case which it supposes, with firmness and correctness, and (a leader of) age and experience, there will be good fortune and no error.";
		this.hexaNoteE[0][3] = "Lín (indicates that under the conditions supposed in it) there will be great progress and success, while it will be advantageous to be firmly correct. In the eighth month there will be evil.";
		this.hexaNoteE[0][4] = "The superior man, (being humble as it implies), will have a (good) issue (to his undertakings).";
		this.hexaNoteE[0][5] = "Míng Yí indicates that (in the circumstances which it denotes) it will be advantageous to realise the difficulty (of the position), and maintain firm correctness.";
		this.hexaNoteE[0][6] = "Shēng indicates that (under its conditions) there will be great progress and success. Seeking by (the qualities implied in it) to meet with the great man, its subject need have no anxiety. Advance to the south will be fortunate.";
		this.hexaNoteE[0][7] = "In Tài (we see) the little gone and the great come. (It indicates that) there will be good fortune, with progress and success.";

		this.hexaNoteE[1][0] = "Yù indicates that, (in the state which it implies), feudal princes may be set up, and the hosts put in motion, with advantage.";
		this.hexaNoteE[1][1] = "Zhèn gives the intimation of ease and development. When (the time of) movement (which it indicates) comes, (the subject of The Judgment) will be found looking out with apprehension, and yet smiling and talking cheerfully. When the movement (like a crash of thunder) terrifies all within a hundred l?, he will be (like the sincere worshipper) who is not (startled into) letting go his ladle and (cup of) sacrificial spirits.";
		this.hexaNoteE[1][2] = "In (the state indicated by) Xiè advantage will be found in the south-west. If no (further) operations be called for, there will be good fortune in coming back (to the old conditions). If some operations be called for, there will be good fortune in the early conducting of them.";
		this.hexaNoteE[1][3] = "Guī Mèi indicates that (under the conditions which it denotes) action will be evil, and in no wise advantageous.";
		this.hexaNoteE[1][4] = "Hsiao Kwo indicates that (in the circumstances which it implies) there will be progress and attainment. But it will be advantageous to be firm and correct. (What the name denotes) may be done in small affairs, but not in great affairs. (It is like) the notes that come down from a bird on the wing;--to descend is better than to ascend. There will (in this way) be great good fortune.";
		this.hexaNoteE[1][5] = "Fēng intimates progress and development. When a king has reached the point (which the name denotes) there is no occasion to be anxious (through fear of a change). Let him be as the sun at noon.";
		this.hexaNoteE[1][6] = "Héng indicates successful progress and no error (in what it denotes). But the advantage will come from being firm and correct; and movement in any direction whatever will be advantageous.";
		this.hexaNoteE[1][7] = "Ta Chuang indicates that (under the conditions which it symbolises) it will be advantageous to be firm and correct.";

		this.hexaNoteE[2][0] = "Bi indicates that (under the conditions which it supposes) there is good fortune. But let (the principal party intended in it) re-examine himself, (as if) by divination, whether his virtue be great, unintermitting, and firm. If it be so, there will be no error. Those who have not rest will then come to him; and with those who are (too) late in coming it will be ill.";
		this.hexaNoteE[2][1] = "Chun (indicates that in the case which it presupposes) there will be great progress and success, and the advantage will come from being correct and firm. (But) any movement in advance should not be (lightly) undertaken. There will be advantage in appointing feudal princes.";
		this.hexaNoteE[2][2] = "Kǎn, here repeated, shows the possession of sincerity, through which the mind is. penetrating. Action (in accordance with this) will be of high value.";
		this.hexaNoteE[2][3] = "Jié intimates that (under its conditions) there will be progress and attainment. (But) if the regulations (which it prescribes) be severe and difficult, they cannot be permanent.";
		this.hexaNoteE[2][4] = "In (the state indicated by) Jiǎn advantage will be found in the south-west, and the contrary in the north-east. It will be advantageous (also) to meet with the great man. (In these circumstances), with firmness and correctness, there will be good fortune.";
		this.hexaNoteE[2][5] = "Jì Jì intimates progress and success in small matters. There will be advantage in being firm and correct. There has been good fortune in the beginning; there may be disorder in the end.";
		this.hexaNoteE[2][6] = "(Looking at) Jǐng, (we think of) how (the site of) a town may be changed, while (the fashion of) its wells undergoes no change. (The water of a well) never disappears and never receives (any great) increase, and those who come and those who go can draw and enjoy the benefit. If (the drawing) have nearly been accomplished, but, before the rope has quite reached the water, the bucket is broken, this is evil.";
		this.hexaNoteE[2][7] = "Hsu intimates that, with the sincerity which is declared in it, there will be brilliant success. With firmness there will be good fortune; and it will be advantageous to cross the great stream.";

		this.hexaNoteE[3][0] = "In (the state denoted by) Cuì, the king will repair to his ancestral temple. It will be advantageous (also) to meet with the great man; and then there will be progress and success, though the advantage must come through firm correctness. The use of great victims will conduce to good fortune; and in whatever direction movement is made, it will be advantageous.";
		this.hexaNoteE[3][1] = "Suí indicates that (under its conditions) there will be great progress and success. But it will be advantageous to be firm and correct. There will (then) be no error.";
		this.hexaNoteE[3][2] = "In (the condition denoted by) Kùn there may (yet be) progress and success. For the firm and correct, the (really) great man, there will be good fortune. He will fall into no error. If he make speeches, his words cannot be made good.";
		this.hexaNoteE[3][3] = "Duì intimates that (under its conditions) there will be progress and attainment. (But) it will be advantageous to be firm and correct.";
		this.hexaNoteE[3][4] = "Xián indicates that, (on the fulfilment of the conditions implied in it), there will be free course and success. Its advantageousness will depend on the being firm and correct, (as) in marrying a young lady. There will be good fortune.";
		this.hexaNoteE[3][5] = "(What takes place as indicated by) Ko is believed in only after it has been accomplished. There will be great progress and success. Advantage will come from being firm and correct. (In that case) occasion for repentance will disappear.";
		this.hexaNoteE[3][6] = "Dà Guò suggests to us a beam that is weak. There will be advantage in moving (under its conditions) in any direction whatever; there will be success.";
		this.hexaNoteE[3][7] = "Guài requires (in him who would fulfil its meaning) the exhibition (of the culprit's guilt) in the royal court, and a sincere and earnest appeal (for sympathy and support), with a consciousness of the peril (involved in cutting off the criminal). He should (also) make announcement in his own city, and show that it will not be well to have recourse at once to arms. (In this way) there will be advantage in whatever he shall go forward to.";

		this.hexaNoteE[4][0] = "Po indicates that (in the state which it symbolises) it will not be advantageous to make a movement in any direction whatever.";
		this.hexaNoteE[4][1] = "Yí indicates that with firm correctness there will be good fortune (in what is denoted by it). We must look at what we are seeking to nourish, and by the exercise of our thoughts seek for the proper aliment.";
		this.hexaNoteE[4][2] = "Meng (indicates that in the case which it presupposes) there will be progress and success. I do not (go and) seek the youthful and inexperienced, but he comes and seeks me. When he shows (the sincerity that marks) the first recourse to divination, I instruct him. If he apply a second and third time, that is troublesome; and I do not instruct the troublesome. There will be advantage in being firm and correct.";
		this.hexaNoteE[4][3] = "In (what is denoted by) Sǔn, if there be sincerity (in him who employs it), there will be great good fortune:--freedom from error; firmness and correctness that can be maintained; and advantage in every movement that shall be made. In what shall this (sincerity in the exercise of Sǔn) be employed? (Even) in sacrifice two baskets of grain, (though there be nothing else), may be presented.";
		this.hexaNoteE[4][4] = "When one's resting is like that of the back, and he loses all consciousness of self; when he walks in his courtyard, and does not see any (of the persons) in it,--there will be no error.";
		this.hexaNoteE[4][5] = "Bì indicates that there should be free course (in what it denotes). There will be little advantage (however) if it be allowed to advance (and take the lead).";
		this.hexaNoteE[4][6] = "Gǔ indicates great progress and success (to him who deals properly with the condition represented by it). There will be advantage in (efforts like that of) crossing the great stream. (He should weigh well, however, the events of) three days before the turning point, and those (to be done) three days after it.";
		this.hexaNoteE[4][7] = "Under the conditions of Dà Chù it will be advantageous to be firm and correct. (If its subject do not seek to) enjoy his revenues in his own family (without taking service at court), there will be good fortune. It will be advantageous for him to cross the great stream.";

		this.hexaNoteE[5][0] = "In Jìn we see a prince who secures the tranquillity (of the people) presented on that account with numerous horses (by the king), and three times in a day received at interviews.";
		this.hexaNoteE[5][1] = "Shì Kè indicates successful progress (in the condition of things which it supposes). It will be advantageous to use legal constraints.";
		this.hexaNoteE[5][2] = "Wèi Jì intimates progress and success (in the circumstances which it implies). (We see) a young fox that has nearly crossed (the stream), when its tail gets immersed. There will be no advantage in any way.";
		this.hexaNoteE[5][3] = "Kuí indicates that, (notwithstanding the condition of things which it denotes), in small matters there will (still) be good success.";
		this.hexaNoteE[5][4] = "Lü intimates that (in the condition which it denotes) there may be some little attainment and progress. If the stranger or traveller be firm and correct as he ought to be, there will be good fortune.";
		this.hexaNoteE[5][5] = "Lí indicates that, (in regard to what it denotes), it will be advantageous to be firm and correct, and that thus there will be free course and success. Let (its subject) also nourish (a docility like that of) the cow, and there will be good fortune.";
		this.hexaNoteE[5][6] = "Dǐng gives the intimation of great progress and success.";
		this.hexaNoteE[5][7] = "Dà Yǒu indicates that, (under the circumstances which it implies), there will be great progress and success.";

		this.hexaNoteE[6][0] = "Guān shows (how he whom it represents should be like) the worshipper who has washed his hands, but not (yet) presented his offerings;--with sincerity and an appearance of dignity (commanding reverent regard).";
		this.hexaNoteE[6][1] = "Yì indicates that (in the state which it denotes) there will be advantage in every movement which shall be undertaken, that it will be advantageous (even) to cross the great stream.";
		this.hexaNoteE[6][2] = "Huàn intimates that (under its conditions) there will be progress and success. The king goes to his ancestral temple; and it will be advantageous to cross the great stream. It will be advantageous to be firm and correct.";
		this.hexaNoteE[6][3] = "Zhōng Fú (moves even) pigs and fish, and leads to good fortune. There will be advantage in crossing the great stream. There will be advantage in being firm and correct.";
		this.hexaNoteE[6][4] = "Chien suggests to us the marriage of a young lady, and the good fortune (attending it). There will be advantage in being firm and correct.";
		this.hexaNoteE[6][5] = "For (the realisation of what is taught in) Jiā Rén, (or for the regulation of the family), what is most advantageous is that the wife be firm and correct.";
		this.hexaNoteE[6][6] = "Xùn intimates that (under the conditions which it denotes) there will be some little attainment and progress. There will be advantage in movement onward in whatever direction. It will be advantageous (also) to see the great man.";
		this.hexaNoteE[6][7] = "Xiao Chù indicates that (under its conditions) there will be progress and success. (We see) dense clouds, but no rain coming from our borders in the west.";

		this.hexaNoteE[7][0] = "In Pi there is the want of good understanding between the (different classes of) men, and its indication is unfavourable to the firm and correct course of the superior man. We see in it the great gone and the little come.";
		this.hexaNoteE[7][1] = "Wú Wàng indicates great progress and success, while there will be advantage in being firm and correct. If (its subject and his action) be not correct, he will fall into errors, and it will not be advantageous for him to move in any direction.";
		this.hexaNoteE[7][2] = "Sòng intimates how, though there is sincerity in one's contention, he will yet meet with opposition and obstruction; but if he cherish an apprehensive caution, there will be good fortune, while, if he must prosecute the contention to the (bitter) end, there will be evil. It will be advantageous to see the great man; it will not be advantageous to cross the great stream.";
		this.hexaNoteE[7][3] = "(Lǚ suggests the idea of) one treading on the tail of a tiger, which does not bite him. There will be progress and success.";
		this.hexaNoteE[7][4] = "Dùn indicates successful progress (in its circumstances). To a small extent it will (still) be advantageous to be firm and correct.";
		this.hexaNoteE[7][5] = "Tóng Rén (or 'Union of men') appears here (as we find it) in the (remote districts of the) country, indicating progress and success. It will be advantageous to cross the great stream. It will be advantageous to maintain the firm correctness of the superior man.";
		this.hexaNoteE[7][6] = "Gòu shows a female who is bold and strong. It will not be good to marry (such) a female.";
		this.hexaNoteE[7][7] = "Qian (represents) what is great and originating, penetrating, advantageous, correct and firm.";
	}

	// return 上卦
	public trigrams getUpTrig() {
		// Returns a new object built from the early number, so a caller that changes it cannot
		// alter this hexagram.
		return new trigrams(this.upTrigram.getTrigNumEarly());
	}

	// return 下卦
	public trigrams getDownTrig() {
		return new trigrams(this.downTrigram.getTrigNumEarly());
	}

	// 以互卦取代上下卦
	public boolean setEach() {
		boolean ok = true;
		// Both trigrams must exist; otherwise false is returned and setAccommodate is skipped.
		if (this.downTrigram != null && this.upTrigram != null)
			if (this.downTrigram.getTrigNumEarly() == 1 && this.upTrigram.getTrigNumEarly() == 1) { // 上下卦皆為 1
				this.upTrigram = new trigrams((byte) 1);
				this.downTrigram = new trigrams((byte) 1);
			} else if (this.downTrigram.getTrigNumEarly() == 8 && this.upTrigram.getTrigNumEarly() == 8) { // 上下卦皆為 8
				this.upTrigram = new trigrams((byte) 8);
				this.downTrigram = new trigrams((byte) 8);
			} else {
				// 兩卦皆由原上下卦取爻後再設定
				trigrams upobj = new trigrams(this.downTrigram.getLine((byte) 3), this.upTrigram.getLine((byte) 1), this.upTrigram.getLine((byte) 2));
				trigrams downobj = new trigrams(this.downTrigram.getLine((byte) 2), this.downTrigram.getLine((byte) 3), this.upTrigram.getLine((byte) 1));
				this.upTrigram = upobj;
				this.downTrigram = downobj;
			}
		else
			ok = false;

		if (ok)
			this.setAccommodate();
		return ok;
	}

	// 互卦物件
	public hexagrams getEach() {
		hexagrams result;
		// Same derivation as setEach, but the result is a new object and this one is left
		// unchanged; null trigrams give a null result instead of false.
		if (this.downTrigram != null && this.upTrigram != null)
			if (this.downTrigram.getTrigNumEarly() == 1 && this.upTrigram.getTrigNumEarly() == 1) { // 上下卦皆為 1
				result = new hexagrams((byte) 1, (byte) 1);
			} else if (this.downTrigram.getTrigNumEarly() == 8 && this.upTrigram.getTrigNumEarly() == 8) { // 上下卦皆為 8
				result = new hexagrams((byte) 8, (byte) 8);
			} else {
				trigrams upobj = new trigrams(this.downTrigram.getLine((byte) 3), this.upTrigram.getLine((byte) 1), this.upTrigram.getLine((byte) 2));
				trigrams downobj = new trigrams(this.downTrigram.getLine((byte) 2), this.downTrigram.getLine((byte) 3), this.upTrigram.getLine((byte) 1));

				result = new hexagrams(upobj, downobj);
			}
		else
			result = null;

		return result;
	}

	// 依爻位變其內容
	public void setChange(byte line_num) {
		if (line_num >= 1 && line_num <= 3)
			this.downTrigram.chgLine(line_num);
		else if (line_num >= 4 && line_num <= 6)
			this.upTrigram.chgLine((byte) (line_num - 3));
		// Runs even when line_num is outside 1..6; the trigrams are then unchanged and the derived
		// fields are recomputed to the same values.
		this.setAccommodate();
	}

	// 另有依爻位變之方式
	public hexagrams getChange(byte line_num) {
		hexagrams result;
		// The changed trigram is a copy, and the constructor copies the untouched one again, so
		// this object is not modified; outside 1..6 the result is null.
		if (line_num >= 1 && line_num <= 3) {
			trigrams downobj = new trigrams(this.downTrigram.getTrigNumEarly());
			downobj.chgLine(line_num);
			result = new hexagrams(this.upTrigram, downobj);
		} else if (line_num >= 4 && line_num <= 6) {
			trigrams upobj = new trigrams(this.upTrigram.getTrigNumEarly());
			upobj.chgLine((byte) (line_num - 3));
			result = new hexagrams(upobj, this.downTrigram);
		} else
			result = null;

		return result;
	}

	// 上下卦各取其反卦
	public boolean setInverse() {
		boolean ok;
		if (this.downTrigram != null && this.upTrigram != null) {
			// setInverse is called on copies and the results are copied once more by early number,
			// so the stored trigrams are always objects created here.
			trigrams downobj = new trigrams(this.downTrigram.getTrigNumEarly());
			trigrams upobj = new trigrams(this.upTrigram.getTrigNumEarly());

			downobj.setInverse();
			upobj.setInverse();

			this.downTrigram = new trigrams(downobj.getTrigNumEarly());
			this.upTrigram = new trigrams(upobj.getTrigNumEarly());
			this.setAccommodate();
			ok = true;
		} else
			ok = false;

		return ok;
	}

	// 上下卦各取其反卦之物件
	public hexagrams getInverse() {
		hexagrams result;
		// Builds the inverses on copies and hands them to the copying constructor; this object is
		// not modified.
		if (this.downTrigram != null && this.upTrigram != null) {
			trigrams downobj = new trigrams(this.downTrigram.getTrigNumEarly());
			trigrams upobj = new trigrams(this.upTrigram.getTrigNumEarly());

			downobj.setInverse();
			upobj.setInverse();

			result = new hexagrams(upobj, downobj);
		} else
			result = null;

		return result;
	}

	// 指定為上下卦逆轉之值
	public boolean setReverse() {
		boolean ok = true;
		// The six lines are read into new lines objects before either trigram is replaced, because
		// the new lower trigram needs the old upper lines.
		if (this.downTrigram != null && this.upTrigram != null) {
			lines l1 = new lines(this.downTrigram.getLine((byte) 1).getline());
			lines l2 = new lines(this.downTrigram.getLine((byte) 2).getline());
			lines l3 = new lines(this.downTrigram.getLine((byte) 3).getline());
			lines l4 = new lines(this.upTrigram.getLine((byte) 1).getline());
			lines l5 = new lines(this.upTrigram.getLine((byte) 2).getline());
			lines l6 = new lines(this.upTrigram.getLine((byte) 3).getline());

			this.downTrigram = new trigrams(l6, l5, l4);
			this.upTrigram = new trigrams(l3, l2, l1);
			this.setAccommodate();
		} else
			ok = false;

		return ok;
	}

	// 另有指定為上下卦逆轉之物件
	public hexagrams getReverse() {
		hexagrams result;
		// Same upside-down rebuild as setReverse, but returned as a new hexagrams; null trigrams
		// give null.
		if (this.downTrigram != null && this.upTrigram != null) {
			lines l1 = new lines(this.downTrigram.getLine((byte) 1).getline());
			lines l2 = new lines(this.downTrigram.getLine((byte) 2).getline());
			lines l3 = new lines(this.downTrigram.getLine((byte) 3).getline());
			lines l4 = new lines(this.upTrigram.getLine((byte) 1).getline());
			lines l5 = new lines(this.upTrigram.getLine((byte) 2).getline());
			lines l6 = new lines(this.upTrigram.getLine((byte) 3).getline());

			trigrams downobj = new trigrams(l6, l5, l4);
			trigrams upobj = new trigrams(l3, l2, l1);
			result = new hexagrams(upobj, downobj);
		} else
			result = null;

		return result;
	}

	// 指定為上下卦互斥後之值, otherhexa 另個卦
	public boolean setXor(hexagrams otherhexa) {
		boolean ok;
		// Only this object's trigrams are checked, so otherhexa and its trigrams must be non-null.
		// The other side's trigrams are copied so that setXor reads copies and not the other
		// object's own instances.
		if (this.downTrigram != null && this.upTrigram != null) {
			trigrams downobj = new trigrams(otherhexa.downTrigram.getTrigNumEarly());
			trigrams upobj = new trigrams(otherhexa.upTrigram.getTrigNumEarly());

			// Mutates the stored trigrams in place; they were created by this class, so no
			// caller's objects change.
			this.downTrigram.setXor(downobj);
			this.upTrigram.setXor(upobj);
			this.setAccommodate();
			ok = true;
		} else
			ok = false;

		return ok;
	}

	// 另有指定為上下卦互斥後之值之物件
	public hexagrams getXor(hexagrams otherhexa) {
		hexagrams result;
		if (this.downTrigram != null && this.upTrigram != null) {
			// Combines the lower trigrams with each other and the upper trigrams with each other,
			// then passes both results to the constructor, which copies them.
			trigrams downobj = this.downTrigram.getXor(otherhexa.downTrigram);
			trigrams upobj = this.upTrigram.getXor(otherhexa.upTrigram);

			result = new hexagrams(upobj, downobj);
		} else
			result = null;

		return result;
	}

	// 卦間差異
	public byte[] getDifference(hexagrams otherHexagram) {
		// The result is indexed by line from the bottom: entries 0..2 hold the lower trigrams'
		// difference and entries 3..5 the upper trigrams'.
		byte[] tmp = new byte[6];
		byte[] uDiff, dDiff;

		uDiff = this.upTrigram.getDifference(otherHexagram.getUpTrig());
		dDiff = this.downTrigram.getDifference(otherHexagram.getDownTrig());

		for (int i = 0; i < 3; i++)
			tmp[i] = dDiff[i];

		for (int i = 3; i < 6; i++)
			tmp[i] = uDiff[i - 3];

		return tmp;
	}

	// 卦名
	public String getHexaName() {
		String tmp;
		// The getBin values index the tables directly; unlike the short-name and note getters,
		// there is no range check here.
		byte u = this.upTrigram.getBin();
		byte d = this.downTrigram.getBin();

		// u==d?
		if (u == d)
			tmp = this.hexaName[u][d] + "為" + this.downTrigram.getTrigramhalf();
		else
			tmp = this.upTrigram.getTrigramhalf() + this.downTrigram.getTrigramhalf() + this.hexaName[u][d];

		return tmp;
	}

	// 正體或簡體卦名, isSim 是否簡體
	public String getHexaName(boolean isSim) {
		String tmp;
		byte u = this.upTrigram.getBin();
		byte d = this.downTrigram.getBin();

		// u==d?
		if (u == d) {
			// 簡體?
			if (isSim)
				tmp = this.hexaNameS[u][d] + "为" + this.downTrigram.getTrigramhalf();
			else
				tmp = this.hexaName[u][d] + "為" + this.downTrigram.getTrigramhalf();
		} else {
			// 簡體?
			if (isSim)
				tmp = this.upTrigram.getTrigramhalf() + this.downTrigram.getTrigramhalf() + this.hexaNameS[u][d];
			else
				tmp = this.upTrigram.getTrigramhalf() + this.downTrigram.getTrigramhalf() + this.hexaName[u][d];
		}

		return tmp;
	}

	// 卦名簡稱
	public String getHexaShortName() {
		// Returns an empty string when either getBin value falls outside 0..7, instead of indexing
		// out of bounds.
		String tmp = "";
		byte u = this.upTrigram.getBin();
		byte d = this.downTrigram.getBin();

		// 合理範圍值?
		if (u < 8 && u >= 0 && d < 8 && d >= 0)
			tmp = this.hexaName[u][d];

		return tmp;
	}

	/**
	 * Gives the table name alone, from hexaNameS when isSim is true and from hexaName otherwise;
	 * out-of-range getBin values give an empty string.
	 */
	public String getHexaShortName(boolean isSim) {
		String tmp = "";
		byte u = this.upTrigram.getBin();
		byte d = this.downTrigram.getBin();

		// 合理範圍值?
		if (u < 8 && u >= 0 && d < 8 && d >= 0)
			if (isSim)
				tmp = this.hexaNameS[u][d];
			else
				tmp = this.hexaName[u][d];

		return tmp;
	}

	// 卦辭
	public String getHexaNote(String isEng, boolean isSim) {
		// isEng must not be null because toLowerCase is called on it. An English match picks
		// hexaNoteE whatever isSim is; any other string falls back to the Chinese tables.
		String tmp = "";
		byte u = this.upTrigram.getBin();
		byte d = this.downTrigram.getBin();

		// 合理範圍值?
		if (u < 8 && u >= 0 && d < 8 && d >= 0)
			if (isEng.toLowerCase().equals("en") || isEng.toLowerCase().equals("english") || isEng.toLowerCase().equals("英文") || isEng.toLowerCase().equals("英語")
					|| isEng.toLowerCase().equals("英语"))
				tmp = this.hexaNoteE[u][d];
			else if (isSim)
				tmp = this.hexaNoteS[u][d];
			else
				tmp = this.hexaNote[u][d];

		return tmp;
	}

	// 取得簡體(isSim)或正體卦辭
	public String getHexaNote(boolean isSim) {
		// Chooses between the simplified and traditional judgment tables; out-of-range indexes
		// give an empty string.
		String tmp = "";
		byte u = this.upTrigram.getBin();
		byte d = this.downTrigram.getBin();

		// 合理範圍值?
		if (u < 8 && u >= 0 && d < 8 && d >= 0)
			if (isSim)
				tmp = this.hexaNoteS[u][d];
			else
				tmp = this.hexaNote[u][d];

		return tmp;
	}

	// 正體卦辭
	public String getHexaNote() {
		// Reads only the traditional table; equivalent to getHexaNote(false).
		String tmp = "";
		byte u = this.upTrigram.getBin();
		byte d = this.downTrigram.getBin();

		// 合理範圍值?
		if (u < 8 && u >= 0 && d < 8 && d >= 0)
			tmp = this.hexaNote[u][d];

		return tmp;
	}

	// 依上下卦差異所定之吉凶數
	public byte getEarlyFate() {
		byte fate = -1;
		// Uses the same packed difference code as setAccommodate but maps it to a different set of
		// numbers; each case's comment names the matching 世 position.
		byte[] diff = this.upTrigram.getDifference(this.downTrigram);

		// Example: entries {1,1,0} give code 3 (二世), so fate is 4; a code outside 0..7 leaves fate
		// at -1.
		int tmp = diff[0] * 1 + diff[1] * 2 + diff[2] * 4;
		switch (tmp) {
		case 0:
			fate = 1; // 六世
			break;
		case 1:
			fate = 8; // 初世
			break;
		case 2:
			fate = 7; // 歸魂
			break;
		case 3:
			fate = 4; // 二世
			break;
		case 4:
			fate = 6; // 五世
			break;
		case 5:
			fate = 3; // 遊魂
			break;
		case 6:
			fate = 2; // 四世
			break;
		case 7:
			fate = 9; // 三世
			break;
		}
		return fate;
	}

	// 上卦之八宮五行數
	public byte getEarlyOctFivePhase() {
		// Delegates to the upper trigram; the lower trigram plays no part.
		return this.upTrigram.getOctFateNum();
	}

	// 卦序對應之干支
	public columns getOctColumn() {
		int val;
		// Both early numbers are assumed to be 1..8, which gives positions 0..63 with the upper
		// number stepping by 1 and the lower by 8.
		byte u = this.upTrigram.getTrigNumEarly();
		byte d = this.downTrigram.getTrigNumEarly();

		// 上下卦號換算為 0..63
		int cur = (u - 1) + (d - 1) * 8;

		// 前半對稱反轉
		if (cur < 32)
			cur = 31 - cur;

		// Subtracts 0, 1, 2 or 3 as cur crosses 14, 32 and 46. Example: cur 63 gives val 60 and
		// cur 46 gives val 44.
		if (cur < 14)
			val = cur;
		else if (cur < 32)
			val = cur - 1;
		else if (cur < 46)
			val = cur - 2;
		else
			val = cur - 3;

		// 換算為天干, 地支序號
		byte h = (byte) ((val % 10) * 2 - (val % 10) / 5 * 9);
		// val % 60 / 5 gives 0..11; for example, val 30 gives e 6 and val 60 wraps to e 0.
		byte e = (byte) (val % 60 / 5);

		return new columns(h, e);
	}

	// 外天干
	public heavenlyStems getUpHS() {
		// Returns a new stem built from the stored one's serial, so callers cannot change the
		// stored stem; it fails if setAccommodate has never run, because the field is then null.
		return new heavenlyStems(this.accommodateHSup.getSn());
	}

	// 內天干
	public heavenlyStems getDownHS() {
		return new heavenlyStems(this.accommodateHSdown.getSn());
	}

	// 6個地支
	public earthlyBranches[] getEBs() {
		// Returns fresh copies rebuilt from getSn(), not the array itself, so changes by a caller
		// do not alter the branches used by the phase counts.
		return new earthlyBranches[] { new earthlyBranches(this.accommodateEB[0].getSn()),
				new earthlyBranches(this.accommodateEB[1].getSn()),
				new earthlyBranches(this.accommodateEB[2].getSn()),
				new earthlyBranches(this.accommodateEB[3].getSn()),
				new earthlyBranches(this.accommodateEB[4].getSn()),
				new earthlyBranches(this.accommodateEB[5].getSn()) };
	}

	// 世爻
	public byte getSaiLine() {
		// 0-based: 0 is the bottom line and 5 the top; -1 means no valid figure was ever set.
		return this.saiLine;
	}

	// 應爻
	public byte getYingLine() {
		return this.yingLine;
	}

	// 本宮卦
	public trigrams getRootTrigram() {
		// Returns a copy; fails if rootTrigram is still null, which is the case until
		// setAccommodate runs.
		return new trigrams(this.rootTrigram.getTrigNumEarly());
	}

	// 伏神數
	public int getHiddens() {
		return this.hiddens;
	}

	// 伏神陣列
	public columns[] getHideCol() {
		// With no missing phase, the method returns null rather than an empty array.
		if (this.getHiddens() > 0) {
			int k = 0;
			// Lists the pure hexagram of the root trigram, that trigram doubled, so its branches
			// can supply the phases this figure lacks.
			hexagrams rootPure = new hexagrams(this.rootTrigram.getTrigNumEarly(), this.rootTrigram.getTrigNumEarly());
			// One slot per missing phase, filled in ascending phase-index order.
			columns[] cols = new columns[this.getHiddens()];
			earthlyBranches[] EBs = rootPure.getEBs();
			heavenlyStems upHS = rootPure.getUpHS();
			heavenlyStems downHS = rootPure.getDownHS();

			// For each missing phase, only the lowest line of the pure hexagram carrying that
			// phase is taken, because of the break below.
			for (int i = 0; i < 5; i++)
				if (this.fivephasesAmount[i] == 0)
					for (int j = 0; j < 6; j++)
						if (EBs[j].getSN() == i) {
							String stem;

							if (j < 3)
								stem = downHS.getName();
							else
								stem = upHS.getName();

							cols[k] = new columns(stem, EBs[j].getName());
							k++;
							break;
						}
			return cols;
		}

		return null;
	}

	// 伏神所在爻位
	public byte[] getHideColNum() {
		// Follows the same search as getHideCol, so nums[k] is the 0-based line of the pure
		// hexagram that supplied cols[k].
		if (this.getHiddens() > 0) {
			int k = 0;
			hexagrams rootPure = new hexagrams(this.rootTrigram.getTrigNumEarly(), this.rootTrigram.getTrigNumEarly());
			earthlyBranches[] EBs = rootPure.getEBs();
			// Sized by hiddens; null comes back when nothing is missing.
			byte[] nums = new byte[this.getHiddens()];

			for (int i = 0; i < 5; i++)
				if (this.fivephasesAmount[i] == 0)
					for (int j = 0; j < 6; j++)
						if (EBs[j].getSN() == i) {
							nums[k] = (byte) j;
							k++;
							break;
						}

			return nums;
		}

		return null;
	}

	// 是否六合卦 true:六合, false:非六合
	public boolean isLukHup() {
		// A single pair whose isDicSuit result is null is enough to make the result false.
		boolean res = true;
		for (byte i = 0; i < 3; i++)
			if (this.accommodateEB[i].isDicSuit(this.accommodateEB[i + 3]) == null) {
				res = false;
				break;
			}

		return res;
	}

	// 是否六沖卦 true:六沖, false:非六沖
	public boolean isLukTsung() {
		// True when both trigrams have the same later number, or when one of them is 6 and the
		// other is 3, in either order.
		return this.upTrigram.getTrigNumLater() == this.downTrigram.getTrigNumLater() || this.upTrigram.getTrigNumLater() == 6 && this.downTrigram.getTrigNumLater() == 3
				|| this.upTrigram.getTrigNumLater() == 3 && this.downTrigram.getTrigNumLater() == 6;
	}

	// 是否歸魂卦
	public boolean isKwaiWon() {
		// Set only by setAccommodate for difference code 2 and cleared on every recompute.
		return this.kwaiwon;
	}

	// 是否遊魂卦
	public boolean isJauWon() {
		// Set only by setAccommodate for difference code 5 and cleared on every recompute.
		return this.jauwon;
	}

}
