/*
 * Resolves a province to a position in parallel name and city-data string arrays, then builds city
 * objects or returns the province name in traditional, simplified or English form. Every lookup
 * depends on index, where -1 means unresolved, giving null city arrays and empty names.
 */
package cydavio.myCalendar;

public class provinceLL {
	/**
	 * Stays -1 when no constructor matches, so every getter checks it first.
	 */
	private int index = -1;
	
	public provinceLL (int pind) {
		if (pind >= 0 && pind < prov.length)
			index = pind;
	}
	
	/**
	 * Matches the traditional or simplified name exactly, and the first matching row wins. A null
	 * or unknown name leaves index at -1.
	 */
	public provinceLL (String province) {
		for (int i=0; i<prov.length; i++) {
			if (province != null && (province.equals(prov[i]) || province.equals(prov_sim[i]))) {
				index = i;
				break;
			}
		}
	}
	
	// The first token of each row is skipped; the rest are the city entries.
	public cityLL [] getCityData () {
		cityLL [] res = index > -1 ? null : null;
		
		if (index > -1) {
			String [] strs = JWv[index].split(" ");
			// A row of "P a b" splits into three tokens, which gives two cities.
			res = new cityLL [strs.length-1];
			for (int x=0; x<strs.length-1; x++) {
				res [x] = new cityLL (strs[x+1]);
			}
		}
		return res;
	}
	
	public cityLL [] getCityData (boolean sim) {
		cityLL [] res = index > -1 ? null : null;
		
		if (index > -1) {
			String [] strs = JWv[index].split(" ");
			if (sim)
				strs = JWv_sim[index].split(" ");
			res = new cityLL [strs.length-1];
			for (int x=0; x<strs.length-1; x++) {
				res [x] = new cityLL (strs[x+1]);
			}
		}
		return res;
	}
	
	public cityLL [] getCityData (String lang) {
		cityLL [] res = index > -1 ? null : null;
		
		if (index > -1) {
			String [] strs;
			// Only the English tags ignore case, and the other tags must match exactly. A null
			// lang throws NullPointerException, and any unrecognised tag falls back to traditional
			// data.
			if (lang.toLowerCase().equals("en") || lang.toLowerCase().equals("english") || lang.equals("英文") || lang.equals("英語") || lang.equals("英语")|| lang.equals("英"))
				strs = JWv_en[index].split(" ");
			else if (lang.equals("簡體") || lang.equals("簡體中文") || lang.equals("簡中") || lang.equals("簡") || lang.equals("简体") || lang.equals("简体中文") || lang.equals("简中") || lang.equals("简"))
				strs = JWv_sim[index].split(" ");
			else
				 strs = JWv[index].split(" ");
			res = new cityLL [strs.length-1];
			for (int x=0; x<strs.length-1; x++) {
				res [x] = new cityLL (strs[x+1]);
			}
		}
		return res;
	}
	
	public String getProvName () { return index > -1 ? prov[index] : ""; }
	public String getProvName (boolean sim) { return index > -1 ? (sim ? prov_sim[index] : prov[index]) : ""; }
	/**
	 * Checks the same tags as the city lookup and returns "" when unresolved.
	 */
	public String getProvName (String lang) { return index > -1 ? (lang.toLowerCase().equals("en") || lang.toLowerCase().equals("english") || lang.equals("英文") || lang.equals("英語") || lang.equals("英语")|| lang.equals("英") ? prov_en[index] : (lang.equals("簡") || lang.equals("简") || lang.equals("簡中") || lang.equals("简中") || lang.equals("简体中文") || lang.equals("简体") || lang.equals("簡體中文") || lang.equals("簡體") ? prov_sim[index] : prov[index])) : ""; }
}
