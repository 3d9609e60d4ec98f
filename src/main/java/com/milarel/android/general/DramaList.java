/*
 * Shows the drama menu and starts Questions for the chosen drama. Each handler passes a fixed name
 * as the dramaname extra, and that string must equal the name column in dramas exactly, because
 * QuizManager and ScoreCardManager filter on it; a name with no matching rows gives an empty
 * question cursor.
 */
package com.milarel.android.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milarel.android.R;

public class DramaList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drama_list);
	}
	public void basharmomin(View v){
		Intent i = new Intent(this, Questions.class);
		i.putExtra("dramaname", "bashar momin");
		startActivity(i);
	}
	public void pyareAfzal(View v){
		Intent i = new Intent(this, Questions.class);
		i.putExtra("dramaname", "pyare afzal");
		startActivity(i);
	}
	public void zindagiGulzarHai(View v){
		Intent i = new Intent(this, Questions.class);
		i.putExtra("dramaname", "zindagi gulzar hai");
		startActivity(i);
	}
	public void humsafar(View v){
		Intent i = new Intent(this, Questions.class);
		i.putExtra("dramaname", "humsafar");
		startActivity(i);
	}
	public void bulbulay(View v){
		Intent i = new Intent(this, Questions.class);
		i.putExtra("dramaname", "bulbulay");
		startActivity(i);
	}

}
