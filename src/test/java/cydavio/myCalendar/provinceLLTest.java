/*
 * Tests provinceLL, which finds a province by its traditional or simplified name, or by a row
 * index, and returns its name and place list in traditional, simplified or English form. The
 * script is chosen either by a boolean (true for simplified) or by a language tag string. An
 * unknown province answers with an empty name and null place lists. Each place is a cityLL, whose
 * latitude and longitude are read from a code at the front of its text.
 */
package cydavio.myCalendar;

import static org.junit.Assert.*;

import org.junit.Test;

public class provinceLLTest {

	@Test
	public void findsProvinceByEitherScriptAndNamesItByTag() {
		for (String name : new String[] { "廣東省", "广东省" }) {
			provinceLL p = new provinceLL(name);
			assertEquals("廣東省", p.getProvName());
			assertEquals("廣東省", p.getProvName(false));
			assertEquals("广东省", p.getProvName(true));
			assertEquals("广东省", p.getProvName("简体"));
			// Tags written in either script, such as 簡體中文 and 简体, select simplified.
			assertEquals("广东省", p.getProvName("簡體中文"));
			assertEquals("Guangdong", p.getProvName("EN"));
			assertEquals("廣東省", p.getProvName("繁體"));
		}
		assertEquals("Hubei", new provinceLL("湖北省").getProvName("English"));
	}

	@Test
	public void placesByLanguageTag() {
		provinceLL p = new provinceLL("廣東省");
		assertEquals("廣州", p.getCityData()[0].getName());
		assertEquals("廣州", p.getCityData(false)[0].getName());
		assertEquals("广州", p.getCityData(true)[0].getName());
		assertEquals("广州", p.getCityData("简体")[0].getName());
		assertEquals("广州", p.getCityData("簡")[0].getName());
		assertEquals("Canton", p.getCityData("en")[0].getName());
		assertEquals("Canton", p.getCityData("英文")[0].getName());
		// An unrecognised tag such as "fr" falls back to the traditional list.
		assertEquals("廣州", p.getCityData("fr")[0].getName());
		assertEquals("汕尾", p.getCityData(true)[20].getName());
		// Hubei's second and third places were once fused into one entry.
		cityLL[] hubei = new provinceLL("湖北省").getCityData("en");
		assertEquals("EnShi", hubei[1].getName());
		assertEquals("JingZhou", hubei[2].getName());
		assertEquals("荊州", new provinceLL("湖北省").getCityData()[2].getName());
	}

	@Test
	public void unknownProvinceGivesEmptyResults() {
		// Indexes 32 and -1 lie outside the 0 to 31 rows walked below, so they behave like an
		// unknown name.
		for (provinceLL p : new provinceLL[] { new provinceLL("火星省"), new provinceLL((String) null),
				new provinceLL(32), new provinceLL(-1) }) {
			assertEquals("", p.getProvName());
			assertEquals("", p.getProvName(true));
			assertEquals("", p.getProvName("en"));
			assertNull(p.getCityData());
			assertNull(p.getCityData(true));
			assertNull(p.getCityData("en"));
		}
	}

	@Test
	public void decodesCoordinateCodes() {
		cityLL canton = new provinceLL("广东省").getCityData(true)[0];
		assertEquals(23.13, canton.getLatitude(), 0.01);
		assertEquals(113.27, canton.getLongitude(), 0.01);
		cityLL c = new cityLL("PUmU台北");
		assertEquals("台北", c.getName());
		assertEquals(25.5, c.getLatitude(), 1e-4);
		assertEquals(121.5, c.getLongitude(), 1e-4);
	}

	@Test
	public void chineseRowsMatchLeadingEnglishPlaces() {
		for (int i = 0; i < 32; i++) {
			provinceLL p = new provinceLL(i);
			cityLL[] t = p.getCityData(), s = p.getCityData(true), e = p.getCityData("en");
			assertEquals("row " + i, t.length, s.length);
			// The English list may be longer; the Chinese lists match its leading places one for
			// one, with exactly equal coordinates.
			assertTrue("row " + i, t.length >= 5 && t.length <= e.length);
			for (int j = 0; j < e.length; j++)
				assertFalse("row " + i + " place " + j, e[j].getName().isEmpty());
			for (int j = 0; j < t.length; j++) {
				String at = "row " + i + " place " + j;
				assertEquals(at, e[j].getLatitude(), t[j].getLatitude(), 0f);
				assertEquals(at, e[j].getLongitude(), t[j].getLongitude(), 0f);
				assertEquals(at, e[j].getLatitude(), s[j].getLatitude(), 0f);
				assertEquals(at, e[j].getLongitude(), s[j].getLongitude(), 0f);
				// A first code point above 0x2E80 shows that each Chinese name starts with a CJK
				// character rather than a Latin letter.
				assertTrue(at, t[j].getName().codePointAt(0) > 0x2E80);
				assertTrue(at, s[j].getName().codePointAt(0) > 0x2E80);
			}
		}
	}
}
