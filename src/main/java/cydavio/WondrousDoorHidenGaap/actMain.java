/*
 * Shows a three-tab main screen whose tabs run the actInput, actArchive and actAbout activities,
 * with the tabs switched by taps on image views rather than the TabHost's own indicators. The
 * click listener and curId share the selected image id, and each switch raises the shadow image
 * and then the chosen tab image. onCreate starts the AdManager and OffersManager SDK session, and
 * onDestroy ends it.
 */
package cydavio.WondrousDoorHidenGaap;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

/*
 * MainPanel
 * 
 * */
public class actMain extends TabActivity {
   /**
    * Holds the view id of the tab image that is selected now, so the listener can ignore taps on
    * the tab already showing.
    */
   private int curId = 0;
   private ImageView imgdiv;
   private ImageView imgarc;
   private ImageView imgabo;
   private ImageView imgshadow;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.main);
      // AdManager is set up before OffersManager.onAppLaunch, and that launch call is paired with
      // onAppExit in onDestroy.
      AdManager.getInstance(this).init("YOUR_APP_ID",
            "YOUR_APP_SECRET", false, false);
      OffersManager.getInstance(this).onAppLaunch();
      final TabHost tabhost = this.getTabHost(); // 宣告TabHost物件
      Intent intent1 = new Intent(this, actInput.class);
      Intent intent2 = new Intent(this, actArchive.class);
      Intent intent3 = new Intent(this, actAbout.class);
      // The tags "DIV", "ARC" and "ABO" must match the strings given to setCurrentTabByTag in the
      // listener, or a tap selects no tab.
      final TabHost.TabSpec spec1 = tabhost.newTabSpec("DIV")
            .setIndicator("DIV")
            .setContent(intent1);
      final TabHost.TabSpec spec2 = tabhost.newTabSpec("ARC")
            .setIndicator("ARC")
            .setContent(intent2);
      final TabHost.TabSpec spec3 = tabhost.newTabSpec("ABO")
            .setIndicator("ABO")
            .setContent(intent3);
      tabhost.addTab(spec1);
      tabhost.addTab(spec2);
      tabhost.addTab(spec3);
      // The first tab added is the one shown at start, so curId and the front image are set to the
      // DIV image to match it.
      curId = R.id.tab_div;
      imgdiv = (ImageView)findViewById(R.id.tab_div);
      imgarc = (ImageView)findViewById(R.id.tab_arc);
      imgabo = (ImageView)findViewById(R.id.tab_abo);
      imgshadow = (ImageView)findViewById(R.id.tab_shadow);
      imgdiv.bringToFront();
      
      View.OnClickListener onclick = new View.OnClickListener() {
         
         @Override
         public void onClick(View v) {
            int cid = v.getId();
            // A tap on the tab already selected does nothing, so the z-order is only changed on a
            // real switch.
            if (cid != curId) {
               curId = cid;
               switch (cid) {
                  case R.id.tab_div:
                     tabhost.setCurrentTabByTag("DIV");
                     // The shadow is raised first and the chosen image after it, so only that
                     // image sits above the shadow and the other two stay beneath it.
                     imgshadow.bringToFront();
                     imgdiv.bringToFront();
                     break;
                  case R.id.tab_arc:
                     tabhost.setCurrentTabByTag("ARC");
                     imgshadow.bringToFront();
                     imgarc.bringToFront();
                     break;
                  case R.id.tab_abo:
                     tabhost.setCurrentTabByTag("ABO");
                     imgshadow.bringToFront();
                     imgabo.bringToFront();
                     break;
               }
            }
         }
      };
      
      imgdiv.setOnClickListener(onclick);
      imgarc.setOnClickListener(onclick);
      imgabo.setOnClickListener(onclick);
   }
   


   @Override
   protected void onDestroy() {
      super.onDestroy();
      OffersManager.getInstance(this).onAppExit();
   }
   
}
