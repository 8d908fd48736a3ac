package cydavio.dataTransformation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the user tables of a database to the XML file that XML2DB reads back. Each value sits in
 * one CDATA section with '&' written as "&amp;" and "]]>" as "]]&gt;", which XML2DB's own entity
 * replacements undo, and no text is written between elements.
 * NULL and BLOB columns are left out, so an import gives them the column default.
 * A value holding the text "&lt;" or "&gt;" comes back as "<" or ">", which XML2DB cannot avoid.
 */
public class DatabaseLog {
	private SQLiteDatabase db;
	private String xmlPath;

	public DatabaseLog(SQLiteDatabase db, String xmlPath) {
		this.db = db;
		this.xmlPath = xmlPath;
	}

	// 导出数据库
	public void exportData() {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(xmlPath), "UTF-8")) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			out.write("<export-database name=\"" + attr(db.getPath()) + "\">");
			Cursor t = db.rawQuery("select name from sqlite_master where type='table' and name not like 'sqlite%' and name<>'android_metadata' order by rowid", null);
			while (t.moveToNext()) {
				writeTable(out, t.getString(0));
			}
			t.close();
			out.write("</export-database>\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void writeTable(Writer out, String tb) throws Exception {
		out.write("<table name=\"" + attr(tb) + "\">");
		Cursor c = db.rawQuery("select * from \"" + tb + "\"", null);
		String[] cols = c.getColumnNames();
		while (c.moveToNext()) {
			out.write("<row>");
			for (int i = 0; i < cols.length; i++) {
				String v;
				switch (c.getType(i)) {
				case Cursor.FIELD_TYPE_INTEGER: v = Long.toString(c.getLong(i)); break;
				case Cursor.FIELD_TYPE_FLOAT: v = Double.toString(c.getDouble(i)); break;
				case Cursor.FIELD_TYPE_STRING: v = c.getString(i); break;
				default: continue; // NULL or BLOB
				}
				out.write("<col name=\"" + attr(cols[i]) + "\"><![CDATA[" + v.replace("&", "&amp;").replace("]]>", "]]&gt;") + "]]></col>");
			}
			out.write("</row>");
		}
		c.close();
		out.write("</table>");
	}

	private static String attr(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
