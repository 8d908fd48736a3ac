/*
 * Lets the user pick a time-zone offset by turning two linked wheels, one for a continent and one
 * for a country within it, with that country's offset in hours shown in an editable field.
 * onCreate picks one of three built-in tables by system locale, splits it into continent names,
 * country names and offsets, and restores the last wheel positions from shared preferences.
 * Turning either wheel updates the fields cc and nc and rewrites the offset field. The OK handler
 * returns the field's text to the caller as the activity result, and both OK and Cancel store cc,
 * nc and the current locale tag before finishing.
 */
package cydavio.WondrousDoorHidenGaap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cydavio.myWheel.ArrayWheelAdapter;
import cydavio.myWheel.OnWheelChangedListener;
import cydavio.myWheel.WheelView;

import java.util.Locale;

/**
 * Screen whose OK path returns the offset text under the extra "tz" and the integer 1 under "id"
 * to whoever started it for a result.
 */
public class actTZone extends Activity {

	/**
	 * Index of the selected continent row; restored in onCreate, changed by the continent wheel
	 * listener and written by savePreference. It must stay within 0 to 5, the number of rows built
	 * in onCreate.
	 */
	private int cc = 0;
	/**
	 * Index of the selected country inside continent cc; set from the country wheel and saved with
	 * cc, so on restore it must be below the length of country[cc] for the locale in use.
	 */
	private int nc = 0;
	/**
	 * Table used when the locale is neither English nor "zh-CN". Each string is one continent: its
	 * name first, then alternating country name and offset in hours, all comma-separated, so no
	 * name may contain a comma. The saved continent index is reused after a language change, so
	 * the three tables must hold the same continent at the same row position.
	 */
	private String[] SQv={//亞洲
			"\u4e9e\u6d32,\u4e2d\u570b,8,\u963f\u5bcc\u6c57,4.5,\u963f\u806f\u914b,4,\u963f\u66fc,4,\u963f\u585e\u62dc\u7586,4,\u5df4\u57fa\u65af\u5766,5,\u5df4\u52d2\u65af\u5766,2,\u5df4\u6797,3,\u4e0d\u4e39,6,\u671d\u9bae,9,\u6771\u5e1d\u6c76,8,\u4fc4\u7f85\u65af\u6771\u4e94\u5340,5,\u4fc4\u7f85\u65af\u6771\u516b\u5340,8,\u4fc4\u7f85\u65af\u6771\u4e5d\u5340,9,\u4fc4\u7f85\u65af\u6771\u516d\u5340,6,\u4fc4\u7f85\u65af\u6771\u4e03\u5340,7,\u4fc4\u7f85\u65af\u6771\u5341\u5340,10,\u4fc4\u7f85\u65af\u6771\u5341\u4e00\u5340,11,\u83f2\u5f8b\u8cd3,8,\u683c\u9b6f\u5409\u4e9e,5,\u54c8\u85a9\u514b\u65af\u5766\u6771\u90e8,5,\u54c8\u85a9\u514b\u65af\u5766\u897f\u90e8,4,\u97d3\u570b,9,\u5409\u723e\u5409\u65af\u65af\u5766,5,\u67ec\u57d4\u5be8,7,\u5361\u5854\u723e,3,\u79d1\u5a01\u7279,3,\u8001\u64be,7,\u9ece\u5df4\u5ae9,2,\u99ac\u723e\u4ee3\u592b,5,\u99ac\u4f86\u897f\u4e9e,8,\u8499\u53e4,8,\u5b5f\u52a0\u62c9,6,\u7dec\u7538,6.5,\u5c3c\u6cca\u723e,5.75,\u65e5\u672c,9,\u8cfd\u666e\u52d2\u65af,2,\u6c99\u70cf\u5730\u963f\u62c9\u4f2f,3,\u65af\u91cc\u862d\u5361,5.5,\u5854\u5409\u514b\u65af\u5766,5,\u6cf0\u570b,7,\u571f\u8033\u5176,2,\u571f\u5eab\u66fc\u65af\u5766,5,\u6c76\u840a,8,\u70cf\u8332\u5225\u514b\u65af\u5766,5,\u932b\u91d1,5.5,\u65b0\u52a0\u5761,8,\u6558\u5229\u4e9e,2,\u4e9e\u7f8e\u5c3c\u4e9e,4,\u8449\u9580,3,\u4f0a\u62c9\u514b,3,\u4f0a\u6717,3.5,\u4ee5\u8272\u5217,2,\u5370\u5ea6,5.5,\u5370\u5c3c,7,\u7d04\u65e6,2,\u8d8a\u5357,7",
			//歐洲
			"\u6b50\u6d32,\u963f\u723e\u5df4\u5c3c\u4e9e,1,\u611b\u723e\u862d,0,\u611b\u6c99\u5c3c\u4e9e,2,\u5b89\u9053\u723e,0,\u5967\u5730\u5229,1,\u767d\u4fc4\u7f85\u65af,2,\u4fdd\u52a0\u5229\u4e9e,2,\u6bd4\u5229\u6642,1,\u51b0\u5cf6,0,\u6ce2\u9ed1,1,\u6ce2\u862d,1,\u4e39\u9ea5,1,\u5fb7\u570b,1,\u4fc4\u7f85\u65af\u6771\u4e8c\u5340,2,\u4fc4\u7f85\u65af\u6771\u4e09\u5340,3,\u4fc4\u7f85\u65af\u6771\u56db\u5340,4,\u6cd5\u570b,1,\u68b5\u8482\u5ca1,1,\u82ac\u862d,2,\u8377\u862d,1,\u6377\u514b,1,\u514b\u7f85\u5730\u4e9e,1,\u62c9\u812b\u7dad\u4e9e,2,\u7acb\u9676\u5b9b,2,\u5217\u652f\u6566\u58eb\u767b,1,\u76e7\u68ee\u5821,1,\u7f85\u99ac\u5c3c\u4e9e,2,\u99ac\u723e\u4ed6,1,\u99ac\u5176\u9813,1,\u83ab\u723e\u9054\u74e6,2,\u6469\u7d0d\u54e5,1,\u632a\u5a01,1,\u8461\u8404\u7259,0,\u745e\u5178,1,\u745e\u58eb,1,\u585e\u723e\u7dad\u4e9e\u548c\u9ed1\u5c71,1,\u8056\u99ac\u529b\u8afe,1,\u65af\u6d1b\u4f10\u514b,1,\u65af\u6d1b\u6587\u5c3c\u4e9e,1,\u70cf\u514b\u862d\u6771\u90e8,3,\u70cf\u514b\u862d\u897f\u90e8,2,\u897f\u73ed\u7259,1,\u5e0c\u81d8,2,\u5308\u7259\u5229,1,\u7fa9\u5927\u5229,1,\u82f1\u570b,0",
			//北美洲
			"\u5317\u7f8e\u6d32,\u683c\u9675\u862d(\u4e39),-3,\u52a0\u62ff\u5927\u5927\u897f\u6d0b\u6642\u5340,-4,\u52a0\u62ff\u5927\u6771\u90e8\u6642\u5340,-5,\u52a0\u62ff\u5927\u7d10\u82ac\u862d\u6642\u5340,-3.5,\u52a0\u62ff\u5927\u5c71\u5340\u6642\u5340,-7,\u52a0\u62ff\u5927\u592a\u5e73\u6d0b\u6642\u5340,-8,\u52a0\u62ff\u5927\u4e2d\u592e\u6642\u5340,-6,\u7f8e\u570b\u963f\u62c9\u65af\u52a0,-9,\u7f8e\u570b\u6771\u90e8,-5,\u7f8e\u570b\u5c71\u5340,-7,\u7f8e\u570b\u897f\u5cb8,-8,\u7f8e\u570b\u4e2d\u90e8,-6",
			//中南美洲
			"\u4e2d\u5357\u7f8e\u6d32,\u963f\u6839\u5ef7,-3,\u963f\u9b6f\u5df4\u5cf6(\u8377),-4,\u5b89\u5824\u74dc\u53ca\u5df4\u723e\u5e03\u9054,-4,\u5df4\u5df4\u591a\u65af,-4,\u5df4\u54c8\u99ac,-5,\u5df4\u62c9\u572d,-3,\u5df4\u62ff\u99ac,-5,\u5df4\u897f\u6771\u90e8,-3,\u5df4\u897f\u8afe\u7f85\u5c3c\u4e9e,-2,\u5df4\u897f\u897f\u90e8,-5,\u5df4\u897f\u4e2d\u90e8,-4,\u767e\u6155\u5927\u7fa4\u5cf6(\u82f1),-4,\u6ce2\u591a\u9ece\u5404(\u7f8e),-4,\u73bb\u5229\u7dad\u4e9e,-4,\u4f2f\u5229\u8332,-6,\u591a\u660e\u5c3c\u52a0\u5171\u548c\u570b,-4,\u591a\u660e\u5c3c\u514b\u570b,-4,\u5384\u74dc\u591a\u723e,-5,\u6cd5\u5c6c\u572d\u4e9e\u90a3,-3,\u54e5\u502b\u6bd4\u4e9e,-5,\u54e5\u65af\u5927\u9ece\u52a0,-6,\u683c\u6797\u4f0d\u5fb7,-4,\u53e4\u5df4,-5,\u74dc\u5fb7\u7f85\u666e\u5cf6(\u6cd5),-4,\u572d\u4e9e\u90a3,-3,\u6d77\u5730,-5,\u8377\u5c6c\u5b89\u7684\u5217\u65af\u7fa4\u5cf6,-4,\u6d2a\u90fd\u62c9\u65af,-6,\u958b\u66fc\u7fa4\u5cf6(\u82f1),-5,\u99ac\u723e\u7dad\u7d0d\u65af(\u798f\u514b\u862d)\u7fa4\u5cf6,-3,\u99ac\u63d0\u5c3c\u514b\u5cf6(\u6cd5),-4,\u7f8e\u5c6c\u7dad\u723e\u4eac\u7fa4\u5cf6,-4,\u79d8\u9b6f,-5,\u58a8\u897f\u54e5\u6771\u90e8,-6,\u58a8\u897f\u54e5\u897f\u90e8,-8,\u58a8\u897f\u54e5\u4e2d\u90e8,-7,\u5c3c\u52a0\u62c9\u74dc,-5,\u85a9\u723e\u74e6\u591a,-6,\u8056\u57fa\u8328\u548c\u5c3c\u7dad\u65af,-4,\u8056\u76e7\u897f\u4e9e,-4,\u8056\u6587\u68ee\u7279\u683c\u6797\u7d0d\u4e01\u65af\u7fa4\u5cf6,-4,\u8607\u91cc\u5357,-3,\u7279\u7acb\u5c3c\u9054\u548c\u591a\u5df4\u54e5,-4,\u74dc\u5730\u99ac\u62c9,-6,\u59d4\u5167\u745e\u62c9,-4,\u70cf\u62c9\u572d,-3,\u7259\u8cb7\u52a0,-5,\u82f1\u5c6c\u7dad\u4eac\u7fa4\u5cf6,-4,\u667a\u5229,-4,\u5fa9\u6d3b\u7bc0\u5cf6,-5",
			//非洲
			"\u975e\u6d32,\u963f\u723e\u53ca\u5229\u4e9e,1,\u57c3\u53ca,2,\u57c3\u585e\u4fc4\u6bd4\u4e9e,3,\u5b89\u54e5\u62c9,1,\u8c9d\u5be7,1,\u535a\u8328\u74e6\u7d0d,2,\u4f2f\u57fa\u7d0d\u6cd5\u7d22,0,\u5e03\u9686\u8fea,2,\u8d64\u9053\u5e7e\u5167\u4e9e,1,\u591a\u54e5,0,\u5384\u7acb\u7279\u91cc\u4e9e,3,\u4f5b\u5f97\u89d2,-1,\u5ca1\u6bd4\u4e9e,0,\u525b\u679c,1,\u525b\u679c(\u91d1),1,\u5409\u5e03\u63d0,3,\u5e7e\u5167\u4e9e,0,\u5e7e\u5167\u4e9e\u6bd4\u7d39,0,\u52a0\u7d0d,0,\u52a0\u84ec,1,\u8f9b\u5df4\u5a01,2,\u5580\u9ea5\u9686,1,\u79d1\u6469\u7f85,3,\u8c61\u7259\u6d77\u5cb8,0,\u80af\u96c5,3,\u840a\u7d22\u6258,2,\u5229\u6bd4\u7406\u4e9e,0,\u5229\u6bd4\u4e9e,2,\u76e7\u65fa\u9054,2,\u99ac\u9054\u52a0\u65af\u52a0,3,\u99ac\u62c9\u7dad,2,\u99ac\u91cc,0,\u6bdb\u91cc\u6c42\u65af,4,\u8305\u5229\u5854\u5c3c\u4e9e,0,\u6469\u6d1b\u54e5,0,\u83ab\u4e09\u6bd4\u514b,2,\u7d0d\u7c73\u6bd4\u4e9e,2,\u5357\u975e,2,\u5c3c\u65e5\u723e,1,\u5c3c\u65e5\u5229\u4e9e,1,\u585e\u62c9\u91cc\u6602,0,\u585e\u5167\u52a0\u723e,0,\u585e\u820c\u8033,4,\u8056\u591a\u7f8e\u53ca\u666e\u6797\u897f\u6bd4\u5cf6,0,\u65af\u5a01\u58eb\u862d,2,\u8607\u4e39,2,\u7d22\u99ac\u91cc,3,\u5766\u6851\u5c3c\u4e9e,3,\u7a81\u5c3c\u65af,1,\u70cf\u5e72\u9054,3,\u897f\u6492\u54c8\u62c9,0,\u5c1a\u6bd4\u4e9e,2,\u4e4d\u5f97,1,\u4e2d\u975e\u5171\u548c\u570b,1",
			//大洋洲
			"\u5927\u6d0b\u6d32,\u57c3\u5c3c\u5a01\u6258\u514b\u5cf6,-12,\u6fb3\u5927\u5229\u4e9e\u6771\u90e8,10,\u6fb3\u5927\u5229\u4e9e\u897f\u90e8,8,\u6fb3\u5927\u5229\u4e9e\u4e2d\u90e8,9.5,\u5df4\u5e03\u4e9e\u65b0\u78ef\u5167\u4e9e,10,\u5317\u99ac\u5229\u5b89\u7d0d\u7fa4\u5cf6(\u7f8e),10,\u6cd5\u5c6c\u6ce2\u5229\u5c3c\u897f\u4e9e,-10,\u6590\u6fdf,12,\u95dc\u5cf6(\u7f8e),10,\u57fa\u88cf\u5df4\u65af,12,\u79d1\u514b\u7fa4\u5cf6(\u65b0),-10.5,\u99ac\u5229\u5b89\u7d0d\u7fa4\u5cf6,10,\u99ac\u7d39\u723e\u7fa4\u5cf6,12,\u7f8e\u5c6c\u85a9\u6469\u4e9e,-11,\u5bc6\u514b\u7f85\u5c3c\u897f\u4e9e,10,\u7459\u9b6f\u5171\u548c\u570b,12,\u6240\u7f85\u9580\u7fa4\u5cf6,11,\u6e6f\u52a0,13,\u5716\u74e6\u76e7,12,\u74e6\u52aa\u963f\u5716,11,\u897f\u85a9\u6469\u4e9e,-11,\u590f\u5a01\u5937(\u7f8e),-10,\u65b0\u8d6b\u91cc\u591a\u5c3c\u4e9e(\u6cd5),11,\u65b0\u897f\u862d,12,\u65b0\u897f\u862d\u67e5\u5854\u59c6\u7fa4\u5cf6,12.75,\u4e2d\u9014\u5cf6(\u7f8e),-11,\u570b\u969b\u65e5\u671f\u8b8a\u66f4\u7dda\uff08\u6771\uff09,-12,\u570b\u969b\u63db\u65e5\u7dda\uff08\u897f\uff09,12"};
			/**
			 * Table in the same name-then-pairs layout, chosen only when the tag from
			 * getLocaleLanguage is exactly "zh-CN".
			 */
			private String[] SQv_sim={//亚洲
					"\u4e9a\u6d32,\u4e2d\u56fd,8,\u963f\u5bcc\u6c57,4.5,\u963f\u8054\u914b,4,\u963f\u66fc,4,\u963f\u585e\u62dc\u7586,4,\u5df4\u57fa\u65af\u5766,5,\u5df4\u52d2\u65af\u5766,2,\u5df4\u6797,3,\u4e0d\u4e39,6,\u671d\u9c9c,9,\u4e1c\u5e1d\u6c76,8,\u4fc4\u7f57\u65af\u4e1c\u4e94\u533a,5,\u4fc4\u7f57\u65af\u4e1c\u516b\u533a,8,\u4fc4\u7f57\u65af\u4e1c\u4e5d\u533a,9,\u4fc4\u7f57\u65af\u4e1c\u516d\u533a,6,\u4fc4\u7f57\u65af\u4e1c\u4e03\u533a,7,\u4fc4\u7f57\u65af\u4e1c\u5341\u533a,10,\u4fc4\u7f57\u65af\u4e1c\u5341\u4e00\u533a,11,\u83f2\u5f8b\u5bbe,8,\u683c\u9c81\u5409\u4e9a,5,\u54c8\u8428\u514b\u65af\u5766\u4e1c\u90e8,5,\u54c8\u8428\u514b\u65af\u5766\u897f\u90e8,4,\u97e9\u56fd,9,\u5409\u5c14\u5409\u65af\u65af\u5766,5,\u67ec\u57d4\u5be8,7,\u5361\u5854\u5c14,3,\u79d1\u5a01\u7279,3,\u8001\u631d,7,\u9ece\u5df4\u5ae9,2,\u9a6c\u5c14\u4ee3\u592b,5,\u9a6c\u6765\u897f\u4e9a,8,\u8499\u53e4,8,\u5b5f\u52a0\u62c9\u56fd,6,\u7f05\u7538,6.5,\u5c3c\u6cca\u5c14,5.75,\u65e5\u672c,9,\u585e\u6d66\u8def\u65af,2,\u6c99\u7279\u963f\u62c9\u4f2f,3,\u65af\u91cc\u5170\u5361,5.5,\u5854\u5409\u514b\u65af\u5766,5,\u6cf0\u56fd,7,\u571f\u8033\u5176,2,\u571f\u5e93\u66fc\u65af\u5766,5,\u6587\u83b1,8,\u4e4c\u5179\u522b\u514b\u65af\u5766,5,\u9521\u91d1,5.5,\u65b0\u52a0\u5761,8,\u53d9\u5229\u4e9a,2,\u4e9a\u7f8e\u5c3c\u4e9a,4,\u4e5f\u95e8,3,\u4f0a\u62c9\u514b,3,\u4f0a\u6717,3.5,\u4ee5\u8272\u5217,2,\u5370\u5ea6,5.5,\u5370\u5ea6\u5c3c\u897f\u4e9a,7,\u7ea6\u65e6,2,\u8d8a\u5357,7",
					//欧洲
					"\u6b27\u6d32,\u963f\u5c14\u5df4\u5c3c\u4e9a,1,\u7231\u5c14\u5170,0,\u7231\u6c99\u5c3c\u4e9a,2,\u5b89\u9053\u5c14,0,\u5965\u5730\u5229,1,\u767d\u4fc4\u7f57\u65af,2,\u4fdd\u52a0\u5229\u4e9a,2,\u6bd4\u5229\u65f6,1,\u51b0\u5c9b,0,\u6ce2\u9ed1,1,\u6ce2\u5170,1,\u4e39\u9ea6,1,\u5fb7\u56fd,1,\u4fc4\u7f57\u65af\u4e1c\u4e8c\u533a,2,\u4fc4\u7f57\u65af\u4e1c\u4e09\u533a,3,\u4fc4\u7f57\u65af\u4e1c\u56db\u533a,4,\u6cd5\u56fd,1,\u68b5\u8482\u5188,1,\u82ac\u5170,2,\u8377\u5170,1,\u6377\u514b,1,\u514b\u7f57\u5730\u4e9a,1,\u62c9\u8131\u7ef4\u4e9a,2,\u7acb\u9676\u5b9b,2,\u5217\u652f\u6566\u58eb\u767b,1,\u5362\u68ee\u5821,1,\u7f57\u9a6c\u5c3c\u4e9a,2,\u9a6c\u8033\u4ed6,1,\u9a6c\u5176\u987f,1,\u6469\u5c14\u591a\u74e6,2,\u6469\u7eb3\u54e5,1,\u632a\u5a01,1,\u8461\u8404\u7259,0,\u745e\u5178,1,\u745e\u58eb,1,\u585e\u5c14\u7ef4\u4e9a\u548c\u9ed1\u5c71,1,\u5723\u9a6c\u529b\u8bfa,1,\u65af\u6d1b\u4f10\u514b,1,\u65af\u6d1b\u6587\u5c3c\u4e9a,1,\u4e4c\u514b\u5170\u4e1c\u90e8,3,\u4e4c\u514b\u5170\u897f\u90e8,2,\u897f\u73ed\u7259,1,\u5e0c\u814a,2,\u5308\u7259\u5229,1,\u610f\u5927\u5229,1,\u82f1\u56fd,0",
					//北美洲
					"\u5317\u7f8e\u6d32,\u683c\u9675\u5170(\u4e39),-3,\u52a0\u62ff\u5927\u5927\u897f\u6d0b\u65f6\u533a,-4,\u52a0\u62ff\u5927\u4e1c\u90e8\u65f6\u533a,-5,\u52a0\u62ff\u5927\u7ebd\u82ac\u5170\u65f6\u533a,-3.5,\u52a0\u62ff\u5927\u5c71\u533a\u65f6\u533a,-7,\u52a0\u62ff\u5927\u592a\u5e73\u6d0b\u65f6\u533a,-8,\u52a0\u62ff\u5927\u4e2d\u592e\u65f6\u533a,-6,\u7f8e\u56fd\u963f\u62c9\u65af\u52a0,-9,\u7f8e\u56fd\u4e1c\u90e8,-5,\u7f8e\u56fd\u5c71\u533a,-7,\u7f8e\u56fd\u897f\u5cb8,-8,\u7f8e\u56fd\u4e2d\u90e8,-6",
					//中南美洲
					"\u4e2d\u5357\u7f8e\u6d32,\u963f\u6839\u5ef7,-3,\u963f\u9c81\u5df4\u5c9b(\u8377),-4,\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u8fbe,-4,\u5df4\u5df4\u591a\u65af,-4,\u5df4\u54c8\u9a6c,-5,\u5df4\u62c9\u572d,-3,\u5df4\u62ff\u9a6c,-5,\u5df4\u897f\u4e1c\u90e8,-3,\u5df4\u897f\u8bfa\u7f57\u5c3c\u4e9a,-2,\u5df4\u897f\u897f\u90e8,-5,\u5df4\u897f\u4e2d\u90e8,-4,\u767e\u6155\u5927\u7fa4\u5c9b(\u82f1),-4,\u6ce2\u591a\u9ece\u5404(\u7f8e),-4,\u73bb\u5229\u7ef4\u4e9a,-4,\u4f2f\u5229\u5179,-6,\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u56fd,-4,\u591a\u7c73\u5c3c\u514b\u56fd,-4,\u5384\u74dc\u591a\u5c14,-5,\u6cd5\u5c5e\u572d\u4e9a\u90a3,-3,\u54e5\u4f26\u6bd4\u4e9a,-5,\u54e5\u65af\u8fbe\u9ece\u52a0,-6,\u683c\u6797\u7eb3\u8fbe,-4,\u53e4\u5df4,-5,\u74dc\u5fb7\u7f57\u666e\u5c9b(\u6cd5),-4,\u572d\u4e9a\u90a3,-3,\u6d77\u5730,-5,\u8377\u5c5e\u5b89\u7684\u5217\u65af\u7fa4\u5c9b,-4,\u6d2a\u90fd\u62c9\u65af,-6,\u5f00\u66fc\u7fa4\u5c9b(\u82f1),-5,\u9a6c\u5c14\u7ef4\u7eb3\u65af(\u798f\u514b\u5170)\u7fa4\u5c9b,-3,\u9a6c\u63d0\u5c3c\u514b\u5c9b(\u6cd5),-4,\u7f8e\u5c5e\u7ef4\u4eac\u7fa4\u5c9b,-4,\u79d8\u9c81,-5,\u58a8\u897f\u54e5\u4e1c\u90e8,-6,\u58a8\u897f\u54e5\u897f\u90e8,-8,\u58a8\u897f\u54e5\u4e2d\u90e8,-7,\u5c3c\u52a0\u62c9\u74dc,-5,\u8428\u5c14\u74e6\u591a,-6,\u5723\u57fa\u8328\u548c\u5c3c\u7ef4\u65af,-4,\u5723\u5362\u897f\u4e9a,-4,\u5723\u6587\u68ee\u7279\u683c\u6797\u7eb3\u4e01\u65af\u7fa4\u5c9b,-4,\u82cf\u91cc\u5357,-3,\u7279\u7acb\u5c3c\u8fbe\u548c\u591a\u5df4\u54e5,-4,\u5371\u5730\u9a6c\u62c9,-6,\u59d4\u5185\u745e\u62c9,-4,\u4e4c\u62c9\u572d,-3,\u7259\u4e70\u52a0,-5,\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b,-4,\u667a\u5229,-4,\u667a\u5229\u5e15\u65af\u5e93\u963f\u5c9b,-5",
					//非洲
					"\u975e\u6d32,\u963f\u5c14\u53ca\u5229\u4e9a,1,\u57c3\u53ca,2,\u57c3\u585e\u4fc4\u6bd4\u4e9a,3,\u5b89\u54e5\u62c9,1,\u8d1d\u5b81,1,\u535a\u8328\u74e6\u7eb3,2,\u5e03\u57fa\u7eb3\u6cd5\u7d22,0,\u5e03\u9686\u8fea,2,\u8d64\u9053\u51e0\u5185\u4e9a,1,\u591a\u54e5,0,\u5384\u7acb\u7279\u91cc\u4e9a,3,\u4f5b\u5f97\u89d2,-1,\u5188\u6bd4\u4e9a,0,\u521a\u679c,1,\u521a\u679c(\u91d1),1,\u5409\u5e03\u63d0,3,\u51e0\u5185\u4e9a,0,\u51e0\u5185\u4e9a\u6bd4\u7ecd,0,\u52a0\u7eb3,0,\u52a0\u84ec,1,\u6d25\u5df4\u5e03\u97e6,2,\u5580\u9ea6\u9686,1,\u79d1\u6469\u7f57,3,\u79d1\u7279\u8fea\u74e6,0,\u80af\u5c3c\u4e9a,3,\u83b1\u7d22\u6258,2,\u5229\u6bd4\u91cc\u4e9a,0,\u5229\u6bd4\u4e9a,2,\u5362\u65fa\u8fbe,2,\u9a6c\u8fbe\u52a0\u65af\u52a0,3,\u9a6c\u62c9\u7ef4,2,\u9a6c\u91cc,0,\u6bdb\u91cc\u6c42\u65af,4,\u6bdb\u91cc\u5854\u5c3c\u4e9a,0,\u6469\u6d1b\u54e5,0,\u83ab\u6851\u6bd4\u514b,2,\u7eb3\u7c73\u6bd4\u4e9a,2,\u5357\u975e,2,\u5c3c\u65e5\u5c14,1,\u5c3c\u65e5\u5229\u4e9a,1,\u585e\u62c9\u5229\u6602,0,\u585e\u5185\u52a0\u5c14,0,\u585e\u820c\u5c14,4,\u5723\u591a\u7f8e\u548c\u666e\u6797\u897f\u6bd4,0,\u65af\u5a01\u58eb\u5170,2,\u82cf\u4e39,2,\u7d22\u9a6c\u91cc,3,\u5766\u6851\u5c3c\u4e9a,3,\u7a81\u5c3c\u65af,1,\u4e4c\u5e72\u8fbe,3,\u897f\u6492\u54c8\u62c9,0,\u8d5e\u6bd4\u4e9a,2,\u4e4d\u5f97,1,\u4e2d\u975e\u5171\u548c\u56fd,1",
					//大洋洲
					"\u5927\u6d0b\u6d32,\u57c3\u5c3c\u5a01\u6258\u514b\u5c9b,-12,\u6fb3\u5927\u5229\u4e9a\u4e1c\u90e8,10,\u6fb3\u5927\u5229\u4e9a\u897f\u90e8,8,\u6fb3\u5927\u5229\u4e9a\u4e2d\u90e8,9.5,\u5df4\u5e03\u4e9a\u65b0\u51e0\u5185\u4e9a,10,\u5317\u9a6c\u91cc\u4e9a\u7eb3\u7fa4\u5c9b(\u7f8e),10,\u6cd5\u5c5e\u6ce2\u5229\u5c3c\u897f\u4e9a,-10,\u6590\u6d4e,12,\u5173\u5c9b(\u7f8e),10,\u57fa\u91cc\u5df4\u65af,12,\u5e93\u514b\u7fa4\u5c9b(\u65b0),-10.5,\u9a6c\u91cc\u4e9a\u7eb3\u7fa4\u5c9b,10,\u9a6c\u7ecd\u5c14\u7fa4\u5c9b,12,\u7f8e\u5c5e\u8428\u6469\u4e9a,-11,\u5bc6\u514b\u7f57\u5c3c\u897f\u4e9a,10,\u7459\u9c81\u5171\u548c\u56fd,12,\u6240\u7f57\u95e8\u7fa4\u5c9b,11,\u6c64\u52a0,13,\u56fe\u74e6\u5362,12,\u74e6\u52aa\u963f\u56fe,11,\u897f\u8428\u6469\u4e9a,-11,\u590f\u5a01\u5937(\u7f8e),-10,\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a(\u6cd5),11,\u65b0\u897f\u5170,12,\u65b0\u897f\u5170\u67e5\u5854\u59c6\u7fa4\u5c9b,12.75,\u4e2d\u9014\u5c9b(\u7f8e),-11,\u56fd\u9645\u65e5\u671f\u53d8\u66f4\u7ebf\uff08\u4e1c\uff09,-12,\u56fd\u9645\u65e5\u671f\u53d8\u66f4\u7ebf\uff08\u897f\uff09,12"};
					/**
					 * English table in the same layout, chosen whenever the system language is
					 * "en", whatever the country. Offsets may be fractional or negative, e.g.
					 * "Nepal,5.75" and "Canada Foundland,-3.5", and are read with
					 * Float.parseFloat.
					 */
					private String[] SQv_en={//Asia
							"Asia,China,8,Afghanistan,4.5,United Arab Emirates,4,Oman,4,Azerbaijan,4,Pakistan,5,Palestine,2,Bahrain,3,Bhutan,6,NorthKorea,9,EastTimor,8,Russia5,5,Russia8,8,Russia9,9,Russia6,6,Russia7,7,Russia10,10,Russian11,11,Philippines,8,Georgia,5,Kazakhstan,5,eastern Kazakhstan,5,western Kazakhstan,4,SouthKorea,9,Kyrgyzstan,5,Cambodia,7,Qatar,3,Kuwait,3,Laos,7,Lebanon,2,Maldives,5,Malaysia,8,Mongolia,8,Bangladesh,6,Myanmar,6.5,Nepal,5.75,Japan,9,Cyprus,2,SaudiArabia,3,SriLanka,5.5,Tajikistan,5,Thailand,7,Turkey,2,Turkmenistan,5,Brunei,8,Uzbekistan,5,Sikkim,5.5,Singapore,8,Syria,2,Armenia,4,Yemen,3,Iraq,3,Iran,3.5,Israel,2,India,5.5,Indonesia,7,Jordan,2,Vietnam,7",
							//Europe
							"Europe,Albania,1,Ireland,0,Estonia,2,Andorra,0,Austria,1,Belarus,2,Bulgaria,2,Belgium,1,Iceland,0,BosniaandHerzegovina,1,Poland,1,Denmark,1,Germany,1,Russia2,2,Russia3,3,Russia4,4,France,1,Vatican,1,Finland,2,Netherlands,1,CzechRepublic,1,Croatia,1,Latvia,2,Lithuania,2,Liechtenstein,1,Luxembourg,1,Romania,2,Malta,1,Macedonia,1,Moldova,2,Monaco,1,Norway,1,Portugal,0,Sweden,1,Switzerland,1,SerbiaandMontenegro,1,SanMarino,1,Slovakia,1,Slovenia,1,eastern Ukraine,3,westernUkraine,2,Spain,1,Greece,2,Hungary,1,Italy,1,United Kingdom,0",
							//North America
							"NorthAme,Greenland,-3,AtlanticCanada,-4,eastern Canada,-5,Canada Foundland,-3.5,Canada Mountain,-7,Canada Pacific,-8,Canada Central,-6,America Alaska,-9,eastern America,-5,America Mountain,-7, America WestCoast,-8,U.S.Central,-6",
							//South America
							"SouthAme,Argentina,-3,Aruba,-4,Antiguaand Barbuda,-4,Barbados,-4,Bahamas,-5,Paraguay,-3,Panama,-5,eastern Brazil,-3,Fernando de Noronha,-2,western Brazil,-5,central Brazil,-4,Bermuda,-4,PuertoRico,-4,Bolivia,-4,Belize,-6,Dominican Republic,-4,Commonwealth of Dominica,-4,Ecuador,-5,Guyane,-3,Colombia,-5,CostaRica,-6,Grenada,-4,Cuba,-5,Guadeloupe,-4,Haiti,-5,Netherlands Antilles,-4,Honduras,-6,CaymanIslands,-5,Falkland Islands,-3,Martinique,-4,U.S. Virgin Islands,-4,Peru,-5,eastern Mexico,-6,western Mexico,-8,central Mexicoand,-7,Nicaragua,-5,ElSalvador,-6,St.KittsandNevis,-4,St.Lucia,-4,St.VincentGrenadines,-4,Suriname,-3,Trinidad&Tobago,-4,Guatemala,-6,Venezuela,-4,Uruguay,-3,Jamaica,-5,British Virgin Islands,-4,Chile,-4,Pascua Island,-5",
							//Africa
							"Africa,Algeria,1,Egypt,2,Ethiopia,3,Angola,1,Benin,1,Botswana,2,BurkinaFaso,0,Burundi,2,Equatorial Guinea,1,Togo,0,Eritrea,3,CapeVerde,-1,Gambia,0,Congo,1,Djibouti,3,Guinea,0,Guinea-Bissau,0,Ghana,0,Gabon,1,Zimbabwe,2,Cameroon,1,Comoros,3,C\u00f4ted'Ivoire,0,Kenya,3,Lesotho,2,Liberia,0,Libya,2,Rwanda,2,Madagascar,3,Malawi,2,Mali,0,Mauritius,4,Mauritania,0,Morocco,0,Mozambique,2,Namibia,2,South Africa,2,Niger,1,Nigeria,1,Sierra Leone,0,Senegal,0,Seychelles,4,SaoTome&PLindsey,0,Swaziland,2,Sudan,2,Somalia,3,Tanzania,3,Tunisia,1,Uganda,3,Western Sahara,0,Zambia,2,Chad,1,Central African Republic,1",
							//Oceania
							"Oceania,Eniwetok Island,-12,eastern Australia,10,western Australia,8,central Australia,9.5,Papua New Guinea,10,North Mariana Islands,10,French Polynesia,-10,Fiji,12,Guam,10,Kiribati,12,Cook Islands,-10.5,Mariana Islands,10,Marshall Islands,12,American Samoa,-11,Federated States of Micronesia,10,Nauru,12,Solomon Islands,11,Tonga,13,Tuvalu,12,Vanuatu,11,Western Samoa,-11,Hawaii,-10,New Caledonia,11,New Zealand,12,Chatham Islands,12.75,Midway Islands,-11,InternationalDateLine(E),-12,InternationalDateLine(W),12"};
							
 /**
  * Builds the lists for the current locale, restores the last selection and wires the wheels.
  * Every later step indexes continent, country and degrees with cc and nc, so the table has to be
  * parsed before the field and wheels are filled.
  */
 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; Android throws if this call
        // comes after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tzone);
        //得到屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the display size in pixels; only heightPixels is read below.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    	//高度800及以上的屏幕显示更多项
        int itemCount=7;
    	// Screens at least 800 pixels tall show nine rows per wheel instead of seven; the same
    	// count goes to both wheels.
    	if (dm.heightPixels >= 800) {
            itemCount = 9;
        }
    	//获得默认设置
    	SharedPreferences sp = getSharedPreferences("WondrousDoorPreferences", Context.MODE_PRIVATE);
    	// Both indexes default to 0, the first continent and its first country, when nothing has
    	// been saved yet.
    	cc=sp.getInt("continent", 0);
    	nc=sp.getInt("country", 0);
    	// A country index saved under another language's list (their lengths differ) starts over
    	// at the continent's first country.
    	if (!sp.getString("tzlang", getLocaleLanguage()).equals(getLocaleLanguage())) nc=0;
    	
    	//获取国家列表
    	int i,j;
    	// Parallel arrays: continent[i] names row i, and country[i][j] with degrees[i][j] give the
    	// name and offset of the j-th country in that row.
    	String[] continent;
    	String[][] country;
    		// Sized for six rows; a table with more rows would overrun these arrays in the loops
    		// below.
    		continent = new String[6];
        	country = new String[6][];
        	float[][] degrees = new float[6][];
        	//是否是英文系统
        	if (Locale.getDefault().getLanguage().equals("en")) {
                // The English test compares only the language, while the next test compares
                // language and country, so a locale such as "zh-TW", or any other language, falls
                // through to the last table.
                for (i = 0; i < SQv_en.length; i++) {
                    String[] tmp = SQv_en[i].split(",");
                    continent[i] = tmp[0];
                    // Tokens after the continent name come in pairs, so the country count is
                    // (tokens - 1) / 2. The English North America row has 25 tokens, giving (25 -
                    // 1) / 2 = 12 countries; an unpaired trailing name would be dropped by the
                    // integer division.
                    country[i] = new String[(tmp.length - 1) / 2];
                    degrees[i] = new float[(tmp.length - 1) / 2];
                    for (j = 0; j < (tmp.length - 1) / 2; j++) {
                        // Country j sits at token 2j+1 and its offset at token 2j+2, written as (j
                        // + 1) * 2. For j = 0 in that row, tmp[1] is "Greenland" and tmp[2] is
                        // "-3", parsed to -3.0f.
                        country[i][j] = tmp[j * 2 + 1];
                        degrees[i][j] = Float.parseFloat(tmp[(j + 1) * 2]);
                    }
                }
            } else if (getLocaleLanguage().equals("zh-CN")) {
            	// Same split as the English branch, applied to SQv_sim.
            	for (i = 0; i < SQv_sim.length; i++) {
                    String[] tmp = SQv_sim[i].split(",");
                    continent[i] = tmp[0];
                    country[i] = new String[(tmp.length - 1) / 2];
                    degrees[i] = new float[(tmp.length - 1) / 2];
                    for (j = 0; j < (tmp.length - 1) / 2; j++) {
                        country[i][j] = tmp[j * 2 + 1];
                        degrees[i][j] = Float.parseFloat(tmp[(j + 1) * 2]);
                    }
                }
            } else {
            	// Same split again, for SQv, which every remaining locale receives.
            	for (i = 0; i < SQv.length; i++) {
                    String[] tmp = SQv[i].split(",");
                    continent[i] = tmp[0];
                    country[i] = new String[(tmp.length - 1) / 2];
                    degrees[i] = new float[(tmp.length - 1) / 2];
                    for (j = 0; j < (tmp.length - 1) / 2; j++) {
                        country[i][j] = tmp[j * 2 + 1];
                        degrees[i][j] = Float.parseFloat(tmp[(j + 1) * 2]);
                    }
                }
            }
	
    	//获取edttz并赋值
     	 EditText edttz = (EditText) findViewById(R.id.edtTZnum);
     	 // cc and nc index the arrays built for the current locale. Concatenating a float prints a
     	 // decimal point even for whole hours, so 8 becomes "8.0" and 5.75 stays "5.75".
     	 edttz.setText(""+degrees[cc][nc]);
    	//获取Continent列表
    	 WheelView wvContinent = (WheelView) findViewById(R.id.Continent);
    	 // The adapter wraps the continent names built above, and the wheel then receives the
    	 // restored cc.
    	 wvContinent.setAdapter(new ArrayWheelAdapter<String>(continent));
    	 wvContinent.setCurrentItem(cc);
    	 wvContinent.setVisibleItems(itemCount);
    	//获取Country列表
         WheelView wvCountry = (WheelView) findViewById(R.id.Country);
         // The country wheel starts on the restored continent's list, so nc has to be a valid
         // index into country[cc].
         wvCountry.setAdapter(new ArrayWheelAdapter<String>(country[cc]));
    	 wvCountry.setCurrentItem(nc);
    	 wvCountry.setVisibleItems(itemCount);
    	//设置wheel改变时的动作
    	 OnWheelChangedListener listenerContinent = new OnWheelChangedListener() {
    	        // Switching continent swaps in the new country list, sets the country wheel to
    	        // item 0 and shows that first country's offset, overwriting any value typed into
    	        // the field by hand.
    	        @Override
    	        public void onChanged(WheelView wheel, int oldValue, int newValue) {
    	        	//设置cc改变，country也改变，获取edttz对象然后赋值
    	        	cc=newValue;
    	        	wvCountry.setAdapter(new ArrayWheelAdapter<String>(country[cc]));
    	        	// Item 0 exists for every continent because each table row holds at least one
    	        	// name and offset pair.
    	        	wvCountry.setCurrentItem(0);
    	        	EditText edttz = (EditText) findViewById(R.id.edtTZnum);
    	        	// Reads degrees with the new cc, so cc has to be assigned before this lookup.
    	        	edttz.setText(""+degrees[cc][0]);
    	        }
    	};
    	// Moving the country wheel records nc and shows that country's offset; picking "Japan" in
    	// the English Asia row puts "9.0" in the field.
    	OnWheelChangedListener listenerCountry = new OnWheelChangedListener() {
	        @Override
	        public void onChanged(WheelView wheel, int oldValue, int newValue) {
	        	//设置nc改变
	        	nc=newValue;
	        	EditText edttz = (EditText) findViewById(R.id.edtTZnum);
	        	// Uses the cc last set by the continent listener, so the lookup follows the list
	        	// currently on the country wheel.
	        	edttz.setText(""+degrees[cc][newValue]);
	        }
    	};
	    // Listeners are attached only after the initial setCurrentItem calls, so the restored
	    // positions never pass through them.
	    wvContinent.addChangingListener(listenerContinent);
	    wvCountry.addChangingListener(listenerCountry);	 
	    
	}

    //确定按扭
    public void onTZOK(View v) {
    	// Handler for the OK button; it reads the field rather than cc and nc, so a value typed by
    	// hand wins over the wheels.
    	EditText edttz = (EditText) findViewById(R.id.edtTZnum);
    	// Only blank input is refused: the text is trimmed, and if nothing remains a short toast
    	// is shown and focus returns to the field, leaving the activity open and nothing saved.
    	if(edttz.getText().toString().trim().equals("")){
    		Toast.makeText(getApplicationContext(), R.string.tips01, Toast.LENGTH_SHORT).show();
    		edttz.requestFocus();
    	}else{
     	Intent intent = new Intent(); 
     	// The trimmed text is returned as typed, whether it came from a wheel, such as "5.75", or
     	// was entered by hand.
     	intent.putExtra("tz", edttz.getText().toString().trim());
     	// Extra "id" is set to 1 on this path.
     	intent.putExtra("id", 1);
     	// setResult has to come before finish for the caller to receive RESULT_OK with this
     	// intent.
     	setResult(RESULT_OK, intent);
     	
     	//保存个人设置
     	savePreference();
     	
		// The selection was committed synchronously just before, so it is already stored when the
		// screen closes.
		finish();//返回结果并退出
    	}
	}
    
    //取消按扭
	public void onTZCancel(View v) {
		//保存个人设置
	 	savePreference();
		// No setResult is called on this path, so the caller receives RESULT_CANCELED, Android's
		// default, while the wheel positions are still saved for next time.
		finish();
	}
	
	//保存个人设置
	private void savePreference(){
	 	// Same file name and keys as the reads in onCreate; renaming either side would make the
	 	// restore fall back to index 0.
	 	SharedPreferences sp = getSharedPreferences("WondrousDoorPreferences", Context.MODE_PRIVATE);
     	SharedPreferences.Editor editor = sp.edit();
     	editor.putInt("continent", cc);
     	editor.putInt("country", nc);
     	// Stores the locale tag with the indexes so onCreate can tell whether nc came from a list
     	// in another language.
     	editor.putString("tzlang", getLocaleLanguage());
     	// commit writes the values synchronously before returning; its boolean result is not
     	// checked.
     	editor.commit();
	}
	/**
     * 获取系统语言
     */
    private String getLocaleLanguage() {
        Locale l = Locale.getDefault();
        // Joins the default locale's language and country codes with a hyphen, giving tags like
        // "zh-CN" or "en-US"; onCreate compares this with "zh-CN" and with the saved "tzlang".
        return String.format("%s-%s", l.getLanguage(), l.getCountry());
    }
}
