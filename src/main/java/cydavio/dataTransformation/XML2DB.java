/*
 * Reads an XML database export with a SAX parser and writes its rows into a SQLite database,
 * counting what it accepts and what it rejects. The constructor passes the target path, allowed
 * table names and allowed column names to the inner handler before parsing. The handler then walks
 * the export-database, table, row and col levels, keeping one error state per level. It shares the
 * outer db field with the constructor, which cleans up on failure. The count getters are meant to
 * be read after the constructor returns.
 */
package cydavio.dataTransformation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XML2DB {
   // =========variables============
   // =============================
   private int fileErr = 0;
   /**
    * The database is opened by the handler at an accepted export-database start tag and closed at
    * its end tag, or by the constructor's catch block if parsing fails.
    */
   private SQLiteDatabase db;
   private MyContentHandler mh = new MyContentHandler();

   // ============Functions=========
   // =============================
   // =======建構式...............
   public XML2DB(String sourXml, String dbpath, String[] tbnames,
         String[] fields) throws FileNotFoundException {

      // setDB must run before parse, because startElement reads dbpath, tbnames and fields from
      // the first tag onward.
      mh.setDB(dbpath, tbnames, fields);
      try {
         File file = new File(sourXml);
         // Parsing runs only if the file exists and external storage is mounted; otherwise fileErr
         // becomes 1 and every handler count stays 0.
         if (file.exists() && Environment.getExternalStorageState()
               .equals(Environment.MEDIA_MOUNTED)) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(mh);
            // try-with-resources closes the input stream whether parse returns or throws.
            try (FileInputStream in = new FileInputStream(file)) {
               reader.parse(new InputSource(in));
            }
         } else {
            fileErr = 1;
         }
      } catch (Exception e) {
         // Parse and database exceptions end here. The constructor returns normally, and the
         // counts show what was handled before the failure: the rows of a table cut short are
         // committed, that table counts as an error, and the open database is closed.
         e.printStackTrace();
         if (db != null && db.isOpen()) {
            if (db.inTransaction()) {
               db.setTransactionSuccessful();
               db.endTransaction();
               mh.tbErrCount++;
            }
            db.close();
         }
      }
   }

   // ======Public Methods=========
   // ======for dbCount==========
   public int fileErrCnt() {
      // Returns 1 only for a missing file or unmounted storage; a parse or database failure still
      // leaves it at 0.
      return fileErr;
   }

   /**
    * Each count getter reads the handler's counter, so the values are final only once parsing has
    * finished.
    */
   public int dbCnt() {
      return mh.dbCnt();
   }

   public int tbCnt() {
      return mh.tbCnt();
   }

   public int rwCnt() {
      return mh.rwCnt();
   }

   public int flCnt() {
      return mh.flCnt();
   }

   // ======for Error Count==========
   public int dbErrCnt() {
      return mh.dbErrCnt();
   }

   public int tbErrCnt() {
      return mh.tbErrCnt();
   }

   public int rwErrCnt() {
      return mh.rwErrCnt();
   }

   public int flErrCnt() {
      return mh.flErrCnt();
   }

   // ====================================================================================
   public class MyContentHandler extends DefaultHandler {
      /**
       * The handler compares each error field only against NOERR; the nonzero values just record
       * at which level the rejection was set.
       */
      public static final byte NOERR = 0;// 沒有錯誤
      public static final byte DBNUL = 1;
      public static final byte TBNUL = 2;
      public static final byte RWNUL = 3;
      public static final byte FLNUL = 4;
      // =========variables=============
      // ==============================
      // field,tableName,dbName,errLevel=0(all right),path of DB,Tag type
      String[] fields;
      /**
       * Holds the column values of the row being read, and is replaced at each accepted row start
       * so values never carry over between rows.
       */
      ContentValues kvalues = new ContentValues();
      String Xflname;
      /**
       * Gathers one column's text across the handler's characters calls, and is cleared at each
       * col start.
       */
      StringBuilder Xfltext = new StringBuilder();
      String Xtbname;
      String Xdbname;
      String dbpath;
      String XtagName;
      String[] tbnames;
      /**
       * All four states start as rejected, so nothing is written until an accepted export-database
       * tag is seen.
       */
      byte dbError = DBNUL;
      byte tbError = DBNUL;
      byte rwError = DBNUL;
      byte flError = DBNUL;
      private int dbCount = 0;
      private int tbCount = 0;
      private int rwCount = 0;
      private int flCount = 0;
      private int dbErrCount = 0;
      private int tbErrCount = 0;
      private int rwErrCount = 0;
      private int flErrCount = 0;

      // =========Mutators=============
      // ==============================
      public void setDB(String dbp, String[] tbs, String[] fls) {
         fields = fls;
         dbpath = dbp;
         tbnames = tbs;
      }

      // =========Inspector=============
      // ==============================
      public void startDocument() throws SAXException {
      }

      // =========Facilitator=============
      // ==============================
      // 文件剖析結束
      public void endDocument() throws SAXException {
      }

      // 開始剖析<>標記
      public void startElement(String namespaceURI, String localName,
            String qName, Attributes attr) throws SAXException {
         XtagName=localName;
         if (localName.equals("export-database")) {
            Xdbname = attr.getValue("name");// 獲取屬性值
            // A database is accepted when its name attribute ends with dbpath, and that full name
            // is the path opened. For example, name "/sdcard/x/app.db" matches dbpath "app.db".
            if (Xdbname.endsWith(dbpath)) {
               dbError = NOERR;
               db = SQLiteDatabase.openOrCreateDatabase(Xdbname, null);
               // Resetting the lower levels here keeps table, row and column states from a
               // previous database from carrying over.
               tbError = TBNUL;
               rwError = TBNUL;
               flError = TBNUL;
            } else {
               dbError = DBNUL;
               tbError = DBNUL;
               rwError = DBNUL;
               flError = DBNUL;
            }
         } else if (localName.equals("table")) {
            Xtbname = attr.getValue("name");// 獲取屬性值
            boolean tbexist = false;
            for (byte i = 0; i < tbnames.length; i++) {
               if (tbnames[i].equals(Xtbname)) {
                  tbexist = true;
                  break;
               }
            }
            // A table is accepted only if its name is listed and its database was accepted; each
            // such table gets one transaction, which is ended at the table's end tag.
            if (tbexist && dbError == NOERR) {
               tbError = NOERR;
               // 開始一個事物-----
               db.beginTransaction();

               // Rows stay rejected until a row start tag is seen inside this table.
               rwError = RWNUL;
               flError = RWNUL;
            } else {
               // An unlisted table inside an accepted database is rejected with its rows and
               // columns, and creates estRecord if it does not exist yet.
               if (dbError == NOERR) {
                  tbError = TBNUL;
                  rwError = TBNUL;
                  flError = TBNUL;
                  String sql = "create table if not exists estRecord("
                        + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "DTIME DATETIME," + "NAME VARCHAR (30),"
                        + "NOTE VARCHAR (30)," + "YEAR INTEGER,"
                        + "MONTH INTEGER," + "DAY INTEGER," + "HOUR INTEGER,"
                        + "MINUTE INTEGER," + "LONGITUDE DOUBLE,"
                        + "UTC VARCHAR (40)," + "TIMEMETHOD INTEGER,"
                        + "REASON TEXT," + "VERIFY TEXT," + "BOUGHT INTEGER DEFAULT 0" + ")";
                  db.execSQL(sql);
               }
            }
         } else if (localName.equals("row")) {
            // An accepted row needs an accepted table; otherwise rwError keeps the rejection set
            // at the table or database level.
            if (tbError == NOERR) {
               rwError = NOERR;
               kvalues = null;
               kvalues = new ContentValues();
               flError = FLNUL;
            }
         } else if (localName.equals("col")) {
            Xflname = attr.getValue("name");// 獲取屬性值
            Xfltext.setLength(0);
            boolean flexist = false;
            for (byte i = 0; i < fields.length; i++) {
               if (fields[i].equals(Xflname)) {
                  flexist = true;
                  break;
               }
            }
            // A column is taken only if it is listed and inside an accepted row. In a rejected
            // row, flError keeps the row-level value rather than FLNUL.
            if (flexist && rwError == NOERR) {
               flError = NOERR;
            } else {
               if (rwError == NOERR)
                  flError = FLNUL;
            }
         }
      }

      // 剖析結束
      public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
         XtagName=localName;
         if (localName.equals("export-database")) {
            if (dbError == NOERR) {
               // The database is closed at its end tag, so a later export-database element opens
               // its own connection.
               db.close();
               dbCount++;
            } else {
               dbErrCount++;
            }
         } else if (localName.equals("table")) {
            if (tbError == NOERR) {
               try {
                  // Marking the transaction successful commits the table's inserts, and the
                  // finally block ends the transaction even if that call throws.
                  db.setTransactionSuccessful();// 設定交易成功
               } catch (Exception e) {
               } finally {
                  db.endTransaction();
               }
               tbCount++;
            } else {
               tbErrCount++;
            }
         } else if (localName.equals("row")) {
            if (rwError == NOERR) {
               // Each accepted row ends with one insert of the values that characters gathered,
               // into the table named by the current table tag.
               db.insert(Xtbname, null, kvalues);
               rwCount++;
            } else {
               rwErrCount++;
            }
         } else if (localName.endsWith("col")) {
            // Any column not accepted counts as an error, including columns of rejected rows. Text
            // after an accepted column's end tag belongs to no column.
            if (flError != NOERR) {
               // Every column that ends while not accepted adds one error, including each column
               // of a rejected row or table.
               flErrCount++;
            } else {
               flError = FLNUL;
            }
         }
      }

      // 讀取元素內容
      public void characters(char[] ch, int start, int length)
            throws SAXException {
         // 資料放入
         if (flError == NOERR) {
            // Text of a column named "ID" is never stored or counted, so the inserted row carries
            // no ID value from the export.
            if(Xflname.equals("ID"))return;
            // The parser may deliver a column's text in several chunks, so the stored value is
            // rebuilt from all of them.
            String tmp = Xfltext.append(ch, start, length).toString();
            // Entity text is replaced in this order. &amp; comes after &quot; and &apos;, so
            // "&amp;quot;" ends as "&quot;".
            tmp = tmp.replaceAll("&quot;", "\"").replaceAll("&apos;", "'")
                  .replaceAll("&amp;", "&").replaceAll("&lt;", "<")
                  .replaceAll("&gt;", ">");
            // put replaces the earlier value for the same key, so the last, fullest text wins.
            // flCount rises once per characters call, so a column split into several chunks is
            // counted more than once.
            kvalues.put(Xflname, tmp);
            flCount++;
         }
      }

      // =========for dbCount==========
      public int dbCnt() {
         return dbCount;
      }

      public int tbCnt() {
         return tbCount;
      }

      public int rwCnt() {
         return rwCount;
      }

      public int flCnt() {
         return flCount;
      }

      // =========for dbErrCount==========
      public int dbErrCnt() {
         return dbErrCount;
      }

      public int tbErrCnt() {
         return tbErrCount;
      }

      public int rwErrCnt() {
         return rwErrCount;
      }

      public int flErrCnt() {
         return flErrCount;
      }
   }
}
