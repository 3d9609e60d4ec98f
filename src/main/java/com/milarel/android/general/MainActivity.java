package com.milarel.android.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milarel.android.R;

/**
 * The main page: one button opens the drama list, the other the random quiz.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
	public void dramaList(View v){
		Intent i = new Intent(this, DramaList.class);
		startActivity(i);
	}
	public void randomQuiz(View v){
		Intent i = new Intent(this, RandomQuestions.class);
		startActivity(i);
	}

}
