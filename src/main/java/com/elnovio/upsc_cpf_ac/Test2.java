/*
 * Runs the same question-browsing screen as Test, on the shared test layout, but reads the table
 * named by ApiHome.tablename2 and also selects a Level column that no code here reads. onCreate
 * shows the row with Ques_id 1, and next and previous step from the current idd by plus or minus
 * one, reopening the database each time and copying the row into the fields. The answer buttons
 * call check, which reads ans, solutionShow reads solu, and help fetches formula text for
 * tablename2. Store-page intents from the dialogs and the menu go through MyStartActivity.
 */
package com.elnovio.upsc_cpf_ac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Test2 extends Activity {
	
	/**
	 * Current Ques_id as text; next and previous parse it, and it keeps its value when the
	 * neighbouring row does not exist, so the screen stays on the last question found.
	 */
	String idd;
	String quest;
	String opt1;
	String opt2;
	String opt3;
	String opt4;
	/**
	 * Answer letter of the current row, compared by check with "A" to "D".
	 */
	String ans;
	/**
	 * Solution text of the current row, shown by solutionShow.
	 */
	String solu;
	Button button1,button2,button3,button4;
	private AdView mAdView;
	/**
	 * Counter advanced by next, returning to 0 when it reaches 5, giving 1, 2, 3, 4, 0.
	 */
	int at=0;

	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.test);
			
			mAdView = findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().build());
			
			TextView question=findViewById(R.id.textView1);
			TextView quesID=findViewById(R.id.textView2);
			
			button1=findViewById(R.id.button1);
			button2=findViewById(R.id.button2);
			button3=findViewById(R.id.button3);
			button4=findViewById(R.id.button4);
		
			SQLiteDatabase db1;
			db1=openOrCreateDatabase("Aptitude_Questions.db", Context.MODE_PRIVATE, null);
		
			// Level is the ninth selected column (index 8) and is never read from the cursor, so
			// the other indices match Test's column order.
			String columns[]=new String[]{"Ques_id","Question","Option_1","Option_2","Option_3", "Option_4", "Answer", "Solution","Level"};
			
			// The first question shown is always the row with Ques_id "1" in tablename2.
			Cursor cur1=db1.query(ApiHome.tablename2, columns, "Ques_id=?", new String[]{1+""}, null, null, null, null);
			
			
			// With no matching row, the loop never runs and the fields stay null, so a later next,
			// previous or check throws.
			while(cur1.moveToNext())
			{
				
				idd=cur1.getString(0);
				quest=cur1.getString(1);
				opt1=cur1.getString(2);
				opt2=cur1.getString(3);
				opt3=cur1.getString(4);
				opt4=cur1.getString(5);
			    ans=cur1.getString(6);
			    solu=cur1.getString(7);
				
			    quesID.setText(idd);
			    question.setText(idd+" : "+quest);
			    button1.setText(opt1);
			    button2.setText(opt2);
			    button3.setText(opt3);
			    button4.setText(opt4);
			    
			    }
			// Closing the cursor and then the database releases both before onCreate returns.
			cur1.close();
			db1.close();
			
			
	 }
	 
	 /**
	  * Parses idd and computes its remainder mod 5 into a local, throwing NumberFormatException on
	  * a non-numeric id.
	  */
	 public void hamara(){

				int x=	Integer.parseInt(idd);
				
				int y=x%5;
		
	  }
	 
	  /**
	   * Defers entirely to the default back behaviour.
	   */
	  public void onBackPressed() {
		  
		  super.onBackPressed();
	  }
	 
	  public void next(View view)
	    {
		  
		    at=at+1;
		    int r=at % 3;
		    if (at==5){
		    	at=0;
		    }
		    
		    // Gray backgrounds wipe the red or green marking from the last answer before the next
		    // question is shown.
		    button1.setBackgroundColor(Color.GRAY);
			button2.setBackgroundColor(Color.GRAY);
			button3.setBackgroundColor(Color.GRAY);
			button4.setBackgroundColor(Color.GRAY);
			
		 
			TextView question=findViewById(R.id.textView1);
			TextView quesID=findViewById(R.id.textView2);
 	
	        // For example idd "12" leads to a query for Ques_id "13"; if that row is absent, idd
	        // stays "12".
	        int q=Integer.parseInt(idd)+1;

		    SQLiteDatabase db1;
		    db1=openOrCreateDatabase("Aptitude_Questions.db", Context.MODE_PRIVATE, null);
		
	        String columns[]=new String[]{"Ques_id","Question","Option_1","Option_2","Option_3", "Option_4", "Answer", "Solution","Level"};
		
		    Cursor cur1=db1.query(ApiHome.tablename2, columns, "Ques_id=?", new String[]{q+""}, null, null, null, null);
		
		
		   
		    
		    while(cur1.moveToNext())
		    {
			
		    	
			    idd=cur1.getString(0);
			
			    quest=cur1.getString(1);
			
			    opt1=cur1.getString(2);
			    opt2=cur1.getString(3);
			    opt3=cur1.getString(4);
			    opt4=cur1.getString(5);
		        ans=cur1.getString(6);
		        solu=cur1.getString(7);
			    quesID.setText(idd);
			    question.setText(idd+" : "+quest);
		        button1.setText(opt1);
		        button2.setText(opt2);
		        button3.setText(opt3);
		        button4.setText(opt4);
		      
		       // Called once for each row read, after the views have been filled.
		       hamara();
		       
		       
		     
		    }
		    cur1.close();
		    db1.close();
		    
	    }
	    
	    /**
	     * Steps back one id; unlike next, it resets the buttons with the hom drawable instead of
	     * gray, which also clears any answer colouring.
	     */
	    public void previous(View view)
	    {
		
		    button1.setBackgroundResource(R.drawable.hom);
			button2.setBackgroundResource(R.drawable.hom);
			button3.setBackgroundResource(R.drawable.hom);
			button4.setBackgroundResource(R.drawable.hom);
		 
	        TextView question=findViewById(R.id.textView1);
			TextView quesID=findViewById(R.id.textView2);
		
	        // From question 1 this queries id 0, which matches no row if ids start at 1, so the
	        // display stays put.
	        int q=Integer.parseInt(idd)-1;
	
		    SQLiteDatabase db1;
		    db1=openOrCreateDatabase("Aptitude_Questions.db", Context.MODE_PRIVATE, null);
		
	        String columns[]=new String[]{"Ques_id","Question","Option_1","Option_2","Option_3", "Option_4", "Answer", "Solution","Level"};
		
		    Cursor cur1=db1.query(ApiHome.tablename2, columns, "Ques_id=?", new String[]{q+""}, null, null, null, null);
		
		
		    while(cur1.moveToNext())
		    {
			
			    idd=cur1.getString(0);
			
			    quest=cur1.getString(1);
			
			    opt1=cur1.getString(2);
			    opt2=cur1.getString(3);
			    opt3=cur1.getString(4);
			    opt4=cur1.getString(5);
		        ans=cur1.getString(6);
		        solu=cur1.getString(7);
			    quesID.setText(idd);
			    question.setText(idd+" : "+quest);
		        button1.setText(opt1);
		        button2.setText(opt2);
		        button3.setText(opt3);
		        button4.setText(opt4);
		     
		    }
		    cur1.close();
		    db1.close();
		    
	    
	    }
	    
	    /**
	     * Reports whether the intent started: true on success, false on ActivityNotFoundException;
	     * other exceptions are not caught.
	     */
	    private boolean MyStartActivity(Intent aIntent) {
	    	   try
	    	    {
	    	      startActivity(aIntent);
	    	      return true;
	    	    }

	    	   catch (ActivityNotFoundException e)
	    	    {
	    	      return false;
	    	    }
	           }
	    
	    /**
	     * Dialog showing the app_name string; "Rate Us" tries the store page, and "Exit" only
	     * closes the dialog, since its listener is empty.
	     */
	    public void information(View view)
	    {
	 	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	       alertDialogBuilder.setTitle("Information about app").setIcon(R.drawable.ic_launcher).setMessage(R.string.app_name).setCancelable(true)
	       .setPositiveButton("Rate Us",new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog,int id) 
	         {
		           Intent launchNewIntent = new Intent(Intent.ACTION_VIEW);
		           launchNewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
		          // After a failed first launch the intent is tried once more, and a short toast
		          // is shown only when both attempts fail.
		          if(MyStartActivity(launchNewIntent) == false) {
		           launchNewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
		           if(MyStartActivity(launchNewIntent) == false) {
		            Toast.makeText(Test2.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
		           }
		        }
	         }
	       })

	       .setNegativeButton("Exit",new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog,int id) {
	           
	         }
	       });
	       AlertDialog alertDialog = alertDialogBuilder.create();
	       alertDialog.show();
	    
	    }
	    
	    /**
	     * Shows solu for the question currently loaded, with a "Rate Us" button and an "EXIT"
	     * button that only dismisses the dialog.
	     */
	    public void solutionShow(View view){
	    	
	    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		       alertDialogBuilder.setTitle("Solution").setIcon(R.drawable.ic_launcher).setMessage(solu).setCancelable(true)
		       .setPositiveButton("Rate Us",new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog,int id) 
		         {
			           Intent launchNewIntent = new Intent(Intent.ACTION_VIEW);
			           launchNewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
			          if(MyStartActivity(launchNewIntent) == false) {
			           launchNewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
			           if(MyStartActivity(launchNewIntent) == false) {
			            Toast.makeText(Test2.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			           }
			        }
		         }
		       })

		       .setNegativeButton("EXIT",new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog,int id) {
		           
		         }
		       });
		       AlertDialog alertDialog = alertDialogBuilder.create();
		       alertDialog.show();
	    }
	    
	    /**
	     * Red marks the tapped choice, and check then turns the correct choice green; a correct
	     * tap ends up green because check runs second.
	     */
	    public void but1(View view){
			button1.setBackgroundColor(Color.RED);
			check();
		
	  }
	  public void but2(View view){
		button2.setBackgroundColor(Color.RED);
		check();
	  }
	  public void but3(View view){
		button3.setBackgroundColor(Color.RED);
		check();
	  }
	  public void but4(View view){
		button4.setBackgroundColor(Color.RED);
		check();
	  }
	  /**
	   * Maps the letters A, B, C and D to button1 to button4; any other value leaves every button
	   * as it is, and a null ans throws.
	   */
	  public void check(){
		  
		  if(ans.equals("A")){
			  button1.setBackgroundColor(Color.GREEN);
		  }else if(ans.equals("B")){
			  button2.setBackgroundColor(Color.GREEN);
		  }else if(ans.equals("C")){
			  button3.setBackgroundColor(Color.GREEN);
		  }else if(ans.equals("D")){
			  button4.setBackgroundColor(Color.GREEN);
		  }
		  
	  }
	  
	    /**
	     * Queries the Formulas table for rows whose Topic equals tablename2 and shows each Formula
	     * in its own dialog, so two matches stack two dialogs.
	     */
	    public void help(View view){
	    	
	    	 SQLiteDatabase db1;
			 db1=openOrCreateDatabase("Aptitude_Questions.db", Context.MODE_PRIVATE, null);
				
		     String columns[]=new String[]{"Topic","Formula"};
			
			 Cursor cur1=db1.query("Formulas", columns, "Topic=?", new String[]{ApiHome.tablename2}, null, null, null,null);
	        
			 while(cur1.moveToNext()){
	        	  
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		       // The Formula text is read inside the loop because the cursor is closed right after
		       // it.
		       alertDialogBuilder.setTitle("Formula Help").setIcon(R.drawable.ic_launcher).setMessage(cur1.getString(1)).setCancelable(true)
		       .setPositiveButton("Rate Us",new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog,int id) 
		         {
			           Intent launchNewIntent = new Intent(Intent.ACTION_VIEW);
			           launchNewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
			          if(MyStartActivity(launchNewIntent) == false) {
			           launchNewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
			           if(MyStartActivity(launchNewIntent) == false) {
			            Toast.makeText(Test2.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			           }
			        }
		         }
		       })

		       .setNegativeButton("EXIT",new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog,int id) {
		           
		         }
		       });
		       AlertDialog alertDialog = alertDialogBuilder.create();
		       alertDialog.show();
	       }   
			 cur1.close();
			 db1.close();
			 
	    }
	    
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
	    /**
	     * action_settings launches the store page with the same two-try fallback; the method
	     * returns true even for items it does not handle.
	     */
	    public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			case R.id.action_settings:
				Intent launchNewIntent = new Intent(Intent.ACTION_VIEW);
				launchNewIntent
						.setData(Uri
								.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
				if (MyStartActivity(launchNewIntent) == false) {
					launchNewIntent.setData(Uri
							.parse("https://play.google.com/store/apps/details?id=com.elnovio.upsc_cpf_ac"));
					if (MyStartActivity(launchNewIntent) == false) {
						Toast.makeText(
								Test2.this,
								"Could not open Android market, please install the market app.",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			return true;
		}
}
