package cydavio.dataTransformation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes the user tables of a database to the XML file that XML2DB reads back. Each value sits in
 * one CDATA section with '&' written as "&amp;" and "]]>" as "]]&gt;", which XML2DB's own entity
 * replacements undo, and no text is written between elements, as XML2DB would store it in the
 * last column. NULL and BLOB columns are left out, so an import gives them the column default.
 * A value holding the text "&lt;" or "&gt;" comes back as "<" or ">", which XML2DB cannot avoid.
 */
public class DatabaseLog {
	private SQLiteDatabase db;
	private String xmlPath;

	public DatabaseLog(SQLiteDatabase db, String xmlPath) {
		this.db = db;
		this.xmlPath = xmlPath;
	}

	// 导出数据库, false when the file could not be written
	public boolean exportData() {
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(xmlPath), "UTF-8");
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			out.write("<export-database name=\"" + attr(db.getPath()) + "\">");
			for (String tb : tables()) {
				writeTable(out, tb);
			}
			out.write("</export-database>\n");
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try { out.close(); } catch (Exception e) { }
			}
		}
	}

	// user tables in creation order
	private ArrayList<String> tables() {
		ArrayList<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("select name from sqlite_master where type='table' order by rowid", null);
		while (c.moveToNext()) {
			String name = c.getString(0);
			if (!name.startsWith("sqlite_") && !name.equals("android_metadata")) {
				names.add(name);
			}
		}
		c.close();
		return names;
	}

	private void writeTable(Writer out, String tb) throws Exception {
		out.write("<table name=\"" + attr(tb) + "\">");
		Cursor c = db.rawQuery("select * from \"" + tb.replace("\"", "\"\"") + "\"", null);
		String[] cols = c.getColumnNames();
		while (c.moveToNext()) {
			out.write("<row>");
			for (int i = 0; i < cols.length; i++) {
				String v;
				switch (c.getType(i)) {
				case Cursor.FIELD_TYPE_INTEGER: v = Long.toString(c.getLong(i)); break;
				case Cursor.FIELD_TYPE_FLOAT: v = Double.toString(c.getDouble(i)); break;
				case Cursor.FIELD_TYPE_STRING: v = c.getString(i); break;
				default: v = null; // NULL or BLOB
				}
				if (v != null) {
					out.write("<col name=\"" + attr(cols[i]) + "\">" + cdata(v) + "</col>");
				}
			}
			out.write("</row>");
		}
		c.close();
		out.write("</table>");
	}

	private static String attr(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String cdata(String v) {
		StringBuilder sb = new StringBuilder("<![CDATA[");
		String s = v.replace("&", "&amp;").replace("]]>", "]]&gt;");
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// characters XML 1.0 forbids are dropped, so the file stays readable
			if ((ch < 0x20 && ch != '\t' && ch != '\n' && ch != '\r') || ch == 0xFFFE || ch == 0xFFFF) continue;
			sb.append(ch);
		}
		return sb.append("]]>").toString();
	}
}
