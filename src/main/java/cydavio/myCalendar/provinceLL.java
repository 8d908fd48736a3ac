/*
 * Holds three index-aligned tables of 32 Chinese region names, in traditional script, simplified
 * script and English, so one index picks the same region in each.
 */
package cydavio.myCalendar;

public class provinceLL {
	/**
	 * Traditional-script names: index 0 groups Hong Kong, Macau and Taiwan, and index 1 is
	 * Guangdong.
	 */
	private static String[] prov = new String[] { 
		"港澳臺", "廣東省", "北京市", "福建省", "安徽省", "甘肅省", "廣西壯族自治區", "貴州省",
			"海南省", "河北省", "河南省", "黑龍江省", "湖北省", "湖南省", "吉林省", "江蘇省", "江西省", "遼寧省",
			"內蒙古自治區", "寧夏回族自治區", "青海省", "山東省", "山西省", "陝西省", "上海市", "四川省", "天津市",
			"西藏自治區", "新疆維吾爾", "雲南省", "浙江省", "重慶市" };
	/**
	 * Simplified-script names, kept in the same order as prov.
	 */
	private static String[] prov_sim = new String[] {
		"港澳台", "广东省", "北京市", "福建省", "安徽省", "甘肃省", "广西壮族自治区", "贵州省",
			"海南省", "河北省", "河南省", "黑龙江省", "湖北省", "湖南省", "吉林省", "江苏省", "江西省", "辽宁省",
			"内蒙古自治区", "宁夏回族自治区", "青海省", "山东省", "山西省", "陕西省", "上海市", "四川省", "天津市",
			"西藏自治区", "新疆维吾尔", "云南省", "浙江省", "重庆市" };
	/**
	 * English names in the same order; entry 0 holds three comma-separated codes as one string.
	 */
	private static String[] prov_en = new String[] {
		"HK,MC,TW", "Guangdong", "Peking", "Fujian", "Anhui", "Gansu", "Guangxi", "Guizhou",
			"Hainan", "Hebei", "Henan", "Heilongjiang", "Hubei", "Hunan", "Jilin", "Jiangsu", "Jiangxi", "Liaoning",
			"InnerMongolia", "Ningxia", "Qinghai", "Shandong", "Shanxi", "Shaanxi", "Shanghai", "Sichuan",
			"Tianjin", "Tibet", "Xinjiang", "Yunnan", "Zhejiang", "Chongqing" };
}
