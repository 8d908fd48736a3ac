/*
 * Shows the records saved in the estRecord table of a private SQLite database as a searchable
 * list, and lets the user open, rename, delete, clear, export them to XML and import them from
 * XML. init reloads the table into the shared list field, which the adapter displays and which the
 * click, context-menu and dialog handlers index through the shared pos field. Export and import
 * run only when adkey is "1" and the points balance reaches dpoint, and each spends dpoint points
 * once its work has run. Each method here that touches the database opens it by file name and
 * closes it before returning.
 */
package cydavio.WondrousDoorHidenGaap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cydavio.dataTransformation.DatabaseLog;
import cydavio.dataTransformation.XML2DB;
import cydavio.myOpenFile.CallbackBundle;
import cydavio.myOpenFile.openFileDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.onlineconfig.OnlineConfigCallBack;

public class actArchive extends Activity {
    // 自定义变量
	private ImageView imgback; //"返回"按钮
	private ImageView imgsearch; //"查询"按钮
	private ImageView imgimport; //导入按钮
	private ImageView imgexport; //导出按钮
	private ImageView imgclear;	 //清空按钮
	private ImageView imgfind;	 //查询按钮
	private EditText edtsearch; //查询输入
	/**
	 * Row cache filled by init, one ContentValues per row with lowercase keys. It is the same
	 * object the adapter holds, and each init that finds rows replaces it with a new one.
	 */
	private ArrayList<ContentValues> list; //缓存数据库数据
	private myAdapter listItemAdapter;
	private Context ctx;
	/**
	 * Points needed for one export or import. For example, a balance of 50 is below 89, so the
	 * offers-wall prompt appears; a balance of 120 lets the action run and leaves 31 once
	 * spendPoints(89) is called.
	 */
	private int dpoint=89;	 //广告积分
	/**
	 * Index into list of the row being acted on. Item clicks and the context menu set it, and
	 * enterRecord and the delete and rename dialogs read it. Deleting a row resets it to -1.
	 */
	private int pos=-1;		 //选中item
	/**
	 * True while the list shows a filtered search. onRestart and the search button use it to
	 * decide whether to reload with or without the search text.
	 */
	private boolean inSearch=false;
	/**
	 * Starts as "1", so export and import are gated as if the setting were on until the online
	 * config reply arrives. The reply may overwrite it with another value, and then the export and
	 * import paths do nothing.
	 */
	private String adkey="1";
	//==========
	    public class myAdapter extends BaseAdapter {
	        private Context context;
	        private List<ContentValues>  list;

	        public myAdapter(Context context,List<ContentValues> list) {
	            this.context=context;
	            // Keeps the caller's list reference rather than a copy. Clearing
	            // listItemAdapter.list in init or clrRec therefore also empties the activity's
	            // list field.
	            this.list=list;
	        }

	        @Override
	        public int getCount() {
	            return list.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return list.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            // The id is the position. onContextItemSelected casts info.id straight back to an
	            // index into list.
	            return position;
	        }

	        @SuppressLint({ "InflateParams", "ViewHolder" })
			@Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            //自定义视图
	        	LayoutInflater inter=LayoutInflater.from(context);
	        	View view=inter.inflate(R.layout.record, null);
	            //获取控件对象
	            String iName=(String) list.get(position).get("name");
	            String iNote=(String) list.get(position).get("note");
	            String iTime=(String) list.get(position).get("dtime");
	            TextView iname=(TextView)view.findViewById( R.id.tvItemName);
	            TextView inote = (TextView)view.findViewById( R.id.tvItemNote);  
	            TextView itime = (TextView)view.findViewById( R.id.tvItemTime); 
	            //设置文字
	            iname.setText(iName);
	            inote.setText(iNote);
	            itime.setText(iTime);
	            return view;
	        }
	    }
	//==========列表操作开始==========
	    private static int CMENU_DELETE=1;	//删除选择
	    private static int CMENU_ENTER=2;	//录入选择
	    private static int CMENU_MODIFY=3;	//编辑选择
	    /**
	     * Id passed to showDialog; onCreateDialog builds the file picker only for this id.
	     */
	    private static int openfileDialogId = 0; //导入本地文件

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.archive);
        //=========== 获取广告开关设置 =====================
        AdManager.getInstance(this).asyncGetOnlineConfig("adswitch",new OnlineConfigCallBack() {
                    @Override
                    public void onGetOnlineConfigSuccessful(String key, String value) {
                        adkey=value;
                    }
                    @Override
                    public void onGetOnlineConfigFailed(String key) { }
                });
        //=========== 获取广告开关设置结束 ======================
        ctx=this;
        edtsearch=(EditText) this.findViewById(R.id.edtSearch);
        imgback=(ImageView) this.findViewById(R.id.imgArBack);
        imgsearch=(ImageView) this.findViewById(R.id.imgSearch);
        imgimport=(ImageView) this.findViewById(R.id.imgIcon1);
        imgexport=(ImageView) this.findViewById(R.id.imgIcon2);
        imgclear=(ImageView) this.findViewById(R.id.imgIcon0);
        imgfind=(ImageView) this.findViewById(R.id.imgIcon3);
        // 查询
        imgfind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Swaps the banner row for the search row. The back button reverses this.
				LinearLayout llsearch=(LinearLayout) findViewById(R.id.llSearch);
				LinearLayout llbanner=(LinearLayout) findViewById(R.id.llBanner);
				llsearch.setVisibility(View.VISIBLE);
				llbanner.setVisibility(View.GONE);
			}
        });
        // 查询 开始查询
        imgsearch.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v) {
        		// With text such as "ab", the list is reloaded filtered to names containing "ab".
        		// With empty text, it reloads unfiltered only if a search was active, so repeated
        		// empty searches cause no reload.
        		String sch=edtsearch.getText().toString().trim();
        		if (!sch.equals("")){
        			init(sch);
            		inSearch=true;
        		}else{
            		if (inSearch){
            			init("");
                		inSearch=false;
            		}
        		}
        	}
        });
        // 返回
        imgback.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		// Clears any filter before hiding the search row, so the list and inSearch agree
        		// again.
        		init("");
        		inSearch=false;
				LinearLayout llsearch=(LinearLayout) findViewById(R.id.llSearch);
				LinearLayout llbanner=(LinearLayout) findViewById(R.id.llBanner);
				llsearch.setVisibility(View.GONE);
				llbanner.setVisibility(View.VISIBLE);
        	}
        });
        // 清空
        imgclear.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v) {
        		// Asks for confirmation first; only the OK button calls clrRec.
        		new AlertDialog.Builder(ctx)
				.setMessage(R.string.label08)
				.setPositiveButton(R.string.btnok,
					new android.content.DialogInterface.OnClickListener(){
						@Override
						public void onClick(
								DialogInterface dialog, int which) {
							clrRec();
						}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
        	}
        });
        // 导入
        imgimport.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		// The balance is read before the adkey check. When adkey is not "1", the click has
        		// no effect.
        		int myPointBalance=(int)PointsManager.getInstance(ctx).queryPoints();
        		if (adkey.equals("1")){
        			if (myPointBalance<dpoint){// 积分不足
    	        		String tp20=ctx.getResources().getString(R.string.ad03s);
    	        		// The message has an "AA" placeholder that receives the current balance.
    	        		tp20=tp20.replace("AA", Integer.toString(myPointBalance));
    	        		new AlertDialog.Builder(ctx)
    	    			.setMessage(tp20)
    	    			.setPositiveButton(R.string.btnok,
    	    				new android.content.DialogInterface.OnClickListener(){
    	    					@Override
    	    					public void onClick(
    	    							DialogInterface dialog, int which) {
    								OffersManager.getInstance(ctx).showOffersWallDialog(actArchive.this);
    	    					}
    	    			})
    	    			.setNegativeButton(R.string.cancel, null)
    	    			.show();
        			}else{// 积分有效
                        // Opens the file picker built in onCreateDialog. The points are spent only
                        // after the import is confirmed there.
                        showDialog(openfileDialogId);
        			}
        		}
        	}
        });
        // 导出
        imgexport.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		int myPointBalance=(int)PointsManager.getInstance(ctx).queryPoints();
        		if (adkey.equals("1")){
	        		if (myPointBalance<dpoint){// 积分不足
	        			String tp20=ctx.getResources().getString(R.string.ad03s);
	        			tp20=tp20.replace("AA", Integer.toString(myPointBalance));
		        		new AlertDialog.Builder(ctx)
		    			.setMessage(tp20)
		    			.setPositiveButton(R.string.btnok,
		    				new android.content.DialogInterface.OnClickListener(){
		    					@Override
		    					public void onClick(
		    							DialogInterface dialog, int which) {
		    								OffersManager.getInstance(ctx).showOffersWallDialog(actArchive.this);
		    					}
		    			})
		    			.setNegativeButton(R.string.cancel, null)
		    			.show();
	        		}else{// 积分有效
	        			// 文件名输入控件
	        			LinearLayout ll,ll1,ll2;
	        			TextView tv1,tv2,tv3;
	    				final EditText et1;
	        			ll=new LinearLayout(ctx);
	        			ll1=new LinearLayout(ctx);
	        			ll2=new LinearLayout(ctx);
	        			tv1=new TextView(ctx);
	        			tv2=new TextView(ctx);
	        			et1=new EditText(ctx);
	        			tv3=new TextView(ctx);
	        			//=========输入框
	        			tv1.setText(Environment.getExternalStorageDirectory().getPath()+"/HGaap/");
	    				tv2.setText(".xml");
	        			String lb23=ctx.getResources().getString(R.string.ad02);
	        			// The "AA" placeholder here shows the cost, dpoint, not the balance.
	        			lb23=lb23.replace("AA", Integer.toString(dpoint));
	    				tv3.setText(lb23);
	    				et1.setWidth(80);
	    				et1.setText("file");
	    				et1.setTextSize(16);
	    				//=========输入框结束
	    				ll1.addView(tv1);
	    				ll1.addView(et1);
	    				ll1.addView(tv2);
	    				ll2.addView(tv3);
	        			ll.setOrientation(LinearLayout.VERTICAL);
	        			ll.addView(ll1);
	        			ll.addView(ll2);
	        			// 文件名输入控件
		        		new AlertDialog.Builder(ctx)
		        			.setMessage(R.string.label07)
		        			.setView(ll)
		        			.setPositiveButton(R.string.btnok,
		        				new android.content.DialogInterface.OnClickListener(){
		        					public void onClick(
		        							DialogInterface dialog, int which){
		        						// A blank name only shows a toast; nothing is exported or
		        						// spent.
		        						if (et1.getText().toString().trim().equals("")){
		        							Toast.makeText(ctx,R.string.tips08,Toast.LENGTH_SHORT).show();
		        						}else{
				        					expRec(et1.getText().toString().trim());
		        							// Points are spent after expRec returns, and expRec
		        							// reports no result to this handler.
		        							PointsManager.getInstance(ctx).spendPoints(dpoint);
		        						}// 数据库操作结束
		        					}
		        			})
		        			.setNegativeButton(R.string.cancel, null)
		        			.show();
	        		}
        		}
        	}
        });
        // First load, unfiltered.
        init("");
    }
    //====重新回到界面时==
    @Override
  protected void onRestart() {
         super.onRestart();
        // Reloads on return from actResult, so the list shows whatever changed there, under the
        // search that is still active.
        init(inSearch?edtsearch.getText().toString().trim():"");
     }
  //====程序启动时加载数据==
    private void init(String sch){
    	// Every call opens and closes the database, so init can run again safely from onRestart or
    	// after an import, delete or clear.
    	SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3",MODE_PRIVATE, null);
        // Checks sqlite_master for the table. On a fresh install the table may not exist yet, and
        // querying it would fail.
        Cursor res=db.rawQuery("SELECT * FROM sqlite_master where type='table' and name='estRecord'",null);
        if (res.getCount()>0){ //表存在时
            TextView tvTips=(TextView) this.findViewById(R.id.tvNoRecord);
            // "where 1=1" lets the optional name filter be appended with a plain " and ...".
            String sql="select ID,NAME,NOTE,DTIME,YEAR,MONTH,DAY,HOUR,MINUTE,LONGITUDE,UTC,TIMEMETHOD from estRecord where 1=1";
            String[] args=null;
            if (!sch.trim().equals("")){
            	sql+=" and NAME like ?";
            	// The search text is passed as a bound argument wrapped in wildcards, e.g. "ab"
            	// becomes "%ab%", which matches any name containing it.
            	args=new String[]{"%"+sch+"%"};
            }
            // Newest records, those with the highest id, come first.
            sql+=" order by id desc";
        	Cursor cursor=db.rawQuery(sql,args);
        	int cnt=cursor.getCount();
        	if (cnt>0){
            	tvTips.setVisibility(View.GONE);
                //为listview添加数据源的adapter
                ListView lv=(ListView) this.findViewById(R.id.list_items);
                list=new ArrayList<ContentValues>();
                cursor.moveToFirst();
                ContentValues cv;
                for (int i=0;i<cnt;i++){
                    cv=new ContentValues();
                    // Most columns are stored as strings. enterRecord relies on ContentValues
                    // converting them when it calls getAsInteger, getAsByte or getAsDouble; for
                    // example, "7" becomes the byte 7.
                    cv.put("note",cursor.getString(cursor.getColumnIndex("NOTE")));
                    cv.put("name", cursor.getString(cursor.getColumnIndex("NAME")));
                    cv.put("dtime", cursor.getString(cursor.getColumnIndex("DTIME")));
                    cv.put("id", cursor.getString(cursor.getColumnIndex("ID")));
                    cv.put("year", cursor.getString(cursor.getColumnIndex("YEAR")));
                    cv.put("month", cursor.getString(cursor.getColumnIndex("MONTH")));
                    cv.put("day", cursor.getString(cursor.getColumnIndex("DAY")));
                    cv.put("hour", cursor.getString(cursor.getColumnIndex("HOUR")));
                    cv.put("minute", cursor.getString(cursor.getColumnIndex("MINUTE")));
                    cv.put("longitude", cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                    cv.put("utc", cursor.getString(cursor.getColumnIndex("UTC")));
                    // TIMEMETHOD alone is read as an int.
                    cv.put("timemethod", cursor.getInt(cursor.getColumnIndex("TIMEMETHOD")));
                    list.add(cv);
                    cursor.moveToNext();
                }
                listItemAdapter=new myAdapter(ctx, list);
                lv.setAdapter(listItemAdapter);
                //为listview添加点击事件
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                	@Override
                	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                		// Stores the clicked position so enterRecord knows which cached row to
                		// send.
                		pos=position;
                		enterRecord();
                	}
                });
            	// The listener set next supplies the menu's items each time it opens.
            	registerForContextMenu(lv);
            	lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
            		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
            			menu.setHeaderTitle(getResources().getString(R.string.dos));
            			menu.add(Menu.NONE,CMENU_DELETE,1,R.string.del);
            			menu.add(Menu.NONE,CMENU_ENTER,2,R.string.enter);
            			menu.add(Menu.NONE,CMENU_MODIFY,3,R.string.modify);
            		}
            	});
        	}else{
                tvTips.setVisibility(View.VISIBLE);
            	tvTips.setText(R.string.tips05);
            	// When the query finds no rows, the old rows are cleared from the adapter's list,
            	// which is also the list field, so stale records do not stay on screen.
            	if (listItemAdapter!=null && listItemAdapter.list!=null){
            		listItemAdapter.list.clear();
            	}
            	if (listItemAdapter!=null){
            		listItemAdapter.notifyDataSetChanged();
            	}
        	}
        	cursor.close();
        }else{
            TextView tvTips=(TextView) this.findViewById(R.id.tvNoRecord);
            tvTips.setVisibility(View.VISIBLE);
        	tvTips.setText(R.string.tips05);
        }// 数据库存在与否判断结束
        res.close();
        db.close();
    }
//==========列表操作结束==========
    //=========列表菜单操作开始===============
    @SuppressWarnings("deprecation")
	@Override
	public boolean onContextItemSelected(MenuItem item){
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The adapter's ids are positions, so this is the row's index in list.
		pos=(int)info.id;
		// 删除记录
		if (item.getItemId()==CMENU_DELETE){
			new AlertDialog.Builder(this)
			.setMessage(R.string.label05)
			.setPositiveButton(R.string.btnok,
				new android.content.DialogInterface.OnClickListener(){
					@Override
					public void onClick( DialogInterface dialog, int which ){
						// 删除数据库记录
						int recordid=list.get(pos).getAsInteger("id");
				    	SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3",MODE_PRIVATE, null);
				    	db.delete("estRecord","ID='"+ recordid+"'", null);
				    	db.close();
						// 删除列表记录
				    	list.remove(pos);
				    	pos=-1;
				    	listItemAdapter.notifyDataSetChanged();
						// The last row has gone, so the empty-state hint is shown, using a
						// different message from init's.
						if (list.isEmpty()){
			                TextView tvTips=(TextView) findViewById(R.id.tvNoRecord);
							tvTips.setText(R.string.tips06);
							tvTips.setVisibility(View.VISIBLE);
						}
					}
			})
			.setNegativeButton(R.string.cancel, null)
			.show();
		}else if (item.getItemId()==CMENU_ENTER){
			enterRecord();
		}else if (item.getItemId()==CMENU_MODIFY){
			final EditText input = new EditText(ctx);
			// Caps the new name at 10 characters.
			InputFilter[] filters={new InputFilter.LengthFilter(10)};
			input.setFilters(filters);
			input.setText(list.get(pos).getAsString("name"));
			new AlertDialog.Builder(this)
			.setTitle(R.string.label06)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setView(input)
			.setPositiveButton(R.string.btnok,
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String newname=input.getText().toString().trim();
						int recordid=list.get(pos).getAsInteger("id");
						// The database is written only when the trimmed name is non-empty and
						// differs from the current one. An unchanged name closes the dialog
						// silently; an empty one shows a toast.
						if (newname.equals("")==false && newname.equals(list.get(pos).getAsString("name"))==false){
					    	ContentValues values=new ContentValues();
							values.put("NAME", newname);
					    	SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3",MODE_PRIVATE, null);
							db.update("estRecord", values, "ID='"+recordid+"'", null);
							db.close();
					    	// Updates the cached row too, so the list shows the new name without
					    	// requerying.
					    	list.get(pos).put("name", newname);
					    	listItemAdapter.notifyDataSetChanged();
						}else if (newname.equals("")){
							Toast.makeText(getApplicationContext(),R.string.tips07,Toast.LENGTH_SHORT).show();
						}
						
					}
				})
			.setNegativeButton(R.string.cancel, null)
			.show();
		}
		return super.onContextItemSelected(item);
	}
    //===========================================   进入记录开始
	private void enterRecord(){
		Intent intent=new Intent();
		// Each extra is converted from the cached string to the type actResult reads. Month, day,
		// hour, minute and time method are sent as bytes.
		intent.putExtra("ID", list.get(pos).getAsInteger("id"));
		intent.putExtra("year", list.get(pos).getAsInteger("year"));
		intent.putExtra("month", list.get(pos).getAsByte("month"));
		intent.putExtra("day", list.get(pos).getAsByte("day"));
		intent.putExtra("hour", list.get(pos).getAsByte("hour"));
		intent.putExtra("min", list.get(pos).getAsByte("minute"));
		intent.putExtra("lon", list.get(pos).getAsDouble("longitude"));
		intent.putExtra("UTC", list.get(pos).getAsString("utc"));
        intent.putExtra("timeMethod", list.get(pos).getAsByte("timemethod"));
		intent.putExtra("byRecord", true);
		intent.setClass(ctx,actResult.class);
		ctx.startActivity(intent);
	}
	//===========================================   进入记录结束
	//============================================ 菜单开始
    /* 菜单按钮 */
    private final int clear=2;
    private final int export=1;
    private final int loadxml=3;
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        menu.add(Menu.NONE, export,1, R.string.exportdb);
        menu.add(Menu.NONE, clear, 2, R.string.clear);
        menu.add(Menu.NONE, loadxml, 3, R.string.importdb);
    	return super.onCreateOptionsMenu(menu);
    }
    
    @SuppressWarnings({ "unused" })
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
		// Queried once for every option; only export and import use it.
		int myPointBalance=(int)PointsManager.getInstance(ctx).queryPoints();// 积分
		if (item.getItemId()==export){//            ==================== 导出数据库
    		if (adkey.equals("1")){
        		if (myPointBalance<dpoint){// 积分不足
        			String tp20=ctx.getResources().getString(R.string.ad03s);
        			tp20=tp20.replace("AA", Integer.toString(myPointBalance));
	        		new AlertDialog.Builder(ctx)
	    			.setMessage(tp20)
	    			.setPositiveButton(R.string.btnok,
	    				new android.content.DialogInterface.OnClickListener(){
	    					@Override
	    					public void onClick(
	    							DialogInterface dialog, int which) {
	    								OffersManager.getInstance(ctx).showOffersWallDialog(actArchive.this);
	    					}
	    			})
	    			.setNegativeButton(R.string.cancel, null)
	    			.show();
        		}else{// 积分有效
        			// 文件名输入控件
        			LinearLayout ll,ll1,ll2;
        			TextView tv1,tv2,tv3;
    				final EditText et1;
        			ll=new LinearLayout(this);
        			ll1=new LinearLayout(this);
        			ll2=new LinearLayout(this);
        			tv1=new TextView(this);
        			tv2=new TextView(this);
        			et1=new EditText(this);
        			tv3=new TextView(this);
        			//=========输入框
        			tv1.setText(Environment.getExternalStorageDirectory().getPath()+"/HGaap/");
    				tv2.setText(".xml");
        			String lb23=ctx.getResources().getString(R.string.ad02);
        			lb23=lb23.replace("AA", Integer.toString(dpoint));
    				tv3.setText(lb23);
    				et1.setWidth(80);
    				et1.setText("file");
    				et1.setTextSize(16);
    				//=========输入框结束
    				ll1.addView(tv1);
    				ll1.addView(et1);
    				ll1.addView(tv2);
    				ll2.addView(tv3);
        			ll.setOrientation(LinearLayout.VERTICAL);
        			ll.addView(ll1);
        			ll.addView(ll2);
        			// 文件名输入控件
    				new AlertDialog.Builder(this)
        			.setMessage(R.string.label07)
        			.setView(ll)
        			.setPositiveButton(R.string.btnok,
        				new android.content.DialogInterface.OnClickListener(){
        					public void onClick(
        							DialogInterface dialog, int which){
        						if (et1.getText().toString().trim().equals("")){
        							Toast.makeText(ctx,R.string.tips08,Toast.LENGTH_SHORT).show();
        						}else{
		        					expRec(et1.getText().toString().trim());
        							PointsManager.getInstance(ctx).spendPoints(dpoint);
        						}// 数据库操作结束
        					}
        			})
        			.setNegativeButton(R.string.cancel, null)
        			.show();
        		}
    		}
		}else if (item.getItemId()==clear){//         ==================== 清空数据库
			new AlertDialog.Builder(this)
			.setMessage(R.string.label08)
			.setPositiveButton(R.string.btnok,
				new android.content.DialogInterface.OnClickListener(){
					@Override
					public void onClick(
					   DialogInterface dialog, int which) {
						clrRec();
					}
			})
			.setNegativeButton(R.string.cancel, null)
			.show();
		}else if (item.getItemId()==loadxml){//        =============== 导入数据
			if (adkey.equals("1")){
        		if (myPointBalance<dpoint){// 积分不足
        			String tp20=ctx.getResources().getString(R.string.ad03s);
        			tp20=tp20.replace("AA", Integer.toString(myPointBalance));
	        		new AlertDialog.Builder(ctx)
	    			.setMessage(tp20)
	    			.setPositiveButton(R.string.btnok,
	    				new android.content.DialogInterface.OnClickListener(){
	    					@Override
	    					public void onClick(
	    							DialogInterface dialog, int which) {
    								OffersManager.getInstance(ctx).showOffersWallDialog(actArchive.this);
	    					}
	    			})
	    			.setNegativeButton(R.string.cancel, null)
	    			.show();
        		}else{// 积分有效
                    showDialog(openfileDialogId);
        		}
			}
		}
        return super.onOptionsItemSelected(item);
    }
	
	//===========================================导入数据库开始
	// 显示导入对话框
    @SuppressWarnings("deprecation")
	@Override
    protected Dialog onCreateDialog(int id) {
        // Returns null for any id other than openfileDialogId.
        Dialog dialog = null;
        Map<String,Integer> images = new HashMap<>();
        if (id == openfileDialogId) {
            // Map to store image types and images
            // Set drawable icons based on extension types of files and folders
            images.put("/",R.drawable.filedialog_root);
            images.put("..",R.drawable.filedialog_folder_up);
            images.put(".",R.drawable.filedialog_folder);
            images.put("xml",R.drawable.filedialog_xmlfile);
            images.put("",R.drawable.filedialog_root);
    		String strOD=getResources().getString(R.string.openfile);
            // The ".xml;" filter passed below limits the picker to XML files. The callback
            // receives a Bundle whose "path" entry is the chosen file.
            dialog = openFileDialog.createDialog(id, this, strOD, new CallbackBundle() {
                @Override
                public void callback(Bundle bundle) {
                	final Bundle bnd=bundle;
        			// The confirmation message shows the cost through the same "AA" placeholder as
        			// the export dialog.
        			String lb24=ctx.getResources().getString(R.string.ad02);
        			lb24=lb24.replace("AA", Integer.toString(dpoint));
    				new AlertDialog.Builder(ctx)
        			.setMessage(lb24)
        			.setPositiveButton(R.string.btnok,
        				new android.content.DialogInterface.OnClickListener(){
        					@Override
        					public void onClick(
        							DialogInterface dialog, int which) {
        						String filepath = bnd.getString("path");
        						try {
									// The column list has no ID, so imported rows get new ids
									// instead of clashing with existing ones.
									XML2DB xml2db = new XML2DB(filepath,
											"data/data/cydavio.WondrousDoorHidenGaap/databases/cydavioWondrousDoorHidenGaapRecords.db3",
											new String[]{"estRecord"},
											new String[]{"DTIME","NAME","NOTE","YEAR","MONTH","DAY","HOUR","MINUTE","LONGITUDE","UTC","TIMEMETHOD","REASON","VERIFY","BOUGHT"});
		            				// Reloads unfiltered and clears the search box, so every
		            				// imported row is visible.
		            				init("");
		            				edtsearch.setText("");
		            				inSearch=false;
			        				String scnt=getResources().getString(R.string.tips09);
			        				String ecnt=getResources().getString(R.string.tips10);
			        				// NN receives the imported row count, MM the table error
			        				// count, and OO the row error count.
			        				scnt=scnt.replaceAll("NN", Integer.toString(xml2db.rwCnt()));
			        				ecnt=ecnt.replaceAll("MM", Integer.toString(xml2db.tbErrCnt()));
			        				ecnt=ecnt.replaceAll("OO", Integer.toString(xml2db.rwErrCnt()));
		            				Toast.makeText(ctx, scnt+"\n"+ecnt, Toast.LENGTH_LONG).show();
		            				PointsManager.getInstance(ctx).spendPoints(dpoint);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
        					}
        			})
        			.setNegativeButton(R.string.cancel, null)
        			.show();
                }
              },".xml;",images);
        }
        return dialog;
    }
    /**
     * Deletes every row of estRecord and resets its autoincrement counter, then empties the shown
     * list and shows the empty-state hint.
     */
    private void clrRec(){// ==================== 清空数据库
    	SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3",MODE_PRIVATE, null);
        Cursor res=db.rawQuery("SELECT * FROM sqlite_master where type='table' and name='estRecord'",null);
        if (res.getCount()>0){ //表存在时
        	// The delete and the counter reset are committed together or not at all.
        	// endTransaction in finally rolls back unless setTransactionSuccessful was reached.
        	db.beginTransaction();
        	try {
            	db.delete("estRecord", "1=1", null);
            	//=========清空自增字段开始
                String sql="SELECT * FROM sqlite_sequence";
            	db.rawQuery(sql,null).close();
               	// Resetting seq to 0 makes the next inserted record get id 1 again.
               	db.execSQL("update sqlite_sequence set seq=0 where name='estRecord'");
            	//=========清空自增字段结束
	        	db.setTransactionSuccessful();
        	}finally{
                db.endTransaction();
        	}
        }
        res.close();
        db.close();
        // Clearing the adapter's list also clears the list field, because both refer to the same
        // object.
        if (listItemAdapter!=null){
			listItemAdapter.list.clear();
			listItemAdapter.notifyDataSetChanged();
        }
		TextView tvTips=(TextView) findViewById(R.id.tvNoRecord);
		tvTips.setText(R.string.tips05);
		tvTips.setVisibility(View.VISIBLE);
    }
    /**
     * Writes the whole database to HGaap/<xmlname>.xml on external storage through DatabaseLog,
     * then shows a toast.
     */
    private void expRec(String xmlname){// ==================== 导出数据库
    	SQLiteDatabase db = openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3",MODE_PRIVATE, null);
    	File dir=new File(Environment.getExternalStorageDirectory().getPath()+"/HGaap");
    	// Creates the HGaap folder if it is missing, so the export has a place to write.
    	if (dir.exists()==false){// 目录不存在时重建
    		dir.mkdir();
    	}
		DatabaseLog logData = new DatabaseLog(db,
			Environment.getExternalStorageDirectory().getPath()+"/HGaap/"+xmlname+".xml");
		logData.exportData();
		db.close();
    	Toast.makeText(ctx,R.string.tips13,Toast.LENGTH_SHORT).show();
    }
    //============================================= 导入数据库结束
}
